/*
 * Holds one day of a word plan as decoded from JSON with Moshi: counts of new, review, passed and
 * total words, the three word lists, and ids and times. Each property reads from the JSON key
 * named in its @Json annotation.
 */
package cn.garberio.yiqibei.model.pojo.http

import com.squareup.moshi.Json

/**
 * Only toString is overridden, so equals, hashCode and copy still use all seventeen properties,
 * including those left out of the string. Each numeric field defaults to zero, but newWords,
 * reviewWords and steps have no default, so Kotlin callers must pass them, and they may be null.
 */
data class WordPlan(
    @Json(name = "reviewWordPassNum")
    val reviewWordPassNum: Int = 0,
    @Json(name = "totalWordNum")
    val totalWordNum: Int = 0,
    @Json(name = "reviewWordNum")
    val reviewWordNum: Int = 0,
    @Json(name = "created")
    val created: Long = 0L,
    @Json(name = "newWordNum")
    val newWordNum: Int = 0,
    @Json(name = "newWords")
    val newWords: List<WordsItem>?,
    @Json(name = "userId")
    val userId: Int = 0,
    @Json(name = "reviewWords")
    val reviewWords: List<WordsItem>?,
    @Json(name = "steps")
    val steps: List<WordsItem>?,
    @Json(name = "dayTime")
    val dayTime: Long = 0L,
    @Json(name = "deleted")
    val deleted: Int = 0,
    @Json(name = "planId")
    val planId: Int = 0,
    @Json(name = "id")
    val id: Int = 0,
    @Json(name = "isPass")
    val isPass: Int = 0,
    @Json(name = "day")
    val day: Int = 0,
    @Json(name = "updated")
    val updated: Long = 0L,
    @Json(name = "newWordPassNum")
    val newWordPassNum: Int = 0
) {
    // created, dayTime, deleted and updated are left out of the string form
    override fun toString(): String =
        "WordPlan(reviewWordPassNum=$reviewWordPassNum, totalWordNum=$totalWordNum, reviewWordNum=$reviewWordNum" +
            ", newWordNum=$newWordNum, newWords=$newWords, userId=$userId, reviewWords=$reviewWords" +
            ", steps=$steps, planId=$planId, id=$id, isPass=$isPass, day=$day, newWordPassNum=$newWordPassNum)"
}
