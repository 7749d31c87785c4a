/*
 * Receives the word list, an error message, or a file path once a word download succeeds.
 */
package cn.garberio.yiqibei.ui.mvpview

import cn.garberio.appcore.ui.base.MvpView
import cn.garberio.yiqibei.model.pojo.http.MyWordItem

interface MyWordsMvpView : MvpView {
    fun getMyWordSuccess(myWordList: List<MyWordItem>)

    fun httpError(errorMsg: String)

    fun downloadWordSuccess(path: String)
}
