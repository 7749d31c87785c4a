/*
 * Holds one lexicon record read from JSON, each property tied by @Json to the key of the same
 * name.
 */
package cn.garberio.yiqibei.model.pojo.http

import com.squareup.moshi.Json

/**
 * userNum, created, importNum and updated have no default, so Kotlin callers must pass them; every
 * property is nullable.
 */
data class LexiconsItem(
    @Json(name = "userNum")
    val userNum: Int?,
    @Json(name = "lexiconTypeId")
    val lexiconTypeId: Int? = 0,
    @Json(name = "created")
    val created: Long?,
    @Json(name = "sort")
    val sort: Int? = 0,
    @Json(name = "cover")
    val cover: String? = null,
    @Json(name = "importNum")
    val importNum: Int?,
    @Json(name = "deleted")
    val deleted: Int? = 0,
    @Json(name = "name")
    val name: String? = "",
    @Json(name = "wordNum")
    val wordNum: Int? = 0,
    @Json(name = "id")
    val id: Int? = 0,
    @Json(name = "describe")
    val describe: String? = null,
    @Json(name = "updated")
    val updated: Long?,
    @Json(name = "status")
    val status: Int? = 0
)
