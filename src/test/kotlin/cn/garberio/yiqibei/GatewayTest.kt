/*
 * Puts a local HttpServer in front of the app for this class only. Before the tests it starts on a
 * free port, answers every path with a 502 HTML page, and points the yiqibei.baseUrl system
 * property at itself. Afterwards it restores the stub server's URL and stops. The one test drives
 * login, registration, password reset and the home screen through the gateway, and checks the
 * failure message of each one.
 */
package cn.garberio.yiqibei

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import cn.garberio.yiqibei.model.pojo.http.StatisticVo
import cn.garberio.yiqibei.model.pojo.http.UserInfo
import cn.garberio.yiqibei.ui.activity.ForgetPwdActivity
import cn.garberio.yiqibei.ui.activity.LoginActivity
import cn.garberio.yiqibei.ui.activity.MainActivity
import cn.garberio.yiqibei.ui.activity.RegisterActivity
import cn.garberio.yiqibei.util.PaperDbUtil
import com.sun.net.httpserver.HttpServer
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import java.net.InetAddress
import java.net.InetSocketAddress

/** A proxy in front of the server that answers every request with its own HTML error page. */
class GatewayTest : AppTest() {

    companion object {
        private lateinit var gateway: HttpServer

        @JvmStatic
        @BeforeClass
        fun startGateway() {
            // Port 0 lets the OS choose a free port, which is read back from gateway.address.
            gateway = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
            gateway.createContext("/") { ex ->
                val page = "<html><body><h1>502 Bad Gateway</h1></body></html>".toByteArray()
                // Drains any request body before answering, so POSTs are consumed first.
                ex.requestBody.readBytes()
                ex.responseHeaders.set("Content-Type", "text/html")
                // The length is declared ahead of time and matches the bytes written next.
                ex.sendResponseHeaders(502, page.size.toLong())
                ex.responseBody.use { it.write(page) }
            }
            gateway.start()
            // Set in @BeforeClass, so it is in place before any test here launches an activity.
            System.setProperty("yiqibei.baseUrl", "http://127.0.0.1:${gateway.address.port}/")
        }

        @JvmStatic
        @AfterClass
        fun stopGateway() {
            // Restores the stub server's URL for the test classes that run later.
            System.setProperty("yiqibei.baseUrl", server.baseUrl)
            gateway.stop(0)
        }
    }

    private fun Activity.type(id: Int, s: String) = view<EditText>(id).setText(s)

    @Test
    fun errorPagesShowEachScreensOwnMessage() {
        val login = launch(LoginActivity::class.java).get()
        login.view<CheckBox>(R.id.cb_check).isChecked = true
        login.type(R.id.et_account, newPhone()); login.type(R.id.et_pwd, "123456")
        login.view<View>(R.id.btn_login).performClick()
        // Login, with the terms box checked, reaches the gateway and shows its own failure text.
        waitUntil { lastToast() == "登录失败" }

        val reg = launch(RegisterActivity::class.java).get()
        reg.type(R.id.et_account, newPhone())
        reg.view<View>(R.id.tv_send_auth_code).performClick()
        waitUntil { lastToast() == "网络错误" }
        // Clears the earlier toast, which has the same text, so the next wait only passes on a new
        // one.
        ShadowToast.reset()
        reg.view<CheckBox>(R.id.cb_check).isChecked = true
        reg.type(R.id.et_auth_code, "123456"); reg.type(R.id.et_pwd, "abc123")
        reg.view<View>(R.id.btn_register).performClick()
        waitUntil { lastToast() == "网络错误" }

        val forget = launch(ForgetPwdActivity::class.java).get()
        forget.type(R.id.et_account, newPhone()); forget.type(R.id.et_auth_code, "123456"); forget.type(R.id.et_pwd, "new-pwd")
        forget.view<View>(R.id.btn_confirm_change_pwd).performClick()
        waitUntil { lastToast() == "修改失败" }

        // Home: the banners' error shows its status line, the plan's error counts as no plan.
        PaperDbUtil.saveUserInfo(UserInfo(id = 1, phone = newPhone(), statisticVo = StatisticVo()))
        val main = launch(MainActivity::class.java).get()
        // Both conditions must hold: the plan's failure shows the add-plan entry, and the banners'
        // failure toasts the HTTP status line.
        waitUntil { main.view<View>(R.id.fl_add_learn_project).visibility == View.VISIBLE && ShadowToast.showedToast("HTTP 502 Bad Gateway") }
    }
}
