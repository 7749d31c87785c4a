package cn.garberio.yiqibei.ui.view

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * ViewPager whose swiping can be blocked per direction; setCurrentItem still works.
 */
class CustomViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    private var mCanScrollLeft = true
    private var mCanScrollRight = true
    private var mDownX = 0f

    /**
     * [left]: the user may swipe back to the previous page; [right]: on to the next page.
     */
    fun setCanScrollable(left: Boolean, right: Boolean) {
        mCanScrollLeft = left
        mCanScrollRight = right
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (isBlocked(ev)) return false
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (isBlocked(ev)) return true
        return super.onTouchEvent(ev)
    }

    /**
     * A finger moving right drags in the previous page, moving left the next one.
     */
    private fun isBlocked(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> mDownX = ev.x
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - mDownX
                if (dx > 0 && !mCanScrollLeft) return true
                if (dx < 0 && !mCanScrollRight) return true
            }
        }
        return false
    }
}
