/*
 * Receives today's check-in record, or an error message string instead.
 */
package cn.garberio.yiqibei.ui.mvpview

import cn.garberio.appcore.ui.base.MvpView
import cn.garberio.yiqibei.model.pojo.http.CheckInItem

interface ShareMvpView :MvpView {
    fun todayCheckIn(checkInItem: CheckInItem)
    fun httpError(errorMsg: String)
}
