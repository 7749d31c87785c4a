/*
 * Holds one course record decoded by Moshi, each property bound to its same-named JSON key with a
 * zero or empty default.
 */
package cn.garberio.yiqibei.model.pojo.http

import com.squareup.moshi.Json

/**
 * A plain class, so two instances are equal only by reference, not by field values.
 */
class CourseItem(
    @Json(name = "img")
        val
        img: String = "",
    @Json(name = "des")
        val
        des: String = "",
    @Json(name = "deleted")
        val
        deleted: Long? = 0,
    @Json(name = "created")
        val
        created: Long =0,
    @Json(name = "name")
        val
        name: String = "",
    @Json(name = "id")
        val
        id: Int = 0,
    @Json(name = "sort")
        val
        sort: Int = 0,
    @Json(name = "updated")
        val
        updated: Long = 0,
    @Json(name = "status")
        val
        status: Int = 0
)
