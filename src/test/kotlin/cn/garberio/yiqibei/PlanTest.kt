/*
 * Covers creating, switching, editing and deleting study plans through ProjectActivity, its
 * word-book picker LexiconsAddActivity, and the home dashboard. Wheels are driven with synthetic
 * touch events, and books are picked by tapping the row that holds their name. Each change is
 * checked on screen and in server.state under its lock. openPlans waits out the change link's tap
 * debounce, and waits until the list shows every plan plus the add tile; submit waits for the plan
 * screen to finish. The last tests cover paths that send nothing.
 */
package cn.garberio.yiqibei

import android.app.Activity
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import cn.garberio.yiqibei.ui.activity.LexiconsAddActivity
import cn.garberio.yiqibei.ui.activity.LoginActivity
import cn.garberio.yiqibei.ui.activity.MainActivity
import cn.garberio.yiqibei.ui.activity.ProjectActivity
import cn.garberio.yiqibei.ui.activity.ReciteWordCardActivity
import com.aigestudio.wheelpicker.WheelPicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate

/** J7 first plan, J8 home dashboard, J9 word books and plans. */
class PlanTest : PlanAppTest() {

    /** A tap on a wheel, [rows] rows off its middle (0: the next item). */
    private fun tap(w: WheelPicker, rows: Int = 0) {
        // Offset is rows × 36 dp scaled by density; e.g. rows = -1 at density 2 puts y 72 px above
        // the middle.
        val y = w.height / 2f + rows * 36 * w.resources.displayMetrics.density
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            // DOWN then UP at one point make a tap; each event is recycled after it is dispatched.
            MotionEvent.obtain(0, 0, action, 10f, y, 0).also { w.dispatchTouchEvent(it); it.recycle() }
    }

    /**
     * The selected labels of both wheels, e.g. ["2天", "5个"].
     */
    private fun Activity.wheels() = listOf(R.id.wheel_day, R.id.wheel_word).map { view<WheelPicker>(it).run { data[selectedItemPosition] } }

    /** Picks [name] on the word books opened from the plan screen's trailing add tile. */
    private fun chooseBook(project: ProjectActivity, name: String, disabled: String? = null) {
        val rv = project.view<RecyclerView>(R.id.rv_lexicons)
        // The add tile comes after one entry per plan, at the adapter's last position.
        val last = rv.adapter!!.itemCount - 1
        // Scroll and layout so that a view holder exists for that position.
        rv.scrollToPosition(last); layout(project)
        rv.findViewHolderForAdapterPosition(last)!!.itemView.performClick()
        val books = follow(project, LexiconsAddActivity::class.java)
        // The book list loads asynchronously; its adapter is set only when the answer arrives.
        waitUntil { books.view<RecyclerView>(R.id.rv_add_lexicons).adapter != null }
        layout(books)
        // tapTarget climbs from the book's name to the slot view carrying one of the three item
        // ids.
        val slot = { n: String -> tapTarget(books, n) { it.id in intArrayOf(R.id.item_1, R.id.item_2, R.id.item_3) } }
        // A book already in a plan must be shown disabled.
        disabled?.let { assertFalse(slot(it).isEnabled) }
        slot(name).performClick()
        books.view<View>(R.id.tv_end).performClick()
    }

    private fun openPlans(main: MainActivity, plans: Int): ProjectActivity {
        settle(450) // the change link drops taps closer than 400 ms
        main.view<View>(R.id.tv_change_project).performClick()
        return follow(main, ProjectActivity::class.java).also {
            // plans + 1 counts the trailing add tile.
            waitUntil { it.view<RecyclerView>(R.id.rv_lexicons).adapter!!.itemCount == plans + 1 }
            layout(it)
        }
    }

    private fun submit(project: ProjectActivity) {
        project.view<View>(R.id.btn).performClick()
        // A sent plan closes the screen, so finishing marks the submission done.
        waitUntil { project.isFinishing }
    }

    private fun homeShows(main: MainActivity, book: String) = waitUntil { main.text(R.id.tv_learn_type) == book }

    @Test
    fun firstSignInGuidesToFirstPlan() {
        val phone = newPhone()
        val uid = registerUser(phone)
        val login = launch(LoginActivity::class.java).get()
        login.view<CheckBox>(R.id.cb_check).isChecked = true
        login.view<EditText>(R.id.et_account).setText(phone)
        login.view<EditText>(R.id.et_pwd).setText("123456")
        login.view<View>(R.id.btn_login).performClick()
        // A user without a plan is taken from login to the first-plan guide.
        waitUntil { login.isFinishing }
        val guide = follow(login, ProjectActivity::class.java)
        assertEquals("新建你第一个学习计划", guide.text(R.id.tv_title))

        chooseBook(guide, "四级核心动词")
        assertEquals(listOf("1天", "2天", "6天"), guide.view<WheelPicker>(R.id.wheel_day).data)
        // A second book's rates are its own: the first book's 6 words a day are not among them.
        chooseBook(guide, "小学核心词汇", disabled = "四级核心动词")
        assertEquals(listOf("1个", "5个", "8个"), guide.view<WheelPicker>(R.id.wheel_word).data)
        // The first book's row, a direct child of the list, switches the wheels back to it.
        tapTarget(guide, "四级核心动词") { it.parent is RecyclerView }.performClick()
        assertEquals(listOf("6天", "1个"), guide.wheels())
        // One tap moves the word wheel to 5 words, and the day wheel follows to 2 days.
        tap(guide.view(R.id.wheel_word))
        assertEquals(listOf("2天", "5个"), guide.wheels())
        // The completion date is today plus the 2 days now selected.
        assertEquals(LocalDate.now().plusDays(2).toString(), guide.text(R.id.tv_complete_date))
        submit(guide)
        assertEquals("四级核心动词添加成功", lastToast())
        val plan = synchronized(server.state) { server.state.activePlan(uid)!! }
        // Book 202, 2 days and 5 words a day, as picked.
        assertEquals(listOf(202, 2, 5), listOf(plan.lexiconId, plan.numberDate, plan.dayWordNum))
        homeShows(follow(guide, MainActivity::class.java), "四级核心动词")
    }

    @Test
    fun homeShowsBannersPlanTotalsAndCheckInState() {
        val uid = signedInUser().id
        val planId = addPlan(uid, 101, 5).id
        val c = launch(MainActivity::class.java)
        val main = c.get()
        // The indicator's total is the number of banners with status 1.
        val banners = synchronized(server.state) { server.state.banners.count { it.status == 1 } }
        waitUntil { main.view<View>(R.id.btn_begin_recite).isShown && main.text(R.id.tv_indicator) == "1/$banners" }
        main.view<ViewPager>(R.id.vp).currentItem = 1
        assertEquals("2/$banners", main.text(R.id.tv_indicator))
        // Before learning: 8 words in the book, 5 a day, 2 days, none learned.
        assertEquals(listOf("小学核心词汇", "共8词汇", "5个", "2天", "已学完0/8"),
            listOf(R.id.tv_learn_type, R.id.tv_learn_num, R.id.tv_goal_num, R.id.tv_remain_num, R.id.tv_title_progress).map { main.text(it) })
        // Today's stats and the start button stay hidden until words are learned.
        assertFalse(main.view<View>(R.id.cl_now_recite_statics).isShown || main.view<View>(R.id.btn_start).isShown)

        // Passes today's 5 words on the server; resume makes home reload.
        learn(uid)
        c.pause().resume()
        // The totals come in their own answer, which may arrive after the buttons change.
        waitUntil { main.view<View>(R.id.btn_start).isShown && main.view<View>(R.id.cl_now_recite_statics).isShown && main.text(R.id.tv_title_progress) == "已学完5/8" }
        assertFalse(main.view<View>(R.id.btn_begin_recite).isShown)
        // After 5 of 8, the button offers 5 more and the check-in count is 1 day.
        assertEquals(listOf("再来5个", "已学完5/8", "5个", "1天"),
            listOf(R.id.btn_end, R.id.tv_title_progress, R.id.tv_total_word_num, R.id.tv_clock_in).map { main.text(it) })
        main.view<View>(R.id.btn_end).performClick()
        val next = shadowOf(main).nextStartedActivity
        // The "more" button opens the card screen with this plan's id in KEY_PLAN_ID.
        assertEquals(ReciteWordCardActivity::class.java.name to planId, next.component!!.className to next.getIntExtra("KEY_PLAN_ID", 0))
    }

    @Test
    fun chooseBooksAndKeepPlans() {
        val uid = signedInUser().id
        addPlan(uid, 101, 5)
        val main = launch(MainActivity::class.java).get()
        homeShows(main, "小学核心词汇")
        // Each plan as [lexiconId, numberDate, dayWordNum, learning].
        fun plans() = synchronized(server.state) { server.state.userPlans(uid).map { listOf(it.lexiconId, it.numberDate, it.dayWordNum, it.learning) } }

        var project = openPlans(main, 1)
        chooseBook(project, "四级高频词汇", disabled = "小学核心词汇")
        // A book not yet saved as a plan has no delete link.
        assertFalse(project.view<View>(R.id.tv_reset).isShown)
        // Tapping one row above the middle moves the days to 2, with 5 words.
        tap(project.view(R.id.wheel_day), -1)
        assertEquals(listOf("2天", "5个"), project.wheels())
        submit(project)
        // The new plan on 201 becomes the learning one (1), and 101 drops to 0.
        assertEquals(listOf(listOf(101, 2, 5, 0), listOf(201, 2, 5, 1)), plans())
        homeShows(main, "四级高频词汇")

        project = openPlans(main, 2)
        tap(project.view(R.id.wheel_word))
        // 8 words a day shortens the plan to 1 day.
        assertEquals(listOf("1天", "8个"), project.wheels())
        submit(project)
        assertEquals("学习计划已更新", lastToast())
        // The existing plan is updated in place, not added again.
        assertEquals(listOf(201, 1, 8, 1), plans()[1])
        waitUntil { main.text(R.id.tv_goal_num) == "8个" }

        project = openPlans(main, 2)
        tapTarget(project, "小学核心词汇") { it.parent is RecyclerView }.performClick()
        submit(project)
        // Submitting the picked older plan makes it the learning one again.
        assertEquals(listOf(1, 0), plans().map { it[3] })
        homeShows(main, "小学核心词汇")

        project = openPlans(main, 2)
        // The learning plan is deleted first, and home then falls back to the one left.
        for (book in listOf("小学核心词汇", "四级高频词汇")) {
            project.view<View>(R.id.tv_reset).performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("确认删除？", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
            dialog.getButton(BUTTON_POSITIVE).performClick()
            waitUntil { lastToast() == "${book}已删除" }
            if (book == "小学核心词汇") homeShows(main, "四级高频词汇")
        }
        assertEquals(emptyList<Any>(), plans())
        // With no plan left, the screen turns into the first-plan guide.
        assertEquals("新建你第一个学习计划", project.text(R.id.tv_title))
        waitUntil { main.view<View>(R.id.fl_add_learn_project).isShown }
        assertFalse(main.view<View>(R.id.cl_now_recite).isShown)
    }

    @Test
    fun planScreenBranches() {
        val plan = addPlan(signedInUser().id, 101, 5)
        val updated = plan.updated
        val project = launch(ProjectActivity::class.java).get()
        waitUntil { project.view<View>(R.id.btn).isShown }
        project.view<View>(R.id.btn).performClick() // unchanged and already learning: nothing to send
        project.view<View>(R.id.tv_reset).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(BUTTON_NEGATIVE).performClick()
        settle()
        assertFalse(project.isFinishing)
        // Unchanged deleted, learning and updated values show that nothing reached the server.
        synchronized(server.state) { assertEquals(listOf(false, 1, updated), listOf(plan.deleted, plan.learning, plan.updated)) }
        assertNull(lastToast())
        // leaving: from home the plan screen just closes, the guide opens home first
        project.view<View>(R.id.iv_start).performClick()
        // Opened from home, the back icon only closes the screen.
        assertNull(shadowOf(project).nextStartedActivity)
        val guide = launch(ProjectActivity::class.java, Intent().putExtra(ProjectActivity.KEY_IS_GUIDE, true)).get()
        guide.onBackPressed()
        follow(guide, MainActivity::class.java)
        // The word books' confirm before their list has arrived just closes the screen.
        synchronized(server.state) {
            // Holding the server lock keeps the book list from being answered before the tap, so
            // confirm runs with no list loaded.
            val books = launch(LexiconsAddActivity::class.java, Intent().putIntegerArrayListExtra(LexiconsAddActivity.KEY_SELECTED_IDS, arrayListOf())).get()
            books.view<View>(R.id.tv_end).performClick()
            assertTrue(books.isFinishing)
        }
    }

    @Test
    fun finishedBookLeavesWheelsEmptyAndNothingIsSubmitted() {
        val uid = signedInUser().id
        // 8 words a day on an 8-word book; learn() passes them all.
        val plan = addPlan(uid, 101, 8)
        learn(uid)
        val updated = plan.updated
        val project = launch(ProjectActivity::class.java).get()
        waitUntil { project.view<View>(R.id.btn).isShown }
        // With the book finished, there are no rates to offer, so the wheels stay hidden.
        assertFalse(project.view<View>(R.id.wheel_day).isShown)
        project.view<View>(R.id.btn).performClick()
        settle()
        assertFalse(project.isFinishing)
        assertNull(lastToast())
        synchronized(server.state) {
            // Still learning, still 8 a day, and still the user's only plan.
            assertEquals(listOf(1, 8, 1), listOf(plan.learning, plan.dayWordNum, server.state.userPlans(uid).size))
            assertEquals(updated, plan.updated)
        }
    }
}
