/*
 * Holds one check-in record decoded from JSON by Moshi, where each @Json name is the wire key and
 * the defaults fill in any field that has one.
 */
package cn.garberio.yiqibei.model.pojo.http

import com.squareup.moshi.Json

/**
 * Only created, updated and badges accept JSON null; badges has no default, so code that builds
 * this class must pass it.
 */
data class CheckInItem (
        @Json(name = "uid") val uid: Int = 0,

        @Json(name = "deleted") val deleted: Int = 0,

        @Json(name = "totalTime") val totalTime: Int = 0,

        @Json(name = "totalWordNum") val totalWordNum: Int = 0,

        @Json(name = "created") val created: Long? = 0,

        @Json(name = "wordNum") val wordNum: Int = 0,

        @Json(name = "hasBadge") val hasBadge: Int = 0,

        @Json(name = "id") val id: Int = 0,

        @Json(name = "updated") val updated: Long? = 0,

        @Json(name = "continuousTime") val continuousTime: Int = 0,

        @Json(name = "dayTime") val dayTime: Long = 0,

        @Json(name = "badges") val badges: List<BadgeItem>?
)
