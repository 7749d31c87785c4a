package cn.garberio.yiqibei

import android.view.View
import android.widget.TextView
import cn.garberio.appcore.core.GenApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.awt.Color
import java.net.URL
import javax.imageio.ImageIO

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

    @Test
    fun reviewWordsAfterNewWordsShowEachSetInTurn() {
        learnedYesterday(userWithPlan(dayWords = 2))
        val a = startCards(home().get())
        // Today's new words, spelt on the letter grid (b, i and g lie in its three rows).
        for (w in listOf("big", "small")) {
            a.view<View>(R.id.btn_check).performClick()
            frames(a)
            tapLetters(a, w)
            frames(a)
        }
        assertEquals(listOf("pass ${wordId("big")}", "pass ${wordId("small")}"), events().takeLast(2))
        // The first review word's picture set: four pictures in four clearly different colours.
        val pictures = a.card().word().choiceItems!!.choice!!.map { u ->
            ImageIO.read(URL(u)).getRGB(0, 0).let { Color.RGBtoHSB(it shr 16 and 255, it shr 8 and 255, it and 255, null)[0] } }
        for (i in 0 until 4) for (j in 0 until i) {
            val d = Math.abs(pictures[i] - pictures[j])
            assertTrue(pictures.toString(), minOf(d, 1 - d) > 0.05f)
        }
        // Each review word's choice sets in order, then its spelling card, each card once.
        val shown = mutableListOf<String>()
        while (!a.isFinishing) {
            val f = a.card()
            waitUntil { f.word().cardType == 5 || f.word().choiceItems != null }
            if (f.word().cardType == 5) {
                shown += "${f.word().headWord} spell"
                type(a, f.word().headWord)
            } else {
                shown += "${f.word().headWord} " + f.v<TextView>(R.id.tv_index_1_1).text + f.v<TextView>(R.id.tv_index_1_2).text
                choose(a, true)
            }
        }
        assertEquals(listOf("apple 1/3", "apple 2/3", "apple spell", "happy 1/4", "happy 2/4", "happy 3/4", "happy spell"), shown)
    }
}
