/*
 * Turns errors from network calls into reactions shown on the application context.
 * handleRetrofitException logs the error, unpacks an RxJava CompositeException and sends each part
 * to handleException. handleExceptionWithoutHttp does the same dispatch for one error but hands
 * HTTP errors to a caller callback instead of a toast. In both, a QuitException with the access or
 * network code wipes the session and opens LoginActivity, a ConnectException shows a toast, and
 * any other type is ignored.
 */
package cn.garberio.yiqibei.exception

import android.content.Intent
import cn.garberio.appcore.core.GenApp
import cn.garberio.appcore.exception.ExceptionCode
import cn.garberio.appcore.exception.QuitException
import cn.garberio.appcore.extention.toast
import cn.garberio.appcore.util.toast.ToastUtil
import cn.garberio.yiqibei.extention.errorBody
import cn.garberio.yiqibei.ui.activity.LoginActivity
import cn.garberio.yiqibei.util.PaperDbUtil
import com.squareup.moshi.Moshi
import io.reactivex.exceptions.CompositeException
import retrofit2.HttpException
import timber.log.Timber
import java.net.ConnectException

object ExceptionHandler {
    /**
     * 捕获Retrofit错误信息
     */
    fun handleRetrofitException(throwable: Throwable?, moshi: Moshi) {
        // A null error is neither logged nor shown.
        throwable ?: return

        Timber.d(throwable)
        if (throwable is CompositeException) {
            val exceptions = throwable.exceptions

            // Each inner error is handled on its own, so a composite holding two HTTP errors gives
            // two toasts.
            exceptions.forEach { throwable: Throwable ->
                handleException(throwable, moshi = moshi)
            }
        } else
            handleException(throwable, moshi = moshi)


    }


    private fun handleException(
        throwable: Throwable,
        moshi: Moshi
    ) {
        when (throwable) {
            is QuitException -> {
                // Only the access and network codes trigger re-login; any other QuitException code
                // is ignored.
                val code = throwable.code
                //重新登录
                if (code == ExceptionCode.ACCESS_EXCEPTION.code || code == ExceptionCode.NETWORK_EXCEPTION.code) {
                    GenApp.clear()

                    ToastUtil.showShort("登录信息已过期")
                    PaperDbUtil.clearUserInfo()
                    GenApp.instance.preferencesHelper.clearToken()

                    val intent = Intent(GenApp.instance, LoginActivity::class.java)
                    // The activity is started from the application context rather than an
                    // activity, and Android requires FLAG_ACTIVITY_NEW_TASK for that.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    GenApp.instance.startActivity(intent)
                }
            }
            is HttpException -> {
                // An OkHttp response body can be read only once, so it is read into a string
                // before parsing.
                val errorbody = throwable.response().errorBody()?.string()

                val berror = moshi.errorBody(errorbody)

                // An empty message is shown when the body has no message field; without a readable
                // body the status line is shown.
                toast(GenApp.instance, berror?.message ?: throwable.message())

            }

            is ConnectException -> {
                toast(GenApp.instance, "网络连接异常")
            }
        }
    }


    /**
     * 捕获异常信息
     */
    fun handleExceptionWithoutHttp(
        throwable: Throwable?,
        moshi: Moshi,
        handHttpError:()->Unit
    ) {
        // A null throwable matches no branch and is ignored; a CompositeException is not unpacked
        // here, unlike in handleRetrofitException.
        when (throwable) {

            is QuitException -> {
                val code = throwable.code
                //重新登录
                if (code == ExceptionCode.ACCESS_EXCEPTION.code || code == ExceptionCode.NETWORK_EXCEPTION.code) {
                    GenApp.clear()

                    ToastUtil.showShort("登录信息已过期")
                    PaperDbUtil.clearUserInfo()
                    GenApp.instance.preferencesHelper.clearToken()

                    val intent = Intent(GenApp.instance, LoginActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    GenApp.instance.startActivity(intent)
                }
            }
            is HttpException -> {
                val errorbody = throwable.response().errorBody()?.string()

                val berror = moshi.errorBody(errorbody)

                // The caller decides how to report HTTP errors; nothing is shown here.
                handHttpError()

            }

            is ConnectException -> {
                toast(GenApp.instance, "网络连接异常")
            }
        }
    }


}
