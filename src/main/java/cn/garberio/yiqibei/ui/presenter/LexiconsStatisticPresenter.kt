/*
 * Loads lexicon statistics from HttpApi and hands them to the attached view. The request is
 * bracketed by onPost and onPostEnd.
 */
package cn.garberio.yiqibei.ui.presenter

import cn.garberio.appcore.extention.runOnMainThread
import cn.garberio.appcore.extention.subscribeX
import cn.garberio.appcore.ui.base.BasePresenter
import cn.garberio.yiqibei.model.api.HttpApi
import cn.garberio.yiqibei.ui.mvpview.LexiconsStatisticMvpView
import io.reactivex.functions.Consumer
import javax.inject.Inject

class LexiconsStatisticPresenter @Inject constructor(var api: HttpApi) : BasePresenter<LexiconsStatisticMvpView>() {


    public fun getLexiconsStatistic() {
        // Both outcomes call onPostEnd before delivering, so the loading state ends on success or
        // failure. A null error message reaches the view as the text "null".
        mvpView?.onPost()
        api.getLexiconsStatistic().runOnMainThread().subscribeX(Consumer {
            mvpView?.onPostEnd()
            mvpView?.getSuccess(it)
        }, Consumer {
            mvpView?.onPostEnd()
            mvpView?.httpError(it.message.toString())
        })

    }

}
