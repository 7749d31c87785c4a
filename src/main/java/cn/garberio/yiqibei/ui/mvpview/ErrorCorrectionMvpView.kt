/*
 * Callbacks for error reports: the available error types, a successful submit, or a nullable error
 * message.
 */
package cn.garberio.yiqibei.ui.mvpview

import cn.garberio.appcore.ui.base.MvpView
import cn.garberio.yiqibei.model.pojo.http.ErrorTypeItem

interface ErrorCorrectionMvpView : MvpView {
    fun getErrorTypesSuccess(errorTypes: List<ErrorTypeItem>)
    fun onHttpError(errorMsg: String?)
    fun submitErrorSuccess()
}
