/*
 * Robolectric tests for the statistics, check-in calendar, ranking and badge screens. Each test
 * seeds plans with addPlan and learning days with learn, whose second argument is a day offset
 * from today (-1 is yesterday). It then opens the screen and reads the charts, calendar decorators
 * and list rows. Ranking rows are compared against server.state read under its lock; the other
 * screens are compared against fixed numbers that follow from the seeded days.
 */
package cn.garberio.yiqibei

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import cn.garberio.yiqibei.ui.activity.BadgesActivity
import cn.garberio.yiqibei.ui.activity.CheckRecordActivity
import cn.garberio.yiqibei.ui.activity.CheckTotalActivity
import cn.garberio.yiqibei.ui.activity.MainActivity
import cn.garberio.yiqibei.ui.activity.StatisticActivity
import com.daimajia.numberprogressbar.NumberProgressBar
import com.github.mikephil.charting.charts.LineChart
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import stubserver.rankItems
import java.time.LocalDate
import java.time.temporal.ChronoUnit

/** J17 statistics, J19 check-in calendar, J20 ranking, J21 badges. */
class ProgressTest : PlanAppTest() {

    private fun <T : Activity> openFromMe(id: Int, cls: Class<T>): T {
        val main = launch(MainActivity::class.java).get()
        main.view<View>(R.id.tv_me).performClick()
        // The target view exists only after the me tab has been chosen, so the click waits for it.
        waitUntil { main.findViewById<View>(id) != null }
        main.view<View>(id).performClick()
        return follow(main, cls)
    }

    /** The address an image view was last asked to show (Glide keeps its request as the view's tag). */
    private fun imageUrl(iv: ImageView) = iv.tag.let { r -> r.javaClass.getDeclaredField("model").apply { isAccessible = true }.get(r).toString() }

    @Test
    fun statisticsShowWhatWasLearned() {
        val uid = signedInUser().id
        addPlan(uid, 101, 5)
        // Yesterday's session is given 10 minutes, which is the only nonzero point on the time
        // chart.
        learn(uid, -1, minutes = 10)
        learn(uid)
        addPlan(uid, 202, 5)
        val main = launch(MainActivity::class.java).get()
        // The statistics block stays hidden until the home screen has loaded it.
        waitUntil { main.view<View>(R.id.cl_now_recite_statics).visibility == View.VISIBLE }
        main.view<View>(R.id.cl_now_recite_statics).performClick()
        val stat = follow(main, StatisticActivity::class.java)
        // The !! calls fail the test if the tagged page or its view has not been created.
        fun tab(tag: String) = stat.supportFragmentManager.findFragmentByTag(tag)!!.view!!
        // y values are truncated to Int before comparison.
        fun points(tag: String) = tab(tag).findViewById<LineChart>(R.id.chart)!!.data.getDataSetByIndex(0).values.map { it.y.toInt() }
        // The x axis's label at each point names that point's day, the last one today.
        fun labels(tag: String) = tab(tag).findViewById<LineChart>(R.id.chart)!!.run {
            // Each point's x value is passed through the axis formatter, which gives the label
            // drawn under it.
            data.getDataSetByIndex(0).values.map { xAxis.valueFormatter.getFormattedValue(it.x, xAxis) } }
        // Builds n two-digit day-of-month labels ending today. On the 2nd, n = 3 gives the last
        // day of the month before, then "01" and "02".
        fun days(n: Int) = (n - 1 downTo 0).map { "%02d".format(LocalDate.now().minusDays(it.toLong()).dayOfMonth) }

        waitUntil { text(tab("statistic_word"), R.id.tv_total_num) == "8个" }
        // Zero days are filtered out, leaving the two learning days in order: 5 then 3, which sum
        // to the "8个" total.
        assertEquals(listOf(5, 3), points("statistic_word").filter { it > 0 })
        labels("statistic_word").let { assertEquals(days(it.size), it) }
        find(stat.window.decorView, "时间统计")!!.performClick()
        // Safe calls are used because the time page may not be there until its tab has been
        // chosen.
        waitUntil { stat.supportFragmentManager.findFragmentByTag("statistic_time")?.view?.let { text(it, R.id.tv_total_num) } == "10min" }
        assertEquals(listOf(10), points("statistic_time").filter { it > 0 })
        labels("statistic_time").let { assertEquals(days(it.size), it) }
        // Switching tabs hides the word page rather than keeping it shown.
        assertFalse(tab("statistic_word").isShown)

        find(stat.window.decorView, "成果展示")!!.performClick()
        waitUntil { stat.supportFragmentManager.findFragmentByTag("result_show")?.view?.let { text(it, R.id.tv_total_num) } == "2个" }
        // The layout pass gives the list rows positions before tapTarget looks for them.
        layout(stat)
        val bars = listOf("小学核心词汇", "四级核心动词").map {
            (tapTarget(stat, it) { v -> v.parent is RecyclerView }.findViewById<NumberProgressBar>(R.id.numberbar)!!).let { b -> b.progress to b.max }
        }
        // The first plan's progress bar is full at 8 of 8; the plan added last is at 0 of 6.
        assertEquals(listOf(8 to 8, 0 to 6), bars)

        // Turned after its tabs were opened, the screen keeps one page a tab and shows the first.
        val c = launch(StatisticActivity::class.java)
        listOf("时间统计", "成果展示").forEach { find(c.get().window.decorView, it)!!.performClick() }
        // recreate destroys and rebuilds the activity, as on a rotation.
        c.recreate()
        val pages = c.get().supportFragmentManager.fragments
        assertEquals(listOf("statistic_word"), pages.filter { !it.isHidden }.map { it.tag })
        // After recreation there are still exactly three pages, one per tab, and only the word
        // page is visible.
        assertEquals(3, pages.size)
    }

    @Test
    fun calendarMarksCheckInDaysAndReloadsOnMonthChange() {
        val user = signedInUser()
        addPlan(user.id, 101, 1)
        val today = LocalDate.now()
        // The day before the first of this month is the last day of the previous month.
        val lastMonth = today.withDayOfMonth(1).minusDays(1)
        // The offset is negative, so this check-in lands on that last day of the previous month.
        learn(user.id, ChronoUnit.DAYS.between(today, lastMonth).toInt())
        learn(user.id)
        val cal = openFromMe(R.id.fl_me_clock_in, CheckRecordActivity::class.java)
        // CalendarDay.from is given a zero-based month, hence monthValue - 1.
        fun marked(d: LocalDate) = cal.rangeDayDecorator.shouldDecorate(CalendarDay.from(d.year, d.monthValue - 1, d.dayOfMonth))
        assertEquals(user.nickname, cal.text(R.id.tv_name))
        waitUntil { marked(today) }
        // Last month's check-in is not marked while the current month is shown.
        assertFalse(marked(lastMonth))
        cal.view<MaterialCalendarView>(R.id.calendarView).goToPrevious()
        // Going back a month loads and marks that month's check-ins.
        waitUntil { marked(lastMonth) }
        // Today's mark is kept after the earlier month loads.
        assertTrue(marked(today))
    }

    @Test
    fun rankingListsCheckInDaysAndStreaks() {
        val user = signedInUser()
        addPlan(user.id, 101, 1)
        // Check-ins three days ago and today give 2 days in total but a streak of 1, since the
        // days between are missed.
        learn(user.id, -3)
        learn(user.id)
        val cal = openFromMe(R.id.fl_me_clock_in, CheckRecordActivity::class.java)
        cal.view<View>(R.id.iv_range).performClick()
        val rank = follow(cal, CheckTotalActivity::class.java)
        for ((tag, title, days) in listOf(Triple("TOTAL_NUM", "累计打卡数", "2天"), Triple("CONTINUE_NUM", "持续打卡数", "1天"))) {
            find(rank.window.decorView, title)!!.performClick()
            // A lambda, so each use looks the list up again; the tab's fragment and view may not
            // exist when the loop starts.
            val rv = { rank.supportFragmentManager.findFragmentByTag(tag)?.view?.findViewById<RecyclerView>(R.id.rv_check_total) }
            waitUntil { rv()?.adapter != null }
            // The boolean selects the streak ranking for CONTINUE_NUM and the total ranking
            // otherwise.
            val expected = synchronized(server.state) { server.state.rankItems(tag == "CONTINUE_NUM", user.id) }
            val mine = expected.indexOfFirst { it["isMe"] == 1 }
            assertEquals(expected.size, rv()!!.adapter!!.itemCount)
            // Scrolling and then laying out makes sure a view holder exists for that position.
            rv()!!.scrollToPosition(mine); layout(rank)
            val row = rv()!!.findViewHolderForAdapterPosition(mine)!!.itemView
            // Rank text is one-based, so list position 0 reads "1".
            assertEquals(listOf("${mine + 1}", user.nickname, days), listOf(R.id.tv_range, R.id.tv_nickname, R.id.tv_days_num).map { text(row, it) })
            rv()!!.scrollToPosition(0); layout(rank)
            // tv_user_range is visible on the first row.
            assertEquals(View.VISIBLE, rv()!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_user_range)!!.visibility)
        }
    }

    @Test
    fun badgesShowEarnedThenAll() {
        val user = signedInUser()
        addPlan(user.id, 101, 1)
        // Seven consecutive days, from six days ago up to today.
        for (d in -6..0) learn(user.id, d)
        val got = openFromMe(R.id.fl_me_badge, BadgesActivity::class.java)
        waitUntil { got.view<RecyclerView>(R.id.rv_badge).adapter != null }
        layout(got)
        assertEquals("已获得勋章", got.text(R.id.tv_title))
        assertEquals("共获得4枚勋章", got.text(R.id.tv_badge_num))
        val shown = visibleText(got.view(R.id.rv_badge))
        listOf("累计打卡徽章", "初次打卡", "坚持一周", "连续打卡徽章", "连续3天", "连续7天").forEach { assertTrue(it, shown.contains(it)) }
        // Seven days are not enough for 打卡满月, so it is absent from the earned list.
        assertFalse(shown.contains("打卡满月"))

        got.view<View>(R.id.tv_goto_not_got).performClick()
        // tv_goto_not_got opens another BadgesActivity that lists every badge without the earned
        // header.
        val all = follow(got, BadgesActivity::class.java)
        waitUntil { all.view<RecyclerView>(R.id.rv_badge).adapter != null }
        assertEquals(View.GONE, all.view<View>(R.id.cl_header).visibility)
        layout(all)
        val rv = all.view<RecyclerView>(R.id.rv_badge)
        val slots = listOf(R.id.tv_1 to R.id.iv_1, R.id.tv_2 to R.id.iv_2, R.id.tv_3 to R.id.iv_3)
        // Each row holds three badge slots; each slot gives a pair of its name and the URL its
        // image was asked to show.
        val icons = (0 until rv.childCount).flatMap { r -> slots.map { (t, i) -> rv.getChildAt(r).run { text(this, t) to imageUrl(findViewById(i)!!) } } }
        // toMap keys by name, so this checks there are 9 distinct badge names.
        assertEquals(9, icons.toMap().size)
        val earned = listOf("初次打卡", "坚持一周", "连续3天", "连续7天")
        // An icon ends in "-gray.png" exactly when its badge was not earned; the name is the
        // failure message.
        icons.forEach { (name, url) -> assertEquals(name, name !in earned, url.endsWith("-gray.png")) }
    }
}
