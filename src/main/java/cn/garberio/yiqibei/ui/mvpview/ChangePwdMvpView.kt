/*
 * Callbacks for a password change: auth code sent, countdown start, ticks and end, success or
 * error.
 */
package cn.garberio.yiqibei.ui.mvpview

import cn.garberio.appcore.ui.base.MvpView

interface ChangePwdMvpView : MvpView {
    fun onGetAuthCodeSuccess()
    fun onHttpError(errorMsg: String?)
    fun onChangePwdSuccess()
    fun onTimerStart()
    fun onTimer(aLong: Long?)
    fun onTimerEnd()
}
