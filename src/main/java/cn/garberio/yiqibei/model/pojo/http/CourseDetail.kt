/*
 * Holds one decoded course's image, description, name, sort order, enroll and status values,
 * mapped from JSON keys by Moshi.
 */
package cn.garberio.yiqibei.model.pojo.http

import com.squareup.moshi.Json

/**
 * img and the Int fields reject JSON null, while des, name and the Long fields accept it.
 */
data class CourseDetail (
        @Json(name = "img") val img: String = "",

        @Json(name = "des") val des: String? = "",

        @Json(name = "deleted") val deleted: Long? = 0L,

        @Json(name = "created") val created: Long? = 0L,

        @Json(name = "name") val name: String? = "",

        @Json(name = "id") val id: Int = 0,

        @Json(name = "sort") val sort: Int = 0,

        @Json(name = "enroll") val enroll: Int = 0,

        @Json(name = "updated") val updated: Long? = 0L,

        @Json(name = "status") val status: Int = 0
)
