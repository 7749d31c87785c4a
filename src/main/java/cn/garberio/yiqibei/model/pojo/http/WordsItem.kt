/*
 * Holds one word entry decoded from an HTTP JSON response; Moshi's @Json annotation binds each
 * property to the JSON key of the same name.
 */
package cn.garberio.yiqibei.model.pojo.http

import com.squareup.moshi.Json

/**
 * note and checkLetter have no defaults, so every constructor call must pass both, while each
 * other property falls back to zero, an empty string or null when left out. As a data class, its
 * equality, hashCode and copy cover all these properties.
 */
data class WordsItem (

    @Json(name ="note")
    val note: Note,
    @Json(name ="checkLetter")
    val checkLetter: List<String>?,
    @Json(name ="lexiconId")
    val lexiconId: Int = 0,
    @Json(name ="synonyms")
    val synonyms: String?= "",
    @Json(name ="created")
    val created: Long = 0,
    @Json(name ="nextTime")
    val nextTime: Long = 0,
    @Json(name ="headWord")
    val headWord: String = "",
    @Json(name ="type")
    val type: Int = 0,
    @Json(name ="choiceVos")
    val choiceVos: String?= null,
    @Json(name ="picture")
    val picture: String? = "",
    @Json(name ="chExplain")
    val chExplain: String? = "",
    @Json(name ="sentences")
    val sentences: String?= "",
    @Json(name ="deleted")
    val deleted: Long?= 0,
    @Json(name ="opposites")
    val opposites: String? = "",
    @Json(name ="memorizing")
    val memorizing: String? = "",
    @Json(name ="step")
    val step: Int = 0,
    @Json(name ="id")
    val id: Int = 0,
    @Json(name ="updated")
    val updated: Long = 0,
    @Json(name ="usPhone")
    val usPhone: String?= "",
    @Json(name ="nextDay")
    val nextDay: Long = 0,
    @Json(name ="ukPhone")
    val ukPhone: String?= "",
    @Json(name ="enExplain")
    val enExplain: String?= "",
    @Json(name ="mp3Url")
    val mp3Url: String? = ""
)
