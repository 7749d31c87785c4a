package cn.garberio.yiqibei

import android.view.View
import cn.garberio.appcore.core.GenApp
import cn.garberio.yiqibei.model.bus.DeleteLetter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** J11: spelling a word on its spelling card, a new word and a review word. */
class SpellTest : CardTest() {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun spellNewAndReviewWords() {
        learnedYesterday(userWithPlan(dayWords = 1))
        val a = startCards(home().get())
        val apple = wordId("apple")
        val happy = wordId("happy")
        assertEquals("记忆模式 0/1 回忆模式 0/1", counters(a))
        // A new word spelt wrong on the pop-up keyboard, one slip taken back with its delete key.
        a.view<View>(R.id.btn_check).performClick()
        frames(a)
        type(a, "hapx<pi")
        waitUntil { events().size == 2 }
        assertEquals("again $happy", events()[1])
        assertEquals(View.VISIBLE, a.card().v<View>(R.id.iv_spell).visibility)
        assertEquals("记忆模式 0/1 回忆模式 0/1", counters(a))
        // The review word: its two choice cards, then its spelling card.
        swipe(a)
        waitUntil { a.card().word().choiceItems != null }
        choose(a, true)
        choose(a, true)
        assertEquals(5, a.card().word().cardType)
        type(a, "appel")
        waitUntil { a.card().v<View>(R.id.btn_spell_again).visibility == View.VISIBLE }
        assertEquals("fail $apple", events()[2])
        a.card().v<View>(R.id.btn_spell_again).performClick()
        type(a, "apple")
        waitUntil { counters(a) == "记忆模式 0/1 回忆模式 1/1" }
        assertEquals("success $apple", events()[3])
        synchronized(server.state) { assertEquals(2, server.state.events.last().tryTime) }
        // Past the last card the new word comes back; spelt right on the letter grid it ends the unit.
        swipe(a)
        assertEquals("happy", a.card().word().headWord)
        a.view<View>(R.id.btn_check).performClick()
        frames(a)
        // On a phone every key of the grid's three staggered rows is wide enough to tap.
        val widths = keys(a).map { it.width / it.resources.displayMetrics.density }
        assertEquals(26, widths.size)
        assertTrue(widths.toString(), widths.all { it >= 24 })
        tapLetters(a, "happy")
        waitUntil { a.isFinishing }
        assertEquals("pass $happy", events()[4])
        // Closed, the screen leaves no letter grid listening on the bus.
        gone(a)
        assertFalse(GenApp.bus.hasSubscriberForEvent(DeleteLetter::class.java))
    }

    @Test
    fun reviewWordSpeltWrongTwiceIsLearntAgain() {
        learnedYesterday(userWithPlan(lexiconId = 202, dayWords = 6))
        val main = home()
        var a = startCards(main.get())
        val achieve = wordId("achieve")
        choose(a, true)
        choose(a, true)
        type(a, "achievx")
        waitUntil { a.card().v<View>(R.id.btn_spell_again).visibility == View.VISIBLE }
        a.card().v<View>(R.id.btn_spell_again).performClick()
        type(a, "achievy")
        // The second miss gives the word up as a review: it leaves the recall count, to be learnt again.
        waitUntil { counters(a) == "记忆模式 0/0 回忆模式 0/5" }
        assertEquals(listOf("fail $achieve", "fail $achieve"), events().takeLast(2))
        assertEquals(View.GONE, a.card().v<View>(R.id.btn_spell_again).visibility)
        a.view<View>(R.id.iv_home).performClick()
        gone(a)
        a = startCards(main.get())
        assertEquals("记忆模式 0/0 回忆模式 0/5", counters(a))
        synchronized(server.state) {
            assertEquals("RELEARN", server.state.units.last().words.first { it.wordId == achieve }.state.name)
        }
    }
}
