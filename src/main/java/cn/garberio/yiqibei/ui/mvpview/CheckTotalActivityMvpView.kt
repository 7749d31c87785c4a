/*
 * Declares no members of its own beyond those inherited from MvpView.
 */
package cn.garberio.yiqibei.ui.mvpview

import cn.garberio.appcore.ui.base.MvpView

interface CheckTotalActivityMvpView : MvpView {

}
