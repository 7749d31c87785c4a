/*
 * Same two callbacks as NewWord1MvpView: note deleted, or a nullable error.
 */
package cn.garberio.yiqibei.ui.mvpview

import cn.garberio.appcore.ui.base.MvpView

interface NewWord2MvpView : MvpView {

    fun onHttpError(errorMsg: String?)

    fun deleteNoteSuccess()
}
