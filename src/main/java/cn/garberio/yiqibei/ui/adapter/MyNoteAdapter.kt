/*
 * Shows each note's headword, note text and last update day, formatting the updated epoch
 * milliseconds as yyyy-MM-dd.
 */
package cn.garberio.yiqibei.ui.adapter

import android.content.Context

import cn.garberio.appcore.ui.ViewHolder
import cn.garberio.appcore.ui.viewpager.adapter.CommonAdapter
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.model.pojo.http.MyNoteItem

import java.text.SimpleDateFormat
import java.util.Date

class MyNoteAdapter(val context:Context, val data:ArrayList<MyNoteItem>): CommonAdapter<MyNoteItem>(context, R.layout.item_my_note,data) {

    /**
     * One formatter is reused for every row, and its output depends on the device's default time
     * zone.
     */
    val s = SimpleDateFormat("yyyy-MM-dd")

    override fun convert(holder: ViewHolder, position: Int, item: MyNoteItem) {
        holder.setText(R.id.tv_headWord, item.headWord)
        holder.setText(R.id.tv_note, item.note)
        holder.setText(R.id.tv_update_time, s.format(Date(item.updated)))
    }

    override fun getItemCount(): Int {
        // Returns 0 while no list is set.
        return mDatas?.size?:0
    }
}
