/*
 * Handles the settings screen's server calls: logout, account removal through api.destroy, and
 * fetching app versions. Each call shows progress through onPost, runs the request on the io
 * scheduler and handles the result on the main thread. onPostEnd comes before anything else.
 */
package cn.garberio.yiqibei.ui.presenter

import cn.garberio.appcore.core.GenApp
import cn.garberio.appcore.ui.base.BasePresenter
import cn.garberio.yiqibei.model.api.HttpApi
import cn.garberio.yiqibei.ui.mvpview.SettingMvpView
import cn.garberio.yiqibei.util.PaperDbUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class SettingPresenter @Inject constructor(
        var api: HttpApi
) : BasePresenter<SettingMvpView>() {

    fun logout() {
        getMvpView()?.onPost()
        api.logout()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    getMvpView()?.onPostEnd()
                    // Local user info and the token are cleared on success and on failure alike.
                    // The user is therefore signed out on the device even when the server call
                    // fails; only the view callback differs.
                    PaperDbUtil.clearUserInfo()
                    GenApp.instance.preferencesHelper.clearToken()
                    getMvpView()?.logoutSuccess()
                }, { _ ->
                    //error
                    getMvpView()?.onPostEnd()
                    PaperDbUtil.clearUserInfo()
                    GenApp.instance.preferencesHelper.clearToken()
                    getMvpView()?.logoutFail()
                })
    }

    fun destroy() {
        getMvpView()?.onPost()
        api.destroy()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // Reuses logoutSuccess and logoutFail, and clears local data in both branches,
                    // the same as logout.
                    getMvpView()?.onPostEnd()
                    PaperDbUtil.clearUserInfo()
                    GenApp.instance.preferencesHelper.clearToken()
                    getMvpView()?.logoutSuccess()
                }, { _ ->
                    //error
                    getMvpView()?.onPostEnd()
                    PaperDbUtil.clearUserInfo()
                    GenApp.instance.preferencesHelper.clearToken()
                    getMvpView()?.logoutFail()
                })
    }

    fun getAppVersions() {
        getMvpView()?.onPost()
        api.getAppVersions()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // On error only the progress state ends; the view gets no version data and no
                    // message.
                    getMvpView()?.onPostEnd()
                    getMvpView()?.getAppVersions(it)
                }, { _ ->
                    getMvpView()?.onPostEnd()
                })
    }
}
