/*
 * Pages a list of Banner images in a ViewPager, creating one stretched ImageView per banner. Each
 * page view serves as its own key, which isViewFromObject compares against and destroyItem
 * removes. A tap posts the page position on the app bus, and subscribers resolve which banner it
 * was.
 */
package cn.garberio.yiqibei.ui.adapter

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import cn.garberio.appcore.core.GenApp
import cn.garberio.yiqibei.model.bus.OnBannerClickEvent
import cn.garberio.yiqibei.model.pojo.http.Banner

import com.bumptech.glide.Glide

class BannerAdapter(val mImagesUrl : List<Banner>?) : PagerAdapter() {

    private var mBannerDatas: List<Banner>? = null

    override fun getCount(): Int {
        // A null banner list gives zero pages.
        return  mImagesUrl?.size?:0
    }

    override fun isViewFromObject(view: View, ob: Any): Boolean {
        return view == ob
    }

    override fun destroyItem(container: ViewGroup, position: Int, ob: Any) {
        container.removeView(ob as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val iv = ImageView(container.context)
        iv.scaleType = ImageView.ScaleType.FIT_XY
        Glide.with(container.context).load(mImagesUrl?.get(position)?.img).into(iv)
        container.addView(iv)
        iv.setOnClickListener {
            // Only the position is sent, so receivers must index into the same banner list to find
            // the tapped item.
            GenApp.bus.post(OnBannerClickEvent(position))
        }
        return iv
    }
}
