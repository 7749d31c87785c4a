/*
 * Tests course enrolment from the home banners and the me tab, and the message list with its
 * unread dots. banner() and messages() open a screen the way a user would and return it, or what
 * it shows. Each test then compares that with records read from server.state under its lock. The
 * records are filtered by the signed-in user, since the server is shared across tests.
 */
package cn.garberio.yiqibei

import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import cn.garberio.yiqibei.ui.activity.CourseActivity
import cn.garberio.yiqibei.ui.activity.CourseDetailActivity
import cn.garberio.yiqibei.ui.activity.MainActivity
import cn.garberio.yiqibei.ui.activity.MessageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date

/** J25 courses from a home banner and the me tab; J26 messages. */
class CourseMessageTest : MiscScreens() {

    /** Taps home banner [pos] and opens what it starts. */
    private fun banner(main: MainActivity, pos: Int): CourseDetailActivity {
        // Switching to the home tab first makes its banner pager the one that is laid out and
        // tapped.
        main.view<View>(R.id.tv_home).performClick()
        settle(100)
        // Laying out the screen gives the pager its page children; getChildAt(pos) then takes the
        // pos-th one.
        layout(main)
        main.view<ViewPager>(R.id.vp).getChildAt(pos).performClick()
        // follow throws unless the tap started CourseDetailActivity.
        val d = follow(main, CourseDetailActivity::class.java)
        // The settle lets the course details arrive before the caller reads them.
        settle()
        return d
    }

    @Test
    fun bannersEnrolAndMyCourses() {
        val user = signedInUser()
        val main = home()
        // Banner 0 is a course with an enrol button, and banner 1 is a link page, as the checks
        // below show.
        val course = banner(main, 0)
        assertEquals("21天词汇训练营", course.view<TextView>(R.id.tv_title).text.toString())
        // The course body is loaded as HTML data, while the link banner loads a URL.
        assertEquals("<h3>21天词汇训练营</h3><p>每天20词，坚持打卡。</p>", shadowOf(course.view<WebView>(R.id.webview)).lastLoadDataWithBaseURL.data)
        val enroll = course.view<Button>(R.id.btn_enroll)
        assertEquals("我要报名", enroll.text.toString())
        enroll.performClick()
        // The detail screen closes itself once the server has accepted the enrolment.
        waitUntil { course.isFinishing }
        assertEquals("报名成功", lastToast())
        // single() requires exactly one enrolment for this user; class 1 is the course behind
        // banner 0.
        val e = synchronized(server.state) { server.state.enrollments.single { it.studentId == user.id } }
        assertEquals(1, e.classId)
        // Enrolled: the button says so and a tap sends nothing more.
        val again = banner(main, 0)
        assertEquals("已报名", again.view<Button>(R.id.btn_enroll).text.toString())
        again.view<View>(R.id.btn_enroll).performClick()
        settle()
        // Still open: no second enrolment went through.
        assertFalse(again.isFinishing)
        // The link banner shows its page, with no enrol button.
        val link = banner(main, 1)
        assertEquals("四级备考指南", link.view<TextView>(R.id.tv_title).text.toString())
        // The page path is resolved against the stub server's base URL.
        assertEquals(server.baseUrl + "static/html/guide.html", shadowOf(link.view<WebView>(R.id.webview)).lastLoadedUrl)
        assertEquals(View.GONE, link.view<View>(R.id.btn_enroll).visibility)
        // My enrolments.
        val mine = fromMe(main, R.id.fl_me_enroll, CourseActivity::class.java)
        waitUntil { rows(mine, R.id.rv_course).isNotEmpty() }
        // A row holds the title, the day of the enrolment's updated time, and its status. The date
        // comes from the server record, so the test holds on any day it runs.
        assertEquals(listOf("21天词汇训练营\n${SimpleDateFormat("yyyy-MM-dd").format(Date(e.updated))}\n待处理"), rows(mine, R.id.rv_course))
    }

    /** Opens the messages screen from the me tab, as the system does, while the server is slow to answer. */
    private fun messages(main: MainActivity): Pair<List<String>, List<Boolean>> {
        main.view<View>(R.id.tv_me).performClick()
        settle(100)
        main.view<View>(R.id.iv_msg).performClick()
        // Following under the server lock and sleeping 300 ms holds the screen's first requests
        // until the lock is released.
        val m = synchronized(server.state) { follow(main, MessageActivity::class.java).also { Thread.sleep(300) } }
        // An adapter on the list means the server's answer has arrived.
        waitUntil { m.view<RecyclerView>(R.id.rv_message).adapter != null }
        val rv = m.view<RecyclerView>(R.id.rv_message)
        layout(m)
        // One Boolean per laid-out row: true while its red dot is visible.
        val dots = (0 until rv.childCount).map { rv.getChildAt(it).findViewById<View>(R.id.iv_red_dot)!!.visibility == View.VISIBLE }
        return rows(m, R.id.rv_message) to dots
    }

    /**
     * Counts the user's messages whose unread field is 0. The test waits for this to reach zero
     * after a visit, and the dots are gone afterwards, so 0 here marks a message not yet read.
     */
    private fun unread(uid: Int) = synchronized(server.state) { server.state.messages.filter { it.uid == uid && it.unread == 0 }.size }

    @Test
    fun messagesShowUnreadAndGetMarkedRead() {
        val user = signedInUser()
        // Enrolling in class 2 directly on the server gives the user the enrolment message checked
        // below.
        synchronized(server.state) { server.state.enroll(2, user.id) }
        val main = home()
        val (first, dots1) = messages(main)
        // Both messages start with their dots shown.
        assertEquals(listOf(true, true), dots1)
        assertEquals("系统消息", first[0].lines()[0])
        assertEquals("你已报名「四级冲刺班」，请等待处理。", first[0].lines().last())
        // Marking read happens on the server after the list is opened, so the test waits for it.
        waitUntil { unread(user.id) == 0 }
        val (second, dots2) = messages(main)
        // The second visit shows the same two messages, now without dots.
        assertEquals(2, second.size)
        assertEquals(listOf(false, false), dots2)
    }
}
