/*
 * Binds each CourseItem to a row showing its image, its name, its last-updated date and a coloured
 * status label. One shared date formatter turns the update time into a yyyy-MM-dd string. Status 0
 * gets a red pending label and status 1 a green done label.
 */
package cn.garberio.yiqibei.ui.adapter

import android.content.Context
import android.widget.ImageView

import cn.garberio.appcore.extention.ofColor
import cn.garberio.appcore.ui.ViewHolder
import cn.garberio.appcore.ui.viewpager.adapter.CommonAdapter
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.model.pojo.http.CourseItem

import com.bumptech.glide.Glide

import java.text.SimpleDateFormat
import java.util.Date

class CourseAdapter(val context: Context, val data: ArrayList<CourseItem>) : CommonAdapter<CourseItem>(context, R.layout.item_course, data) {


    /**
     * A single formatter is reused for every row; it uses the device's default time zone and
     * locale.
     */
    val s : SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

    override fun convert(holder: ViewHolder, pos: Int, t: CourseItem) {
        val iv_course = holder.getView<ImageView>(R.id.iv_course)
        Glide.with(context)
                .load(t.img)
                .into(iv_course)

        holder.setText(R.id.tv_course_name, t.name)
        // Treated as epoch milliseconds, so the date shown is that instant on the device's local
        // calendar.
        var updatedMillis = t.updated
        val date = Date(updatedMillis)
        val dateTime = s.format(date)
        holder.setText(R.id.tv_course_time, dateTime)

        // 0: 待处理, 1: 已处理
        when(t.status) {
            0 -> {
                holder.setText(R.id.tv_course_status, "待处理")
                holder.setTextColor(R.id.tv_course_status,ofColor(context, R.color.colorF35C4C))
            }
            1 -> {
                holder.setText(R.id.tv_course_status, "已处理")
                holder.setTextColor(R.id.tv_course_status,ofColor(context, R.color.color54BE60))
            }
        }
    }

    override fun getItemCount(): Int {
        // A null or empty list gives zero rows.
        return  if(mDatas.isNullOrEmpty()) 0 else mDatas!!.size
    }
}
