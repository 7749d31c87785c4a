/*
 * Binds the rows of a check-in ranking list. Each row shows its rank, taken from the list
 * position, plus the avatar, nickname and day count. The first three positions also get a gold,
 * silver or bronze badge background.
 */
package cn.garberio.yiqibei.ui.adapter

import android.content.Context
import android.widget.ImageView

import cn.garberio.appcore.ui.ViewHolder
import cn.garberio.appcore.ui.viewpager.adapter.CommonAdapter
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.model.pojo.http.CheckTotalItem

import com.bumptech.glide.Glide

class CheckTotalAdapter(context: Context, data: ArrayList<CheckTotalItem>)
    : CommonAdapter<CheckTotalItem>(context, R.layout.item_check_total, data){
    override fun convert(holder: ViewHolder, pos: Int, t: CheckTotalItem) {
        // Rank is the position plus one, e.g. position 0 shows "1". The list order therefore
        // decides each rank.
        holder.setText(R.id.tv_range, "${pos + 1}")
        var iv = holder.getView<ImageView>(R.id.iv_avatar)
        Glide.with(mContext)
                .load(t.avatar)
                .into(iv)
        holder.setText(R.id.tv_nickname, t.nickname)
        // The badge is hidden first so that a recycled top-three view does not keep its badge;
        // only positions 0 to 2 show it again.
        holder.setVisible(R.id.tv_user_range, false)
        //1,金,2,银,3,铜成就，可能显示
        when(pos){
            0 -> {
                holder.setVisible(R.id.tv_user_range, true)
                holder.setBackgroundRes(R.id.tv_user_range, R.mipmap.range_1)
            }
            1 -> {
                holder.setVisible(R.id.tv_user_range, true)
                holder.setBackgroundRes(R.id.tv_user_range, R.mipmap.range_2)
            }
            2 -> {
                holder.setVisible(R.id.tv_user_range, true)
                holder.setBackgroundRes(R.id.tv_user_range, R.mipmap.range_3)
            }
        }

        // The count gets the day suffix, e.g. num 15 becomes "15天".
        holder.setText(R.id.tv_days_num, "${t.num}天")
    }

    override fun getItemCount(): Int {
        // A null or empty list gives zero rows.
        return  if(mDatas.isNullOrEmpty()) 0 else mDatas!!.size
    }
}
