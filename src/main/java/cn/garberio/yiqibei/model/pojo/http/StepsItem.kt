package cn.garberio.yiqibei.model.pojo.http

import com.squareup.moshi.Json

/**
 * 用户打卡信息 平时学习
 */
data class StepsItem(
    @Json(name = "note") val note: Note,
    @Json(name = "checkLetter") val checkLetter: List<String>?,
    @Json(name = "lexiconId") val lexiconId: Int = 0,
    @Json(name = "synonyms") val synonyms: String = "",
    @Json(name = "created") val created: Long = 0,
    @Json(name = "nextTime") val nextTime: Long = 0,
    @Json(name = "headWord") val headWord: String = "",
    @Json(name = "type") val type: Int = 0,
    @Json(name = "choiceVos") val choiceVos: String? = null,
    @Json(name = "picture") val picture: String = "",
    @Json(name = "chExplain") val chExplain: String = "",
    @Json(name = "deleted") val deleted: Int = 0,
    @Json(name = "opposites") val opposites: String = "",
    @Json(name = "memorizing") val memorizing: String = "",
    @Json(name = "step") val step: Int = 0,
    @Json(name = "id") val id: Int = 0,
    @Json(name = "updated") val updated: Long = 0,
    @Json(name = "usPhone") val usPhone: String = "",
    @Json(name = "nextDay") val nextDay: Int = 0,
    @Json(name = "ukPhone") val ukPhone: String = "",
    @Json(name = "enExplain") val enExplain: String = ""
)
