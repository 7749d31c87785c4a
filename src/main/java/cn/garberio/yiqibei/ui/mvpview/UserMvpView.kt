/*
 * Callbacks for a profile screen: loaded user info, an upload token, a profile update success, or
 * an error.
 */
package cn.garberio.yiqibei.ui.mvpview

import cn.garberio.appcore.ui.base.MvpView
import cn.garberio.yiqibei.model.pojo.http.UploadTokenResponse
import cn.garberio.yiqibei.model.pojo.http.UserInfo

interface UserMvpView : MvpView {
    fun getProfileSuccess(userInfo: UserInfo)
    fun getTokenSuccess(uploadTokenResponse: UploadTokenResponse)
    fun updateProfileSuccess()
    fun httpError(errorMsg: String)
}
