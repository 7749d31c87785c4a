/*
 * Drives a password-reset screen. It requests an SMS code for a phone number, submits the phone,
 * code and new password, and runs a 60-second countdown. Both requests run on the io scheduler and
 * report on the main thread, and they end progress whichever way the request ends. For an
 * HttpException, Moshi parses the error body to get the server's message. The countdown's
 * Subscription is kept in a field so that detachView can cancel a running countdown.
 */
package cn.garberio.yiqibei.ui.presenter

import cn.garberio.appcore.ui.base.BasePresenter
import cn.garberio.yiqibei.extention.errorBody
import cn.garberio.yiqibei.model.api.HttpApi
import cn.garberio.yiqibei.ui.mvpview.ChangePwdMvpView
import com.squareup.moshi.Moshi
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription
import retrofit2.HttpException

class ChangePwdPresenter @Inject constructor(var api: HttpApi, var moshi: Moshi): BasePresenter<ChangePwdMvpView>(){

    /**
     * Set in the timer's onSubscribe, then cancelled on completion and in detachView.
     */
    var mSubscription: Subscription? = null

    fun changePwd(phone:String,pwd:String,authCode:String){
        mvpView?.onPost()
        // findPwd takes the code before the password, unlike this method's own parameter order.
        api.findPwd(phone,authCode,pwd)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    mvpView?.onPostEnd()
                    mvpView?.onChangePwdSuccess()
                },{
                    // Progress ends for every error. HTTP errors show the server's message, others
                    // their own.
                    mvpView?.onPostEnd()
                    if (it is HttpException){
                        // If parsing yields no object, errorMsg?.message passes null to
                        // onHttpError.
                        val errorBody = it.response().errorBody()?.string()
                        val errorMsg = moshi.errorBody(errorBody)
                        mvpView?.onHttpError(errorMsg?.message)
                    } else mvpView?.onHttpError(it.message)
                })
    }

    fun getAuthCode(phone:String){
        mvpView?.onPost()
        api.sms(phone, 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    mvpView?.onPostEnd()
                    mvpView?.onGetAuthCodeSuccess()
                },{
                    mvpView?.onPostEnd()
                    if (it is HttpException){
                        val errorBody = it.response().errorBody()?.string()
                        val errorMsg = moshi.errorBody(errorBody)
                        mvpView?.onHttpError(errorMsg?.message)
                    } else mvpView?.onHttpError(it.message)
                })
    }

    fun timer(){
        // The interval emits 0..59 once a second, starting at once. The map turns these into 60
        // down to 1, so the view gets 60 ticks ending at 1, and onComplete follows the last tick.
        Flowable.interval(0, 1, TimeUnit.SECONDS)
                .onBackpressureBuffer()
                .take(60)
                .map { 60 - it }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Long>{
                    override fun onSubscribe(s: Subscription?) {
                        mvpView?.onTimerStart()
                        mSubscription = s
                        // Requesting an unbounded amount lets every tick flow without waiting on
                        // demand.
                        s?.request(Long.MAX_VALUE)
                    }

                    override fun onNext(aLong: Long?) {
                        mvpView?.onTimer(aLong)
                    }

                    override fun onComplete() {
                        mvpView?.onTimerEnd()
                        mSubscription?.cancel()
                    }

                    override fun onError(t: Throwable?) {
                        // Errors are only printed, and onTimerEnd is not called in that case.
                        t?.printStackTrace()
                    }
                })
    }

    override fun detachView() {
        super.detachView()
        // Cancelling stops the countdown, so onTimer is not called after detaching.
        mSubscription?.cancel()
    }

}
