/*
 * Two outcomes of a login: success with user info that may be null, or failure with nullable error
 * text.
 */
package cn.garberio.yiqibei.ui.mvpview

import cn.garberio.appcore.ui.base.MvpView
import cn.garberio.yiqibei.model.pojo.http.UserInfo

interface LoginMvpView : MvpView {

    // 登录成功
    fun onLoginSuccess(userInfo: UserInfo?)
    // 登录失败
    fun onLoginFail(error: String?)
}
