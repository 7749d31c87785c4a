/*
 * Shrinks bitmaps toward a 32 KB (32 × 1024 bytes) encoded size, either by lowering JPEG quality
 * to get bytes or by scaling the pixels down to get a smaller bitmap.
 */
package cn.garberio.yiqibei.util

import android.graphics.Bitmap
import android.graphics.Matrix

import java.io.ByteArrayOutputStream

object PhotoUtil {
    fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        var options = 100
        // The first pass is PNG, whose quality argument has no effect. If that is over 32 KB, JPEG
        // is tried at 100, 90, and on down to 20. When options reaches 10 the loop stops, so the
        // last output may still be above the limit.
        while (output.toByteArray().size > 32 * 1024 && options != 10) {
            output.reset() //清空output
            bmp.compress(Bitmap.CompressFormat.JPEG, options, output)//这里压缩options%，把压缩后的数据存放到output中
            options -= 10
        }
        return output.toByteArray()
    }

    fun bmpCompressToBmp(bitmap: Bitmap, maxkb: Int): Bitmap {
        val output = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
        if (output.toByteArray().size < 32 * 1024) {
            return bitmap
        }
        // Scaling each side by the square root of the size ratio scales the pixel area by that
        // ratio. Example: 131,072 bytes gives sqrt(0.25) = 0.5, halving width and height.
        val zoom = Math.sqrt((32 * 1024 / output.toByteArray().size.toFloat()).toDouble()).toFloat()
        val matrix = Matrix()
        matrix.setScale(zoom, zoom)
        var resultBitmap =
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)

        output.reset()
        resultBitmap!!.compress(Bitmap.CompressFormat.JPEG, 85, output)

        // Each round shrinks the last result to 0.9 per side (0.81 of the area) and re-encodes at
        // quality 85 until the output fits. Input already under the limit returns the same Bitmap
        // object.
        while (output.toByteArray().size > 32 * 1024) {
            println(output.toByteArray().size)
            matrix.setScale(0.9f, 0.9f)
            resultBitmap = Bitmap.createBitmap(
                    resultBitmap, 0, 0, resultBitmap.width, resultBitmap.height, matrix, true
            )
            output.reset()
            resultBitmap!!.compress(Bitmap.CompressFormat.JPEG, 85, output)
        }
        return resultBitmap
    }
}
