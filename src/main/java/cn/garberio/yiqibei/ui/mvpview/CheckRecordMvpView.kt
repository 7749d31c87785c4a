/*
 * Receives check-in records, an error string, or the current day and first check date as Long
 * values.
 */
package cn.garberio.yiqibei.ui.mvpview

import cn.garberio.appcore.ui.base.MvpView
import cn.garberio.yiqibei.model.pojo.http.CheckInItem

interface CheckRecordMvpView : MvpView {
    fun getCheckSuccess(data:List<CheckInItem>)
    fun httpError(errorStr: String)
    fun gotNowCheck(nowDay:Long,firstCheckDate:Long)
}
