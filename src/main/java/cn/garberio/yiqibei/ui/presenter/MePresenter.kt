/*
 * Presenter for the Me view; it keeps the injected HttpApi but adds no requests.
 */
package cn.garberio.yiqibei.ui.presenter

import cn.garberio.appcore.ui.base.BasePresenter
import cn.garberio.yiqibei.model.api.HttpApi
import cn.garberio.yiqibei.ui.mvpview.MeMvpView
import javax.inject.Inject

class MePresenter @Inject constructor(var api: HttpApi) : BasePresenter<MeMvpView>() {


}
