/*
 * Lists feedback entries with their content, last-update time and a colored status label. Tapping
 * an entry opens FeedbackDetailActivity and passes the whole item under "KEY_PARAM".
 */
package cn.garberio.yiqibei.ui.adapter

import android.content.Context
import android.content.Intent
import android.view.View

import cn.garberio.appcore.extention.ofColor
import cn.garberio.appcore.ui.ViewHolder
import cn.garberio.appcore.ui.viewpager.adapter.CommonAdapter
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.model.pojo.http.FeedbackItem
import cn.garberio.yiqibei.ui.activity.FeedbackDetailActivity

import java.text.SimpleDateFormat
import java.util.Date

class FeedbackAdapter(val context: Context, val data:ArrayList<FeedbackItem>) : CommonAdapter<FeedbackItem>(context, R.layout.item_feedback, data) {

    /**
     * One pattern-based formatter is shared by every row. It uses the device's default locale and
     * time zone.
     */
    val s = SimpleDateFormat("yyyy-MM-dd HH:mm")

    override fun convert(holder: ViewHolder, pos: Int, t: FeedbackItem) {
        holder.setText(R.id.tv_feedback_name, t.content)

        // Date reads updated as milliseconds since the epoch, so 0 shows as 1970-01-01 00:00 in a
        // UTC zone. A null value throws here.
        val s1 = s.format(Date(t.updated!!))

        holder.setText(R.id.tv_feedback_time, s1)

        // Only status 0, shown in the red color, and status 2, shown in the green color, set the
        // label. Any other value writes neither text nor color.
        when(t.status){
            0 -> {
                holder.setText(R.id.tv_feedback_status, "待回复")
                holder.setTextColor(R.id.tv_feedback_status, mContext.ofColor(R.color.colorF35C4C))
            }

            2 -> {
                holder.setText(R.id.tv_feedback_status, "已回复")
                holder.setTextColor(R.id.tv_feedback_status, mContext.ofColor(R.color.color54BE60))
            }
        }


        holder.setOnClickListener(R.id.cl_feedback_item, View.OnClickListener {
                var intent = Intent(mContext, FeedbackDetailActivity::class.java)
                // putExtra with an object needs FeedbackItem to be Serializable or Parcelable for
                // this call to compile.
                intent.putExtra("KEY_PARAM", t)
                mContext.startActivity(intent)
        })


    }

    override fun getItemCount(): Int {
        return mDatas?.size ?: 0
    }

}
