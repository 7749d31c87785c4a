/*
 * Holds one record of text content with an id and timestamps, decoded by Moshi.
 */
package cn.garberio.yiqibei.model.pojo.http

import com.squareup.moshi.Json

/**
 * Only deleted and updated are nullable; created is a non-null Long.
 */
class ErrorTypeItem(
    @Json(name = "deleted")
        val
        deleted: Long? = 0,
    @Json(name = "created")
        val
        created: Long = 0,
    @Json(name = "id")
        val
        id: Int = 0,
    @Json(name = "updated")
        val
        updated: Long? = 0,
    @Json(name = "content")
        val
        content: String = ""
)
