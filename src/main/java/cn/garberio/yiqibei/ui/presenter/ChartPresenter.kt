/*
 * Fetches learning statistics from HttpApi and hands them to a ChartMvpView. Each of its two
 * loaders calls onPost, wraps the api observable with runOnMainThread and passes it to subscribeX
 * with a success and an error callback, both of which call onPostEnd first. On success the
 * response is unpacked into total word count, total learning time and numVos for getDataSuccess.
 */
package cn.garberio.yiqibei.ui.presenter

import cn.garberio.appcore.extention.runOnMainThread
import cn.garberio.appcore.extention.subscribeX
import cn.garberio.appcore.ui.base.BasePresenter
import cn.garberio.yiqibei.model.api.HttpApi
import cn.garberio.yiqibei.ui.mvpview.ChartMvpView

import javax.inject.Inject

class ChartPresenter @Inject constructor(var api: HttpApi) : BasePresenter<ChartMvpView>() {

    fun getWordsStatistic() {
        getMvpView()?.onPost()
        subscribeX(api.getWordStatistic().runOnMainThread(), { it ->
            getMvpView()?.onPostEnd()
            getMvpView()?.getDataSuccess(it.statisticVo.totalWordNum,
                it.statisticVo.totalLearningTime, it.numVos)
        }, {
            getMvpView()?.onPostEnd()
            // An error with a null message only ends the loading state, and no httpError is shown.
            if (it.message != null)
                getMvpView()?.httpError(it.message.toString())
        })
    }

    fun getTimeStatistic() {
        getMvpView()?.onPost()
        subscribeX(api.getTimeStatistic().runOnMainThread(), { it ->
            getMvpView()?.onPostEnd()
            getMvpView()?.getDataSuccess(it.statisticVo.totalWordNum,
                it.statisticVo.totalLearningTime, it.numVos)
        }, {
            getMvpView()?.onPostEnd()
            if (it.message != null)
                getMvpView()?.httpError(it.message.toString())
        })
    }
}
