/*
 * Turns a TextView's text into tappable words. Construction attaches one click span to each
 * non-empty match of the builder's regular expression and installs the text with
 * LinkMovementMethod. A tap swaps the single highlight span that select and dismissSelected share.
 * It also works out the word's on-screen box from the text layout and passes the word with that
 * box to the builder's WordClick.
 */
package cn.garberio.yiqibei.ui.splittext

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.CharacterStyle
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import java.util.regex.Pattern

/**
 * Splits the text of a TextView into words by a regular expression and makes each word clickable.
 * The tapped word is coloured until dismissSelected is called.
 */
class SplitTextViewHelper private constructor(private val builder: SplitTextViewHelperBuilder) {

    private val textView = builder.textView

    private var mSelectedSpan: CharacterStyle? = null

    init {
        val text = builder.text
        val spannable = SpannableString(text)
        val matcher = Pattern.compile(builder.regular).matcher(text)
        // With the default pattern, "a well-known word" gives spans 0–1, 2–12 and 13–17; the
        // hyphen is in the character class, so well-known stays one word.
        while (matcher.find()) {
            // Zero-length matches, which a custom pattern may produce, get no span.
            if (matcher.end() > matcher.start()) {
                spannable.setSpan(WordSpan(matcher.start(), matcher.end()), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        // LinkMovementMethod routes taps to the ClickableSpans, and the transparent highlight
        // hides the default pressed-link background.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = Color.TRANSPARENT
        textView.text = spannable
    }

    /**
     * Removes the colour of the selected word.
     */
    fun dismissSelected() {
        val span = mSelectedSpan ?: return
        (textView.text as? Spannable)?.removeSpan(span)
        mSelectedSpan = null
    }

    private fun select(start: Int, end: Int) {
        // The previous highlight is removed first, so at most one word is coloured at a time.
        dismissSelected()
        // "fore" colours the word itself, any other direction its background.
        val span = if (builder.selectedDirection == "fore") ForegroundColorSpan(builder.selectColor)
        else BackgroundColorSpan(builder.selectColor)
        (textView.text as? Spannable)?.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        mSelectedSpan = span
    }

    private inner class WordSpan(private val start: Int, private val end: Int) : ClickableSpan() {

        override fun updateDrawState(ds: TextPaint) {
            // Words keep the look of plain text.
        }

        override fun onClick(widget: View) {
            // With no layout the view has not been laid out yet, so the tap is ignored and nothing
            // is selected.
            val layout = textView.layout ?: return
            select(start, end)
            val line = layout.getLineForOffset(start)
            val left = layout.getPrimaryHorizontal(start).toInt()
            // When the word's end falls on a later line, the width stops at the right edge of the
            // line where the word starts.
            val right = if (layout.getLineForOffset(end) == line) layout.getPrimaryHorizontal(end).toInt()
            else layout.getLineRight(line).toInt()
            val location = IntArray(2)
            textView.getLocationOnScreen(location)
            // x: the word's left edge, y: the bottom of its line, both on screen.
            val x = location[0] + textView.totalPaddingLeft - textView.scrollX + left
            // For a view at screen (40, 300), with top padding 8, no scroll and a line bottom of
            // 52, y is 300 + 8 − 0 + 52 = 360.
            val y = location[1] + textView.totalPaddingTop - textView.scrollY + layout.getLineBottom(line)
            val height = layout.getLineBottom(line) - layout.getLineTop(line)
            builder.wordClick?.onWordClick(textView.text.substring(start, end), textView, x, y, right - left, height,
                    this@SplitTextViewHelper)
        }
    }

    interface WordClick {
        fun onWordClick(s: String, view: TextView, x: Int, y: Int, wordWidth: Int, wordHeight: Int, helper: SplitTextViewHelper)
    }

    class SplitTextViewHelperBuilder(internal val textView: TextView) {
        internal var selectColor = Color.RED
        internal var selectedDirection = "fore"
        /**
         * Matches runs of ASCII letters and hyphens, so apostrophes, digits and non-Latin letters
         * split words; "don't" becomes "don" and "t".
         */
        internal var regular = "\\b[a-zA-Z-]+\\b"
        internal var text = ""
        internal var wordClick: WordClick? = null

        fun setSelectColor(color: Int) = apply { selectColor = color }

        fun setSelectedDirection(direction: String) = apply { selectedDirection = direction }

        fun setRegular(regular: String) = apply { this.regular = regular }

        fun setText(text: String) = apply { this.text = text }

        fun setWordClick(wordClick: WordClick) = apply { this.wordClick = wordClick }

        fun build() = SplitTextViewHelper(this)
    }
}
