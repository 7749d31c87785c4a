/*
 * Holds an error code and message decoded by Moshi; the code stays a string.
 */
package cn.garberio.yiqibei.model.pojo.http

import com.squareup.moshi.Json

data class ErrorBody(
    @Json(name = "code")
        val
        code: String = "",
    @Json(name = "message")
        val
        message: String = ""
)
