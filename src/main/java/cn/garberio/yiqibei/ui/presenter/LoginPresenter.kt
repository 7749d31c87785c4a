/*
 * Signs a user in with phone and password through HttpApi. On success it stores the returned user
 * record and an encoded token, then tells the view. On failure it passes the view a
 * server-supplied or local error message.
 */
package cn.garberio.yiqibei.ui.presenter

import cn.garberio.appcore.core.GenApp
import cn.garberio.appcore.extention.runOnMainThread
import cn.garberio.appcore.extention.subscribeX
import cn.garberio.appcore.ui.base.BasePresenter
import cn.garberio.yiqibei.extention.errorBody
import cn.garberio.yiqibei.model.api.HttpApi
import cn.garberio.yiqibei.ui.mvpview.LoginMvpView
import cn.garberio.yiqibei.util.PaperDbUtil
import cn.garberio.yiqibei.util.base64Encode
import com.squareup.moshi.Moshi
import io.reactivex.functions.Consumer
import javax.inject.Inject
import retrofit2.HttpException

class LoginPresenter @Inject constructor(var api: HttpApi, var moshi: Moshi) : BasePresenter<LoginMvpView>() {


    public fun login(phone:String,pwd:String) {
        mvpView?.onPost()
        api.login(phone,pwd).runOnMainThread().subscribeX(Consumer {
            mvpView?.onPostEnd()
            // Both stores run before onLoginSuccess, so anything the view reads from them in that
            // callback is already written.
            PaperDbUtil.saveUserInfo(it)
            // The token is combined with the user id before encoding. A null token is replaced
            // first, so a token entry is saved even when the response carries none.
            GenApp.instance.preferencesHelper.saveToken(base64Encode(it.id,it.token?:""))
            mvpView?.onLoginSuccess(it)
        }, Consumer {
            mvpView?.onPostEnd()
            // HTTP errors carry a JSON body, which is parsed as ErrorBody for its message; a body
            // that is not JSON passes null. Other failures pass the throwable's own message.
            if (it is HttpException) {
                val string = it.response().errorBody()?.string()
                val error = moshi.errorBody(string)
                mvpView?.onLoginFail(error?.message)
            } else {
                mvpView?.onLoginFail(it.message)
            }
        })

    }



}
