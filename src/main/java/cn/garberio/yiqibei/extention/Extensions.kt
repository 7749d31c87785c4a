package cn.garberio.yiqibei.extention

import android.widget.TextView

/**
 * Extension forms of checkPhoneNum and agreementView, for callers that use them as extensions.
 */
fun String.checkPhoneNum(): Boolean = cn.garberio.yiqibei.extention.checkPhoneNum(this)

fun TextView.agreementView() = cn.garberio.yiqibei.extention.agreementView(this)
