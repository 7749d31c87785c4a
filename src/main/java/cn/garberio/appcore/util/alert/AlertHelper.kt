/*
 * Keeps at most one confirm/cancel dialog, replacing any earlier one.
 */
package cn.garberio.appcore.util.alert

import android.content.Context
import android.content.DialogInterface
import android.support.v7.app.AlertDialog

/** One confirm/cancel dialog at a time; callers dismiss it through either dismiss function. */
object AlertHelper {

    private var mDialog: AlertDialog? = null

    fun showTipDialog(
        context: Context,
        msg: String,
        onConfirm: DialogInterface.OnClickListener,
        onCancel: DialogInterface.OnClickListener
    ) {
        // Closes the previous dialog so that two never stack.
        dismissTipDialog()
        // show() builds and displays the dialog in one step; the returned dialog is what the
        // dismiss functions close.
        mDialog = AlertDialog.Builder(context)
            .setMessage(msg)
            .setPositiveButton("确定", onConfirm)
            .setNegativeButton("取消", onCancel)
            .show()
    }

    fun dismissTipDialog() {
        val dialog = mDialog ?: return
        // Cleared first, so a second dismiss call returns at once.
        mDialog = null
        if (dialog.isShowing) dialog.dismiss()
    }

    /**
     * Has the same effect as dismissTipDialog.
     */
    fun dismissAlertDialog() {
        dismissTipDialog()
    }
}
