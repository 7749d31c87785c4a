/*
 * Receives the loaded message list, or an error message string instead.
 */
package cn.garberio.yiqibei.ui.mvpview

import cn.garberio.appcore.ui.base.MvpView
import cn.garberio.yiqibei.model.pojo.http.MessageItem

interface MessageMvpView : MvpView {
    fun getMessage(messageList: List<MessageItem>)
    fun httpError(errorMsg: String)
}
