/*
 * Receives the list of feedback items, or an error message string instead.
 */
package cn.garberio.yiqibei.ui.mvpview

import cn.garberio.appcore.ui.base.MvpView
import cn.garberio.yiqibei.model.pojo.http.FeedbackItem

interface FeedbackMvpView : MvpView {
    fun getFeedback(feedbackList: List<FeedbackItem>)
    fun httpError(errorMsg: String)

}
