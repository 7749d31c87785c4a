/*
 * Holds one feedback record tied to a userId, decoded by Moshi from same-named JSON keys, with
 * imgs and extra kept as raw strings.
 */
package cn.garberio.yiqibei.model.pojo.http

import com.squareup.moshi.Json

import java.io.Serializable

/**
 * Serializable lets it pass through Java serialization, as every property is a String, Int or
 * Long.
 */
class FeedbackItem(
    @Json(name = "imgs")
        val
        imgs: String = "",
    @Json(name = "deleted")
        val
        deleted: Long? = 0,
    @Json(name = "created")
        val
        created: Long? = 0,
    @Json(name = "extra")
        val
        extra: String = "",
    @Json(name = "name")
        val
        name: String = "",
    @Json(name = "id")
        val
        id: Int = 0,
    @Json(name = "userId")
        val
        userId: Int = 0,
    @Json(name = "updated")
        val
        updated: Long? = 0,
    @Json(name = "content")
        val
        content: String = "",
    @Json(name = "status")
        val
        status: Int = 0
) : Serializable
