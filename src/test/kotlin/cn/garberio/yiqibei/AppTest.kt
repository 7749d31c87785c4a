package cn.garberio.yiqibei

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.garberio.appcore.core.GenApp
import cn.garberio.yiqibei.core.App
import cn.garberio.yiqibei.model.pojo.http.UserInfo
import cn.garberio.yiqibei.util.PaperDbUtil
import cn.garberio.yiqibei.util.base64Encode
import com.tencent.bugly.crashreport.CrashReport
import io.paperdb.Paper
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/**
 * Base of the app's tests: one replacement server on loopback for the whole run, the app's base URL
 * pointed at it, and small helpers to drive screens the way a user does.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        lateinit var server: StubServer
        private var phoneSeq = 13900000000L

        @JvmStatic
        @BeforeClass
        fun startServer() {
            if (!::server.isInitialized) {
                server = StubServer().start()
                System.setProperty("yiqibei.baseUrl", server.baseUrl)
                // The crash reporter's uploads go to this machine, not to its outside service.
                CrashReport.setServerUrl(server.baseUrl + "crash-report")
            }
        }

        /** A phone number no earlier test used. */
        fun newPhone(): String = (++phoneSeq).toString()

        /** Registers a user on the server, as the register screen would, and returns its id. */
        fun registerUser(phone: String = newPhone(), pwd: String = "123456"): Int = synchronized(server.state) {
            server.state.sendSms(phone, 0)
            server.state.register(phone, server.smsCode(phone, 0)!!, pwd, null, null).id
        }
    }

    /** The app's stored state lives in statics and on disk that outlive one test in the host. */
    @Before
    fun clearStoredState() {
        Paper.book("YIQIBEI").destroy()
        GenApp.sSuccessNum = 0
        GenApp.sErrorNum = 0
        // Screens of earlier tests are never destroyed: a bus of its own keeps them off this test's events.
        GenApp.bus = EventBus()
    }

    /**
     * Answers still on their way land in this test; otherwise the next test's set-up idles the
     * main looper and lays out this test's screens before the host is ready.
     */
    @After
    fun settleLateAnswers() = settle()

    /** Signs a new user in through the app's HttpApi and stores it as LoginPresenter does. */
    fun signedInUser(phone: String = newPhone(), pwd: String = "123456"): UserInfo {
        registerUser(phone, pwd)
        val user = App.appComponent.httpApi().login(phone, pwd).blockingFirst()
        PaperDbUtil.saveUserInfo(user)
        GenApp.instance.preferencesHelper.saveToken(base64Encode(user.id, user.token ?: ""))
        return user
    }

    /** Runs the main looper until [cond] holds; answers from the server arrive on io threads. */
    fun waitUntil(timeoutMs: Long = 10000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in time")
            Thread.sleep(10)
        }
    }

    /** Lets pending requests finish and their answers reach the screen. */
    fun settle(ms: Long = 300) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): ActivityController<T> =
        (if (intent == null) Robolectric.buildActivity(cls) else Robolectric.buildActivity(cls, intent)).setup()

    /** Starts the activity that [from] asked to start last, as the system would. */
    fun <T : Activity> follow(from: Activity, cls: Class<T>): T {
        val next = shadowOf(from).nextStartedActivity ?: throw AssertionError("nothing was started")
        if (next.component?.className != cls.name) throw AssertionError("started ${next.component?.className}")
        return launch(cls, next).get()
    }

    /** A view of the screen by id (tests have no synthetic views). */
    fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!

    /** Measures and lays the screen out on a tall phone, so lists create their rows. */
    fun layout(a: Activity) = a.window.decorView.run {
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 4000)
    }

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

    /** The visible text of a view tree, one piece a line. */
    fun visibleText(v: View): String = buildString {
        fun walk(x: View) {
            if (x.visibility != View.VISIBLE) return
            if (x is TextView && x.text.isNotEmpty()) appendLine(x.text)
            if (x is ViewGroup) for (i in 0 until x.childCount) walk(x.getChildAt(i))
        }
        walk(v)
    }
}
