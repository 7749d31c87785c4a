/*
 * Binds each lexicon's name and a progress bar whose maximum is the lexicon's total word count and
 * whose progress is the learned count, so 250 of 1000 words fills a quarter of the bar.
 */
package cn.garberio.yiqibei.ui.adapter

import android.content.Context

import cn.garberio.appcore.ui.ViewHolder
import cn.garberio.appcore.ui.viewpager.adapter.CommonAdapter
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.model.pojo.http.SimpleLexiconVosItem

import com.daimajia.numberprogressbar.NumberProgressBar

class LexiconsStatisticAdapter(val context:Context, val data:ArrayList<SimpleLexiconVosItem>):CommonAdapter<SimpleLexiconVosItem>(context, R.layout.item_lexicon_statistic, data) {
    override fun convert(holder: ViewHolder, position: Int, item: SimpleLexiconVosItem) {
        holder.setText(R.id.tv_mame, item.lexiconName)
        val numbar = holder.getView(R.id.numberbar) as NumberProgressBar
        numbar.max = item.totalWordNum
        numbar.progress = item.num
    }

    override fun getItemCount(): Int {
        // Returns 0 while no list is set.
        return mDatas?.size?:0
    }
}
