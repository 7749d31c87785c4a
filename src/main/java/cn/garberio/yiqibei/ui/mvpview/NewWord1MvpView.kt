/*
 * Reports a successful note deletion or a nullable HTTP error message.
 */
package cn.garberio.yiqibei.ui.mvpview

import cn.garberio.appcore.ui.base.MvpView

interface NewWord1MvpView : MvpView {

    fun onHttpError(errorMsg: String?)

    fun deleteNoteSuccess()
}
