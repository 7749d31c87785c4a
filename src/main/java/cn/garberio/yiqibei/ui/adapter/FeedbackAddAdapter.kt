/*
 * Shows picked image paths followed by an add tile while fewer than six are held. Image rows load
 * the path with Glide and delete it on tap. The add tile posts ChooseImageEvent with its position
 * on the app bus, so a listener elsewhere can pick and append an image.
 */
package cn.garberio.yiqibei.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView

import cn.garberio.appcore.core.GenApp
import cn.garberio.appcore.ui.ViewHolder
import cn.garberio.appcore.ui.viewpager.adapter.CommonAdapter
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.model.bus.ChooseImageEvent

import com.bumptech.glide.Glide

class FeedbackAddAdapter(val context: Context, val data:ArrayList<String>) : CommonAdapter<String>(context, R.layout.item_add_feedback_img, data) {

    /**
     * View-type codes returned by getItemViewType. Binding branches on them.
     */
    private var KEY_NORMAL : Int = 0

    private val KEY_LAST : Int = 1

    /**
     * Left empty because onBindViewHolder is overridden and does all the binding.
     */
    override fun convert(holder: ViewHolder, pos: Int, t: String) {
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.updatePosition(position)

        val iv = holder.getView(R.id.iv) as ImageView
        val ivAdd = holder.getView(R.id.iv_add_img) as ImageView
        val ivDelete = holder.getView(R.id.iv_delete_img) as ImageView


        if (this.getItemViewType(position) == KEY_NORMAL){
            iv.visibility = View.VISIBLE
            ivAdd.visibility = View.GONE
            ivDelete.visibility = View.VISIBLE
            Glide.with(mContext).load(mDatas?.get(position)).into(iv)

            ivDelete.setOnClickListener {
                val list = mDatas
                if (list != null) {
                    // Removes the path at this position by value, then refreshes everything so the
                    // rest of the rows rebind at their new positions.
                    list.remove(mDatas?.get(position))
                }
                notifyDataSetChanged()
            }

        }else{

            ivDelete.visibility = View.GONE
            ivAdd.visibility = View.VISIBLE
            ivDelete.visibility = View.GONE

            holder.convertView.setOnClickListener{
                GenApp.bus.post(ChooseImageEvent(position))
            }
        }

    }

    /**
     * 最后一个item+1
     */
    override fun getItemCount(): Int {
       // For example, 2 paths give 3 items with the add tile at position 2, and 6 paths give 6
       // items with no tile.
       return if (mDatas!!.size < 6) mDatas!!.size +1 else 6
    }

    override fun getItemViewType(position: Int): Int {
        // The position just past the last path is the add tile, but only while there are fewer
        // than six paths.
        return if(position >= mDatas!!.size && (mDatas!=null && mDatas!!.size != 6) )
            KEY_LAST
        else KEY_NORMAL
    }


}
