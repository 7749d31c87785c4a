/*
 * Shows each message's title, content, creation day and unread dot, and picks the icon by
 * comparing the title with one fixed string.
 */
package cn.garberio.yiqibei.ui.adapter

import android.content.Context

import cn.garberio.appcore.ui.ViewHolder
import cn.garberio.appcore.ui.viewpager.adapter.CommonAdapter
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.model.pojo.http.MessageItem

import java.text.SimpleDateFormat
import java.util.Date

class MessageAdapter(val context: Context, val data: ArrayList<MessageItem>)
    : CommonAdapter<MessageItem>(context, R.layout.item_message, data) {

    /**
     * Shared by every row and formatted with the default time zone, so a created value of 0 (epoch
     * millis) prints as 1970-01-01 in UTC.
     */
    val s = SimpleDateFormat("yyyy-MM-dd")
    override fun convert(holder: ViewHolder, position: Int, item: MessageItem) {
        holder.setText(R.id.tv_message_type, item.title)
        holder.setText(R.id.tv_message_content, item.content)
        holder.setText(R.id.tv_message_time, s.format(Date(item.created)))
        // The dot shows only when unread equals 0.
        holder.setVisible(R.id.iv_red_dot, item.unread == 0)
        // An exact string match, so any other title, including null, gets the other icon.
        if (item.title == "系统消息"){
            holder.setBackgroundRes(R.id.iv_message, R.mipmap.sys_msg_icon)
        }else {
            holder.setBackgroundRes(R.id.iv_message, R.mipmap.other_msg_icon)
        }
    }

    override fun getItemCount(): Int {
        return mDatas?.size?:0
    }
}
