/*
 * Receives choice items, a failure with no detail, or an error message string.
 */
package cn.garberio.yiqibei.ui.mvpview

import cn.garberio.appcore.ui.base.MvpView
import cn.garberio.yiqibei.model.pojo.http.ChoiceItem

interface ReviewWords4MvpView : MvpView {
    fun getChoicesSuccess(choices: List<ChoiceItem>)
    fun getChoicesFail()
    fun httpError(errorMsg: String)
}
