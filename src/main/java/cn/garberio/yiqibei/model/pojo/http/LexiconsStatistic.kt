/*
 * Carries a lexicon count and an optional summary list, mapped from JSON keys.
 */
package cn.garberio.yiqibei.model.pojo.http

import com.squareup.moshi.Json

data class LexiconsStatistic(
    @Json(name = "lexiconNum")
    val lexiconNum: Int = 0,
    @Json(name = "simpleLexiconVos")
    val simpleLexiconVos: List<SimpleLexiconVosItem>? = null
)
