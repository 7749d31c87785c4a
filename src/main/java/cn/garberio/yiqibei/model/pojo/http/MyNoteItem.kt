/*
 * Carries one note entry; each @Json names the JSON key its field binds to, defaulting to empty or
 * zero.
 */
package cn.garberio.yiqibei.model.pojo.http

import com.squareup.moshi.Json

class MyNoteItem (
    @Json(name = "note")
    val note: String = "",

    @Json(name = "wordId")
    val wordId: Int = 0,

    @Json(name = "headWord")
    val headWord: String = "",

    @Json(name = "id")
    val id: Int = 0,

    @Json(name = "updated")
    val updated: Long = 0
)
