/*
 * Handles login by phone and SMS code, including the request for the code and the 60-second
 * countdown that follows it. A successful login stores the returned user info and an encoded
 * id/token pair before the view is told. Any later code can then read them. For HTTP failures, the
 * error body of the response is parsed, so the view shows the server's message. The countdown's
 * Subscription is kept in mSubscription so that both its completion and detachView can cancel it.
 */
package cn.garberio.yiqibei.ui.presenter

import cn.garberio.appcore.core.GenApp
import cn.garberio.appcore.extention.runOnMainThread
import cn.garberio.appcore.extention.subscribeX
import cn.garberio.appcore.ui.base.BasePresenter
import cn.garberio.yiqibei.extention.errorBody
import cn.garberio.yiqibei.model.api.HttpApi
import cn.garberio.yiqibei.model.pojo.http.ErrorBody
import cn.garberio.yiqibei.ui.mvpview.FastLoginMvpView
import cn.garberio.yiqibei.util.PaperDbUtil
import cn.garberio.yiqibei.util.base64Encode
import com.squareup.moshi.Moshi
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription
import retrofit2.HttpException
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class FastLoginPresenter @Inject constructor(
        var api: HttpApi,
        var moshi: Moshi
): BasePresenter<FastLoginMvpView>() {

    /**
     * Set in onSubscribe of timer; it stays null until the first countdown starts.
     */
    var mSubscription: Subscription? = null

    fun fastLogin(phone: String, authCode: String) {
        mvpView?.onPost()
        api.smsLogin(phone, authCode).runOnMainThread().subscribeX(Consumer {
            mvpView?.onPostEnd()
            PaperDbUtil.saveUserInfo(it)
            // A missing token is encoded as an empty string, so the login does not fail.
            GenApp.getInstance().preferencesHelper.saveToken(base64Encode(it.id, it.token ?: ""))
            mvpView?.onLoginSuccess(it)
        }, Consumer {
            mvpView?.onPostEnd()
            if (it is HttpException){
                // If the response has no error body, or errorBody yields null, the view receives a
                // null message.
                val errorBody: String? = it.response().errorBody()?.string()
                val body: ErrorBody? = moshi.errorBody(errorBody)
                mvpView?.onHttpError(body?.message)
            } else {
                mvpView?.onHttpError(it.message)
            }
        })
    }

    fun getAuthCode(phone: String) {
        mvpView?.onPost()
        // The request is subscribed on the io scheduler and both callbacks run on the Android main
        // thread. The success callback takes no value.
        api.sms(phone, 2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(Action {
                    mvpView?.onPostEnd()
                    mvpView?.onGetAuthCodeSuccess()
                }, Consumer<Throwable> {
                    mvpView?.onPostEnd()
                    // Errors other than HTTP ones show their own message.
                    when(it) {
                        is HttpException -> {
                            val errorBody: String? = it.response().errorBody()?.string()
                            val body: ErrorBody? = moshi.errorBody(errorBody)
                            mvpView?.onHttpError(body?.message)
                        }
                        else -> mvpView?.onHttpError(it.message)
                    }
                })
    }

    fun timer() {
        // Ticks at once and then every second, 60 times in all. The mapping 60 - it turns the
        // indices 0..59 into the values 60 down to 1 passed to onTimer, and onComplete fires after
        // the last one.
        Flowable.interval(0, 1, TimeUnit.SECONDS)
                .onBackpressureBuffer()
                .take(60)
                .map { 60 - it }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Long> {
                    override fun onError(t: Throwable?) {
                        t?.printStackTrace()
                    }

                    override fun onComplete() {
                        mvpView?.onTimerEnd()
                        mSubscription?.cancel()
                    }

                    override fun onNext(t: Long?) {
                        mvpView?.onTimer(t)
                    }

                    override fun onSubscribe(s: Subscription?) {
                        mvpView?.onTimerStart()
                        mSubscription = s
                        // Requests everything up front, so demand never holds the interval back.
                        s?.request(Long.MAX_VALUE)
                    }
                })
    }

    override fun detachView() {
        super.detachView()
        // Cancelling stops any pending ticks once the view detaches. If no countdown was started,
        // mSubscription is null and this does nothing.
        mSubscription?.cancel()
    }
}
