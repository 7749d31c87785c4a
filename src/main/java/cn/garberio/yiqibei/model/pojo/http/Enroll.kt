/*
 * Carries one record linking a studentId to a classId, read by Moshi from same-named JSON keys.
 */
package cn.garberio.yiqibei.model.pojo.http

import com.squareup.moshi.Json

/**
 * As a data class, two copies compare equal when all seven fields match.
 */
data class Enroll(
    @Json(name = "studentId")
        val
        studentId: Int = 0,
    @Json(name = "classId")
        val
        classId: Int = 0,
    @Json(name = "deleted")
        val
        deleted: Int = 0,
    @Json(name = "created")
        val
        created: Long? = 0,
    @Json(name = "id")
        val
        id: Int = 0,
    @Json(name = "updated")
        val
        updated: Long? = 0,
    @Json(name = "status")
        val
        status: Int = 0
)
