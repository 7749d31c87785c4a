/*
 * Lists search history entries followed by one footer row that clears the history. getItemCount
 * adds the footer only when there is data, and getItemViewType marks the position just past the
 * data as KEY_LAST. onBindViewHolder, not convert, does the binding: it toggles the same layout's
 * views between word mode and footer mode. A footer tap posts DeleteHistory on GenApp.bus for a
 * listener elsewhere to handle.
 */
package cn.garberio.yiqibei.ui.adapter

import android.content.Context
import android.view.View

import cn.garberio.appcore.core.GenApp
import cn.garberio.appcore.ui.ViewHolder
import cn.garberio.appcore.ui.viewpager.adapter.CommonAdapter
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.model.bus.DeleteHistory
import cn.garberio.yiqibei.model.pojo.http.SearchItem

class SearchAdapter(val context: Context, val data: ArrayList<SearchItem>
) : CommonAdapter<SearchItem>(context, R.layout.item_search, data) {

    private var KEY_NORMAL = 0
    private val KEY_LAST = 1

    /**
     * Left empty because onBindViewHolder is overridden and binds both row types itself.
     */
    override fun convert(holder: ViewHolder, position: Int, item: SearchItem) {
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val viewType = getItemViewType(position)

        // Both branches set all four views, so the one layout shows only the parts of its role.
        if (viewType == KEY_LAST) {
            holder.setVisible(R.id.tv_word_name, false)
            holder.setVisible(R.id.tv_explain, false)
            holder.setVisible(R.id.iv_new, false)
            holder.setVisible(R.id.tv_delete_history, true)
            holder.setOnClickListener(R.id.tv_delete_history, View.OnClickListener {
                GenApp.bus.post(DeleteHistory())
            }
            )
        } else if (viewType == KEY_NORMAL) {
            val searchItem = mDatas!!.get(position)
            holder.setVisible(R.id.tv_word_name, true)
            holder.setVisible(R.id.tv_explain, true)
            holder.setVisible(R.id.iv_new, true)
            holder.setVisible(R.id.tv_delete_history, false)
            holder.setText(R.id.tv_word_name, searchItem.word_name!!)
            holder.setText(R.id.tv_explain, searchItem.allInOne!!)
        }
    }


    override fun getItemCount(): Int {
        // With no entries the footer is hidden too, so an empty history shows nothing; 3 entries
        // give a count of 4.
        if (mDatas!!.isEmpty()) {
            return 0
        }
        //加1为了显示footView
        return mDatas!!.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // With 3 entries, position 3 equals size and becomes the footer.
        if (position == mDatas!!.size) {
            return KEY_LAST
        }
        return KEY_NORMAL
    }
}
