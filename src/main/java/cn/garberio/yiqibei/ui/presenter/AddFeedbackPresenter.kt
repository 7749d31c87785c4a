/*
 * Requests an upload token and submits feedback, reporting each result to the attached view. Both
 * calls call onPost before the request and onPostEnd in both the success and the error callback,
 * so the progress state closes however the request ends. Errors reach httpError as text, and a
 * null message arrives as the string "null".
 */
package cn.garberio.yiqibei.ui.presenter

import cn.garberio.appcore.extention.runOnMainThread
import cn.garberio.appcore.extention.subscribeX
import cn.garberio.appcore.ui.base.BasePresenter
import cn.garberio.yiqibei.model.api.HttpApi
import cn.garberio.yiqibei.ui.mvpview.AddFeedbackMvpView
import javax.inject.Inject

class AddFeedbackPresenter @Inject constructor(var api: HttpApi): BasePresenter<AddFeedbackMvpView>() {

    fun getToken(){
        mvpView?.onPost()
        api.getUpLoadToken()
                .runOnMainThread()
                .subscribeX({
                    mvpView?.onPostEnd()
                    mvpView?.getTokenSuccess(it)
                },{
                    mvpView?.onPostEnd()
                    mvpView?.httpError(it.message.toString())
                })
    }

    /**
     * imgs defaults to an empty string, so feedback can be sent as text alone.
     */
    fun addFeedback(content:String, imgs:String = ""){
        mvpView?.onPost()
        // the api's leading parameter keeps its default value
        api.addFeedback(content = content, imgs = imgs)
                .runOnMainThread()
                .subscribeX({
                    mvpView?.onPostEnd()
                    mvpView?.addFeedbackSuccess()
                },{
                    mvpView?.onPostEnd()
                    mvpView?.httpError(it.message.toString())
                })
    }

}
