package cn.garberio.appcore.ui

import android.app.Activity
import android.support.v7.app.AlertDialog

/** A chooser between the gallery and the camera; onPick gets PICK_FROM_GALLERY or PICK_FROM_CAMERA. */
class PictureSheet(private val activity: Activity, private val onPick: (Int) -> Unit) {

    fun show() {
        AlertDialog.Builder(activity)
            .setItems(arrayOf("相册", "拍照")) { _, which ->
                onPick(if (which == 0) PICK_FROM_GALLERY else PICK_FROM_CAMERA)
            }
            .show()
    }

    companion object {
        const val PICK_FROM_GALLERY = 1
        const val PICK_FROM_CAMERA = 2
    }
}
