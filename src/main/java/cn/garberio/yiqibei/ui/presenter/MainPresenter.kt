/*
 * Presenter for the main view that holds an injected HttpApi but defines no requests of its own.
 */
package cn.garberio.yiqibei.ui.presenter

import cn.garberio.appcore.ui.base.BasePresenter
import cn.garberio.yiqibei.model.api.HttpApi
import cn.garberio.yiqibei.ui.mvpview.MainMvpView
import javax.inject.Inject

class MainPresenter @Inject constructor(var api: HttpApi) : BasePresenter<MainMvpView>() {




}
