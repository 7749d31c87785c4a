package cn.garberio.yiqibei

import android.app.Activity
import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import cn.garberio.appcore.core.GenApp
import cn.garberio.yiqibei.ui.activity.FastLoginActivity
import cn.garberio.yiqibei.ui.activity.ForgetPwdActivity
import cn.garberio.yiqibei.ui.activity.LoginActivity
import cn.garberio.yiqibei.ui.activity.MainActivity
import cn.garberio.yiqibei.ui.activity.ProjectActivity
import cn.garberio.yiqibei.ui.activity.RegisterActivity
import cn.garberio.yiqibei.ui.activity.SettingActivity
import cn.garberio.yiqibei.ui.activity.WebViewActivity
import cn.garberio.yiqibei.util.PaperDbUtil
import cn.garberio.yiqibei.util.base64Encode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** J2-J6: sign in, register, SMS sign-in, reset the password, the agreements. */
class AccountTest : AppTest() {

    private val agree = "请阅读并同意《趣背用户协议》和《隐私政策》"

    private fun Activity.type(id: Int, s: String) = view<EditText>(id).setText(s)
    private fun Activity.tap(id: Int) = view<TextView>(id).performClick()
    private fun tick(a: Activity) { a.view<CheckBox>(R.id.cb_check).isChecked = true }
    private fun started(a: Activity) = shadowOf(a).nextStartedActivity.component!!.className
    private fun serverUser(phone: String) = synchronized(server.state) { server.state.byPhone(phone) }

    /** A registered user who already has a plan (the server then says no first-plan guide is needed). */
    private fun userWithPlan(phone: String, pwd: String = "123456") = registerUser(phone, pwd).also { uid ->
        synchronized(server.state) { server.state.addPlan(uid, 101, 8, 1, server.state.today(), server.state.today()) }
    }

    /** Taps "send code" and waits for the countdown; returns the code the server "sent". */
    private fun sendCode(a: Activity, phone: String, type: Int): String {
        a.type(R.id.et_account, phone)
        a.tap(R.id.tv_send_auth_code)
        val btn = a.view<TextView>(R.id.tv_send_auth_code)
        waitUntil { btn.text.matches(Regex("\\d+s后重发")) }
        assertFalse(btn.isEnabled)
        return server.smsCode(phone, type)!!
    }

    private fun signIn(login: Activity, phone: String, pwd: String) {
        login.type(R.id.et_account, phone); login.type(R.id.et_pwd, pwd)
        login.tap(R.id.btn_login)
    }

    @Test
    fun signInStoresUserAndOpensMainScreen() {
        val phone = newPhone()
        val uid = userWithPlan(phone)
        val login = launch(LoginActivity::class.java).get()
        tick(login)
        signIn(login, phone, "123456")
        waitUntil { login.isFinishing }
        assertEquals("登录成功", lastToast())
        follow(login, MainActivity::class.java)
        assertEquals(uid, PaperDbUtil.getUserInfo()!!.id)
        assertEquals(base64Encode(uid, serverUser(phone)!!.token), GenApp.instance.preferencesHelper.getToken())
    }

    @Test
    fun signInMistakesShowTheirMessageAndSendNothing() {
        val phone = newPhone()
        registerUser(phone)
        val token = serverUser(phone)!!.token
        val login = launch(LoginActivity::class.java).get()
        signIn(login, phone, "123456")
        assertEquals(agree, lastToast())
        tick(login)
        for ((p, msg) in listOf("" to R.string.pls_input_phone, "23900000001" to R.string.pls_input_right_phone, "1390000000" to R.string.pls_input_right_phone)) {
            signIn(login, p, "123456")
            assertEquals(login.getString(msg), lastToast())
        }
        signIn(login, phone, "")
        assertEquals(login.getString(R.string.pls_input_pwd), lastToast())
        settle()
        assertEquals(token, serverUser(phone)!!.token)
        // A wrong password reaches the server, which answers with its message.
        signIn(login, phone, "wrong-pwd")
        waitUntil { lastToast() == "手机号或密码错误" }
        assertNull(PaperDbUtil.getUserInfo())
        assertFalse(login.isFinishing)
    }

    @Test
    fun registerWithSmsCodeThenSignInGoesToFirstPlanGuide() {
        val phone = newPhone()
        val login = launch(LoginActivity::class.java).get()
        login.tap(R.id.tv_sign_up)
        val reg = follow(login, RegisterActivity::class.java)
        val code = sendCode(reg, phone, 0)
        reg.type(R.id.et_auth_code, code); reg.type(R.id.et_pwd, "abc123")
        tick(reg)
        reg.tap(R.id.btn_register)
        waitUntil { reg.isFinishing }
        assertEquals("注册成功", lastToast())
        follow(reg, MainActivity::class.java)
        assertEquals(serverUser(phone)!!.id, PaperDbUtil.getUserInfo()!!.id)
        // The same phone and password sign in; a user without a plan goes to the first-plan guide.
        clearStoredState()
        val login2 = launch(LoginActivity::class.java).get()
        tick(login2)
        signIn(login2, phone, "abc123")
        waitUntil { login2.isFinishing }
        val next = shadowOf(login2).nextStartedActivity
        assertEquals(ProjectActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("KEY_IS_GUIDE", false))
    }

    @Test
    fun registerMistakesShowTheirMessageAndRegisterNobody() {
        val phone = newPhone()
        val reg = launch(RegisterActivity::class.java).get()
        val code = sendCode(reg, phone, 0)
        tick(reg)
        reg.type(R.id.et_pwd, "abc123")
        reg.tap(R.id.btn_register)
        assertEquals(reg.getString(R.string.pls_input_auth_code), lastToast())
        reg.type(R.id.et_auth_code, code); reg.type(R.id.et_pwd, "abc12")
        reg.tap(R.id.btn_register)
        assertEquals(reg.getString(R.string.pls_input_right_pwd_length), lastToast())
        settle()
        assertNull(serverUser(phone))
    }

    @Test
    fun smsSignInOpensMainScreenAndWrongCodeShowsServerMessage() {
        val phone = newPhone()
        val uid = userWithPlan(phone)
        val login = launch(LoginActivity::class.java).get()
        login.tap(R.id.tv_fast_login)
        assertTrue(login.isFinishing)
        val fast = follow(login, FastLoginActivity::class.java)
        val code = sendCode(fast, phone, 2)
        tick(fast)
        fast.type(R.id.et_auth_code, if (code == "000000") "111111" else "000000")
        fast.tap(R.id.btn_fast_login)
        waitUntil { lastToast() == "验证码错误" }
        assertNull(PaperDbUtil.getUserInfo())
        fast.type(R.id.et_auth_code, code)
        fast.tap(R.id.btn_fast_login)
        waitUntil { lastToast() == "登录成功" }
        assertEquals(MainActivity::class.java.name, started(fast))
        assertEquals(uid, PaperDbUtil.getUserInfo()!!.id)
        assertEquals(base64Encode(uid, serverUser(phone)!!.token), GenApp.instance.preferencesHelper.getToken())
    }

    @Test
    fun resetPasswordThenOnlyTheNewOneSignsIn() {
        val phone = newPhone()
        userWithPlan(phone, "old-pwd")
        val login = launch(LoginActivity::class.java).get()
        login.tap(R.id.tv_forget_pwd)
        val forget = follow(login, ForgetPwdActivity::class.java)
        val code = sendCode(forget, phone, 1)
        forget.type(R.id.et_auth_code, code); forget.type(R.id.et_pwd, "new-pwd")
        forget.tap(R.id.btn_confirm_change_pwd)
        waitUntil { forget.isFinishing }
        assertEquals("更改密码成功", lastToast())
        tick(login)
        signIn(login, phone, "old-pwd")
        waitUntil { lastToast() == "手机号或密码错误" }
        signIn(login, phone, "new-pwd")
        waitUntil { login.isFinishing }
        assertEquals(MainActivity::class.java.name, started(login))
    }

    /** Taps each link of the agreement line; returns the (uri, title) each one opens. */
    private fun agreementLinks(a: Activity): List<Pair<String?, String?>> {
        val tv = a.view<TextView>(R.id.tv_agreement)
        val text = tv.text as Spanned
        return text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }.map {
            it.onClick(tv)
            shadowOf(a).nextStartedActivity.let { i -> i.getStringExtra("uri") to i.getStringExtra("title") }
        }
    }

    @Test
    fun agreementLinksOpenTheWebPageScreen() {
        // Each link opens its own page: the user agreement, then the privacy policy.
        val links = listOf("http://app.example/user-agreement.html" to "《趣背用户协议》", "http://app.example/privacy-policy.html" to "《隐私政策》")
        for (cls in listOf(LoginActivity::class.java, RegisterActivity::class.java, FastLoginActivity::class.java))
            assertEquals(links, agreementLinks(launch(cls).get()))
        signedInUser()
        val settings = launch(SettingActivity::class.java).get()
        for ((id, page) in listOf(R.id.tv_user_agreement to ("user-agreement" to "《用户协议》"), R.id.tv_privacy_agreement to ("privacy-policy" to "《隐私协议》"))) {
            val (name, title) = page
            settings.tap(id)
            val web = follow(settings, WebViewActivity::class.java)
            val wv = web.view<WebView>(R.id.wv_web)
            assertEquals("http://wordapp.example/$name.html", shadowOf(wv).lastLoadedUrl)
            // The title shows once the page has loaded.
            shadowOf(wv).webChromeClient.onProgressChanged(wv, 100)
            assertEquals(title, web.view<TextView>(R.id.tv_web_view).text.toString())
        }
    }
}
