/*
 * Carries one word entry bound by @Json keys; only chExplain is nullable, though it defaults to an
 * empty string.
 */
package cn.garberio.yiqibei.model.pojo.http

import com.squareup.moshi.Json

class MyWordItem (
    @Json(name = "errorTime")
    val errorTime: Int = 0,

    @Json(name = "chExplain")
    val chExplain: String? = "",

    @Json(name = "wordId")
    val wordId: Int = 0,

    @Json(name = "headWord")
    val headWord: String = ""
)
