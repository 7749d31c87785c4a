/*
 * Declares no callbacks; it only extends the base MvpView interface.
 */
package cn.garberio.yiqibei.ui.mvpview

import cn.garberio.appcore.ui.base.MvpView

interface MeMvpView :MvpView {
}
