/*
 * Delivers a word count, a time total and a nullable list of nullable items, or an error.
 */
package cn.garberio.yiqibei.ui.mvpview

import cn.garberio.appcore.ui.base.MvpView
import cn.garberio.yiqibei.model.pojo.http.NumVosItem

interface ChartMvpView : MvpView {
    fun getDataSuccess(wordCount: Int, timeTotal: Int, data: List<NumVosItem?>?)
    fun httpError(errorMsg: String)
}
