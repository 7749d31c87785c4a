/*
 * Lists a plan's lexicons with a single-selection indicator and adds a final tile that opens
 * LexiconsAddActivity. Picking a different lexicon stores its id in mSelectedId, redraws every row
 * and posts OnLexiconsClick on the app bus. getSelectedItem maps the stored id back to its item.
 */
package cn.garberio.yiqibei.ui.adapter

import android.content.Context
import android.content.Intent
import android.util.Log

import cn.garberio.appcore.core.GenApp
import cn.garberio.appcore.ui.ViewHolder
import cn.garberio.appcore.ui.viewpager.adapter.CommonAdapter
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.model.bus.OnLexiconsClick
import cn.garberio.yiqibei.model.pojo.http.PlanAdapterItem
import cn.garberio.yiqibei.ui.activity.LexiconsAddActivity

class LexiconsAdapter(val context: Context, val data:ArrayList<PlanAdapterItem>) : CommonAdapter<PlanAdapterItem>(context, R.layout.item_lexicons, data) {

    /**
     * View-type codes: every data row is normal, and the extra position past the data is last.
     */
    val KEY_NORMAL : Int = 0
    val KEY_LAST : Int = 1

    /**
     * Holds the lexiconId of the selected row. It starts at 0, so no indicator shows unless a
     * lexicon has id 0.
     */
    var mSelectedId = 0

    override fun convert(holder: ViewHolder, pos: Int, t: PlanAdapterItem) {

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.updatePosition(position)
        if (getItemViewType(position) == KEY_NORMAL){

            var item = mDatas!![position]

            holder.setText(R.id.tv_lexicons_title, item.lexiconName)
            holder.setText(R.id.tv_lexicons_desc, "共${item.wordNum}词汇")
            holder.setVisible(R.id.iv_indicator, mSelectedId == item.lexiconId)

            holder.convertView.setOnClickListener {
                // Tapping the row that is already selected does nothing, so no duplicate event is
                // posted.
                if (mSelectedId != item.lexiconId){
                    mSelectedId = item.lexiconId
                    // Refreshes every row because the previously selected row must also hide its
                    // indicator.
                    notifyDataSetChanged()
                    GenApp.bus.post(OnLexiconsClick(item.lexiconId))
                }
            }
        }else{
            // The trailing tile shows the choose_lex cover and hides the title, description and
            // indicator.
            holder.setBackgroundRes(R.id.cl_cover,R.mipmap.choose_lex)
            holder.setVisible(R.id.tv_lexicons_title, false)
            holder.setVisible(R.id.tv_lexicons_desc, false)
            holder.setVisible(R.id.iv_indicator, false)

            holder.convertView.setOnClickListener {

                // Gathers the ids of all listed lexicons and passes them to the add screen as an
                // integer ArrayList under "KEY_SELECTED_IDS".
                var ids = mutableListOf<Int>()
                data.forEach {
                    ids.add(it.lexiconId)
                }

                var intent = Intent(context, LexiconsAddActivity::class.java)
                intent.putIntegerArrayListExtra("KEY_SELECTED_IDS", ArrayList(ids.toList()))
                context.startActivity(intent)
            }
        }


    }


    fun getSelectedItem(): PlanAdapterItem? {

        // A linear scan returns the first item whose id matches mSelectedId, or null when none
        // matches.
        data.forEach {
            if (mSelectedId == it.lexiconId){

                Log.i("test plan", "getSelectedItem-${it.toString()}")

                return it
            }
        }

        return null
    }

    /**
     * 最后一个item+1
     */
    override fun getItemCount(): Int {
        // For example, 3 lexicons give 4 items, with the add tile at position 3.
        return mDatas!!.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Only the position equal to the data size is the trailing tile.
        return if(position == mDatas!!.size )
            KEY_LAST
        else KEY_NORMAL
    }


}
