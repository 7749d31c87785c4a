/*
 * Loads the feedback list for the feedback screen. It brackets the request with onPost and
 * onPostEnd and passes either the result or the error message text to the view.
 */
package cn.garberio.yiqibei.ui.presenter

import cn.garberio.appcore.extention.runOnMainThread
import cn.garberio.appcore.extention.subscribeX
import cn.garberio.appcore.ui.base.BasePresenter
import cn.garberio.yiqibei.model.api.HttpApi
import cn.garberio.yiqibei.ui.mvpview.FeedbackMvpView
import io.reactivex.functions.Consumer
import javax.inject.Inject

class FeedbackPresenter @Inject constructor(
        var api: HttpApi
): BasePresenter<FeedbackMvpView>() {

    fun getFeedback() {
        mvpView?.onPost()
        // Only the first 100 entries are fetched, with no paging.
        api.getFeedbacks(offset = 0, limit = 100)
                .runOnMainThread()
                .subscribeX(Consumer {
                    mvpView?.onPostEnd()
                    mvpView?.getFeedback(it)
                }, Consumer {
                    mvpView?.onPostEnd()
                    mvpView?.httpError(it.message.toString())
                })
    }
}
