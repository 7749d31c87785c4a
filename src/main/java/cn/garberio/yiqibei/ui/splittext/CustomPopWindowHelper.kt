/*
 * Looks up a word through the app's HTTP API and shows its allInOne text in a popup anchored to
 * that word in a TextView. queryWord starts the request and, on a usable result, passes the word's
 * position (x, y) and size (ww, wh) to showPopuWindow. That method keeps the popup on screen
 * horizontally, moves it above the word when space below is short, and aims an arrow at the word.
 * The popup is kept in mCustomPopWindow for dismiss().
 */
package cn.garberio.yiqibei.ui.splittext

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import cn.garberio.appcore.extention.runOnMainThread
import cn.garberio.appcore.extention.subscribeX
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.core.App
import cn.garberio.yiqibei.model.pojo.http.SearchItem

import io.reactivex.functions.Consumer

class CustomPopWindowHelper {

    var mCustomPopWindow: CustomPopWindow? = null

    fun queryWord(context: Context, v: TextView, x: Int, y: Int
                  , ww: Int, wh: Int, word: String, helper: SplitTextViewHelper) {

        App.appComponent.httpApi().queryWord(word)
                .runOnMainThread().subscribeX(Consumer<SearchItem> {
                    // A null item or a null allInOne ends here with no popup, and errors are only
                    // logged.
                    it?.let {
                        it.allInOne?.let {
                            showPopuWindow(context, v, x, y, ww, wh, word, it, helper)
                        }
                    }
                }, Consumer {
                    Log.d("eeeeeee", it.message.toString())
                })

    }

    fun showPopuWindow(context: Context, v: TextView, x: Int, y: Int, ww: Int, wh: Int, s: String, wordDetail: String, helper: SplitTextViewHelper) {

        val contentView = LayoutInflater.from(v.context).inflate(R.layout.playword_layout_popuwindow, null)

        // 下方空间不足时在单词上方显示
        var needReversal = getWindowHeight(v.context) - y - wh < dp2px(context, 150f)

        // Centres a 185 dp wide popup on the word, then keeps it 10 px inside the screen edge. For
        // example, x 100, ww 60 and a 370 px width (density 2) give 100 + (60 - 370) / 2 = -55,
        // which is clamped to 10.
        var xx = x + (ww - dp2px(context, 185f)) / 2

        if (xx < 0) {
            xx = 10
        } else if (xx + dp2px(context, 185f) > getWindowWidth(v.context)) {
            xx = getWindowWidth(v.context) - dp2px(context, 185f) - 10
        }


        contentView.findViewById<TextView>(R.id.tv_word).setText(s)
        contentView.findViewById<TextView>(R.id.tv_word_detail).setText(wordDetail)
        var yy = y
        if (needReversal) {
            // Example at density 2: height 1920, y 1700 and wh 60 leave 160 px below, which is
            // under 300 px (150 dp), so the popup goes above at 1700 - 300 - 60 = 1340.
            yy = y - dp2px(context, 150f) - wh

            contentView.findViewById<View>(R.id.view_top_arrow).setVisibility(View.GONE)
            contentView.findViewById<View>(R.id.view_bottom_arrow).setVisibility(View.VISIBLE)
            val bottomArrow = contentView.findViewById<View>(R.id.view_bottom_arrow)
            val params = bottomArrow
                    .layoutParams as ViewGroup.MarginLayoutParams


            // The left margin places the 10 dp arrow under the word's centre, measured from the
            // popup's left edge. With the numbers above, 100 - 10 + (60 - 20) / 2 = 110 px.
            params.setMargins(x - xx + (ww - dp2px(context, 10f)) / 2, 0, 0, 0)
            contentView.layoutParams = params

        } else {

            contentView.findViewById<View>(R.id.view_top_arrow).setVisibility(View.VISIBLE)
            contentView.findViewById<View>(R.id.view_bottom_arrow).setVisibility(View.GONE)
            val view = contentView.findViewById<View>(R.id.view_top_arrow)
            val params = view
                    .layoutParams as ViewGroup.MarginLayoutParams


            // Uses the same arrow offset as the flipped branch, applied to the top arrow when the
            // popup sits below the word.
            params.setMargins(x - xx + (ww - dp2px(context, 10f)) / 2, 0, 0, 0)
            contentView.layoutParams = params
        }

        // Whenever this popup is dismissed, helper.dismissSelected() runs. xx and yy are passed as
        // offsets from the top-left.
        mCustomPopWindow = CustomPopWindow.PopupWindowBuilder(v.context)
                .setView(contentView)
                .setFocusable(false)
                .setOutsideTouchable(true)
                .setOnDissmissListener {
                    helper.dismissSelected()
                }
                .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create().showAtLocation(v, Gravity.LEFT or Gravity.TOP, xx, yy)
    }

    /**
     * 获取系统窗口高度
     */
    private fun getWindowHeight(context: Context): Int {
        val mWindow: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return mWindow.defaultDisplay.height
    }

    /**
     * 获取系统窗口宽度
     */
    private fun getWindowWidth(context: Context): Int {
        val mWindow = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return mWindow.defaultDisplay.width
    }

    /**
     * 将dp转换为与之相等的px
     */
    private fun dp2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: 150 dp at density 2.75 gives
        // 412.5 + 0.5, which becomes 413 px.
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * Does nothing when no popup is held, and clearing the field makes a repeat call a no-op.
     */
    fun dismiss() {
        mCustomPopWindow?.let {
            it.dissmiss()
            mCustomPopWindow = null
        }
    }


}
