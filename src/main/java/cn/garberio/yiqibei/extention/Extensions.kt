package cn.garberio.yiqibei.extention

import android.widget.TextView
import cn.garberio.yiqibei.model.pojo.http.ErrorBody
import com.squareup.moshi.Moshi

/**
 * Extension forms of checkPhoneNum and agreementView, for callers that use them as extensions.
 */
fun String.checkPhoneNum(): Boolean = cn.garberio.yiqibei.extention.checkPhoneNum(this)

fun TextView.agreementView() = cn.garberio.yiqibei.extention.agreementView(this)

/**
 * Parses an HTTP error body as ErrorBody. A missing or non-JSON body (a proxy's HTML page, say)
 * gives null.
 */
fun Moshi.errorBody(json: String?): ErrorBody? =
        runCatching { adapter(ErrorBody::class.java).fromJson(json) }.getOrNull()
