package cn.garberio.yiqibei.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

object SimpleUtils {

    /**
     * Draws [v] as it is now into a new bitmap; null while the view has no size.
     */
    fun getCacheBitmapFromView(v: View): Bitmap? {
        if (v.width <= 0 || v.height <= 0) return null
        val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        v.draw(Canvas(bitmap))
        return bitmap
    }
}
