/*
 * Carries one decoded per-user count entry, with nickname, avatar and index mapped from JSON keys
 * by Moshi.
 */
package cn.garberio.yiqibei.model.pojo.http

import com.squareup.moshi.Json

/**
 * Only avatar accepts JSON null.
 */
data class CheckTotalItem (
        @Json(name = "uid") val uid: Int = 0,

        @Json(name = "isMe") val isMe: Int = 0,

        @Json(name = "num") val num: Int = 0,

        @Json(name = "nickname") val nickname: String = "",

        @Json(name = "index") val index: Int = 0,

        @Json(name = "avatar") val avatar: String? = ""
)
