/*
 * Drives the feedback screens under Robolectric against the stub server. The test seeds feedback
 * straight into server.state, opens the list from the me tab, follows a row into its detail, and
 * adds new entries through AddFeedbackActivity. To choose an image it grants storage, taps the
 * image grid's last tile, picks the dialog's first item and answers the resulting ACTION_PICK with
 * a file URI. Every read or write of server.state is done while holding its lock. The second test
 * checks that empty text, or an image whose upload fails, leaves the server with no feedback.
 */
package cn.garberio.yiqibei

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cn.garberio.yiqibei.ui.activity.AddFeedbackActivity
import cn.garberio.yiqibei.ui.activity.FeedbackActivity
import cn.garberio.yiqibei.ui.activity.FeedbackDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/** J24: the feedback list, its detail, and adding feedback with and without images. */
class FeedbackTest : MiscScreens() {

    /**
     * Takes the lock, then filters by user; the tests treat last() as the entry just submitted.
     */
    private fun feedbackOf(uid: Int) = synchronized(server.state) { server.state.feedback.filter { it.userId == uid } }

    /** Picks [file] from the gallery through the add tile, as the user would. */
    private fun AddFeedbackActivity.pickImage(file: File) {
        // The permission is granted before the tap, so the add tile goes on to its source dialog.
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Layout gives the RecyclerView its children; without it childCount can be 0 and
        // getChildAt returns null.
        layout(this)
        val rv = view<RecyclerView>(R.id.rv_add_feedback_imgs)
        // The add tile is the grid's last child, after any images already picked.
        rv.getChildAt(rv.childCount - 1).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        // This pops the recorded request, so each pickImage call consumes its own pick intent.
        val pick = shadowOf(this).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // The same intent is passed back so the shadow can match it to the request code the
        // activity used.
        shadowOf(this).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    /**
     * The header's end button is this screen's submit action.
     */
    private fun AddFeedbackActivity.submit(text: String) {
        view<EditText>(R.id.et_content).setText(text)
        view<View>(R.id.tv_end).performClick()
    }

    /**
     * Every name gets the same fixed payload, so the upload check can compare any stored image
     * with fb-a.png.
     */
    private fun image(name: String) = File(RuntimeEnvironment.getApplication().cacheDir, name).apply { writeBytes(byteArrayOf(-119, 80, 78, 71, 1, 2, 3)) }

    @Test
    fun listDetailAndAdd() {
        val user = signedInUser()
        val img = server.baseUrl + "static/img/fb-1.png"
        // The first entry has no images; the second has the same URL twice, status 2, an HTML
        // reply, and an updated time 60 s after its creation.
        val (pending, replied) = synchronized(server.state) {
            server.state.addFeedback(user.id, "单词发音不对", "") to
                server.state.addFeedback(user.id, "图片加载慢", "$img,$img").apply { status = 2; extra = "<p>已优化</p>"; updated = created + 60_000 }
        }
        // Minute precision, matching the times shown in the list and the detail.
        val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val time = fmt.format(Date(replied.updated))
        val list = fromMe(home(), R.id.fl_me_feedback, FeedbackActivity::class.java)
        // The list loads asynchronously, so both rows must be present before comparing text.
        waitUntil { rows(list, R.id.rv_course).size == 2 }
        // Each row reads content, time and status; the replied entry, updated a minute later, is
        // expected first.
        assertEquals(listOf("图片加载慢\n$time\n已回复", "单词发音不对\n${fmt.format(Date(pending.updated))}\n待回复"), rows(list, R.id.rv_course))
        // The replied one's detail: content, the reply, both images.
        list.view<RecyclerView>(R.id.rv_course).getChildAt(0).findViewById<View>(R.id.cl_feedback_item)!!.performClick()
        val detail = follow(list, FeedbackDetailActivity::class.java)
        assertEquals("图片加载慢", detail.view<TextView>(R.id.tv_feedback_content).text.toString())
        // The reply is stored as HTML, so only its text is compared, trimmed.
        assertEquals("已优化", detail.view<TextView>(R.id.tv_feedback_extra).text.toString().trim())
        assertEquals(time, detail.view<TextView>(R.id.tv_feedback_extra_time).text.toString())
        // Two image rows, from "$img,$img" split on the comma.
        assertEquals(2, rows(detail, R.id.rv_feedback_img).size)
        // Add without images, then with two.
        list.view<View>(R.id.iv_end).performClick()
        // The controller is kept so the finished screen can be destroyed the way the system would.
        val addC = followC(list, AddFeedbackActivity::class.java)
        addC.get().submit("希望增加夜间模式")
        waitUntil { addC.get().isFinishing }
        addC.pause().stop().destroy()
        assertEquals("提交成功", lastToast())
        // The list picks up the new entry as a third row.
        waitUntil { rows(list, R.id.rv_course).size == 3 }
        // Feedback sent without pictures is stored with an empty imgs string.
        assertEquals("", feedbackOf(user.id).last().imgs)
        list.view<View>(R.id.iv_end).performClick()
        val add2 = follow(list, AddFeedbackActivity::class.java)
        add2.pickImage(image("fb-a.png")); add2.pickImage(image("fb-b.jpg"))
        // Two image tiles and the add tile, once the grid's change animations are over.
        waitTimed { rows(add2, R.id.rv_add_feedback_imgs).size == 3 }
        add2.submit("截图见附件")
        waitTimed { add2.isFinishing }
        waitUntil { rows(list, R.id.rv_course).size == 4 }
        // The stored image URLs are comma-joined, each with the server's base URL in front.
        val urls = feedbackOf(user.id).last().imgs.split(",")
        assertEquals(2, urls.size)
        synchronized(server.state) {
            // Both files match fb-a.png because image() wrote the same bytes to fb-b.jpg.
            urls.forEach { assertTrue(server.state.files[it.removePrefix(server.baseUrl)]!!.bytes.contentEquals(image("fb-a.png").readBytes())) }
        }
        // The newest entry is at the top of the list.
        assertTrue(rows(list, R.id.rv_course)[0].startsWith("截图见附件"))
    }

    @Test
    fun emptyContentOrLostImageSendsNothing() {
        val user = signedInUser()
        val add = launch(AddFeedbackActivity::class.java).get()
        // Empty content is refused locally with a toast, and nothing is sent.
        add.submit("")
        assertEquals("请填写反馈内容", lastToast())
        // An image gone from storage before it is sent fails the upload; no feedback is made.
        val gone = image("fb-gone.png")
        add.pickImage(gone)
        // The screen still holds a URI to the file, which now is missing, so the upload step
        // fails.
        gone.delete()
        add.submit("看不到图")
        waitTimed { lastToast() == "上传图片失败" }
        // Lets queued work run, so the zero count below is not checked too early.
        settle()
        assertEquals(0, feedbackOf(user.id).size)
        // After a failed upload the screen stays open.
        assertTrue(!add.isFinishing)
    }
}
