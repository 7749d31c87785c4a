/*
 * Callbacks for reporting a submitted feedback, a received upload token, or an error message.
 */
package cn.garberio.yiqibei.ui.mvpview

import cn.garberio.appcore.ui.base.MvpView
import cn.garberio.yiqibei.model.pojo.http.UploadTokenResponse

interface AddFeedbackMvpView : MvpView {
    fun addFeedbackSuccess()
    fun getTokenSuccess(uploadTokenResponse: UploadTokenResponse)
    fun httpError(errorMsg: String)
}
