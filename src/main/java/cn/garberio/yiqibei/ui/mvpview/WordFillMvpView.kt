/*
 * Callbacks WordFillFragment implements: error toast, note deletion, and showing the spell-again
 * button.
 */
package cn.garberio.yiqibei.ui.mvpview

import cn.garberio.appcore.ui.base.MvpView

interface WordFillMvpView : MvpView {
fun onHttpError(errorMsg: String?)

fun deleteNoteSuccess()

    fun canSpellAgain()

}
