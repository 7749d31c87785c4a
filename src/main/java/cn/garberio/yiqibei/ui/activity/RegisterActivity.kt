/*
 * Runs the sign-up screen. It checks the agreement checkbox, phone number, SMS code and password,
 * then passes them to the injected presenter, which answers through the RegisterMvpView callbacks.
 * Sending a code is a separate path that validates only the phone number. On success it asks the
 * presenter for a countdown, whose start, tick and end callbacks disable, relabel and re-enable
 * the send button. The presenter must be injected and attached in onActivityInject before any
 * click reaches it.
 */
package cn.garberio.yiqibei.ui.activity

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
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
import cn.garberio.yiqibei.ui.mvpview.RegisterMvpView
import cn.garberio.yiqibei.ui.presenter.RegisterPresenter
import kotlinx.android.synthetic.main.activity_register.*

import javax.inject.Inject

class RegisterActivity : BaseActivity(), RegisterMvpView {

    override fun onHttpError(errorMsg: String?) {
        // Falls back to a fixed network-error message when the presenter passes a null text.
        toast(this, errorMsg?:"网络错误")
    }


    /**
     * Restores the send button's label, green colour and clickability, undoing what onTimerStart
     * changed.
     */
    override fun onTimerEnd() {
        tv_send_auth_code.setText(R.string.send_msg)
        tv_send_auth_code.isEnabled = true
        tv_send_auth_code.setTextColor(ofColor(this, R.color.green_txt))
    }

    override fun onTimer(aLong: Long?) {

        // Shows the remaining count in the button label; the button is still disabled here, so
        // taps during the countdown do not reach onClick.
        tv_send_auth_code.setText("${aLong}s后重发")
    }

    /**
     * Greying out and disabling the button stops a second code request from being sent while the
     * countdown runs.
     */
    override fun onTimerStart() {
        tv_send_auth_code.isEnabled = false
        tv_send_auth_code.setTextColor(Color.GRAY)
    }

    /**
     * userInfo is not read here; finish removes this form, so Back from MainActivity does not
     * return to it.
     */
    override fun onRegisterSuccess(userInfo: UserInfo?) {
        toast(this, "注册成功")
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onGetAuthCodeSuccess() {
        toast(this, "验证法发送成功")
        // The countdown is requested only after a code request succeeded, so a failed request
        // leaves the send button usable.
        mPresenter.timer()
    }

    private val contentViewId = R.layout.activity_register

    @Inject
    lateinit var mPresenter: RegisterPresenter

    /**
     * Tracks whether et_pwd currently shows plain text; it starts false, matching a masked field,
     * and flips on each tap of img_visibility.
     */
    private var mIsPwdVisible = false

    override fun getContentViewId(): Int {
        return contentViewId
    }

    override fun initViews() {
        iv_close.setOnClickListener(this)
        btn_register.setOnClickListener(this)
        img_visibility.setOnClickListener(this)
        tv_send_auth_code.setOnClickListener(this)

        tv_agreement.agreementView()
    }

    /**
     * Builds the Dagger view component from the app-wide component to fill mPresenter, then
     * attaches this activity as the view the presenter reports to; every click branch that calls
     * mPresenter relies on this having run.
     */
    override fun onActivityInject() {
        DaggerViewComponent.builder()
                .appComponent(App.appComponent)
                .build()
                .inject(this)
        mPresenter.attachView(this)
    }

    override fun onClick(v: View?) {
        // v is nullable, so a null view matches no branch and the click is ignored.
        when (v?.id) {
            R.id.btn_register -> {
                val user = cb_check.isChecked
                // Checks run in a fixed order and each failure shows one toast and returns, so the
                // user sees only the first problem and register is called only when every field
                // has passed.
                if(!user) {
                    toast(this, "请阅读并同意《趣背用户协议》和《隐私政策》")
                    return
                }
                val phoneNum = et_account.text.toString()
                if(TextUtils.isEmpty(phoneNum)) {
                    toast(this, R.string.pls_input_phone)
                    return
                }
                if(!checkPhoneNum(phoneNum)) {
                    toast(this, R.string.pls_input_right_phone)
                    return
                }
                val authCode = et_auth_code.text.toString()
                if(TextUtils.isEmpty(authCode)) {
                    toast(this, R.string.pls_input_auth_code)
                    return
                }
                val pwd = et_pwd.text.toString()
                if(TextUtils.isEmpty(pwd)) {
                    toast(this, R.string.pls_input_pwd)
                    return
                }
                // Both bounds are inclusive: 6 to 30 characters pass, so a 5-character or a
                // 31-character password is rejected.
                if(pwd.length < 6 || pwd.length > 30) {
                    toast(this, R.string.pls_input_right_pwd_length)
                    return
                }

                mPresenter.register(phoneNum, pwd, authCode)
            }
            R.id.iv_close -> {
                finish()
            }
            R.id.img_visibility -> {
                // HideReturnsTransformationMethod shows the text as typed and
                // PasswordTransformationMethod masks it; the icon and the flag change together so
                // they stay in step.
                if(mIsPwdVisible) {
                    et_pwd.transformationMethod = PasswordTransformationMethod.getInstance()
                    img_visibility.setImageResource(R.mipmap.pwd_invisible)
                    mIsPwdVisible = false
                }else {
                    et_pwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    img_visibility.setImageResource(R.mipmap.pwd_visible)
                    mIsPwdVisible = true
                }

                // keep the cursor at the end after switching the transformation
                val text = et_pwd.text.toString()
                // setSelection is skipped when the field is empty.
                if(!TextUtils.isEmpty(text)) {
                    et_pwd.setSelection(text.length)
                }
            }
            R.id.tv_send_auth_code -> {
                // Unlike register, this path does not require the agreement checkbox; only the
                // phone number is validated before a code is requested.
                val accountNum = et_account.text.toString()
                if(TextUtils.isEmpty(accountNum)) {
                    toast(this, R.string.pls_input_phone)
                    return
                }
                if(!checkPhoneNum(accountNum)) {
                    toast(this, R.string.pls_input_right_phone)
                    return
                }
                mPresenter.getAuthCode(accountNum)
            }
        }
    }

}
