/*
 * A single callback delivers one search result item, with no error callback.
 */
package cn.garberio.yiqibei.ui.mvpview

import cn.garberio.appcore.ui.base.MvpView
import cn.garberio.yiqibei.model.pojo.http.SearchItem

interface SearchMvpView : MvpView {
    fun getResultSuccess(searchItem: SearchItem)
}
