/*
 * Callbacks for study plans: loaded plans, a plan added, updated, deleted or activated, a date
 * text, picker data and errors.
 */
package cn.garberio.yiqibei.ui.mvpview

import cn.garberio.appcore.ui.base.MvpView
import cn.garberio.yiqibei.model.pojo.http.PlanAdapterItem
import cn.garberio.yiqibei.model.pojo.http.PlanItem

interface ProjectMvpView : MvpView {

    fun httpError(errorStr: String)
    fun getMyPlansSucceed(myPlans:List<PlanItem>)
    /**
     * Carries the chosen lexicon id and name, the day and daily word counts, and start and finish
     * times as Long.
     */
    fun addPlanSucceed(lexiconId:Int,lexiconName:String,numberDate:Int,daywordNum:Int,startDay:Long,finishDay:Long)
    fun showDate(date:String)
    fun deletePlan(planAdapterItem: PlanAdapterItem)
    fun activePlan()
    /**
     * Gives the day and word-count choices, two Int-to-Int maps and a default word count.
     */
    fun initPickData(
            dayList: List<Int>,
            wordList: List<Int>,
            dayIndexMap: Map<Int, Int>,
            wordIndexMap: Map<Int, Int>,
            defaultWordNum: Int
    )
    fun updatePlanSucceed()
}
