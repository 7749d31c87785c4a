/*
 * Fetches the user's messages for the view and marks them read, each through HttpApi. Only the
 * fetch shows a loading state.
 */
package cn.garberio.yiqibei.ui.presenter

import cn.garberio.appcore.extention.runOnMainThread
import cn.garberio.appcore.extention.subscribeX
import cn.garberio.appcore.ui.base.BasePresenter
import cn.garberio.yiqibei.model.api.HttpApi
import cn.garberio.yiqibei.ui.mvpview.MessageMvpView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class MessagePresenter @Inject constructor(var api: HttpApi) : BasePresenter<MessageMvpView>() {

    fun getMessage() {
        mvpView?.onPost()
        // Only one page is requested, offset 0 with a limit of 100, so messages beyond the first
        // 100 are not fetched here.
        api.getMessage(offset = 0, limit = 100).runOnMainThread().subscribeX(Consumer {
            mvpView?.onPostEnd()
            mvpView?.getMessage(it) }, Consumer {
            mvpView?.onPostEnd()
            mvpView?.httpError(it.message.toString()) })
    }

    fun readMessage() {
        // The request is subscribed on the io scheduler and observed on the main thread. It shows
        // no loading state and ignores the result, so only errors reach the view.
        api.readMessage().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(Consumer {  }, Consumer { mvpView?.httpError(it.message.toString()) })
    }

}
