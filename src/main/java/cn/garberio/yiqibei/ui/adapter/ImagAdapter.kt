/*
 * Displays a fixed list of image paths or URLs, loading each into iv_feedback with Glide. It
 * extends RecyclerView.Adapter directly, so it creates its own holders from item_img.
 */
package cn.garberio.yiqibei.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView

import cn.garberio.appcore.ui.ViewHolder
import cn.garberio.yiqibei.R

import com.bumptech.glide.Glide

class ImagAdapter (val content: Context, val imgList: List<String>): RecyclerView.Adapter<ViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.get(content, null, parent, R.layout.item_img, -1)
    }

    override fun getItemCount(): Int {
        // The count follows the list given at construction. Nothing in this class notifies the
        // view of later changes.
        return imgList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Log.d("999999","9999-"+imgList.get(position).toString())
        val iv = holder.getView(R.id.iv_feedback) as ImageView
        Glide.with(content).load(imgList.get(position)).into(iv)
    }
}
