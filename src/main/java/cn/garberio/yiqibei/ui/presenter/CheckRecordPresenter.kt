/*
 * Loads check-in records for a time range into a CheckRecordMvpView. getCurrentMonthFirstDay
 * builds the range from the start of this month to now and passes it to getChecks.
 */
package cn.garberio.yiqibei.ui.presenter

import cn.garberio.appcore.extention.runOnMainThread
import cn.garberio.appcore.extention.subscribeX
import cn.garberio.appcore.ui.base.BasePresenter
import cn.garberio.yiqibei.model.api.HttpApi
import cn.garberio.yiqibei.ui.mvpview.CheckRecordMvpView

import java.util.Calendar
import java.util.Date

import javax.inject.Inject

class CheckRecordPresenter @Inject constructor(var api: HttpApi) : BasePresenter<CheckRecordMvpView>(){
    /**
     * Unlike the other loaders, this one does not call onPost or onPostEnd.
     */
    fun getChecks(startTime: Long, endTime: Long) {
        subscribeX(api.getCheckRecord(startTime = startTime,
                endTime = endTime).runOnMainThread(), {
            getMvpView()?.getCheckSuccess(it)
        }, {
            getMvpView()?.httpError(it.message.toString())
        })
    }

    fun getCurrentMonthFirstDay() {
        val cal = Calendar.getInstance()
        //设置为1号,当前日期既为本月第一天
        cal.set(Calendar.DAY_OF_MONTH, 1)
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        // Milliseconds keep their current value in the default time zone. For example, at
        // 14:30:20.123 on the 15th, the start becomes 00:00:01.123 on the 1st.
        cal.set(Calendar.SECOND, 1)
        getChecks(cal.timeInMillis, Date().time)
    }
}
