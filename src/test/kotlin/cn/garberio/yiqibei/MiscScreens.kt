package cn.garberio.yiqibei

import android.app.Activity
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import cn.garberio.yiqibei.ui.activity.MainActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Shared steps of the search, my-words, notes, feedback, course and message tests. */
abstract class MiscScreens : AppTest() {

    /** The main screen of a signed-in user, its home loaded. */
    fun home(): MainActivity {
        val main = launch(MainActivity::class.java).get()
        settle()
        return main
    }

    /** Opens [cls] from the me tab's entry [id]. */
    fun <T : Activity> fromMe(main: MainActivity, id: Int, cls: Class<T>): T {
        main.view<View>(R.id.tv_me).performClick()
        settle(100)
        main.view<View>(id).performClick()
        return follow(main, cls)
    }

    /** Starts the activity [from] asked for last; its controller lets the test destroy it once finished, as the system does. */
    fun <T : Activity> followC(from: Activity, cls: Class<T>): ActivityController<T> {
        val next = shadowOf(from).nextStartedActivity ?: throw AssertionError("nothing was started")
        if (next.component?.className != cls.name) throw AssertionError("started ${next.component?.className}")
        return launch(cls, next)
    }

    /** Like waitUntil, but lets the main looper's clock run too, for messages the app posts with a delay. */
    fun waitTimed(cond: () -> Boolean) = waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); cond() }

    /** Lays the screen out and returns the visible text of each row of list [id]. */
    fun rows(a: Activity, id: Int): List<String> {
        layout(a)
        val rv = a.view<RecyclerView>(id)
        if (rv.visibility != View.VISIBLE) return emptyList()
        return (0 until rv.childCount).map { visibleText(rv.getChildAt(it)).trim() }
    }
}
