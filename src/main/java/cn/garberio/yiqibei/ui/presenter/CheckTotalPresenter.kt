/*
 * Loads check-in ranking lists from HttpApi into a CheckTotalMvpView. Each loader shows the
 * loading state with onPost and subscribes to the api observable through subscribeX. Both
 * callbacks call onPostEnd, then pass the items to getCheckTotalSuccess or the error text to
 * httpError.
 */
package cn.garberio.yiqibei.ui.presenter

import cn.garberio.appcore.extention.runOnMainThread
import cn.garberio.appcore.extention.subscribeX
import cn.garberio.appcore.ui.base.BasePresenter
import cn.garberio.yiqibei.model.api.HttpApi
import cn.garberio.yiqibei.ui.mvpview.CheckTotalMvpView

import javax.inject.Inject

class CheckTotalPresenter @Inject constructor(var api: HttpApi) : BasePresenter<CheckTotalMvpView>() {

    // Loads the top check-in list
    fun getTopCheck() {
        getMvpView()?.onPost()
        subscribeX(api.getTopCheck().runOnMainThread(),
                { checkItems ->
                    getMvpView()?.onPostEnd()
                    getMvpView()?.getCheckTotalSuccess(checkItems)
                }, { t ->
            getMvpView()?.onPostEnd()
            // A null error message reaches httpError as the text "null", because toString on a
            // null reference returns that.
            getMvpView()?.httpError(t.message.toString())
        })
    }

    // Loads the total check-in list
    fun getTotalCheck() {
        // Same flow as getTopCheck, differing only in the api call.
        getMvpView()?.onPost()
        subscribeX(api.getTotalCheck().runOnMainThread(),
                { checkItems ->
                    getMvpView()?.onPostEnd()
                    getMvpView()?.getCheckTotalSuccess(checkItems)
                }, { t ->
            getMvpView()?.onPostEnd()
            getMvpView()?.httpError(t.message.toString())
        })
    }
}
