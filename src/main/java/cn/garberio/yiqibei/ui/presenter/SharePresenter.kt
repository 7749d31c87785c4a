/*
 * Fetches today's check-in data and passes it to the view.
 */
package cn.garberio.yiqibei.ui.presenter

import cn.garberio.appcore.extention.runOnMainThread
import cn.garberio.appcore.extention.subscribeX
import cn.garberio.appcore.ui.base.BasePresenter
import cn.garberio.yiqibei.model.api.HttpApi
import cn.garberio.yiqibei.ui.mvpview.ShareMvpView

import javax.inject.Inject

class SharePresenter @Inject constructor(
        var api: HttpApi
) : BasePresenter<ShareMvpView>() {

    fun getTodayCheckIn(){
        // On error the view only receives onPostEnd, without any error message. This method itself
        // never calls onPost.
        subscribeX(api.getTodayCheckIn().runOnMainThread(),
                onNext = {
                    getMvpView()?.todayCheckIn(it)
                },
                onError = {
                    getMvpView()?.onPostEnd()
                })
    }

}
