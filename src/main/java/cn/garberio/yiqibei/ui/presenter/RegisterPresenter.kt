/*
 * Drives the registration screen: it requests an SMS code, registers the phone number with that
 * code and password, and runs a 60-second countdown. Each network call wraps its work in onPost
 * and onPostEnd on the view. HTTP failures become a message by parsing the error body. The
 * countdown's Subscription is kept in a field so that detachView can cancel it.
 */
package cn.garberio.yiqibei.ui.presenter

import cn.garberio.appcore.core.GenApp
import cn.garberio.appcore.extention.runOnMainThread
import cn.garberio.appcore.extention.subscribeX
import cn.garberio.appcore.ui.base.BasePresenter
import cn.garberio.yiqibei.extention.errorBody
import cn.garberio.yiqibei.model.api.HttpApi
import cn.garberio.yiqibei.ui.mvpview.RegisterMvpView
import cn.garberio.yiqibei.util.PaperDbUtil
import cn.garberio.yiqibei.util.base64Encode

import com.squareup.moshi.Moshi

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

import retrofit2.HttpException

class RegisterPresenter @Inject constructor(
        var api: HttpApi, var moshi: Moshi
) : BasePresenter<RegisterMvpView>() {

    /**
     * Shared by timer, onComplete and detachView. Each call to timer replaces it with the newest
     * subscription.
     */
    var mSubscription: Subscription? = null

    fun register(phone: String, pwd: String, authCode: String) {

        getMvpView()?.onPost()

        // onPostEnd runs first in both branches, so the progress state ends before the view hears
        // the outcome. The user and token are stored before onRegisterSuccess. A null token is
        // encoded as an empty string.
        subscribeX(api.reg(phone, authCode, pwd).runOnMainThread(),
                onNext = { u ->
                    getMvpView()?.onPostEnd()
                    PaperDbUtil.saveUserInfo(u)
                    GenApp.instance.preferencesHelper.saveToken(base64Encode(u.id, u.token ?: ""))
                    getMvpView()?.onRegisterSuccess(u)
                },
                onError = {
                    getMvpView()?.onPostEnd()
                    if (it is HttpException) {

                        // An HTTP error body is parsed as ErrorBody; if the body is absent, not
                        // JSON or has no message, the view receives null.
                        val error = moshi.errorBody(it.response().errorBody()?.string())

                        getMvpView()?.onHttpError(error?.message)

                    } else {
                        getMvpView()?.onHttpError(it.message)
                    }
                }
        )
    }


    fun getAuthCode(phone: String) {
        getMvpView()?.onPost()

        // Errors are handled the same way as in register. Scheduling is set here directly: the
        // request runs on the io scheduler, and results come back on the Android main thread.
        api.sms(phone, 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        {
                            getMvpView()?.onPostEnd()
                            getMvpView()?.onGetAuthCodeSuccess()
                        },
                        {
                            getMvpView()?.onPostEnd()
                            if (it is HttpException) {
                                val error = moshi.errorBody(it.response().errorBody()?.string())
                                getMvpView()?.onHttpError(error?.message)
                            } else {
                                getMvpView()?.onHttpError(it.message)
                            }
                        })
    }


    fun timer() {
        // interval emits 0 at once and then one more each second. take(60) keeps 0 to 59, and map
        // turns those into 60 down to 1. So the view sees 60 first and 1 last, then onTimerEnd.
        Flowable.interval(0, 1, TimeUnit.SECONDS)
                .onBackpressureBuffer()
                .take(60)
                .map { aLong -> 60 - aLong }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Long> {
                    override fun onSubscribe(s: Subscription?) {
                        getMvpView()?.onTimerStart()
                        mSubscription = s
                        mSubscription?.request(java.lang.Long.MAX_VALUE)
                    }

                    override fun onNext(aLong: Long?) {
                        getMvpView()?.onTimer(aLong)
                    }

                    // An error only prints the stack trace, and onTimerEnd is not called on this
                    // path.
                    override fun onError(t: Throwable?) {
                        t?.printStackTrace()
                    }

                    override fun onComplete() {
                        getMvpView()?.onTimerEnd()
                        mSubscription?.cancel()
                    }
                })
    }

    override fun detachView() {
        super.detachView()
        mSubscription?.cancel()
    }

}
