/*
 * Receives lexicon statistics, which may be null, or an error message string.
 */
package cn.garberio.yiqibei.ui.mvpview

import cn.garberio.appcore.ui.base.MvpView
import cn.garberio.yiqibei.model.pojo.http.LexiconsStatistic

interface LexiconsStatisticMvpView : MvpView {
    fun getSuccess(data: LexiconsStatistic?)
    fun httpError(errorMsg: String)

}
