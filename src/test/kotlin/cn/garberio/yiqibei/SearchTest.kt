/*
 * Tests the search screen's history list. Searches go through the search helper, which types the
 * text, presses Enter or the keyboard's search key, and settles. The tests check that results are
 * newest first, that a searched word moves back to the top, that a word with no result shows the
 * empty view, and that the footer clears everything. Rows are read by words, which keeps the first
 * line of each row's text, so the footer row reads as its own label.
 */
package cn.garberio.yiqibei

import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import cn.garberio.yiqibei.ui.activity.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** J15: searching a word from home. */
class SearchTest : MiscScreens() {

    /** Types [text] and presses Enter, or the on-screen keyboard's search key. */
    private fun SearchActivity.search(text: String, searchKey: Boolean = false) {
        val et = view<EditText>(R.id.et_search)
        et.setText(text)
        // onEditorAction delivers the keyboard's search action to the field's editor listener; the
        // Enter path sends a down and up key pair instead.
        if (searchKey) et.onEditorAction(EditorInfo.IME_ACTION_SEARCH) else {
            et.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
            et.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        }
        // Settles so the list reflects the search before callers read it.
        settle()
    }

    /**
     * Only each row's first line is kept, so a result row reduces to its word.
     */
    private fun words(s: SearchActivity) = rows(s, R.id.rv_search).map { it.lines().first() }

    @Test
    fun searchKeepsHistoryAndClears() {
        signedInUser()
        val main = home()
        main.view<View>(R.id.fl_search).performClick()
        val s = follow(main, SearchActivity::class.java)
        s.search("apple"); s.search("happy"); s.search("big")
        // History is newest first, with the clear footer as the last row.
        assertEquals(listOf("big", "happy", "apple", "清除搜索记录"), words(s))
        // A full row is the word on the first line, then its phonetic and meaning.
        assertEquals("apple\n美 /ˈæpl/ n. 苹果", rows(s, R.id.rv_search)[2])
        s.search("apple")
        // Searching an older word again puts it first.
        assertEquals("apple", words(s)[0])
        s.search("zzzz")
        // The unknown word shows tv_no_search in place of the list.
        assertEquals(View.VISIBLE, s.view<View>(R.id.tv_no_search).visibility)
        assertEquals(View.GONE, s.view<View>(R.id.rv_search).visibility)
        // A known word brings the kept history back; its footer clears it and the field.
        s.search("happy")
        // History survives the failed search, and "zzzz" is not added to it.
        assertEquals(listOf("happy", "apple", "big", "清除搜索记录"), words(s))
        val rv = s.view<RecyclerView>(R.id.rv_search)
        // The footer is the last child, so its tv_delete_history is found there.
        rv.getChildAt(rv.childCount - 1).findViewById<View>(R.id.tv_delete_history)!!.performClick()
        assertEquals(emptyList<String>(), words(s))
        assertEquals("", s.view<EditText>(R.id.et_search).text.toString())
    }

    @Test
    fun emptyTextSearchesNothing() {
        signedInUser()
        val s = launch(SearchActivity::class.java).get()
        s.search("apple")
        // Empty text with either Enter or the search key adds no entry, shows no empty view and
        // raises no toast.
        s.search("")
        s.search("", searchKey = true)
        assertEquals(listOf("apple", "清除搜索记录"), words(s))
        assertEquals(View.GONE, s.view<View>(R.id.tv_no_search).visibility)
        assertNull(lastToast())
        // The on-screen keyboard's search key searches as Enter does.
        s.search("friend", searchKey = true)
        assertEquals(listOf("friend", "apple", "清除搜索记录"), words(s))
    }
}
