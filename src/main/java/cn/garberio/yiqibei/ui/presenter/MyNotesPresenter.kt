/*
 * Lists the user's notes and deletes single notes through HttpApi. Each call is wrapped in onPost
 * and onPostEnd, and results or error text go to the view.
 */
package cn.garberio.yiqibei.ui.presenter

import cn.garberio.appcore.extention.runOnMainThread
import cn.garberio.appcore.extention.subscribeX
import cn.garberio.appcore.ui.base.BasePresenter
import cn.garberio.yiqibei.model.api.HttpApi
import cn.garberio.yiqibei.ui.mvpview.MyNoteMvpView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class MyNotesPresenter @Inject constructor(var api: HttpApi) : BasePresenter<MyNoteMvpView>() {


    public fun getMyNote() {
        mvpView?.onPost()
        // Fetches a single page: offset 0 with a limit of 100.
        api.getMyNote(offset = 0, limit = 100).runOnMainThread().subscribeX(Consumer {
            mvpView?.onPostEnd()
            mvpView?.getMyNoteSuccess(it)
        }, Consumer {
            mvpView?.onPostEnd()
            mvpView?.httpError(it.message.toString())
        })
    }

    /**
     * Only noteId goes to the server. pos is handed back unchanged through deleteNoteSuccess,
     * telling the view which list position the caller passed.
     */
    public fun deleteNote(noteId:Int,pos:Int) {
        mvpView?.onPost()
        // This uses explicit schedulers instead of runOnMainThread: the request is subscribed on
        // io and its callbacks run on the main thread.
        api.deleteNote(noteId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(Consumer {
                    mvpView?.onPostEnd()
                    mvpView?.deleteNoteSuccess(pos)

                }, Consumer {
                    mvpView?.onPostEnd()
                    mvpView?.httpError(it.message.toString())
                })


    }

}
