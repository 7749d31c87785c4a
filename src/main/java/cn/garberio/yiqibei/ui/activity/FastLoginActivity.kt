/*
 * Runs a phone-number and SMS-code login screen: clicks are validated here and then handed to the
 * injected presenter, which reports back through the view callbacks. A confirmed code send starts
 * the presenter's timer. Its start, tick and end callbacks disable the send button, show a
 * countdown and then re-enable it. A successful login opens either the main screen or the project
 * screen in guide mode, depending on the returned user info. attachView is called right after
 * injection so that the presenter's callbacks reach this activity.
 */
package cn.garberio.yiqibei.ui.activity

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import cn.garberio.appcore.extention.ofColor
import cn.garberio.appcore.extention.toast
import cn.garberio.appcore.ui.base.BaseActivity
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.core.App
import cn.garberio.yiqibei.di.component.DaggerViewComponent
import cn.garberio.yiqibei.extention.agreementView
import cn.garberio.yiqibei.extention.checkPhoneNum
import cn.garberio.yiqibei.model.pojo.http.UserInfo
import cn.garberio.yiqibei.ui.mvpview.FastLoginMvpView
import cn.garberio.yiqibei.ui.presenter.FastLoginPresenter
import kotlinx.android.synthetic.main.activity_fast_login.*
import javax.inject.Inject

class FastLoginActivity : BaseActivity(), FastLoginMvpView {

    @Inject
    lateinit var mPresenter: FastLoginPresenter

    override fun onHttpError(errorMsg: String?) {
        // Falls back to a fixed login-failure message when the presenter passes null.
        toast(this, errorMsg ?: "登录失败")
    }

    override fun onTimerEnd() {
        // Undoes onTimerStart by restoring the label, the enabled state and the green colour once
        // the countdown ends.
        tv_send_auth_code.setText(R.string.send_msg)
        tv_send_auth_code.isEnabled = true
        tv_send_auth_code.setTextColor(ofColor(this@FastLoginActivity, R.color.green_txt))
    }

    override fun onTimer(aLong: Long?) {
        // Called on each tick with the remaining count, so for example 42 shows as "42s后重发".
        tv_send_auth_code.text = "${aLong}s后重发"
    }

    override fun onTimerStart() {
        // Disabling the button blocks repeated code requests while the countdown runs; only the
        // colour changes here, because the label is set on each tick.
        tv_send_auth_code.isEnabled = false
        tv_send_auth_code.setTextColor(Color.GRAY)
    }

    override fun onLoginSuccess(userInfo: UserInfo?) {
        toast(this, "登录成功")
        // A needPlanInit of 0 goes straight to MainActivity; any other value opens ProjectActivity
        // with KEY_IS_GUIDE set to true.
        if(userInfo!!.needPlanInit == 0){
            startActivity(Intent(this, MainActivity::class.java))
        }else{
            val intent = Intent(this, ProjectActivity::class.java)
            intent.putExtra("KEY_IS_GUIDE", true)
            startActivity(intent)
        }
    }

    override fun onGetAuthCodeSuccess() {
        toast(this, "验证法发送成功")
        // The countdown starts only after the code send is confirmed, so a failed request leaves
        // the button enabled.
        mPresenter.timer()
    }
    private val contentViewId: Int = R.layout.activity_fast_login


    override fun getContentViewId(): Int {
        return contentViewId
    }

    override fun initViews() {
        iv_close.setOnClickListener(this)
        btn_fast_login.setOnClickListener(this)
        tv_send_auth_code.setOnClickListener(this)
        agreementView(tv_agreement)
    }

    override fun onActivityInject() {
        DaggerViewComponent
                .builder()
                .appComponent(App.appComponent)
                .build()
                .inject(this)
        // Attaching right after injection lets the presenter call back into this activity.
        mPresenter.attachView(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_fast_login -> {
                // Checks run in order (agreement box, empty phone, phone format, empty code), and
                // the first failure shows its toast and stops. fastLogin therefore only receives a
                // well-formed number and a non-empty code.
                if (!cb_check.isChecked) {
                    toast(this, "请阅读并同意《趣背用户协议》和《隐私政策》")
                    return
                }
                val account = et_account.text.toString()
                if (TextUtils.isEmpty(account)) {
                    toast(this, R.string.pls_input_phone)
                    return
                }
                if (!checkPhoneNum(account)) {
                    toast(this, R.string.pls_input_right_phone)
                    return
                }
                val authCode = et_auth_code.text.toString()
                if (TextUtils.isEmpty(authCode)) {
                    toast(this, R.string.pls_input_auth_code)
                    return
                }

                mPresenter.fastLogin(account, authCode)
            }
            R.id.tv_send_auth_code -> {
                // 验证
                val account = et_account.text.toString()
                // Uses the same phone checks as login but skips the agreement and code checks,
                // since only the number is needed to request a code.
                if (TextUtils.isEmpty(account)) {
                    toast(this, R.string.pls_input_phone)
                    return
                }
                if (!checkPhoneNum(account)) {
                    toast(this, R.string.pls_input_right_phone)
                    return
                }
                mPresenter.getAuthCode(account)
            }
            R.id.iv_close->{
                onBackPressed()
            }
        }
    }

    override fun onBackPressed() {
        // Both the back action and the close icon open LoginActivity and finish this screen,
        // rather than returning to whatever screen was below it.
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }
}
