package cn.garberio.yiqibei

import android.view.View
import android.widget.TextView
import cn.garberio.appcore.core.GenApp
import org.junit.Assert.assertEquals
import org.junit.Test

/** J12: reviewing yesterday's words by 4 choices. */
class ReviewTest : CardTest() {

    @Test
    fun reviewByFourChoices() {
        learnedYesterday(userWithPlan(lexiconId = 202, dayWords = 6))
        val a = startCards(home().get())
        val before = events()
        // Only review words today: the first one's choices are fetched before the cards show.
        assertEquals("记忆模式 0/0 回忆模式 0/6", counters(a))
        val first = a.card()
        assertEquals("achieve 11", first.word().let { "${it.headWord} ${it.cardType}" })
        assertEquals("近义词:", first.v<TextView>(R.id.tv_title).text.toString())
        assertEquals("1/3", first.v<TextView>(R.id.tv_index_1_1).text.toString() + first.v<TextView>(R.id.tv_index_1_2).text)
        choose(a, false)
        assertEquals(1, GenApp.sErrorNum)
        assertEquals(first, a.card())
        choose(a, true)
        assertEquals("英文解释:", a.card().v<TextView>(R.id.tv_title).text.toString())
        assertEquals(0, GenApp.sSuccessNum + GenApp.sErrorNum)
        choose(a, true)
        assertEquals(1, GenApp.sSuccessNum)
        // Choices alone record nothing; the spelling card reports the review.
        assertEquals(before, events())
        type(a, "achieve")
        waitUntil { counters(a) == "记忆模式 0/0 回忆模式 1/6" }
        assertEquals(before + "success ${wordId("achieve")}", events())
        assertEquals("borrow", a.card().word().headWord)
    }

    @Test
    fun twoWrongChoicesMoveOnWithoutCounting() {
        learnedYesterday(userWithPlan(lexiconId = 202, dayWords = 6))
        val main = home()
        var a = startCards(main.get())
        val before = events()
        choose(a, false)
        assertEquals(1, a.card().word().index)
        choose(a, false)
        assertEquals("achieve 2", a.card().word().let { "${it.headWord} ${it.index}" })
        assertEquals("记忆模式 0/0 回忆模式 0/6", counters(a))
        assertEquals(before, events())
        choose(a, true)
        type(a, "achieve")
        waitUntil { counters(a) == "记忆模式 0/0 回忆模式 1/6" }
        // The screen counted what the server holds.
        a.view<View>(R.id.iv_home).performClick()
        gone(a)
        a = startCards(main.get())
        assertEquals("记忆模式 0/0 回忆模式 1/6", counters(a))
    }
}
