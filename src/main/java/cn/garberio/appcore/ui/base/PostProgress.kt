package cn.garberio.appcore.ui.base

import android.app.Activity
import android.app.ProgressDialog

/** The one progress dialog of a screen; show and dismiss may be called any number of times. */
internal class PostProgress {

    private var mDialog: ProgressDialog? = null

    fun show(activity: Activity?, msg: String) {
        if (activity == null || activity.isFinishing || activity.isDestroyed) return
        val dialog = mDialog ?: ProgressDialog(activity).also {
            it.setCanceledOnTouchOutside(false)
            mDialog = it
        }
        dialog.setMessage(msg)
        if (!dialog.isShowing) dialog.show()
    }

    fun dismiss() {
        val dialog = mDialog ?: return
        if (dialog.isShowing) dialog.dismiss()
    }
}
