/*
 * Wraps an Android PopupWindow that only the nested builder can create. The builder's setters
 * record the content view, focus, outside-touch behaviour, dismiss listener and size. create
 * applies them all to a new PopupWindow. The wrapper then shows the window at a screen position
 * and dismisses it only while it is showing.
 */
package cn.garberio.yiqibei.ui.splittext

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A PopupWindow built through PopupWindowBuilder.
 */
class CustomPopWindow private constructor(private val mPopupWindow: PopupWindow) {

    fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int): CustomPopWindow {
        mPopupWindow.showAtLocation(parent, gravity, x, y)
        return this
    }

    /**
     * Does nothing while the window is hidden, so it may be called any number of times.
     */
    fun dissmiss() {
        if (mPopupWindow.isShowing) {
            mPopupWindow.dismiss()
        }
    }

    class PopupWindowBuilder(private val context: Context) {
        private var view: View? = null
        /**
         * Unless the setters change them, the window is focusable, closes on outside touches, and
         * wraps its content in both directions.
         */
        private var focusable = true
        private var outsideTouchable = true
        private var onDismissListener: PopupWindow.OnDismissListener? = null
        private var width = ViewGroup.LayoutParams.WRAP_CONTENT
        private var height = ViewGroup.LayoutParams.WRAP_CONTENT

        fun setView(view: View) = apply { this.view = view }

        fun setFocusable(focusable: Boolean) = apply { this.focusable = focusable }

        fun setOutsideTouchable(outsideTouchable: Boolean) = apply { this.outsideTouchable = outsideTouchable }

        fun setOnDissmissListener(listener: PopupWindow.OnDismissListener) = apply { onDismissListener = listener }

        fun size(width: Int, height: Int) = apply {
            this.width = width
            this.height = height
        }

        fun create(): CustomPopWindow {
            // Without setView the window gets a bare View built from the context, so create still
            // succeeds with no content set.
            val popupWindow = PopupWindow(view ?: View(context), width, height)
            popupWindow.isFocusable = focusable
            popupWindow.isOutsideTouchable = outsideTouchable
            // A background is needed for outside touches to dismiss the window on older versions.
            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popupWindow.setOnDismissListener(onDismissListener)
            return CustomPopWindow(popupWindow)
        }
    }
}
