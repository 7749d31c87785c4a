/*
 * Moshi-mapped plan record like PlanItem, but with no nested lexicon and every field non-null.
 */
package cn.garberio.yiqibei.model.pojo.http

import com.squareup.moshi.Json

/**
 * Every property has a zero default for absent keys; the JSON key learning is read into
 * isLearning, and deleted is an Int here rather than a Long.
 */
data class PlanRes(
    @Json(name = "wordPassNum") val wordPassNum: Int = 0,
    @Json(name = "deleted") val deleted: Int = 0,
    @Json(name = "learning") val isLearning: Int = 0,
    @Json(name = "lexiconId") val lexiconId: Int = 0,
    @Json(name = "startDay") val startDay: Long = 0,
    @Json(name = "created") val created: Long = 0,
    @Json(name = "finishDay") val finishDay: Long = 0,
    @Json(name = "dayWordNum") val dayWordNum: Int = 0,
    @Json(name = "id") val id: Int = 0,
    @Json(name = "userId") val userId: Int = 0,
    @Json(name = "updated") val updated: Long = 0,
    @Json(name = "numberDate") val numberDate: Int = 0
)
