package cn.garberio.yiqibei.ui.view

import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

class CustomPopupUtil {
    var mPopupWindow: PopupWindow? = null

    /**
     * Creates a new full-width popup at the bottom on every call, after dismissing the one before.
     * Any exception during creation or showing is swallowed.
     */
    fun showPopupWindow(popupWindow_view: View) {
        clearPopup()
        try {
            // 创建PopupWindow实例
            mPopupWindow = PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            // 设置背景图片
            mPopupWindow!!.setBackgroundDrawable(BitmapDrawable())
            mPopupWindow!!.isFocusable = false
            mPopupWindow!!.isOutsideTouchable = false
            show(popupWindow_view)
        } catch (e: Exception) {

        }

    }

    private fun show(v: View) {
        if (mPopupWindow != null) {
            // A popup that is already showing is not shown again.
            if (!mPopupWindow!!.isShowing()) {
                mPopupWindow!!.showAtLocation(v, Gravity.BOTTOM, 0, 0)
            }
        }
    }

    /**
     * The reference is kept after dismissing. The next showPopupWindow replaces it.
     */
    fun clearPopup() {
        if (mPopupWindow != null) {
            if (mPopupWindow!!.isShowing()) {
                mPopupWindow!!.dismiss()
            }
        }
    }
}
