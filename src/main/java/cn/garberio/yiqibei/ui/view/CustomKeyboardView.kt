package cn.garberio.yiqibei.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout

/**
 * Letter keyboard: keys a to z, a delete key and an "enter" key. Letters and "enter" go to
 * OnKeyListener.onInput, the delete key to onDelete.
 */
class CustomKeyboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface OnKeyListener {
        fun onInput(text: String)
        fun onDelete()
    }

    private var mOnKeyListener: OnKeyListener? = null

    init {
        orientation = VERTICAL
        addRow(listOf("q", "w", "e", "r", "t", "y", "u", "i", "o", "p"))
        addRow(listOf("a", "s", "d", "f", "g", "h", "j", "k", "l"))
        addRow(listOf("z", "x", "c", "v", "b", "n", "m", KEY_DELETE, KEY_ENTER))
    }

    fun setOnKeyListener(listener: OnKeyListener) {
        mOnKeyListener = listener
    }

    private fun addRow(keys: List<String>) {
        val row = LinearLayout(context)
        row.orientation = HORIZONTAL
        row.gravity = Gravity.CENTER
        for (key in keys) {
            val button = Button(context)
            button.text = if (key == KEY_DELETE) "删除" else key
            button.isAllCaps = false
            button.minWidth = 0
            button.minimumWidth = 0
            button.setPadding(0, 0, 0, 0)
            val weight = if (key == KEY_DELETE || key == KEY_ENTER) 1.5f else 1f
            row.addView(button, LayoutParams(0, LayoutParams.WRAP_CONTENT, weight))
            button.setOnClickListener {
                if (key == KEY_DELETE) mOnKeyListener?.onDelete() else mOnKeyListener?.onInput(key)
            }
        }
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    companion object {
        private const val KEY_DELETE = "delete"
        private const val KEY_ENTER = "enter"
    }
}
