/*
 * Adds no callbacks; the type only extends MvpView for its screen.
 */
package cn.garberio.yiqibei.ui.mvpview

import cn.garberio.appcore.ui.base.MvpView

interface MainMvpView : MvpView {
}
