/*
 * Drives the card screen's error-report and note tools end to end against the stub server. Each
 * test makes a user with a plan, starts the card screen from home, and follows the activity it
 * starts. It then checks toasts, screen text and what the server stored. Server records are read
 * under the lock on server.state and filtered by uid(), because the server outlives each test and
 * holds records from earlier ones.
 */
package cn.garberio.yiqibei

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cn.garberio.yiqibei.ui.activity.ErrorCorrectionActivity
import cn.garberio.yiqibei.ui.activity.NoteDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** J14 and J18: reporting an error in a word and keeping notes on it, from its cards. */
class CardToolsTest : CardTest() {

    /**
     * Only the signed-in user's reports count; an empty list means nothing was submitted in this
     * test.
     */
    private fun reports() = synchronized(server.state) { server.state.errorReports.filter { it.userId == uid() } }

    /**
     * The user's newest note, or null when none reached the server.
     */
    private fun note() = synchronized(server.state) { server.state.notes.lastOrNull { it.uid == uid() } }

    @Test
    fun reportAnErrorInAWord() {
        // The plan id is kept so the report can be checked to carry the plan of the card shown.
        val planId = userWithPlan()
        val a = startCards(home().get())
        // The error icon belongs to the screen, not to the card fragment, unlike the note button
        // below.
        a.view<View>(R.id.iv_error).performClick()
        // Submitted before the error types have arrived: none is chosen, nothing is sent.
        val e = synchronized(server.state) {
            // The follow and the tap run while server.state's lock is held, so the tap lands while
            // the list is still empty.
            follow(a, ErrorCorrectionActivity::class.java).also { it.view<View>(R.id.tv_end).performClick() }
        }
        assertEquals("请选择错误类型", lastToast())
        val types = e.view<RecyclerView>(R.id.rv_error)
        // Waiting for all six types, not just an adapter, keeps tap() from searching rows that are
        // not yet bound.
        waitUntil { types.adapter?.itemCount == 6 }
        // Drawing the frames lets the list create its row views, which tap() looks for among its
        // children.
        frames(e)
        assertEquals("apple", e.view<TextView>(R.id.tv_head_word).text.toString())
        assertEquals("n. 苹果", e.view<TextView>(R.id.tv_exp).text.toString().trim())
        // first() throws if no laid-out row has that text, so a missing type fails the test here.
        fun tap(type: String) = (0 until types.childCount).map { types.getChildAt(it) as TextView }
            .first { it.text.toString() == type }.performClick()
        // A type tapped twice is not chosen: nothing is sent.
        tap("释义错误")
        // A second tap on the same type leaves the selection empty again.
        tap("释义错误")
        e.view<View>(R.id.tv_end).performClick()
        settle()
        assertEquals("请选择错误类型", lastToast())
        assertFalse(e.isFinishing)
        assertEquals(0, reports().size)
        // Tap order sets the order sent: 例句错误 then 释义错误 gives ids "3,1" and names in that same
        // order.
        tap("例句错误")
        tap("释义错误")
        e.view<EditText>(R.id.et_content).setText("苹果是水果")
        e.view<View>(R.id.tv_end).performClick()
        // The screen finishes only once the server has taken the report.
        waitUntil { e.isFinishing }
        assertEquals("提交成功", lastToast())
        val r = reports().single()
        assertEquals(listOf(wordId("apple"), planId, "3,1", "例句错误,释义错误", "苹果是水果"),
            listOf(r.wordId, r.planId, r.errorTypeIds, r.errorTypes, r.content))
    }

    @Test
    fun addEditAndDeleteANote() {
        // The plan id is not needed here; the plan only gives home a unit to start.
        userWithPlan()
        val a = startCards(home().get())
        a.card().v<View>(R.id.iv_edit_note).performClick()
        var n = follow(a, NoteDetailActivity::class.java)
        // With no note yet, the note screen's end button reads 保存.
        assertEquals("保存", n.view<TextView>(R.id.tv_end).text.toString())
        // An empty note is not saved.
        n.view<View>(R.id.tv_end).performClick()
        settle()
        assertEquals("请输入笔记内容", lastToast())
        assertEquals(null, note())
        n.view<EditText>(R.id.et_content).setText("a-p-p-l-e")
        n.view<View>(R.id.tv_end).performClick()
        waitUntil { n.isFinishing }
        assertEquals("添加笔记成功", lastToast())
        assertEquals("a-p-p-l-e", note()!!.text)
        // The frames let the card refresh its note after the note screen closes, before the text
        // is read.
        frames(a)
        assertEquals("a-p-p-l-e", a.card().v<TextView>(R.id.tv_note_content).text.toString())
        // Edit: the note opens read-only until 修改.
        a.card().v<View>(R.id.iv_edit_note).performClick()
        n = follow(a, NoteDetailActivity::class.java)
        assertEquals("修改", n.view<TextView>(R.id.tv_end).text.toString())
        assertFalse(n.view<EditText>(R.id.et_content).isEnabled)
        // This first tap on 修改 only unlocks the field; the tap after setText saves.
        n.view<View>(R.id.tv_end).performClick()
        n.view<EditText>(R.id.et_content).setText("an apple a day")
        n.view<View>(R.id.tv_end).performClick()
        waitUntil { n.isFinishing }
        assertEquals("an apple a day", note()!!.text)
        frames(a)
        // The card reached by a forward swipe must show the edited note as well.
        swipe(a)
        assertEquals("an apple a day", a.card().v<TextView>(R.id.tv_note_content).text.toString())
        // Delete from the card.
        a.card().v<View>(R.id.iv_delete_note).performClick()
        // The server marks the note deleted before its answer reaches the screen.
        waitUntil { lastToast() == "笔记删除成功" }
        frames(a)
        assertEquals(View.GONE, a.card().v<View>(R.id.tv_note_content).visibility)
        // Swiping back checks that the card seen earlier also hides the deleted note.
        swipe(a, forward = false)
        assertEquals(View.GONE, a.card().v<View>(R.id.tv_note_content).visibility)
        // The note is still found, marked deleted rather than removed.
        assertTrue(note()!!.deleted)
    }

    @Test
    fun reportFromAReviewsFurtherChoiceCard() {
        // Lexicon 202 with six words a day, its first unit passed yesterday, so today's cards
        // include reviews.
        learnedYesterday(userWithPlan(lexiconId = 202, dayWords = 6))
        val a = startCards(home().get())
        // After one right answer, the card on screen is the one whose word has index 2.
        choose(a, true)
        assertEquals(2, a.card().word().index)
        a.view<View>(R.id.iv_error).performClick()
        // Submitted before the error types have arrived: none is chosen, nothing is sent.
        val e = synchronized(server.state) {
            follow(a, ErrorCorrectionActivity::class.java).also { it.view<View>(R.id.tv_end).performClick() }
        }
        assertEquals("请选择错误类型", lastToast())
        // The form shows the word of the review card now on screen, one meaning per line.
        assertEquals("achieve", e.view<TextView>(R.id.tv_head_word).text.toString())
        assertEquals("v. 实现\nv. 达到", e.view<TextView>(R.id.tv_exp).text.toString().trim())
    }
}
