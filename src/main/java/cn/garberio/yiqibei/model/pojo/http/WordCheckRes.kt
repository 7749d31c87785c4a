/*
 * Holds the server's result of checking one word, read by Moshi.
 */
package cn.garberio.yiqibei.model.pojo.http

import com.squareup.moshi.Json

/**
 * pass and allPass arrive as Int, not Boolean; nextTime is a Long.
 */
data class WordCheckRes(
    @Json(name = "pass")
    val pass: Int = 0,
    @Json(name = "nextTime")
    val nextTime: Long = 0L,
    @Json(name = "wordId")
    val wordId: Int = 0,
    @Json(name = "step")
    val step: Int = 0,
    @Json(name = "allPass")
    val allPass: Int = 0
)
