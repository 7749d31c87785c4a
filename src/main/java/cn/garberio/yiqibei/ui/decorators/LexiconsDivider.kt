/*
 * Pads every RecyclerView item by space pixels on its left, right and top, and leaves the bottom
 * at the superclass value.
 */
package cn.garberio.yiqibei.ui.decorators

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

class LexiconsDivider(val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect?,
        view: View?,
        parent: RecyclerView?,
        state: RecyclerView.State?) {
        super.getItemOffsets(outRect, view, parent, state)
        //添加间隔
        outRect?.left = space
        outRect?.right = space
        // Only top is set vertically, so stacked rows end up one space apart.
        outRect?.top = space
    }


}
