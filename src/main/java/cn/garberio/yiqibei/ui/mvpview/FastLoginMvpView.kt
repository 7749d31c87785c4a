/*
 * Callbacks for a login that uses an auth code: code sent, a countdown whose tick value may be
 * null, its end, login success or error.
 */
package cn.garberio.yiqibei.ui.mvpview

import cn.garberio.appcore.ui.base.MvpView
import cn.garberio.yiqibei.model.pojo.http.UserInfo

interface FastLoginMvpView : MvpView {

    fun onLoginSuccess(userInfo: UserInfo?)
    fun onHttpError(errorMsg: String?)
    fun onGetAuthCodeSuccess()
    fun onTimerStart()
    fun onTimer(aLong: Long?)
    fun onTimerEnd()
}
