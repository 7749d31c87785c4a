/*
 * Gives every RecyclerView item the same space pixels of padding on all four sides. Neighbouring
 * items therefore sit two spaces apart, and the outer edges get one.
 */
package cn.garberio.yiqibei.ui.decorators

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

class WordGrideDivider(val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect?,
        view: View?,
        parent: RecyclerView?,
        state: RecyclerView.State?
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        //添加间隔
        outRect?.left = space
        outRect?.right = space
        outRect?.top = space
        // Unlike the other dividers, the bottom is set here as well.
        outRect?.bottom = space
    }
}
