/*
 * Reports a saved note with a flag telling whether it was added or updated, or an error.
 */
package cn.garberio.yiqibei.ui.mvpview

import cn.garberio.appcore.ui.base.MvpView
import cn.garberio.yiqibei.model.pojo.http.Note

interface NoteDetailMvpView : MvpView {
    fun onHttpError(errorMsg: String?)

    fun addOrUpdateNoteSuccess(isAdd: Boolean, note: Note)
}
