/*
 * Holds one message record mapped from JSON by Moshi; every property has a default, so the
 * constructor can be called with no arguments.
 */
package cn.garberio.yiqibei.model.pojo.http

import com.squareup.moshi.Json

/**
 * Only deleted and extra accept null; the rest are non-null.
 */
data class MessageItem(
    @Json(name = "uid")
    val uid: Int = 0,
    @Json(name = "badge")
    val badge: Int = 0,
    @Json(name = "deleted")
    val deleted: Long? = 0,
    @Json(name = "targetId")
    val targetId: String = "",
    @Json(name = "unread")
    val unread: Int = 0,
    @Json(name = "created")
    val created: Long = 0,
    @Json(name = "extra")
    val extra: String? = null,
    @Json(name = "targetType")
    val targetType: Int = 0,
    @Json(name = "id")
    val id: Int = 0,
    @Json(name = "title")
    val title: String = "",
    @Json(name = "content")
    val content: String = ""
)
