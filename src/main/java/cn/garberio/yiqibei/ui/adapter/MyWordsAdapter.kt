/*
 * Shows each saved word with its Chinese explanation and its error count followed by a counter
 * suffix.
 */
package cn.garberio.yiqibei.ui.adapter

import android.content.Context

import cn.garberio.appcore.ui.ViewHolder
import cn.garberio.appcore.ui.viewpager.adapter.CommonAdapter
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.model.pojo.http.MyWordItem

class MyWordsAdapter(val context:Context, val data:ArrayList<MyWordItem>):CommonAdapter<MyWordItem>(context, R.layout.item_my_words, data) {

    override fun convert(holder: ViewHolder, position: Int, item: MyWordItem) {
        holder.setText(R.id.tv_headWord, item.headWord)
        // A null explanation becomes an empty string, so the view is still reset on a reused
        // holder.
        holder.setText(R.id.tv_chexplain, item.chExplain?:"")
        // An errorTime of 3 shows as "3次".
        holder.setText(R.id.tv_errorTime, item.errorTime.toString()+"次")
    }

    override fun getItemCount(): Int {
        return mDatas?.size?:0
    }
}
