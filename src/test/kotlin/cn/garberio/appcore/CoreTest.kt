package cn.garberio.appcore

import cn.garberio.appcore.core.GenApp
import cn.garberio.appcore.exception.ExceptionCode
import cn.garberio.appcore.exception.QuitException
import cn.garberio.appcore.extention.subscribeX
import cn.garberio.yiqibei.AppTest
import cn.garberio.yiqibei.core.App
import cn.garberio.yiqibei.ui.activity.LoginActivity
import cn.garberio.yiqibei.ui.activity.MainActivity
import cn.garberio.yiqibei.util.PaperDbUtil
import io.reactivex.Flowable
import io.reactivex.functions.Consumer
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException

/** The base library's rules the jobs rest on: error hand-over, the token header, expired logins. */
class CoreTest : AppTest() {

    @Test
    fun subscribeXHandsTheOriginalErrorToOnError() {
        val error = HttpException(retrofit2.Response.error<Any>(404, okhttp3.ResponseBody.create(null, "{}")))
        var got: Throwable? = null
        Flowable.error<Int>(error).subscribeX(Consumer { }, Consumer { got = it })
        assertSame(error, got)
        got = null
        subscribeX(Flowable.error<Int>(error), onNext = { }, onError = { got = it })
        assertSame(error, got)
    }

    @Test
    fun storedTokenIsSentWithEveryRequest() {
        val user = signedInUser()
        val client = GenApp.instance.coreComponent.retrofit().callFactory()
        // No uid in the query: the server can only tell the user from the Authorization header.
        val body = client.newCall(Request.Builder().url(server.baseUrl + "checkIns/today").build())
            .execute().body()!!.string()
        assertTrue(body, body.contains("\"uid\":${user.id}"))
    }

    @Test
    fun expiredLoginClearsTheUserAndOpensSignIn() {
        val user = signedInUser()
        var error: Throwable? = null
        synchronized(server.state) { server.state.destroy(user.id) }
        App.appComponent.httpApi().getTodayCheckIn().subscribeX(Consumer { }, Consumer { error = it })
        assertEquals(ExceptionCode.ACCESS_EXCEPTION.code, (error as QuitException).code)

        launch(MainActivity::class.java)
        waitUntil { PaperDbUtil.getUserInfo() == null }
        assertNull(GenApp.instance.preferencesHelper.getToken())
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
    }
}
