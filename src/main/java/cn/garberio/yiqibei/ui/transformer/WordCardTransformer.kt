/*
 * Fades and shrinks ViewPager cards by their distance from the centre. A centred page (position 0)
 * has alpha 1 and full height, falling linearly to alpha 0.5 and 0.94 height at ±1, for example
 * 0.75 and 0.97 at -0.5. Pages farther out keep those minimums.
 */
package cn.garberio.yiqibei.ui.transformer

import android.support.v4.view.ViewPager
import android.view.View

class WordCardTransformer : ViewPager.PageTransformer {

    // 默认透明度0.5
    private val MINALPHA = 0.5f


    override fun transformPage(page: View, position: Float) {
        // 缩放尺寸为0.94f~1.0f
        if (position < -1 || position > 1) {
            page.alpha = MINALPHA
            page.scaleY = 0.94f
        } else {
            if (position < 0) {
                page.alpha = (position + 1) * (1 - MINALPHA) + MINALPHA
                page.scaleY = 1 + (0.06f * position)
            } else {
                page.alpha = (1 - position) * (1 - MINALPHA) + MINALPHA
                page.scaleY = 1 - (0.06f * position)
            }
        }
    }
}
