/*
 * Looks up a word on the server and passes the result to the view.
 */
package cn.garberio.yiqibei.ui.presenter

import android.util.Log

import cn.garberio.appcore.extention.runOnMainThread
import cn.garberio.appcore.extention.subscribeX
import cn.garberio.appcore.ui.base.BasePresenter
import cn.garberio.yiqibei.model.api.HttpApi
import cn.garberio.yiqibei.ui.mvpview.SearchMvpView

import javax.inject.Inject

class SearchPresenter @Inject constructor(
        var api: HttpApi
) : BasePresenter<SearchMvpView>() {

    fun getResult(word: String) {
        // Failures are only logged, so the view gets no callback. No onPost or onPostEnd pair is
        // used here.
        subscribeX(api.queryWord(word).runOnMainThread(),
                onNext = {
                    getMvpView()?.getResultSuccess(it)
                },
                onError = {
                    Log.d("eeeeeee",it.message.toString())
                }
        )
    }
}
