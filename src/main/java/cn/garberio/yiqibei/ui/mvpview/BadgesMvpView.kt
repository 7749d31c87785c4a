/*
 * View callbacks delivering a badge list, an avatar string that may be null, or error text.
 */
package cn.garberio.yiqibei.ui.mvpview

import cn.garberio.appcore.ui.base.MvpView
import cn.garberio.yiqibei.model.pojo.BadgeAdapterItem

interface BadgesMvpView : MvpView {
    fun getBadgesSuccess(badgeList: ArrayList<BadgeAdapterItem>)

    fun getAvatarSuccess(avatar: String?)

    fun httpError(error: String?)


}
