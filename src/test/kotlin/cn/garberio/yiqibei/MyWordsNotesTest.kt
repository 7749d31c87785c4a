/*
 * Seeds learning history straight into the stub server and checks two me-tab screens. wrongAnswers
 * creates a plan with today's unit and records "again" actions per word; the new-words list shows
 * these with their counts. The print path grants storage, serves the download library's service
 * in-process, and reads the resulting PDF through the VIEW intent. The notes test adds two notes a
 * few milliseconds apart so their order is fixed, then deletes them by long press and a confirm
 * dialog.
 */
package cn.garberio.yiqibei

import android.Manifest
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import cn.garberio.yiqibei.ui.activity.MyNoteActivity
import cn.garberio.yiqibei.ui.activity.MyWordsActivity
import com.liulishuo.filedownloader.services.FileDownloadService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.text.SimpleDateFormat
import java.util.Date

/** J22 my new words and printing them; J23 my notes. */
class MyWordsNotesTest : MiscScreens() {

    /**
     * Callers run this inside the state's lock; first() throws if the stub has no such word.
     */
    private fun wordId(w: String) = server.state.words.first { it.headWord == w }.id

    /** A plan on the first book with today's unit, answered "again" as the card screens do. */
    private fun wrongAnswers(uid: Int, again: Map<String, Int>) = synchronized(server.state) {
        val st = server.state
        val plan = st.addPlan(uid, 101, 4, 5, st.today(), st.addDays(st.today(), 3))
        // unitFor with null gives the plan's current unit, asserted non-null.
        val unit = st.unitFor(plan, null)!!
        // Each count is that many "again" actions, e.g. apple to 2 gives two, shown as "2次".
        again.forEach { (w, n) -> repeat(n) { st.wordAction("again", wordId(w), uid, plan.id, unit.id) } }
        plan to unit
    }

    @Test
    fun newWordsListAndPrint() {
        val user = signedInUser()
        wrongAnswers(user.id, mapOf("apple" to 2, "happy" to 1))
        val w = fromMe(home(), R.id.fl_me_word, MyWordsActivity::class.java)
        waitUntil { rows(w, R.id.rv_my_words).size == 2 }
        // The word with more misses, apple with 2, comes first.
        assertEquals(listOf("apple\nn. 苹果\n2次", "happy\nadj. 快乐的；adj. 高兴的\n1次"), rows(w, R.id.rv_my_words))
        // On a device the app's external files lie under external storage, and the system runs the
        // library's download service when it is bound.
        ShadowEnvironment.setExternalStorageDirectory(w.getExternalFilesDir(null)!!.parentFile!!.parentFile!!.parentFile!!.toPath())
        // Handing this service's binder to the shadow lets the library's bind succeed within the
        // test.
        val svc = Robolectric.buildService(FileDownloadService.SeparateProcessService::class.java).create().get()
        shadowOf(w.application).setComponentNameAndServiceForBindService(
            ComponentName(w, FileDownloadService.SeparateProcessService::class.java), svc.onBind(Intent()))
        // Print asks for storage; the user allows it.
        w.view<View>(R.id.tv_end).performClick()
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(w).lastRequestedPermission.requestedPermissions[0])
        shadowOf(w.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Robolectric does not answer permission requests, so the grant result is delivered by
        // hand.
        w.onRequestPermissionsResult(402, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_GRANTED))
        // waitTimed runs the looper's clock as well, for delayed posts made while the download
        // finishes.
        waitTimed { lastToast() == "下载成功" }
        val open = shadowOf(w).peekNextStartedActivity()
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("application/pdf", open.type)
        // Opens the file through the intent's URI; ASCII is enough for the PDF header and the
        // plain word lines checked next.
        val pdf = String(w.contentResolver.openInputStream(open.data!!)!!.readBytes(), Charsets.US_ASCII)
        // Each line holds the index, the word and its again count, e.g. apple's two give "1. apple
        // x2".
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("1. apple    x2") && pdf.contains("2. happy    x1"))
    }

    @Test
    fun noNewWords() {
        signedInUser()
        val w = launch(MyWordsActivity::class.java).get()
        waitUntil { w.view<View>(R.id.tv_no_words).visibility == View.VISIBLE }
        assertEquals(View.GONE, w.view<View>(R.id.tv_word).visibility)
    }

    private fun confirm(yes: Boolean) {
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("确定删除笔记？", d.findViewById<TextView>(android.R.id.message)!!.text.toString())
        d.getButton(if (yes) DialogInterface.BUTTON_POSITIVE else DialogInterface.BUTTON_NEGATIVE).performClick()
        // Lets the delete request finish before the list is checked.
        settle()
    }

    @Test
    fun notesListAndDelete() {
        val user = signedInUser()
        val (plan, unit) = wrongAnswers(user.id, emptyMap())
        val notes = synchronized(server.state) {
            // Sleeping 2 ms before each note gives them different times, so the newest-first order
            // is fixed.
            listOf("apple" to "红苹果", "happy" to "开心").map { (w, t) -> Thread.sleep(2); server.state.addNote(wordId(w), user.id, plan.id, unit.id, t) }
        }
        val n = fromMe(home(), R.id.fl_me_note, MyNoteActivity::class.java)
        waitUntil { rows(n, R.id.rv_my_words).size == 2 }
        // Both notes are from the same day; the later one's time is used.
        val day = SimpleDateFormat("yyyy-MM-dd").format(Date(notes[1].updated))
        // happy, added last, is listed first.
        assertEquals(listOf("happy\n$day\n开心", "apple\n$day\n红苹果"), rows(n, R.id.rv_my_words))
        val rv = n.view<RecyclerView>(R.id.rv_my_words)
        // Cancel keeps the note; confirm deletes it on the server and drops its row.
        rv.getChildAt(0).performLongClick(); confirm(false)
        assertEquals(2, rows(n, R.id.rv_my_words).size)
        rv.getChildAt(0).performLongClick(); confirm(true)
        assertEquals(listOf("apple\n$day\n红苹果"), rows(n, R.id.rv_my_words))
        // These are the server's own note objects, so a delete shows in their deleted flags.
        assertTrue(notes[1].deleted && !notes[0].deleted)
        rv.getChildAt(0).performLongClick(); confirm(true)
        assertTrue(notes[0].deleted)
        // With no notes left, the empty view is shown.
        assertEquals(View.VISIBLE, n.view<View>(R.id.tv_no_note).visibility)
    }
}
