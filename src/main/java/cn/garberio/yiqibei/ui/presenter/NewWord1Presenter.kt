/*
 * Deletes a note through HttpApi for the NewWord1 screen. The request runs on the IO scheduler,
 * and progress, success or the error message is reported back to the attached view on the main
 * thread.
 */
package cn.garberio.yiqibei.ui.presenter

import android.annotation.SuppressLint
import cn.garberio.appcore.ui.base.BasePresenter
import cn.garberio.yiqibei.model.api.HttpApi
import cn.garberio.yiqibei.ui.mvpview.NewWord1MvpView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class NewWord1Presenter @Inject
constructor(var api: HttpApi) : BasePresenter<NewWord1MvpView>() {

    @SuppressLint("CheckResult")
    fun deleteNote(noteId : Int) {
        mvpView?.onPost()
        api.deleteNote(noteId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // Both callbacks call onPostEnd before the outcome callback, so the progress
                    // opened by onPost is closed whether the delete succeeds or fails.
                    mvpView?.onPostEnd()
                    mvpView?.deleteNoteSuccess()
                }, { e ->
                    mvpView?.onPostEnd()
                    mvpView?.onHttpError(e.message)
                })
    }

}
