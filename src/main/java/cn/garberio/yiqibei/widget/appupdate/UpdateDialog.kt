package cn.garberio.yiqibei.widget.appupdate

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Shows the new version and its notes; the update button opens resUrl in a browser. A forced
 * update (verForce == 1) cannot be cancelled. The browser downloads and installs the package, so
 * onNeedInstallPermission is not needed on this path.
 */
class UpdateDialog(
    context: Context,
    private val model: AppVersionModel,
    private val onNeedInstallPermission: () -> Unit
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("发现新版本 " + (model.verName ?: ""))
        setCancelable(model.verForce != 1)
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.setPadding(padding, padding, padding, padding)
        val info = TextView(context)
        info.text = model.updateInfo
        layout.addView(info)
        val update = Button(context)
        update.text = "立即更新"
        update.gravity = Gravity.CENTER
        update.setOnClickListener {
            val url = model.resUrl
            if (!url.isNullOrEmpty()) {
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
            if (model.verForce != 1) dismiss()
        }
        layout.addView(update)
        setContentView(layout)
    }
}
