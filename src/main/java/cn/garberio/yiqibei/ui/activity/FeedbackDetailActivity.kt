/*
 * Shows one feedback entry handed over in the launching intent: its text and creation time, the
 * reply or a pending placeholder depending on status, and any attached images in a three-column
 * grid. All work happens once in initViews, which reads the extra and fills the views from it, and
 * the back icon's click, routed to onClick, closes the screen.
 */
package cn.garberio.yiqibei.ui.activity

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.garberio.appcore.ui.base.BaseActivity
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.model.pojo.http.FeedbackItem
import cn.garberio.yiqibei.ui.adapter.ImagAdapter
import java.text.SimpleDateFormat
import java.util.Date

class FeedbackDetailActivity :BaseActivity(){


    companion object {
        const val KEY_PARAM =  "KEY_PARAM"
    }

    lateinit var mFeedbackItem : FeedbackItem

    /**
     * One formatter shared by both timestamps, giving text such as "2020-03-05 14:07".
     */
    val s = SimpleDateFormat("yyyy-MM-dd HH:mm")


    override fun getContentViewId(): Int = R.layout.activity_feedback_detail

    override fun onActivityInject() {

    }

    override fun initViews() {
        findViewById<ImageView>(R.id.iv_start).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_start).setImageResource(R.mipmap.back_black)

        findViewById<TextView>(R.id.tv_title).text = "反馈详情"
        findViewById<ImageView>(R.id.iv_start).setOnClickListener(this)
        // The launcher must put a FeedbackItem under KEY_PARAM; a missing or other-typed extra
        // makes this cast throw before any view is filled.
        mFeedbackItem = intent.getSerializableExtra(KEY_PARAM) as FeedbackItem
        findViewById<TextView>(R.id.tv_feedback_content).text = mFeedbackItem.content
        // created is passed to Date, which reads it as milliseconds since the epoch; a null value
        // throws here.
        findViewById<TextView>(R.id.tv_feedback_content_time).text = s.format(Date(mFeedbackItem.created!!))
        // status 0: awaiting a reply, status 2: replied
        when(mFeedbackItem.status){
            2 ->{
                findViewById<TextView>(R.id.tv_feedback_extra).text = Html.fromHtml(mFeedbackItem.extra)
                findViewById<TextView>(R.id.tv_feedback_extra_time).text = s.format(Date(mFeedbackItem.updated!!))
            }
            0 ->{
                findViewById<TextView>(R.id.tv_feedback_extra).text = "待回复"
            }
        }
        // imgs is one comma-separated string, so "a.jpg,b.jpg" becomes two grid cells; an empty
        // string hides the list.
        if(mFeedbackItem.imgs.length>0){
            val images = mFeedbackItem.imgs.split(",")
            Log.d("999999","imgs"+images.toString())
            if(images.isNotEmpty()){
                findViewById<RecyclerView>(R.id.rv_feedback_img).adapter = ImagAdapter(this, images)
                findViewById<RecyclerView>(R.id.rv_feedback_img).layoutManager = GridLayoutManager(this, 3)
            }else{
                findViewById<RecyclerView>(R.id.rv_feedback_img).visibility = View.GONE
            }
        }else{
            findViewById<RecyclerView>(R.id.rv_feedback_img).visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_start -> finish()
        }
    }


}
