/*
 * Drives the user-profile screen. Each public method first tells the attached view that a request
 * is starting with onPost, then calls one HttpApi endpoint. On either outcome it calls onPostEnd
 * before handing the view the result or the error text. The view is read through the nullable
 * mvpView, so callbacks are skipped while no view is attached. getProfile and getToken use the
 * shared runOnMainThread/subscribeX helpers, while updateProfile sets its schedulers directly.
 */
package cn.garberio.yiqibei.ui.presenter

import android.util.Log

import cn.garberio.appcore.extention.runOnMainThread
import cn.garberio.appcore.extention.subscribeX
import cn.garberio.appcore.ui.base.BasePresenter
import cn.garberio.yiqibei.model.api.HttpApi
import cn.garberio.yiqibei.ui.mvpview.UserMvpView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class UserPresenter @Inject constructor(
    api: HttpApi
) : BasePresenter<UserMvpView>() {

    var api = api

    fun getProfile() {
        mvpView?.onPost()
        api.getProfile()
            .runOnMainThread()
            .subscribeX(
                Consumer {
                    mvpView?.onPostEnd()
                    Log.d("99999999", "getSuccess")
                    mvpView?.getProfileSuccess(it)
                },
                Consumer {
                    mvpView?.onPostEnd()
                    // Kotlin's toString on a null message yields the text "null", so the view
                    // always receives a non-null String.
                    mvpView?.httpError(it.message.toString())

                }
            )

    }

    fun getToken() {
        mvpView?.onPost()
        api.getUpLoadToken()
            .runOnMainThread()
            .subscribeX(
                Consumer {
                    mvpView?.onPostEnd()
                    mvpView?.getTokenSuccess(it)
                }, Consumer {
                    mvpView?.onPostEnd()
                    mvpView?.httpError(it.message.toString())
                }
            )
    }

    fun updateProfile(avater: String, nickname: String, gender: Int) {
        mvpView?.onPost()
        // The request is subscribed on the io scheduler and observed on the Android main thread,
        // so the view callbacks run on the UI thread. Swapping the observeOn and subscribeOn calls
        // would not change that.
        api.updateProfile(avater = avater, nickname = nickname, gender = gender)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                Consumer {
                    mvpView?.onPostEnd()
                    mvpView?.updateProfileSuccess()
                }, Consumer {
                    mvpView?.onPostEnd()
                    mvpView?.httpError(it.message.toString())
                }
            )
    }
}
