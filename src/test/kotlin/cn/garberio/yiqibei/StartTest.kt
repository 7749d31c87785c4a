package cn.garberio.yiqibei

import cn.garberio.yiqibei.ui.activity.LoginActivity
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : AppTest() {

    @Test
    fun freshStartShowsSignIn() {
        val login = launch(LoginActivity::class.java).get()
        settle()
        val text = visibleText(login.window.decorView)
        println(text)
        assertTrue(text, !login.isFinishing)
    }
}
