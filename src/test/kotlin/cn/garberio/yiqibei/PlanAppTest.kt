package cn.garberio.yiqibei

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import stubserver.DAY

/** Helpers of the plan and progress tests: server set-up through its own rules, layout, lookups. */
abstract class PlanAppTest : AppTest() {
    fun addPlan(uid: Int, lexiconId: Int, dayWordNum: Int) =
        synchronized(server.state) { server.state.run { addPlan(uid, lexiconId, 2, dayWordNum, today(), addDays(today(), 2)) } }

    /** Passes all words of the active plan's unit on the day [dayOffset] from today, as the learning screens do. */
    fun learn(uid: Int, dayOffset: Int = 0, minutes: Int = 0) = synchronized(server.state) {
        server.state.run {
            val old = clock
            val t = System.currentTimeMillis() + dayOffset * DAY
            try {
                clock = { t }
                val p = activePlan(uid)!!
                val u = unitFor(p, null)!!
                startLearning(uid, u.id)
                u.words.toList().forEach { wordAction("pass", it.wordId, uid, p.id, u.id) }
                clock = { t + minutes * 60_000L }
                endLearning(uid, u.id)
            } finally {
                clock = old
            }
        }
    }

    fun find(root: View, text: String): View? {
        if (root.visibility != View.VISIBLE) return null
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
        return null
    }

    fun text(root: View, id: Int) = root.findViewById<TextView>(id)!!.text.toString()
    fun Activity.text(id: Int) = text(window.decorView, id)

    /** The ancestor of the view showing [text] that satisfies [hit], e.g. a list row. */
    fun tapTarget(a: Activity, text: String, hit: (View) -> Boolean): View {
        var v = find(a.window.decorView, text) ?: throw AssertionError("no \"$text\" shown")
        while (!hit(v)) v = v.parent as View
        return v
    }
}
