/*
 * Robolectric tests for the me tab's profile and settings screens: editing the profile, checking
 * for an update and opening about, logging out, and deleting the account. Each test signs a user
 * in on the stub server, reaches the me tab through meTab, and acts through the tap and dialog
 * helpers. It then checks three places: what the screens show, what PaperDbUtil and the
 * preferences hold locally, and what the server holds. Every read or write of server.state is done
 * inside synchronized(server.state).
 */
package cn.garberio.yiqibei

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cn.garberio.appcore.core.GenApp
import cn.garberio.yiqibei.ui.activity.AboutUsActivity
import cn.garberio.yiqibei.ui.activity.LoginActivity
import cn.garberio.yiqibei.ui.activity.MainActivity
import cn.garberio.yiqibei.ui.activity.SettingActivity
import cn.garberio.yiqibei.ui.activity.UserActivity
import cn.garberio.yiqibei.util.PaperDbUtil
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.AppVersion
import java.io.File

/** J27 change profile, J28 settings. */
class ProfileSettingsTest : AppTest() {

    /**
     * performClick's result is returned but no caller reads it.
     */
    private fun Activity.tap(id: Int) = view<View>(id).performClick()
    /**
     * Returns null when no user has the id, which is what the delete test expects after the
     * account is removed.
     */
    private fun serverUser(id: Int) = synchronized(server.state) { server.state.users.find { it.id == id } }

    /** The main screen on its me tab, as a stored user reaches it. */
    private fun meTab(): MainActivity {
        // Each caller seeds its user before this launch, so the main screen opens already signed
        // in.
        val main = launch(MainActivity::class.java).get()
        main.tap(R.id.tv_me)
        // Settles after switching tabs so the me tab's views exist before callers tap them.
        settle()
        return main
    }

    private fun openSettings(main: MainActivity): SettingActivity {
        main.tap(R.id.fl_me_setting)
        return follow(main, SettingActivity::class.java)
    }

    /**
     * Clicks a button in the dialog Robolectric recorded last. The !! fails the test if that
     * dialog has no view with the id. The default is the confirm button; the logout test passes
     * tv_cancel to dismiss instead.
     */
    private fun confirmLatestDialog(button: Int = R.id.tv_confirm) = ShadowDialog.getLatestDialog().findViewById<View>(button)!!.performClick()

    @Test
    fun changeNicknameGenderAndAvatarFromGallery() {
        val user = signedInUser()
        val main = meTab()
        main.tap(R.id.tv_change_me)
        val edit = follow(main, UserActivity::class.java)
        val nick = edit.view<EditText>(R.id.et_nickname)
        // The edit starts only once the field shows the user's current nickname, so the new text
        // is typed over the loaded profile.
        waitUntil { nick.text.toString() == user.nickname }
        nick.setText("小明")
        // The server later records this choice as gender 2.
        edit.tap(R.id.tv_woman)
        // The gallery hands back a picture file.
        val png = stubserver.placeholderPng("avatar-test")
        // The picked image is a real file holding the placeholder PNG bytes, so the upload can be
        // compared byte for byte; it is removed when the JVM exits.
        val file = File.createTempFile("avatar", ".png").apply { writeBytes(png); deleteOnExit() }
        // The permission is granted before the avatar tap opens the chooser.
        shadowOf(edit.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        edit.tap(R.id.fl_avatar)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it, 0, 0) }
        val pick = shadowOf(edit).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        edit.tap(R.id.tv_end)
        // Saving with tv_end closes the edit screen once the server has accepted the change.
        waitUntil { edit.isFinishing }
        assertEquals("修改成功", lastToast())
        val saved = serverUser(user.id)!!
        assertEquals("小明", saved.nickname)
        assertEquals(2, saved.gender)
        // The message argument prints the actual URL if it is not under baseUrl +
        // "uploads/avatar/".
        assertTrue(saved.avatar, saved.avatar.startsWith(server.baseUrl + "uploads/avatar/"))
        // The stub server keys its files by path relative to the base URL, so baseUrl +
        // "uploads/avatar/x.png" is looked up as "uploads/avatar/x.png".
        val stored = synchronized(server.state) { server.state.files[saved.avatar.removePrefix(server.baseUrl)] }
        assertArrayEquals(png, stored!!.bytes)
        // The locally stored user picks up the same avatar URL.
        assertEquals(saved.avatar, PaperDbUtil.getUserInfo()!!.avatar)
        // The still-open main screen shows the new nickname without being relaunched.
        assertEquals("小明", main.view<TextView>(R.id.tv_name).text.toString())
    }

    @Test
    fun checkForUpdateAndAbout() {
        signedInUser()
        val settings = openSettings(meTab())
        settings.tap(R.id.tv_check_version)
        // With no newer version on the server, the check only toasts and starts nothing.
        waitUntil { lastToast() == "已是最新版本！" }
        assertNull(shadowOf(settings).nextStartedActivity)
        settings.tap(R.id.tv_about_app)
        val about = follow(settings, AboutUsActivity::class.java)
        assertEquals("版本v1.0.0(1)", about.view<TextView>(R.id.tv_version).text.toString())
        // A newer version on the server opens its download page.
        val newer = AppVersion(99, "安卓", 2, 1, "1.1.0", "static/app/app-1.1.0.apk", null, 0)
        // The newer version is added under the server lock. The finally block removes it, so the
        // shared list is restored even if an assertion fails.
        synchronized(server.state) { server.state.appVersions += newer }
        try {
            settings.tap(R.id.tv_check_version)
            // peekNextStartedActivity does not consume the intent, which leaves it for
            // nextStartedActivity on the next line.
            waitUntil { shadowOf(settings).peekNextStartedActivity() != null }
            val open = shadowOf(settings).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, open.action)
            // The download address is the version's relative path joined to the server base URL.
            assertEquals(server.baseUrl + "static/app/app-1.1.0.apk", open.dataString)
        } finally {
            synchronized(server.state) { server.state.appVersions -= newer }
        }
    }

    @Test
    fun logOutAfterConfirmShowsSignIn() {
        val user = signedInUser()
        val main = meTab()
        val settings = openSettings(main)
        settings.tap(R.id.btn_logout)
        // Cancelling the dialog leaves the stored user in place.
        confirmLatestDialog(R.id.tv_cancel)
        settle()
        assertNotNull(PaperDbUtil.getUserInfo())
        settings.tap(R.id.btn_logout)
        confirmLatestDialog()
        waitUntil { settings.isFinishing }
        assertNull(PaperDbUtil.getUserInfo())
        // Logging out clears the token in the preferences and empties it on the server.
        assertNull(GenApp.instance.preferencesHelper.getToken())
        assertEquals("", serverUser(user.id)!!.token)
        // Main is finished along with settings, leaving the login screen as the one live screen.
        assertTrue(main.isFinishing)
        val login = follow(settings, LoginActivity::class.java)
        assertFalse(login.isFinishing)
        assertEquals(View.VISIBLE, login.view<View>(R.id.btn_login).visibility)
    }

    @Test
    fun deleteAccountAfterConfirmAndItCanNoLongerSignIn() {
        // The same number is used below to attempt a sign-in after deletion.
        val phone = newPhone()
        val user = signedInUser(phone)
        val main = meTab()
        val settings = openSettings(main)
        settings.tap(R.id.btn_destroy)
        confirmLatestDialog()
        waitUntil { settings.isFinishing }
        // Deletion removes the user from the server, not only the local copy.
        assertNull(serverUser(user.id))
        assertNull(PaperDbUtil.getUserInfo())
        assertTrue(main.isFinishing)
        val login = follow(settings, LoginActivity::class.java)
        // cb_check is ticked before the sign-in attempt.
        login.view<android.widget.CheckBox>(R.id.cb_check).isChecked = true
        login.view<EditText>(R.id.et_account).setText(phone)
        login.view<EditText>(R.id.et_pwd).setText("123456")
        login.tap(R.id.btn_login)
        // Signing in with the deleted number only toasts, and no user is stored.
        waitUntil { lastToast() == "该手机号未注册" }
        assertNull(PaperDbUtil.getUserInfo())
    }
}
