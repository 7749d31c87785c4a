/*
 * Loads what the word-recitation screen shows: banners, the current plan, today's check-in and
 * statistics, each through its own HttpApi request. Results go to ReciteWordMvpView callbacks.
 * getPlan and getStatistic wrap their request in onPost and onPostEnd, while getBanners and
 * getTodayCheckIn never call onPost.
 */
package cn.garberio.yiqibei.ui.presenter

import cn.garberio.appcore.extention.runOnMainThread
import cn.garberio.appcore.extention.subscribeX
import cn.garberio.appcore.ui.base.BasePresenter
import cn.garberio.yiqibei.exception.ExceptionHandler
import cn.garberio.yiqibei.model.api.HttpApi
import cn.garberio.yiqibei.model.pojo.http.Banner
import cn.garberio.yiqibei.model.pojo.http.CheckInItem
import cn.garberio.yiqibei.model.pojo.http.PlanItem
import cn.garberio.yiqibei.model.pojo.http.StatisticVo
import cn.garberio.yiqibei.ui.mvpview.ReciteWordMvpView

import com.squareup.moshi.Moshi

import javax.inject.Inject

class ReciteWordPresenter @Inject constructor(
    var api: HttpApi,
    var moshi: Moshi
) : BasePresenter<ReciteWordMvpView>() {

    fun getBanners() {
        subscribeX<List<Banner>>(api.banners().runOnMainThread(), {
            mvpView?.getBannersSuccess(it)
        }, {
            ExceptionHandler.handleRetrofitException(it,moshi)
        })
    }

    fun getPlan() {
        mvpView?.onPost()
        subscribeX<PlanItem>(
            api.getCurrentPlan().runOnMainThread(),
            {
                mvpView?.onPostEnd()
                mvpView?.hasPlan(it)
            },
            {
                mvpView?.onPostEnd()
                // Errors go to handleExceptionWithoutHttp along with a fallback that switches the
                // view to its no-plan state; ExceptionHandler decides when that fallback runs.
                ExceptionHandler.handleExceptionWithoutHttp(it,moshi) {
                    mvpView?.hasNoPlan()
                }
            }
        )
    }


    fun getTodayCheckIn() {
        subscribeX<CheckInItem>(
            api.getTodayCheckIn().runOnMainThread(),
            {
                // Only a created value of exactly 0 counts as not checked in; null or any other
                // value is reported as a check-in.
                if (it.created == null || it.created != 0L) {
                    mvpView?.todayCheckIn(it)
                } else {
                    mvpView?.todayNotCheckIn()
                }
            },
            {
                mvpView?.onPostEnd()
                ExceptionHandler.handleRetrofitException(it,moshi)
            }
        )

    }

    fun getStatistic() {
        mvpView?.onPost()
        subscribeX<StatisticVo>(
            api.getStatistic().runOnMainThread(),
            {
                mvpView?.onPostEnd()
                mvpView?.getStaticSuccess(it)
            },
            {
                mvpView?.onPostEnd()
                // Errors skip ExceptionHandler here. Only a non-null message reaches httpError,
                // and a null message shows nothing beyond ending the loading state.
                it.message?.let { message->
                    mvpView?.httpError(message)
                }
            }
        )
    }

}
