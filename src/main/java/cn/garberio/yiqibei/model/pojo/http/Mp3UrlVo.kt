/*
 * Pairs a word id with an MP3 URL; both may be null.
 */
package cn.garberio.yiqibei.model.pojo.http

import com.squareup.moshi.Json

data class Mp3UrlVo(

    @Json(name = "wordId")
    val wordId: Int? = null,

    @Json(name = "mp3Url")
    val mp3Url: String? = null

)
