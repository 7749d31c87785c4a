package cn.garberio.yiqibei

import android.view.View
import android.widget.TextView
import cn.garberio.yiqibei.ui.activity.LoginActivity
import cn.garberio.yiqibei.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** J1: opening the app from its launcher. */
class StartTest : AppTest() {

    @Test
    fun freshStartShowsSignIn() {
        val login = launch(LoginActivity::class.java).get()
        settle()
        assertFalse(login.isFinishing)
        assertEquals(View.VISIBLE, login.view<View>(R.id.btn_login).visibility)
    }

    @Test
    fun storedUserGoesToMainScreenWithHomeData() {
        val user = signedInUser()
        val login = launch(LoginActivity::class.java).get()
        assertTrue(login.isFinishing)
        val main = follow(login, MainActivity::class.java)
        // A new user has no plan yet: home offers to add one once the server answers.
        waitUntil { main.view<View>(R.id.fl_add_learn_project).visibility == View.VISIBLE }
        main.view<View>(R.id.tv_me).performClick()
        waitUntil { main.findViewById<TextView>(R.id.tv_name)?.text?.toString() == user.nickname }
    }
}
