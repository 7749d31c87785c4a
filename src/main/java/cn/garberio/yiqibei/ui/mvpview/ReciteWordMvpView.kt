/*
 * Callbacks for the recite home screen: banners, whether a plan exists, statistics, today's
 * check-in state, logout and errors.
 */
package cn.garberio.yiqibei.ui.mvpview

import cn.garberio.appcore.ui.base.MvpView
import cn.garberio.yiqibei.model.pojo.http.Banner
import cn.garberio.yiqibei.model.pojo.http.CheckInItem
import cn.garberio.yiqibei.model.pojo.http.PlanItem
import cn.garberio.yiqibei.model.pojo.http.StatisticVo

interface ReciteWordMvpView : MvpView {
    fun getBannersSuccess(banners: List<Banner>)
    /**
     * hasPlan carries the plan, while hasNoPlan carries nothing.
     */
    fun hasPlan(planItem: PlanItem)
    fun hasNoPlan()
    fun getStaticSuccess(data: StatisticVo)
    fun todayCheckIn(checkInItem: CheckInItem)
    fun todayNotCheckIn()
    fun httpError(errorMsg: String)
    fun logoutSuccess()
}
