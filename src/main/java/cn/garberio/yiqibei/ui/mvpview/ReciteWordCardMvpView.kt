/*
 * Callbacks for the recite-card screen: cards with an index map and today's counters, an MP3 URL
 * update, a refreshed list, or an error.
 */
package cn.garberio.yiqibei.ui.mvpview

import cn.garberio.appcore.ui.base.MvpView
import cn.garberio.yiqibei.model.pojo.WordCardItem
import cn.garberio.yiqibei.model.pojo.http.Mp3UrlVo

interface ReciteWordCardMvpView : MvpView {
    /**
     * 获取数据成功
     */
    fun getWordSuccess(
        reciteWordItems: List<WordCardItem>,
        wordIndex: HashMap<Int, Int>,
        todayCount: Int,
        todayCountPass: Int,
        todayReviewAll: Int,
        todayReviewPass: Int,
        todayTimeTotal: Int)
    fun updateMp3Url(mp3UrlVo: Mp3UrlVo)
    fun onHttpError(errorStr: String)
    /**
     * Gives a new card list without the index map or counters.
     */
    fun refreshAdapter(words: List<WordCardItem>)
}
