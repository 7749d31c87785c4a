/*
 * Tests sharing today's check-in card. The test seeds the server so today's unit is passed after
 * five minutes of learning, then opens ShareActivity from the intent the home screen starts. It
 * answers as WeChat would, by launching WXEntryActivity with a crafted response, and as Weibo
 * would, by sending a new intent to the share screen. After each answer it checks that the "share"
 * success fragment is shown.
 */
package cn.garberio.yiqibei

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.garberio.yiqibei.ui.activity.ShareActivity
import cn.garberio.yiqibei.ui.fragment.ShareSuccessFragment
import cn.garberio.yiqibei.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import com.tencent.mm.opensdk.channel.a.a as WxMessage

/** J16: sharing today's check-in card. */
class ShareTest : CardTest() {

    /** Today's unit passed on the server after five minutes of learning: checked in. */
    private fun checkedInToday(planId: Int) = synchronized(server.state) {
        val s = server.state
        val plan = s.plan(planId)
        val unit = s.unitFor(plan, null)!!
        val clock = server.clock
        try {
            // The clock is moved back 5 * 60_000 ms only for startLearning. The finally block
            // restores it, so endLearning is stamped five minutes later and the card shows "5分钟".
            server.clock = { clock() - 5 * 60_000 }
            s.startLearning(plan.userId, unit.id)
        } finally {
            server.clock = clock
        }
        // Every word of the unit is passed before the learning session ends.
        unit.words.forEach { s.wordAction("pass", it.wordId, plan.userId, planId, unit.id) }
        s.endLearning(plan.userId, unit.id)
    }

    /** What WeChat sends back to the app's WXEntryActivity once a message is sent. */
    private fun weChatSent(): Intent {
        val content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID"
        // The response bundle carries ERR_OK, the success code.
        val extras = Bundle().also { SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK }.toBundle(it) }
        // The checksum extra comes from WxMessage.a over the same content, SDK version and package
        // put in the other extras, so those values must stay in step.
        return Intent().putExtras(extras).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", Build.SDK_INT)
            .putExtra("_mmessage_appPackage", "com.tencent.mm").putExtra("_wxapi_command_type", 2)
            .putExtra("_mmessage_checksum", WxMessage.a(content, Build.SDK_INT, "com.tencent.mm"))
    }

    private fun dialogShown(c: ActivityController<ShareActivity>): Boolean {
        settle()
        // Settles first. A missing fragment or view counts as not shown.
        return (c.get().supportFragmentManager.findFragmentByTag("share") as ShareSuccessFragment?)?.view?.isShown == true
    }

    @Test
    fun shareTheCheckInCard() {
        checkedInToday(userWithPlan())
        val main = home().get()
        waitUntil { main.view<View>(R.id.btn_start).visibility == View.VISIBLE }
        main.view<View>(R.id.btn_start).performClick()
        // ShareActivity is launched with the exact intent that main started.
        val c = launch(ShareActivity::class.java, shadowOf(main).nextStartedActivity)
        val share = c.get()
        waitUntil { share.view<TextView>(R.id.tv_check_num).text.toString() == "2个" }
        // Only today is checked in, so the days count is "1天".
        assertEquals("1天", share.view<TextView>(R.id.tv_check_days).text.toString())
        assertEquals("5分钟", share.view<TextView>(R.id.tv_learning_time_today).text.toString())
        // WeChat: the request goes to the SDK; WeChat's answer reaches WXEntryActivity.
        share.view<View>(R.id.tv_share_wx).performClick()
        // WXEntryActivity finishes as soon as it has handled the response.
        val wx = launch(WXEntryActivity::class.java, weChatSent().setClass(share, WXEntryActivity::class.java)).get()
        assertTrue(wx.isFinishing)
        assertTrue(dialogShown(c))
        // Tapping iv_share_success dismisses the success dialog.
        c.get().supportFragmentManager.findFragmentByTag("share")!!.view!!.findViewById<View>(R.id.iv_share_success)!!.performClick()
        assertEquals(false, dialogShown(c))
        // Weibo answers with a new intent to the share screen.
        share.view<View>(R.id.tv_share_weibo).performClick()
        val back = shadowOf(share).nextStartedActivity
        assertEquals(ShareActivity::class.java.name, back.component!!.className)
        // The intent is handed to the running share screen through newIntent rather than as a new
        // launch.
        c.newIntent(back)
        assertTrue(dialogShown(c))
    }
}
