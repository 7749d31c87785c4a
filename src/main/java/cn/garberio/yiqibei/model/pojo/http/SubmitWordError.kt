package cn.garberio.yiqibei.model.pojo.http

import com.squareup.moshi.Json

/**
 * 表示纠错信息
 * 提交的
 */
data class SubmitWordError(
    @Json(name = "deleted") val deleted: Int = 0,
    @Json(name = "errorTypeIds") val errorTypeIds: String = "",
    @Json(name = "created") val created: Long = 0,
    @Json(name = "wordId") val wordId: Int = 0,
    @Json(name = "planId") val planId: Int = 0,
    @Json(name = "id") val id: Int = 0,
    @Json(name = "errorTypes") val errorTypes: String = "",
    @Json(name = "userId") val userId: Int = 0,
    @Json(name = "updated") val updated: Long = 0,
    @Json(name = "content") val content: String = ""
)
