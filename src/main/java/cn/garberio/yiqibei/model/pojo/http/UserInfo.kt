/*
 * Holds a user's profile and account fields as returned by the server, read by Moshi under each
 * annotation's JSON key.
 */
package cn.garberio.yiqibei.model.pojo.http

import com.squareup.moshi.Json

/**
 * statisticVo is the only parameter without a default, so every construction must supply it;
 * gender, avatar and nickname are var and can be edited after parsing.
 */
data class UserInfo(
    @Json(name = "code")
    val code: String? = null,
    @Json(name = "role")
    val role: Int = 0,
    @Json(name = "gender")
    var gender: Int = 0,
    @Json(name = "created")
    val created: Long = 0,
    @Json(name = "avatar")
    var avatar: String? = "",
    @Json(name = "ban")
    val ban: Int = 0,
    @Json(name = "token")
    val token: String? = "",
    @Json(name = "statisticVo")
    val statisticVo: StatisticVo,
    @Json(name = "deleted")
    val deleted: Int = 0,
    @Json(name = "phone")
    val phone: String = "",
    @Json(name = "needPlanInit")
    val needPlanInit: Int = 0,
    @Json(name = "nickname")
    var nickname: String = "",
    @Json(name = "id")
    val id: Int = 0,
    @Json(name = "updated")
    val updated: Long = 0
)
