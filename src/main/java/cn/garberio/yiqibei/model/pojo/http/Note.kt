/*
 * Carries one note record tied to plan, unit and word ids, with timestamps; it implements
 * Serializable, and only note is mutable.
 */
package cn.garberio.yiqibei.model.pojo.http

import com.squareup.moshi.Json

import java.io.Serializable

/**
 * The property planId binds to the JSON key mPlanId, not planId.
 */
class Note (
    @Json(name = "uid")
    val uid: Int = 0,

    @Json(name = "note")
    var note: String? = null,

    @Json(name = "planUnitId")
    val planUnitId: Int = 0,

    @Json(name = "deleted")
    val deleted: Long? = 0,

    @Json(name = "created")
    val created: Long = 0,

    @Json(name = "wordId")
    val wordId: Int = 0,

    @Json(name = "mPlanId")
    val planId: Int = 0,

    @Json(name = "id")
    val id: Int = 0,

    @Json(name = "updated")
    val updated: Long = 0
) : Serializable
