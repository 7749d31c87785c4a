/*
 * Holds decoded choice strings with rightIndex and type; it is Serializable, and choice is its
 * only reassignable field.
 */
package cn.garberio.yiqibei.model.pojo.http

import com.squareup.moshi.Json
import java.io.Serializable

data class ChoiceItem (
        @Json(name = "rightIndex") val rightIndex: Int = 0,

        @Json(name = "type") val type: Int = 0,

        @Json(name = "choice") var choice: List<String>?
) : Serializable
