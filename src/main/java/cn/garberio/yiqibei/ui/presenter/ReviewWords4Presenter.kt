/*
 * Loads the answer choices for one word in a plan unit. It passes the view only the choices that
 * have a right answer.
 */
package cn.garberio.yiqibei.ui.presenter

import android.util.Log

import cn.garberio.appcore.extention.runOnMainThread
import cn.garberio.appcore.extention.subscribeX
import cn.garberio.appcore.ui.base.BasePresenter
import cn.garberio.yiqibei.model.api.HttpApi
import cn.garberio.yiqibei.model.pojo.http.ChoiceItem
import cn.garberio.yiqibei.ui.mvpview.ReviewWords4MvpView

import javax.inject.Inject

class ReviewWords4Presenter @Inject constructor(
        var api: HttpApi
) : BasePresenter<ReviewWords4MvpView>(){

    fun getChoices(wordId: Int, planId: Int, planUnitId: Int){
        Log.d("444411","1")
        subscribeX(api.getChoice(wordId, planId = planId, planUnitId = planUnitId).runOnMainThread(),
                onNext = {
                    Log.d("444411","2-"+it.size)
                    val choices = ArrayList<ChoiceItem>()
                    it.forEach {
                        // Items whose rightIndex is -1 are dropped. For three items with
                        // rightIndex 2, -1 and 0, the view gets two. On error the view still gets
                        // getChoicesSuccess, with an empty list.
                        if(it.rightIndex != -1)
                            choices.add(it)
                    }
                    Log.d("444411","3-"+choices)
                    getMvpView()?.getChoicesSuccess(choices)
                },
                onError = {
                    Log.d("444411","error0"+it.message)
                    getMvpView()?.getChoicesSuccess(ArrayList())
                }
        )
    }
}
