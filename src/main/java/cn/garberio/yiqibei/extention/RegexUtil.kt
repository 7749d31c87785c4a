/*
 * Accepts exactly eleven digits starting with 1, with nothing around them.
 */
package cn.garberio.yiqibei.extention

import java.util.regex.Pattern

/**
 * 手机号码
 * Mobile number
 */
fun checkPhoneNum(num: String): Boolean {

    val r = Pattern.compile("^[1]\\d{10}$");
    val m = r.matcher(num);

    return m.matches()
}
