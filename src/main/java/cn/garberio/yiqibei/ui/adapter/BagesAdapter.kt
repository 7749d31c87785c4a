/*
 * Binds one BadgeAdapterItem to a row made of an optional header and three fixed badge slots. The
 * header title and share view appear only for header items, and the title text is picked from the
 * item's type. All three slots are hidden first; then each badge in the item's list reveals its
 * slot by index and fills in its name and image. The image is the colour icon or the grey icon,
 * depending on whether the badge has been earned.
 */
package cn.garberio.yiqibei.ui.adapter

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import cn.garberio.appcore.ui.ViewHolder
import cn.garberio.appcore.ui.viewpager.adapter.CommonAdapter
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.model.pojo.BadgeAdapterItem

import com.bumptech.glide.Glide

class BagesAdapter(context: Context, data: ArrayList<BadgeAdapterItem>) : CommonAdapter<BadgeAdapterItem>(context, R.layout.item_badge, data) {
    override fun convert(holder: ViewHolder, pos: Int, t: BadgeAdapterItem) {
        Log.d("777777", t.toString())
        val title_badge = holder.getView<TextView>(R.id.title_badge)
        // The title text below is set even for non-header rows, but there it stays hidden.
        title_badge.visibility = if (t.isHeader) View.VISIBLE else View.GONE
        holder.getView<View>(R.id.share_badge).visibility = if (t.isHeader) View.VISIBLE else View.GONE
        // A type outside 0 to 2 leaves whatever title text the recycled view already held.
        when (t.type) {
            0 -> title_badge.text = "累计打卡徽章"
            1 -> title_badge.text = "连续打卡徽章"
            2 -> title_badge.text = "单词量"
        }

        val badeg_1 = holder.getView<FrameLayout>(R.id.badge_1)
        val badeg_2 = holder.getView<FrameLayout>(R.id.badge_2)
        val badeg_3 = holder.getView<FrameLayout>(R.id.badge_3)
        val tv_1 = holder.getView<TextView>(R.id.tv_1)
        val tv_2 = holder.getView<TextView>(R.id.tv_2)
        val tv_3  = holder.getView<TextView>(R.id.tv_3)
        val iv_1 = holder.getView<ImageView>(R.id.iv_1)
        val iv_2 = holder.getView<ImageView>(R.id.iv_2)
        val iv_3 = holder.getView<ImageView>(R.id.iv_3)

        // Every slot is hidden first so that a recycled row that showed three badges does not keep
        // stale slots. For example, an item with two badges leaves slot 3 invisible.
        badeg_1.visibility = View.INVISIBLE
        badeg_2.visibility = View.INVISIBLE
        badeg_3.visibility = View.INVISIBLE

        val bageds = arrayListOf<FrameLayout>(badeg_1,badeg_2,badeg_3)
        val badeg_names = arrayListOf<TextView>(tv_1,tv_2,tv_3)
        var badge_icons = arrayListOf<ImageView>(iv_1,iv_2,iv_3)
        // The index goes straight into the three-element slot lists, so the item's badge list must
        // hold at most three entries.
        t.bageds.forEachIndexed { index, it ->
            bageds[index].visibility = View.VISIBLE
            badeg_names[index].text = it.name

            // A recycled slot drops the earlier badge's image; an empty URL leaves it blank.
            Glide.with(mContext).clear(badge_icons[index])
            // 1: 已获得, 0: 未获得
            when (it.got) {
                1 -> {
                    if (!it.icon.isNullOrEmpty()) {
                        Glide.with(mContext).load(it.icon).into(badge_icons[index])
                    }
                }
                0 -> {
                    if (!it.grayIcon.isNullOrEmpty()) {
                        Glide.with(mContext).load(it.grayIcon).into(badge_icons[index])
                    }
                }
            }
        }


    }

    /**
     * A null data list gives zero rows.
     */
    override fun getItemCount(): Int = mDatas?.size?:0


}
