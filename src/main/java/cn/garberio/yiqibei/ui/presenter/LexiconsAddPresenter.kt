/*
 * Fetches the lexicon groups and reshapes them for display, copying each group into rows of at
 * most three items. Errors go to ExceptionHandler, and this request sends no onPost or onPostEnd
 * to the view.
 */
package cn.garberio.yiqibei.ui.presenter

import cn.garberio.appcore.extention.runOnMainThread
import cn.garberio.appcore.extention.subscribeX
import cn.garberio.appcore.ui.base.BasePresenter
import cn.garberio.yiqibei.exception.ExceptionHandler
import cn.garberio.yiqibei.model.api.HttpApi
import cn.garberio.yiqibei.model.pojo.http.Lexicons
import cn.garberio.yiqibei.model.pojo.http.LexiconsItem
import cn.garberio.yiqibei.ui.mvpview.LexiconsAddMvpView
import com.squareup.moshi.Moshi
import io.reactivex.functions.Consumer
import java.util.ArrayList
import javax.inject.Inject

class LexiconsAddPresenter @Inject constructor(
        var api: HttpApi,
        var moshi: Moshi
) : BasePresenter<LexiconsAddMvpView>() {


    fun getLexicons() {
        api.getLexicons().runOnMainThread().subscribeX(Consumer {
            val dataList = ArrayList<Lexicons>()
            // split each group into rows of three, the first row marked as header
            for (lexicons in it) {
                val list = lexicons.lexicons
                val max = list?.size ?: 0
                // i is the index of the last row, ceil(max / 3) - 1. For example, 7 items give i =
                // 2 and the rows [0,3), [3,6), [6,7), while 6 items give i = 1. An empty or null
                // list gives -1, so the group is skipped.
                var i: Int = when {
                    max % 3 == 0 -> (max / 3) - 1
                    else -> max / 3
                }

                if (i < 0)
                    continue
                for (j in 0..i) {
                    var subList: List<LexiconsItem>? = null
                    // Only the last row may hold fewer than three items, so it ends at max instead
                    // of j * 3 + 3.
                    subList = if (j == i) {
                        list?.subList(j * 3, max)
                    } else {
                        list?.subList(j * 3, j * 3 + 3)
                    }
                    // Each row keeps the group's id and type, so the rows of one group stay linked
                    // to it.
                    val clone = Lexicons(id = lexicons.id, lexicons = subList, type = lexicons.type)
                    clone.mIsHeader = (j == 0)
                    dataList.add(clone)
                }
            }
            mvpView?.getLexiconsSuccess(dataList)
        }, Consumer {
            ExceptionHandler.handleRetrofitException(it, moshi)
        })
    }
}
