/*
 * Walks a learner through today's cards for a plan and checks what the server records. The first
 * test runs from the guide overlay through tapping a word for its popup, a wrong and a right
 * spelling, and the missed word's cards coming back. It ends with the check-in that opens
 * ShareActivity and changes the home buttons. The second test shortens server.state.retryDelays so
 * a missed word is held back until its nextTime has passed, and restores the delays in finally.
 */
package cn.garberio.yiqibei

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import cn.garberio.yiqibei.ui.activity.ShareActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWindowManagerImpl

/** J10: learning today's new words on cards. */
class LearnTest : CardTest() {

    /** A tap on one word of a text made of tappable words. */
    private fun tapWord(tv: TextView, word: String) {
        // The text must be Spanned with one ClickableSpan per word; first() throws if [word] has
        // none.
        val text = tv.text as Spanned
        text.getSpans(0, text.length, ClickableSpan::class.java)
            .first { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) == word }.onClick(tv)
    }

    @Test
    fun learnTodaysWordsThenCheckIn() {
        userWithPlan()
        val main = home()
        val a = startCards(main.get())
        val apple = wordId("apple")
        val happy = wordId("happy")
        a.view<View>(R.id.fl_guide).performClick()
        assertEquals(View.GONE, a.view<View>(R.id.fl_guide).visibility)
        assertEquals("记忆模式 0/2 回忆模式 0/0", counters(a))
        // apple: picture, English, Chinese with a sentence, memory aid, spelling; happy adds synonyms.
        assertEquals(11, a.pager().adapter!!.count)
        assertEquals("apple 0", a.card().word().let { "${it.headWord} ${it.cardType}" })
        swipe(a)
        swipe(a)
        val chinese = a.card()
        // After two swipes the pager is on apple's third card, type 2.
        assertEquals(2, chinese.word().cardType)
        tapWord(chinese.v(R.id.tv_content_2), "apple")
        // The word popup is its own window, so it is looked up among the window manager's views,
        // not the activity's.
        waitUntil {
            (shadowOf(a.windowManager) as ShadowWindowManagerImpl).views.any {
                it.findViewById<TextView>(R.id.tv_word_detail)?.text?.contains("苹果") == true
            }
        }
        // The check button goes to the word's spelling card; a wrong spelling keeps the word.
        a.view<View>(R.id.btn_check).performClick()
        frames(a)
        // Type 5 is the spelling card, where answers are typed.
        assertEquals(5, a.card().word().cardType)
        type(a, "appel")
        waitUntil { events() == listOf("again $apple") }
        // A wrong spelling leaves the memory count at 0/2.
        assertEquals("记忆模式 0/2 回忆模式 0/0", counters(a))
        swipe(a)
        assertEquals("happy", a.card().word().headWord)
        // No way back from a word's first card.
        swipe(a, forward = false)
        // Swiping back from happy's first card keeps the pager at index 5, just after apple's five
        // cards.
        assertEquals("happy 5", a.card().word().let { "${it.headWord} ${a.pager().currentItem}" })
        a.view<View>(R.id.btn_check).performClick()
        frames(a)
        type(a, "happy")
        waitUntil { counters(a) == "记忆模式 1/2 回忆模式 0/0" }
        // Past the last card, apple's cards come back.
        assertEquals(listOf("again $apple", "pass $happy"), events())
        // 16 = the first 11 plus apple's five cards appended again.
        assertEquals(16, a.pager().adapter!!.count)
        swipe(a)
        assertEquals("apple 0", a.card().word().let { "${it.headWord} ${it.cardType}" })
        a.view<View>(R.id.btn_check).performClick()
        frames(a)
        type(a, "apple")
        // Spelling the last remaining word finishes the screen.
        waitUntil { a.isFinishing }
        assertEquals(ShareActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // Exactly one check-in is recorded for the user.
        synchronized(server.state) { assertEquals(1, server.state.checkIns.count { it.userId == uid() }) }
        gone(a)
        // pause/resume makes home reload, now with the start and "more" buttons.
        main.pause().resume()
        waitUntil { main.get().view<View>(R.id.btn_start).visibility == View.VISIBLE }
        assertEquals(View.GONE, main.get().view<View>(R.id.btn_begin_recite).visibility)
        assertEquals("再来2个", main.get().view<TextView>(R.id.btn_end).text.toString())
    }

    @Test
    fun wrongWordComesBackAtItsStepTime() {
        userWithPlan()
        val main = home()
        var a = startCards(main.get())
        val apple = wordId("apple")
        // The original delays are kept for the finally block; both steps are set to 5 s so the
        // wait stays short.
        val delays = server.state.retryDelays
        try {
            synchronized(server.state) { server.state.retryDelays = longArrayOf(5000, 5000) }
            a.view<View>(R.id.btn_check).performClick()
            frames(a)
            type(a, "applx")
            waitUntil { events() == listOf("again $apple") }
            // The retry time the server gave apple after the wrong answer.
            val due = synchronized(server.state) { server.state.units.last().words.first { it.wordId == apple }.nextTime }
            a.view<View>(R.id.iv_home).performClick()
            gone(a)
            // Before its time the word waits: only happy's cards.
            a = startCards(main.get())
            // 6 cards: happy's alone, since apple is held until due.
            assertEquals("happy 6", "${a.card().word().headWord} ${a.pager().adapter!!.count}")
            a.view<View>(R.id.iv_home).performClick()
            gone(a)
            // Real time has to pass, because the server compares nextTime with the wall clock.
            waitUntil { System.currentTimeMillis() > due }
            a = startCards(main.get())
            // apple returns at step 1, and with happy's six cards the total is 11 again.
            assertEquals("apple 1 11", a.card().word().let { "${it.headWord} ${it.step} ${a.pager().adapter!!.count}" })
            assertEquals("记忆模式 0/2 回忆模式 0/0", counters(a))
        } finally {
            synchronized(server.state) { server.state.retryDelays = delays }
        }
    }
}
