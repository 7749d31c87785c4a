/*
 * Drives the error-correction screen: it loads the list of error types, submits an error report
 * for a word within a plan, and turns a JSON array of strings into newline-separated text. Each
 * request calls onPost on the view before it starts. Both the success and the failure callback
 * call onPostEnd before they deliver the result or the error message. The view is reached through
 * mvpView?, so callbacks that arrive while it is null do nothing.
 */
package cn.garberio.yiqibei.ui.presenter

import cn.garberio.appcore.extention.runOnMainThread
import cn.garberio.appcore.extention.subscribeX
import cn.garberio.appcore.ui.base.BasePresenter
import cn.garberio.yiqibei.model.api.HttpApi
import cn.garberio.yiqibei.ui.mvpview.ErrorCorrectionMvpView
import com.squareup.moshi.Moshi
import io.reactivex.functions.Consumer
import java.io.IOException
import javax.inject.Inject

class ErrorCorrectionPresenter @Inject constructor(
        var api: HttpApi,
        var moshi: Moshi
): BasePresenter<ErrorCorrectionMvpView>() {


    fun getErrorTypes() {
        mvpView?.onPost()
        api.getErrorTypes()
                .runOnMainThread()
                .subscribeX(Consumer {
                    mvpView?.onPostEnd()
                    mvpView?.getErrorTypesSuccess(it)
                }, Consumer {
                    mvpView?.onPostEnd()
                    // A null message becomes the text "null" through toString.
                    mvpView?.onHttpError(it.message.toString())
                })
    }


    fun submitWordError(
            wordId: Int,
            planId: Int,
            errorTypeIds: String,
            errorTypes: String,
            content: String
    ) {
        mvpView?.onPost()
        api.submitWordError(
                wordId = wordId,
                planId = planId,
                errorTypeIds = errorTypeIds,
                errorTypes = errorTypes,
                content = content
        ).runOnMainThread()
                .subscribeX(Consumer {
                    mvpView?.onPostEnd()
                    mvpView?.submitErrorSuccess()
                }, Consumer {
                    mvpView?.onPostEnd()
                    mvpView?.onHttpError(it.message.toString())
                })
    }

    /**
     * Parses jsonStr as a list and joins its items, putting a newline after each one: ["a","b"]
     * gives "a\nb\n", and an empty array gives an empty string. A JSON null makes fromJson return
     * null, which throws NullPointerException.
     */
    @Throws(IOException::class)
    fun stringJson2List(jsonStr: String): String {
        val messages: MutableList<String>? =
                moshi.adapter<MutableList<String>>(MutableList::class.java).fromJson(jsonStr)
        val buffer = StringBuffer()
        if (null == messages)
            throw NullPointerException()
        else {
            for (str in messages) {
                buffer.append(str)
                buffer.append("\n")
            }
        }
        return buffer.toString()
    }


}
