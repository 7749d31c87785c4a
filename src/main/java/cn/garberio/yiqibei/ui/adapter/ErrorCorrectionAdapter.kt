/*
 * Renders error types as toggleable chips and tracks which ones are picked. Tapping a chip adds or
 * removes its id and content in two lists and redraws that row, so convert paints it green when
 * picked and gray when not. Callers read the picks back as comma-joined strings.
 */
package cn.garberio.yiqibei.ui.adapter

import android.content.Context
import android.widget.TextView

import cn.garberio.appcore.extention.ofColor
import cn.garberio.appcore.ui.ViewHolder
import cn.garberio.appcore.ui.viewpager.adapter.CommonAdapter
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.model.pojo.http.ErrorTypeItem

class ErrorCorrectionAdapter(val context: Context, val data: ArrayList<ErrorTypeItem>) : CommonAdapter<ErrorTypeItem>(context, R.layout.item_error, data) {

    /**
     * Public and mutable, so a caller can preset picks before binding. convert checks membership
     * here to choose colors.
     */
    var mSelectedIds : MutableList<Int> = mutableListOf()


    /**
     * Holds contents in the same order as their ids while all toggles go through the click
     * listener.
     */
    private val mSelectedContents : MutableList<String> = mutableListOf()

    override fun convert(holder: ViewHolder, pos: Int, t: ErrorTypeItem) {

        val tv = holder.convertView as TextView
        tv.text = t.content
        if (mSelectedIds.contains(t.id)){
            tv.setTextColor(context.ofColor(R.color.color54BE60))
            tv.setBackgroundResource(R.drawable.shape_green_border)
        }else{
            tv.setTextColor(context.ofColor(R.color.color999999))
            tv.setBackgroundResource(R.drawable.shape_gray_border)
        }

        tv.setOnClickListener {
            // Membership of the id decides the toggle. The content is removed by value, so only
            // the first equal string goes.
            if (mSelectedIds.contains(t.id)){
                mSelectedIds.remove(t.id)
                mSelectedContents.remove(t.content)
            }else{
                mSelectedIds.add(t.id)
                mSelectedContents.add(t.content)
            }
            // Rebinds only this row, which recolors it from the updated list.
            notifyItemChanged(pos)
        }

    }

    /**
     * For example, ids [3, 7] give "3,7".
     */
    fun getSelectedIdsStr() : String = mSelectedIds.joinToString (","){it.toString()}

    fun getSelectedContents() : String = mSelectedContents.joinToString (",")

    override fun getItemCount(): Int {
        return mDatas?.size ?: 0
    }

}
