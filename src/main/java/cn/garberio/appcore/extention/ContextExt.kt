/*
 * Short toasts, colour lookup and dp-to-pixel conversion on a Context. Each extension has a
 * top-level twin that takes the Context first. Because a twin has the same JVM signature as its
 * extension, each twin needs a JvmName to compile.
 */
package cn.garberio.appcore.extention

import android.content.Context
import android.support.annotation.ColorRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.widget.Toast

fun Context.toast(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

fun Context.toast(@StringRes id: Int) {
    Toast.makeText(this, id, Toast.LENGTH_SHORT).show()
}

/**
 * Both toast twins share the name toastIn; Java tells them apart by the type of the second
 * parameter.
 */
@JvmName("toastIn")
fun toast(context: Context, msg: String) = context.toast(msg)

@JvmName("toastIn")
fun toast(context: Context, @StringRes id: Int) = context.toast(id)

fun Context.ofColor(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

@JvmName("ofColorIn")
fun ofColor(context: Context, @ColorRes id: Int): Int = context.ofColor(id)

/** dp to whole pixels, rounded to the nearest. */
fun Context.dp2px(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

@JvmName("dp2pxIn")
fun dp2px(context: Context, dp: Float): Int = context.dp2px(dp)
