/*
 * Holds the injected HttpApi for a CheckTotalActivityMvpView but makes no requests of its own.
 */
package cn.garberio.yiqibei.ui.presenter

import cn.garberio.appcore.ui.base.BasePresenter
import cn.garberio.yiqibei.model.api.HttpApi
import cn.garberio.yiqibei.ui.mvpview.CheckTotalActivityMvpView

import javax.inject.Inject

class CheckTotalActivityPresenter @Inject constructor(var api: HttpApi) : BasePresenter<CheckTotalActivityMvpView>() {
}
