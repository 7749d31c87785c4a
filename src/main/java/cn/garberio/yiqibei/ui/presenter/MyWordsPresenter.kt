/*
 * Fetches the user's word list, and exports it as a PDF in two steps: a request obtains a file
 * URL, which is then downloaded to device storage. The loading state opened by getPrintUrl stays
 * open across both steps. It is closed by the download listener, not by the URL request. The view
 * receives the saved path on completion or error text on failure.
 */
package cn.garberio.yiqibei.ui.presenter

import android.annotation.SuppressLint
import android.util.Log
import cn.garberio.appcore.extention.runOnMainThread
import cn.garberio.appcore.extention.subscribeX
import cn.garberio.appcore.ui.base.BasePresenter
import cn.garberio.appcore.util.FileUtil
import cn.garberio.yiqibei.model.api.HttpApi
import cn.garberio.yiqibei.ui.mvpview.MyWordsMvpView
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import io.reactivex.functions.Consumer
import java.io.File
import javax.inject.Inject

class MyWordsPresenter @Inject constructor(var api: HttpApi) : BasePresenter<MyWordsMvpView>() {

    fun getMyWords() {
        mvpView?.onPost()
        // Requests only the first 100 words, at offset 0.
        api.getMyWords(offset = 0, limit = 100).runOnMainThread().subscribeX(Consumer {
            mvpView?.onPostEnd()
            mvpView?.getMyWordSuccess(it)
        }, Consumer {
            mvpView?.onPostEnd()
            mvpView?.httpError(it.message.toString())
        })
    }

    public fun getPrintUrl() {
        mvpView?.onPost()
        api.getPrintUrl().runOnMainThread().subscribeX(Consumer {
            // onPostEnd is not called here, so the loading state persists until the download
            // listener reaches completed, error or paused.
            downloadWordMenu(it.resUrl)

        }, Consumer {
            mvpView?.onPostEnd()
            mvpView?.httpError(it.message.toString())
        })
    }

    @SuppressLint("LogNotTimber")
    private fun downloadWordMenu(printUrl: String) {
        // The file is saved under a fixed name in FileUtil.DOWNLOAD. Forced re-download fetches it
        // again even if a copy exists, so each export replaces the previous one.
        FileDownloader.getImpl().create(printUrl).setPath(FileUtil.DOWNLOAD.toString() + File.separator + "生词库.pdf").setForceReDownload(true)
                .setListener(object : FileDownloadListener() {
                    // warn, pending and progress only log; they leave the loading state and the
                    // view untouched.
                    override fun warn(task: BaseDownloadTask?) {
                        Log.d("kkkkk", "warn")
                    }

                    override fun completed(task: BaseDownloadTask?) {
                        mvpView?.onPostEnd()
                        Log.d("kkkkk", "completed")
                        // The view receives the full path of the saved file.
                        mvpView?.downloadWordSuccess(task!!.path)
                    }

                    override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                        Log.d("kkkkk", "pending")
                    }

                    override fun error(task: BaseDownloadTask?, e: Throwable?) {
                        mvpView?.onPostEnd()
                        // If the throwable or its message is null, the view receives the text
                        // "null".
                        mvpView?.httpError(e?.message.toString())
                        Log.d("kkkkk", "error")
                    }

                    override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                        Log.d("kkkkk", "progress")
                    }

                    override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                        // A paused download ends the loading state but sends nothing else to the
                        // view.
                        mvpView?.onPostEnd()
                        Log.d("kkkkk", "paused")
                    }
                }).start()

    }
}
