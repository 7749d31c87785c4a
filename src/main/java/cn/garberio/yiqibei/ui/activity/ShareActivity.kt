/*
 * Shows a shareable summary of today's check-in statistics and sends a bitmap snapshot of the
 * content area to WeChat, WeChat Moments or Weibo. initViews registers the click listeners and
 * both share SDKs, shows the current time, asks the presenter for today's check-in and registers
 * on the app event bus. The presenter answers through todayCheckIn or httpError. A success dialog
 * is shown by two paths: the Weibo callback and a ShareSuccess bus event. The bus registration
 * made in initViews is undone in onDestroy.
 */
package cn.garberio.yiqibei.ui.activity

import android.content.Intent
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.View

import cn.garberio.appcore.core.GenApp
import cn.garberio.appcore.extention.ofColor
import cn.garberio.appcore.extention.toast
import cn.garberio.appcore.statusbar.StatusBarUtil
import cn.garberio.appcore.ui.base.BaseActivity
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.core.App
import cn.garberio.yiqibei.di.component.DaggerViewComponent
import cn.garberio.yiqibei.model.bus.ShareSuccess
import cn.garberio.yiqibei.model.pojo.http.CheckInItem
import cn.garberio.yiqibei.ui.fragment.ShareSuccessFragment
import cn.garberio.yiqibei.ui.mvpview.ShareMvpView
import cn.garberio.yiqibei.ui.presenter.SharePresenter
import cn.garberio.yiqibei.util.DateFormatter
import cn.garberio.yiqibei.util.ShareHelper
import cn.garberio.yiqibei.util.SimpleUtils

import com.sina.weibo.sdk.WbSdk
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.share.WbShareCallback
import com.sina.weibo.sdk.share.WbShareHandler
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_share.*

import org.greenrobot.eventbus.Subscribe

class ShareActivity : BaseActivity(), ShareMvpView, WbShareCallback {


    @Inject
    lateinit var mPresenter: SharePresenter

    lateinit var mIWXAPI: IWXAPI
    lateinit var shareHandler: WbShareHandler

    override fun getContentViewId(): Int = R.layout.activity_share

    /**
     * Weibo reports its result here after doResultIntent in onNewIntent hands over the returned
     * intent. The dialog uses showAllowingStateLoss so it can still be shown if state was already
     * saved.
     */
    override fun onWbShareSuccess() {
        val shareSuccessDialog = ShareSuccessFragment()
        shareSuccessDialog.showAllowingStateLoss(supportFragmentManager,"share")
    }

    override fun onWbShareCancel() {

    }

    override fun onWbShareFail() {

    }

    /**
     * shareHandler must already exist, which means registerWx has run from initViews. Otherwise
     * the lateinit access throws.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        shareHandler.doResultIntent(intent, this)
    }

    /**
     * Both mIWXAPI and shareHandler are created here. onClick and onNewIntent use them, so this
     * must run before either.
     */
    private fun registerWx() {
        mIWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        mIWXAPI.registerApp("YOUR_WECHAT_APP_ID")

        //sdk register
        WbSdk.install(this, AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", ""))
        shareHandler = WbShareHandler(this)
        shareHandler.registerApp()

    }

    override fun initViews() {
        tv_share_wx.setOnClickListener(this)
        tv_share_wx_friend.setOnClickListener(this)
        tv_share_weibo.setOnClickListener(this)
        iv_close.setOnClickListener(this)

        registerWx()

        tv_share_time.text = DateFormatter.getShortTime(System.currentTimeMillis())

        mPresenter.getTodayCheckIn()

        GenApp.bus.register(this)


    }

    override fun onClick(v: View?) {
        // The snapshot is taken before the id is checked, so every click captures cl_content, the
        // close button included.
        val cacheBitmapFromView = SimpleUtils.getCacheBitmapFromView(cl_content)
        when (v?.id) {
            // The final boolean picks the WeChat target: false for tv_share_wx and true for
            // tv_share_wx_friend. The other arguments are the same for both.
            R.id.tv_share_wx -> ShareHelper.shareToWx(mIWXAPI,cacheBitmapFromView,"趣背 App","用趣背，用英语思维",false)
            R.id.tv_share_wx_friend ->  ShareHelper.shareToWx(mIWXAPI,cacheBitmapFromView,"趣背 App","用趣背，用英语思维",true)
            R.id.tv_share_weibo -> ShareHelper.sendMultiMessage(shareHandler,cacheBitmapFromView,"趣背 App\n用趣背，用英语思维")
            R.id.iv_close -> {
                finish()
            }
        }
    }

    override fun initStatusBar() {
        StatusBarUtil.setLightMode(this)
        StatusBarUtil.setColorNoTranslucent(this, ofColor(this, R.color.colorf7f7f7))
    }

    /**
     * This is the second path to the success dialog, reached when a ShareSuccess is posted on
     * GenApp.bus. It only works while registered, which lasts from initViews until onDestroy.
     */
    @Subscribe
    fun showShareSuccessDialog(shareSuccess: ShareSuccess) {
        val shareSuccessDialog = ShareSuccessFragment()
        shareSuccessDialog.showAllowingStateLoss(supportFragmentManager,"share")
    }

    override fun onDestroy() {
        super.onDestroy()
        GenApp.bus.unregister(this)
    }


    override fun httpError(errorMsg: String) {
        toast(errorMsg)
    }

    /**
     * Each count is drawn at double size, while its trailing unit keeps normal size. Example:
     * wordNum 12 gives a three-character string whose span covers 0 to 2, so only "12" is
     * enlarged.
     */
    override fun todayCheckIn(checkInItem: CheckInItem) {
        val wordNum = checkInItem.wordNum.toString() + "个"
        val mSpan = SpannableString(wordNum)
        mSpan.setSpan(mSizeSpan2, 0, wordNum.length - 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE)
        tv_check_num.text = mSpan

        val days = "${checkInItem.continuousTime}天"
        val daySpan = SpannableString(days)
        daySpan.setSpan(mSizeSpan2, 0, days.length - 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE)
        tv_check_days.text = daySpan

        val time = "${checkInItem.totalTime}分钟"
        val timeSpan = SpannableString(time)
        // The minute unit is two characters long, so the span stops at length - 2. Example:
        // totalTime 5 gives a three-character string, and only index 0 is enlarged.
        timeSpan.setSpan(mSizeSpan2, 0, time.length - 2, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE)
        tv_learning_time_today.text = timeSpan
    }

    /**
     * mPresenter is only set once inject runs. The view is attached to the presenter right
     * afterwards, so the presenter's results can reach todayCheckIn and httpError.
     */
    override fun onActivityInject() {
        DaggerViewComponent.builder().appComponent(App.appComponent).build().inject(this)
        mPresenter.attachView(this)
    }

    /**
     * One RelativeSizeSpan(2f) instance is passed to all three SpannableStrings in todayCheckIn.
     */
    private val mSizeSpan2 = RelativeSizeSpan(2f)

}
