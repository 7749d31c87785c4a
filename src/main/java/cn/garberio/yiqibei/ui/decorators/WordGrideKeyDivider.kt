/*
 * Spaces RecyclerView items in dp, which are converted to pixels through the application context.
 * Top and bottom always get space. The side margins grow with layout position: up to 9 they get
 * space, from 10 to 18 ten times space, and past 18 twenty times space.
 */
package cn.garberio.yiqibei.ui.decorators

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

import cn.garberio.appcore.core.GenApp
import cn.garberio.appcore.extention.dp2px

class WordGrideKeyDivider(val space: Float) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect?,
        view: View?,
        parent: RecyclerView,
        state: RecyclerView.State?
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        //添加间隔
        outRect?.top = dp2px(GenApp.instance, space)
        outRect?.bottom = dp2px(GenApp.instance, space)
        // The same position is looked up again in the else-if test.
        if (parent.getChildLayoutPosition(view) <= 9) {
            outRect?.left = dp2px(GenApp.instance, space)
            outRect?.right = dp2px(GenApp.instance, space)
        } else if (parent.getChildLayoutPosition(view) > 9 && parent.getChildLayoutPosition(view) <= 18) {
            // Example: with space 1F, position 12 gets 10 dp on the left and 10 dp on the right.
            outRect?.left = dp2px(GenApp.instance, space * 10)
            outRect?.right = dp2px(GenApp.instance, space * 10)
        } else {
            outRect?.left = dp2px(GenApp.instance, space * 20)
            outRect?.right = dp2px(GenApp.instance, space * 20)
        }

    }
}
