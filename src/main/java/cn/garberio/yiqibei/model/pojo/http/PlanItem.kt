/*
 * Moshi-mapped plan record: its counters, timestamps and the nested LexiconsItem it belongs to.
 */
package cn.garberio.yiqibei.model.pojo.http

import com.squareup.moshi.Json

/**
 * Only lexicon has no default, so it is the one property the JSON must carry; the nullable Long
 * and Int fields accept an explicit JSON null, but the non-null Int fields do not.
 */
data class PlanItem(
    @Json(name = "learning") val learning: Int = 0,
    @Json(name = "lexiconId") val lexiconId: Int = 0,
    @Json(name = "startDay") val startDay: Long? = 0,
    @Json(name = "created") val created: Long? = 0,
    @Json(name = "dayWordNum") val dayWordNum: Int = 0,
    @Json(name = "userId") val userId: Int = 0,
    @Json(name = "numberDate") val numberDate: Int? = 0,
    @Json(name = "wordPassNum") val wordPassNum: Int? = 0,
    @Json(name = "deleted") val deleted: Long? = 0,
    @Json(name = "finishDay") val finishDay: Long? = 0,
    @Json(name = "id") val id: Int = 0,
    @Json(name = "updated") val updated: Long? = 0,
    @Json(name = "lexicon") val lexicon: LexiconsItem
)
