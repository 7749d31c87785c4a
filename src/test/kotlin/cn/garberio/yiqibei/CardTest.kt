package cn.garberio.yiqibei

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import cn.garberio.appcore.core.GenApp
import cn.garberio.yiqibei.core.App
import cn.garberio.yiqibei.model.pojo.WordCardItem
import cn.garberio.yiqibei.ui.activity.LoginActivity
import cn.garberio.yiqibei.ui.activity.MainActivity
import cn.garberio.yiqibei.ui.activity.ReciteWordCardActivity
import cn.garberio.yiqibei.util.PaperDbUtil
import cn.garberio.yiqibei.util.getTodayOTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowWindowManagerImpl
import stubserver.DAY
import java.time.Duration

/** Helpers for the word-card screen: a user with an active plan, the pager, the cards and the keyboard. */
abstract class CardTest : AppTest() {

    /** Signs a user in and adds an active plan as ProjectPresenter.addPlan does; returns the plan id. */
    fun userWithPlan(lexiconId: Int = 101, dayWords: Int = 2): Int = signedInUser().let {
        App.appComponent.httpApi().addPlan(lexiconId = lexiconId, numberDate = 10, dayWordNum = dayWords,
            startDay = getTodayOTime(), finishDay = getTodayOTime() + 10 * DAY).blockingFirst().id
    }

    /** Passes the plan's first unit on the server yesterday, so those words are due for review today. */
    fun learnedYesterday(planId: Int) = synchronized(server.state) {
        val s = server.state
        val clock = server.clock
        try {
            server.clock = { clock() - DAY }
            val plan = s.plan(planId)
            val unit = s.unitFor(plan, s.today())!!
            unit.words.forEach { s.wordAction("pass", it.wordId, plan.userId, planId, unit.id) }
        } finally {
            server.clock = clock
        }
    }

    /** The app from its launcher to home, with today's plan shown. */
    fun home(): ActivityController<MainActivity> {
        val login = launch(LoginActivity::class.java).get()
        return launch(MainActivity::class.java, shadowOf(login).nextStartedActivity)
    }

    /** Home's start button: the card screen once its unit is shown. */
    fun startCards(main: MainActivity): ReciteWordCardActivity {
        waitUntil { main.view<View>(R.id.btn_begin_recite).visibility == View.VISIBLE }
        main.view<View>(R.id.btn_begin_recite).performClick()
        settle()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(ReciteWordCardActivity::class.java.name, next.component!!.className)
        return launch(ReciteWordCardActivity::class.java, next).also { screens += it }.get().also { a ->
            waitUntil { a.pager().adapter != null }
            frames(a)
        }
    }

    private val screens = mutableListOf<ActivityController<*>>()

    /** A screen that has finished itself goes through the rest of its life, as the system does. */
    fun gone(a: Activity) {
        assertTrue(a.isFinishing)
        screens.first { it.get() === a }.pause().stop().destroy()
    }

    fun Activity.pager() = view<ViewPager>(R.id.vp)

    /** The screen's counters, e.g. "记忆模式 1/2 回忆模式 0/0". */
    fun counters(a: Activity) =
        a.view<TextView>(R.id.tv_title_new_words).text.toString() + " " + a.view<TextView>(R.id.tv_title_review_word).text

    /** Lets page animations run to their end, as drawn frames do on a device. */
    fun frames(a: Activity) {
        val d = a.window.decorView
        repeat(2) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
            d.draw(Canvas(Bitmap.createBitmap(d.width, d.height, Bitmap.Config.ARGB_8888)))
        }
        settle()
    }

    /** The card the user sees. */
    fun ReciteWordCardActivity.card(): Fragment =
        supportFragmentManager.fragments.first { it.userVisibleHint && it.view != null && it.isAdded }

    fun Fragment.word() = arguments!!.getSerializable("KEY_WORD") as WordCardItem

    fun <T : View> Fragment.v(id: Int): T = view!!.findViewById<T>(id)!!

    /** A finger drag across the pager to the next (or previous) card. */
    fun swipe(a: Activity, forward: Boolean = true) {
        val vp = a.pager()
        val y = vp.height / 2f
        val (x0, x1) = if (forward) vp.width * .9f to vp.width * .1f else vp.width * .1f to vp.width * .9f
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, i: Int) {
            val e = MotionEvent.obtain(down, down + i * 10L, action, x0 + (x1 - x0) * i / 10, y, 0)
            vp.dispatchTouchEvent(e)
            e.recycle()
        }
        touch(MotionEvent.ACTION_DOWN, 0)
        for (i in 1..10) touch(MotionEvent.ACTION_MOVE, i)
        touch(MotionEvent.ACTION_UP, 10)
        frames(a)
    }

    /** The pop-up keyboard of the spelling card on screen. */
    fun keyboard(a: Activity): ViewGroup = (shadowOf(a.windowManager) as ShadowWindowManagerImpl).views
        .mapNotNull { it.findViewById<ViewGroup>(R.id.key_board) }.last { it.isShown }

    /** Types on the pop-up keyboard, one key a letter; "<" is its delete key. */
    fun type(a: ReciteWordCardActivity, letters: String) {
        val keys = keyboard(a).let { kb -> (0 until kb.childCount).flatMap { r -> (kb.getChildAt(r) as ViewGroup).let { row ->
            (0 until row.childCount).map { row.getChildAt(it) as Button } } } }
        for (c in letters) keys.first { it.text.toString() == if (c == '<') "删除" else "$c" }.performClick()
        settle(500)
    }

    /** Taps the right (or a wrong) answer on a review card. */
    fun choose(a: ReciteWordCardActivity, right: Boolean) {
        val f = a.card()
        val c = f.word().choiceItems!!
        val ids = if (c.type == 0) listOf(R.id.fl_1, R.id.fl_2, R.id.fl_3, R.id.fl_4)
        else listOf(R.id.tv_choice_1, R.id.tv_choice_2, R.id.tv_choice_3, R.id.tv_choice_4)
        f.v<View>(ids[if (right) c.rightIndex else (c.rightIndex + 1) % 4]).performClick()
        frames(a)
    }

    /** The keys of the spelling card's own letter grid. */
    fun keys(a: ReciteWordCardActivity): List<TextView> = a.card().v<ViewGroup>(R.id.rv_words).let { grid ->
        (0 until grid.childCount).map { grid.getChildAt(it) as TextView }.filter { it.text.isNotEmpty() } }

    /** Taps letters on the letter grid, a finger down and up on the middle of each key. */
    fun tapLetters(a: ReciteWordCardActivity, letters: String) {
        val grid = a.card().v<ViewGroup>(R.id.rv_words)
        for (c in letters) {
            val key = keys(a).first { it.text.toString() == "$c" }
            val t = SystemClock.uptimeMillis()
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                val e = MotionEvent.obtain(t, t, action, (key.left + key.right) / 2f, (key.top + key.bottom) / 2f, 0)
                grid.dispatchTouchEvent(e)
                e.recycle()
            }
            settle(50)
        }
        settle(500)
    }

    fun uid() = PaperDbUtil.getUserInfo()!!.id

    /** What the server recorded for the signed-in user's words, e.g. "pass 1001". */
    fun events() = synchronized(server.state) { server.state.events.filter { it.userId == uid() }.map { "${it.kind} ${it.wordId}" } }

    fun wordId(head: String) = synchronized(server.state) { server.state.words.first { it.headWord == head }.id }
}
