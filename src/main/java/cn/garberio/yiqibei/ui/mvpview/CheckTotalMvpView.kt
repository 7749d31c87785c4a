/*
 * Receives the list of check totals on success, or an error string otherwise.
 */
package cn.garberio.yiqibei.ui.mvpview

import cn.garberio.appcore.ui.base.MvpView
import cn.garberio.yiqibei.model.pojo.http.CheckTotalItem

interface CheckTotalMvpView : MvpView {
    fun getCheckTotalSuccess(data:List<CheckTotalItem>)
    fun httpError(errorStr: String)
}
