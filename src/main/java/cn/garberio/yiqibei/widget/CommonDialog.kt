/*
 * Shows a centred, full-width confirm/cancel dialog with one message. Each button runs its
 * callback and then closes the dialog.
 */
package cn.garberio.yiqibei.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView

import cn.garberio.yiqibei.R

class CommonDialog(
    internal var context: Context,
    var content: String,
    var confirmClick: () -> Unit,
    var cancelClick: () -> Unit,
    var confirm: String? = null
) :
    Dialog(context, R.style.DialogStyle) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_common)
        // Tapping outside closes the dialog without calling cancelClick or confirmClick.
        setCanceledOnTouchOutside(true)
        if (window != null) {
            // The width is MATCH_PARENT so the dialog spans the screen; the height wraps its
            // content.
            val layoutParams = window!!.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            window!!.setGravity(Gravity.CENTER)
            window!!.attributes = layoutParams
        }
        findViewById<TextView>(R.id.tv_content).text = content
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            // The callback runs before dismiss, so it still sees the dialog as showing.
            cancelClick()
            dismiss() }
        // When confirm is null, the confirm button falls back to the default label "确定".
        findViewById<TextView>(R.id.tv_confirm).text = confirm?:"确定"
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            confirmClick()
            dismiss()
        }
    }
}
