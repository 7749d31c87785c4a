/*
 * Receives the note list, an error message, or the list position of a note that was deleted.
 */
package cn.garberio.yiqibei.ui.mvpview

import cn.garberio.appcore.ui.base.MvpView
import cn.garberio.yiqibei.model.pojo.http.MyNoteItem

interface MyNoteMvpView : MvpView {
    fun getMyNoteSuccess(myNoteList: List<MyNoteItem>)

    fun httpError(errorMsg: String)

    fun deleteNoteSuccess(position: Int)
}
