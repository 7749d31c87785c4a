/*
 * Groups LexiconsItem entries under an id and type for Moshi decoding.
 */
package cn.garberio.yiqibei.model.pojo.http

import com.squareup.moshi.Json

data class Lexicons(
    @Json(name = "id")
        val
        id: Int = 0,
    @Json(name = "lexicons")
        val
        lexicons: List<LexiconsItem>?,
    @Json(name = "type")
        val
        type: String = ""
) {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it.
     */
    var mIsHeader = false
}
