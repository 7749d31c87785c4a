package cn.garberio.appcore.util.toast

import android.widget.Toast
import cn.garberio.appcore.core.GenApp

object ToastUtil {

    /** A short toast on the application context. */
    fun showShort(msg: String) {
        Toast.makeText(GenApp.getInstance(), msg, Toast.LENGTH_SHORT).show()
    }
}
