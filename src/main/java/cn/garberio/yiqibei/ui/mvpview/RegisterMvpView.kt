/*
 * Callbacks for registration with an auth code: a countdown that starts, ticks with a nullable
 * Long and ends, plus success or error.
 */
package cn.garberio.yiqibei.ui.mvpview

import cn.garberio.appcore.ui.base.MvpView
import cn.garberio.yiqibei.model.pojo.http.UserInfo

interface RegisterMvpView : MvpView {

    // 注册成功
    fun onRegisterSuccess(userInfo: UserInfo?)
    // 请求出错
    fun onHttpError(errorMsg: String?)
    // 获取验证码成功
    fun onGetAuthCodeSuccess()
    // 验证码计时器
    fun onTimer(aLong: Long?)
    fun onTimerEnd()
    fun onTimerStart()
}
