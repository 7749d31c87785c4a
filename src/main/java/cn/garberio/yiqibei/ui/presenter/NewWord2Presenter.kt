/*
 * Formats JSON string arrays into display text and deletes notes through HttpApi for the NewWord2
 * screen. Both formatters parse the input with the injected Moshi into a list of strings and join
 * the entries with newlines; the second one also numbers each entry. deleteNote opens progress
 * with onPost and closes it with onPostEnd in both the success and error callbacks, then reports
 * the result to the view on the main thread.
 */
package cn.garberio.yiqibei.ui.presenter

import android.annotation.SuppressLint
import android.util.Log
import cn.garberio.appcore.ui.base.BasePresenter
import cn.garberio.yiqibei.model.api.HttpApi
import cn.garberio.yiqibei.ui.mvpview.NewWord2MvpView
import com.squareup.moshi.Moshi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class NewWord2Presenter @Inject
constructor(var api: HttpApi, var moshi: Moshi) : BasePresenter<NewWord2MvpView>() {

    // Empty input returns an empty string without parsing. Otherwise ["a","b"] becomes "a\nb".
    fun stringJson2List(jsonStr: String) : String{
        Log.d("jsonStr", "-------------"+jsonStr)
        return if (jsonStr.isEmpty()) {
            ""
        } else {
            val list = moshi.adapter<List<String>>(List::class.java).fromJson(jsonStr)
            val size = list!!.size
            val buffer = StringBuffer()
            var i = 0
            list.forEach {
                buffer.append(it)
                // The separator is skipped for the last element, so the result has no trailing
                // newline.
                if (i < size - 1) {
                    buffer.append("\n")
                }
                i++
            }
            return buffer.toString()
        }
    }

    // Parses the same way as stringJson2List, but prefixes each entry with its 1-based position,
    // so ["a","b"] becomes "1.a\n2.b".
    fun stringJson2List2(jsonStr: String) : String{
        Log.d("jsonStr", "-------------"+jsonStr)
        return if (jsonStr.isEmpty()) {
            ""
        } else {
            val list = moshi.adapter<List<String>>(List::class.java).fromJson(jsonStr)
            val size = list!!.size
            val buffer = StringBuffer()
            var i = 0
            list.forEach {
                val j = i+1
                buffer.append("${j}.$it")
                if (i < size - 1) {
                    buffer.append("\n")
                }
                // i advances to j, so the next entry is labelled one higher.
                i = j
            }
            return buffer.toString()
        }
    }

    @SuppressLint("CheckResult")
    fun deleteNote(noteId : Int) {
        mvpView?.onPost()
        api.deleteNote(noteId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    mvpView?.onPostEnd()
                    mvpView?.deleteNoteSuccess()
                }, { e ->
                    mvpView?.onPostEnd()
                    mvpView?.onHttpError(e.message)
                })
    }

}
