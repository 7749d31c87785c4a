/*
 * Moshi-mapped summary of one lexicon: its name, total word count, num and rate, each defaulting
 * to zero or an empty string.
 */
package cn.garberio.yiqibei.model.pojo.http

import com.squareup.moshi.Json

data class SimpleLexiconVosItem(
    @Json(name = "totalWordNum") val totalWordNum: Int = 0,
    @Json(name = "rate") val rate: Int = 0,
    @Json(name = "lexiconId") val lexiconId: Int = 0,
    @Json(name = "num") val num: Int = 0,
    @Json(name = "lexiconName") val lexiconName: String = ""
)
