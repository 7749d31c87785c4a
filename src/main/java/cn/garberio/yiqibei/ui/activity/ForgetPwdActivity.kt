/*
 * Runs the reset-password screen: the user enters a phone number, requests an auth code, then
 * submits the code with a new password. Both requests go through ChangePwdPresenter, which is
 * injected and attached to this activity as its ChangePwdMvpView, and results come back through
 * the view callbacks below. A successful code request starts the presenter's timer, whose start,
 * tick and end callbacks lock the send link, show the remaining seconds and then unlock it. Every
 * input check runs here before the presenter is called, and a failed check shows a toast and
 * stops.
 */
package cn.garberio.yiqibei.ui.activity

import android.graphics.Color
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import cn.garberio.appcore.extention.ofColor
import cn.garberio.appcore.extention.toast
import cn.garberio.appcore.ui.base.BaseActivity
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.core.App
import cn.garberio.yiqibei.di.component.DaggerViewComponent
import cn.garberio.yiqibei.extention.checkPhoneNum
import cn.garberio.yiqibei.ui.mvpview.ChangePwdMvpView
import cn.garberio.yiqibei.ui.presenter.ChangePwdPresenter
import javax.inject.Inject

class ForgetPwdActivity : BaseActivity(), ChangePwdMvpView {

    override fun getContentViewId(): Int = R.layout.activity_forget_pwd

    /**
     * Whether et_pwd currently shows plain text; it starts false, so the first tap on the eye icon
     * reveals the password, and only that tap changes it.
     */
    private var mIsPwdVisible = false


    @Inject
    lateinit var mPresenter : ChangePwdPresenter

    override fun initViews() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<Button>(R.id.btn_confirm_change_pwd).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_visibility).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_send_auth_code).setOnClickListener(this)
    }

    override fun onActivityInject() {
        DaggerViewComponent.builder()
            .appComponent(App.appComponent)
            .build()
            .inject(this)
        // Attached right after injection, because the presenter must exist before it can hold this
        // view for its callbacks.
        mPresenter.attachView(this)
    }


    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_close ->{
                finish()
            }
            R.id.img_visibility ->{
                if (mIsPwdVisible){
                    findViewById<EditText>(R.id.et_pwd).transformationMethod = PasswordTransformationMethod.getInstance()
                    findViewById<ImageView>(R.id.img_visibility).setImageResource(R.mipmap.pwd_invisible)
                    mIsPwdVisible = false
                }else{
                    findViewById<EditText>(R.id.et_pwd).transformationMethod = HideReturnsTransformationMethod.getInstance()
                    findViewById<ImageView>(R.id.img_visibility).setImageResource(R.mipmap.pwd_visible)
                    mIsPwdVisible = true
                }
                // keep the cursor at the end after switching visibility
                findViewById<EditText>(R.id.et_pwd).apply {
                    val text = text.toString()
                    if (!TextUtils.isEmpty(text)) {
                        setSelection(text.length)
                    }
                }
            }
            // Checks run in order, empty then format, and the first failure toasts and returns, so
            // no code is requested for a malformed number.
            R.id.tv_send_auth_code->{
                val phone = findViewById<EditText>(R.id.et_account).text.toString()

                when{
                    TextUtils.isEmpty(phone) -> {
                        toast(R.string.pls_input_phone)
                        return
                    }
                    !phone.checkPhoneNum() ->{
                        toast(R.string.pls_input_right_phone)
                        return
                    }
                }
                mPresenter.getAuthCode(phone)
            }
            // Validation order is phone empty, phone format, auth code empty, password empty, then
            // length; the code's correctness is left to the server.
            R.id.btn_confirm_change_pwd ->{
                val account = findViewById<EditText>(R.id.et_account).text.toString()
                when{
                    TextUtils.isEmpty(account) -> {
                        toast(R.string.pls_input_phone)
                        return
                    }
                    !account.checkPhoneNum() ->{
                        toast(R.string.pls_input_right_phone)
                        return
                    }
                    else ->{
                        val authCode = findViewById<EditText>(R.id.et_auth_code).text.toString()
                        if(TextUtils.isEmpty(authCode)){
                            toast(R.string.pls_input_auth_code)
                            return
                        }
                        val pwd = findViewById<EditText>(R.id.et_pwd).text.toString()
                        when{
                            TextUtils.isEmpty(pwd) ->{
                                toast(R.string.pls_input_pwd)
                                return
                            }
                            // Allowed length is 6 to 30 inclusive: 5 or 31 characters are
                            // rejected, 6 and 30 pass.
                            pwd.length < 6 || pwd.length > 30 ->{
                                toast(R.string.pls_input_right_pwd_length)
                                return
                            }
                            else ->{
                                mPresenter.changePwd(account,pwd,authCode)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onHttpError(errorMsg: String?) {
        // A null message falls back to a fixed failure text, so a toast always appears.
        toast(errorMsg?:"修改失败")
    }

    /**
     * Undoes onTimerStart: restores the label, re-enables the link and sets its colour back to
     * green.
     */
    override fun onTimerEnd() {
        findViewById<TextView>(R.id.tv_send_auth_code).setText(R.string.send_msg)
        findViewById<TextView>(R.id.tv_send_auth_code).isEnabled = true
        findViewById<TextView>(R.id.tv_send_auth_code).setTextColor(ofColor(R.color.green_txt))
    }

    /**
     * aLong is the remaining count shown as seconds, replacing the label on each tick.
     */
    override fun onTimer(aLong: Long?) {
        findViewById<TextView>(R.id.tv_send_auth_code).text = "${aLong}s后重发"
    }

    override fun onTimerStart() {
        // Disabling the link blocks further code requests until onTimerEnd re-enables it.
        findViewById<TextView>(R.id.tv_send_auth_code).isEnabled = false
        findViewById<TextView>(R.id.tv_send_auth_code).setTextColor(Color.GRAY)
    }

    /**
     * Closes the screen once the presenter reports the password change succeeded.
     */
    override fun onChangePwdSuccess() {
        toast("更改密码成功")
        finish()
    }

    override fun onGetAuthCodeSuccess() {
        toast("验证法发送成功")
        // The countdown starts only after the code was sent, so a failed request leaves the link
        // enabled.
        mPresenter.timer()
    }


}
