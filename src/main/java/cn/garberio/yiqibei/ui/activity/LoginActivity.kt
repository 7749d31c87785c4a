/*
 * Signs the user in by phone number and password, or skips straight to the main screen when user
 * info is already stored locally. initViews handles that stored case first by rebuilding the saved
 * token, and only otherwise wires the buttons. The login button checks the input before handing it
 * to the presenter, which reports back through onLoginSuccess or onLoginFail. Sign-up and password
 * recovery open on top of this screen, while fast login, a stored session and a successful login
 * replace it.
 */
package cn.garberio.yiqibei.ui.activity

import android.content.Intent
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View

import cn.garberio.appcore.core.GenApp
import cn.garberio.appcore.extention.toast
import cn.garberio.appcore.ui.base.BaseActivity
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.core.App
import cn.garberio.yiqibei.di.component.DaggerViewComponent
import cn.garberio.yiqibei.extention.agreementView
import cn.garberio.yiqibei.extention.checkPhoneNum
import cn.garberio.yiqibei.model.pojo.http.UserInfo
import cn.garberio.yiqibei.ui.mvpview.LoginMvpView
import cn.garberio.yiqibei.ui.presenter.LoginPresenter
import cn.garberio.yiqibei.util.base64Encode
import cn.garberio.yiqibei.util.PaperDbUtil

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseActivity(), LoginMvpView {

    @Inject
    lateinit var mPresenter: LoginPresenter
    private val contentViewId: Int = R.layout.activity_login
    override fun getContentViewId(): Int {
       return contentViewId
    }

    // Tracks whether the password field shows plain text; starts hidden and is flipped only by the
    // visibility toggle.
    private var mIsPwdVisible: Boolean = false


    override fun onActivityInject() {
        DaggerViewComponent
                .builder()
                .appComponent(App.appComponent)
                .build()
                .inject(this)
        mPresenter.attachView(this)
    }

    override fun initViews() {
        val userInfo = PaperDbUtil.getUserInfo()

        if (userInfo != null) {
            // 如果已有本地存储用户信息
            GenApp.getInstance().getPreferencesHelper().saveToken(base64Encode(userInfo.id, userInfo.token ?: ""))

            startActivity(Intent(this, MainActivity::class.java))
            finish()
            // Returning skips listener setup, since this activity is already finishing.
            return
        }

        iv_close.setOnClickListener(this)
        tv_sign_up.setOnClickListener(this)
        btn_login.setOnClickListener(this)
        tv_fast_login.setOnClickListener(this)
        tv_forget_pwd.setOnClickListener(this)
        img_visibility.setOnClickListener(this)

        tv_agreement.agreementView()
    }

    override fun onClick(view: View?) {

        when (view?.id) {
            R.id.iv_close -> {
                finish()
            }
            R.id.tv_sign_up -> {
                // 注册
                startActivity(Intent(this, RegisterActivity::class.java))

            }
            R.id.btn_login -> {
                //登录

                var result = cb_check.isChecked
                if (!result) {
                    toast("请阅读并同意《趣背用户协议》和《隐私政策》")
                    return
                }

                val phone = et_account.text.toString()
                if (TextUtils.isEmpty(phone)) {
                    toast(R.string.pls_input_phone)
                    return
                }

                result = phone.checkPhoneNum()
                if (!result) {
                    toast(R.string.pls_input_right_phone)
                    return
                }

                val pwd = et_pwd.text.toString()
                if (TextUtils.isEmpty(pwd)) {
                    toast(R.string.pls_input_pwd)
                    return
                }

                mPresenter.login(phone, pwd)
            }
            R.id.tv_fast_login -> {
                // 快捷登录
                startActivity(Intent(this, FastLoginActivity::class.java))
                finish()
            }
            R.id.tv_forget_pwd -> {
                // 忘记密码
                startActivity(Intent(this, ForgetPwdActivity::class.java))
            }
            R.id.img_visibility -> {
                // 密码是否可见
                if (mIsPwdVisible) {
                    et_pwd.transformationMethod = PasswordTransformationMethod.getInstance()
                    img_visibility.setImageResource(R.mipmap.pwd_invisible)
                    mIsPwdVisible = false
                } else {
                    et_pwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    img_visibility.setImageResource(R.mipmap.pwd_visible)
                    mIsPwdVisible = true
                }
                // 输入框光标设置在最后
                val content = et_pwd.text.toString()
                if (!TextUtils.isEmpty(content))
                    et_pwd.setSelection(content.length)
            }

        }

    }

    override fun onLoginSuccess(userInfo: UserInfo?) {

        toast("登录成功")
        // A needPlanInit of 0 goes straight to the main screen; any other value opens
        // ProjectActivity with KEY_IS_GUIDE set to true. Either way this screen then closes.
        // userInfo must be non-null here.
        if (userInfo!!.needPlanInit == 0) {

            startActivity(Intent(this, MainActivity::class.java))
        } else {

            val intent = Intent(this, ProjectActivity::class.java)
            intent.putExtra("KEY_IS_GUIDE", true)
            startActivity(intent)
        }
        finish()
    }

    override fun onLoginFail(error: String?) {

        // A null error message falls back to a generic failure text.
        toast(error ?: "登录失败")
    }




}
