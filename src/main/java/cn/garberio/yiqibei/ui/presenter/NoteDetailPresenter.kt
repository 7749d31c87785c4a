/*
 * Adds or updates a word's note through HttpApi and formats JSON string arrays for the note-detail
 * screen. Both network calls chain runOnMainThread and subscribeX. Each reports success through
 * addOrUpdateNoteSuccess, with a flag that separates an add from an update. On failure, each
 * reports the message that errorBody parses, with the injected Moshi, from the HTTP error body.
 */
package cn.garberio.yiqibei.ui.presenter

import cn.garberio.appcore.extention.runOnMainThread
import cn.garberio.appcore.extention.subscribeX
import cn.garberio.appcore.ui.base.BasePresenter
import cn.garberio.yiqibei.extention.errorBody
import cn.garberio.yiqibei.model.api.HttpApi
import cn.garberio.yiqibei.ui.mvpview.NoteDetailMvpView
import com.squareup.moshi.Moshi
import retrofit2.HttpException
import javax.inject.Inject

class NoteDetailPresenter @Inject
constructor(var api: HttpApi, var moshi: Moshi) : BasePresenter<NoteDetailMvpView>() {

    // reviewId is left at its default value
    fun addNote(wordId: Int, planId: Int, planUnitId: Int, note: String) {
        api
                .addNote(wordId, planId = planId, planUnitId = planUnitId, note = note)
                .runOnMainThread()
                .subscribeX({
                    // true marks an add and updateNote passes false, so the view can tell which
                    // call produced the returned value.
                    mvpView?.addOrUpdateNoteSuccess(true, it)
                },{
                    // Only an HttpException has a response whose error body can be parsed. Any
                    // other throwable falls back to its own message.
                    if (it is HttpException) {
                        mvpView?.onHttpError(moshi.errorBody(it.response().errorBody()?.string())?.message)
                    } else {
                        mvpView?.onHttpError(it.message)
                    }
                })
    }

    // reviewId is left at its default value
    fun updateNote(wordId: Int, planId: Int, noteId: Int, planUnitId: Int, note: String) {
        api
                .updateNote(wordId, noteId, planId = planId, planUnitId = planUnitId, note = note)
                .runOnMainThread()
                .subscribeX({
                    mvpView?.addOrUpdateNoteSuccess(false, it)
                },{
                    if (it is HttpException) {
                        mvpView?.onHttpError(moshi.errorBody(it.response().errorBody()?.string())?.message)
                    } else {
                        mvpView?.onHttpError(it.message)
                    }
                })
    }

    // Empty input becomes an empty list and goes through the same loop, which yields an empty
    // string. ["x","y","z"] yields "x\ny\nz".
    fun stringJson2List(jsonStr: String) : String{
        val list =  if (jsonStr.isEmpty()) {
            ArrayList<String>()
        } else {
            moshi.adapter<List<String>>(List::class.java).fromJson(jsonStr)
        }
        val buffer = StringBuffer()
        val size = list!!.size
        var i = 0
        list.forEach {
            buffer.append(it)
            // No separator is added after the last element.
            if (i < size - 1) {
                buffer.append("\n")
            }
            i++
        }
        return buffer.toString()
    }

}
