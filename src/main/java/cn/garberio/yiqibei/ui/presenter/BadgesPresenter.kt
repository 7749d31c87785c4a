/*
 * Loads badges from the API and reshapes them for a grid adapter. The list is grouped by its type
 * field, then each group is cut into rows of at most three, with the first row of every group
 * flagged. getAllBages and getGotBages share this path; the latter keeps only items whose got is
 * 1. getAvatar reads the stored user info directly, with no request.
 */
package cn.garberio.yiqibei.ui.presenter

import android.util.Log
import cn.garberio.appcore.extention.runOnMainThread
import cn.garberio.appcore.extention.subscribeX
import cn.garberio.appcore.ui.base.BasePresenter
import cn.garberio.yiqibei.model.api.HttpApi
import cn.garberio.yiqibei.model.pojo.BadgeAdapterItem
import cn.garberio.yiqibei.model.pojo.http.BadgeItem
import cn.garberio.yiqibei.ui.mvpview.BadgesMvpView
import cn.garberio.yiqibei.util.PaperDbUtil
import javax.inject.Inject

class BadgesPresenter @Inject constructor(var api: HttpApi):BasePresenter<BadgesMvpView>(){

    fun getAllBages(){
        mvpView?.onPost()
        api.getBadges()
                .runOnMainThread()
                .subscribeX({
                    mvpView?.onPostEnd()
                    mvpView?.getBadgesSuccess(toBadgeAdapterItem(cateBadgeItems(it)))
                },{
                    mvpView?.onPostEnd()
                    mvpView?.httpError(it.message.toString())
                })
    }

    /**
     * Items keep their arrival order within a type. The returned HashMap has no fixed order of
     * types, so group order in the adapter list need not follow the server's order.
     */
    fun cateBadgeItems(badgeList: List<BadgeItem>):Map<Int, List<BadgeItem>>{
        Log.d("777777","cateBadgeItems111"+badgeList.toString())
        val map = HashMap<Int,ArrayList<BadgeItem>>()
        for (badgeItem in badgeList){
            if (map.containsKey(badgeItem.type)){
                map[badgeItem.type]!!.add(badgeItem)
            }else{
                val list = ArrayList<BadgeItem>()
                list.add(badgeItem)
                map.put(badgeItem.type,list)
            }
        }
        Log.d("777777","cateBadgeItems2222"+map.toString())
        return map
    }

    fun toBadgeAdapterItem(badgeItemMap: Map<Int, List<BadgeItem>>):ArrayList<BadgeAdapterItem>{
        Log.d("777777","toBadgeAdapterItem111")
        val list = ArrayList<BadgeAdapterItem>()
        for ((badgeType, badges) in badgeItemMap){
            // index of the last row of three
            var num = badges.size/3
            val more = badges.size%3
            // For example, 6 badges give num=2 and more=0, so num drops to 1 and rows 0..1 hold
            // items 0-2 and 3-5. 7 badges keep num=2, and row 2 holds the single leftover item.
            if (more == 0) num--
            Log.d("777777","toBadgeAdapterItem-----badges.size-"+badges.size + ",num-"+num+",more-"+more)
            for (i in 0..num){
                Log.d("777777","toBadgeAdapterItem-----i-"+i)
                // The last row takes whatever remains, one to three items. subList returns views
                // backed by the group list.
                val bageItems = if (i == num) badges.subList(3 * i, badges.size) else badges.subList(3 * i, 3 * i + 3)
                // i == 0 flags only the first row of each type group.
                list.add(BadgeAdapterItem(badgeType,bageItems,i == 0))
            }
        }
        Log.d("777777","toBadgeAdapterItem222"+list.toString())
        return list
    }

    fun getGotBages(){
        mvpView?.onPost()
        api.getBadges()
                .runOnMainThread()
                .subscribeX({
                    mvpView?.onPostEnd()
                    mvpView?.getBadgesSuccess(toBadgeAdapterItem(cateBadgeItems(it.filter { it.got == 1 })))
                },{
                    mvpView?.onPostEnd()
                    mvpView?.httpError(it.message.toString())
                })
    }

    fun getAvatar(){
        // The user info is force-unwrapped, so this throws if none is stored.
        mvpView?.getAvatarSuccess(PaperDbUtil.getUserInfo()!!.avatar)
    }

}
