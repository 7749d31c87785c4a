/*
 * Shows the user's feedback list and reloads it when a new item is added elsewhere. initViews sets
 * up the toolbar, binds an adapter to the shared mData list and asks the presenter for feedback.
 * The presenter answers through getFeedback, which either refills mData in place or shows the
 * empty-state text. The activity registers on the app event bus in initViews and unregisters in
 * onDestroy, and each AddFeedback event triggers a fresh fetch.
 */
package cn.garberio.yiqibei.ui.activity

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import cn.garberio.appcore.core.GenApp
import cn.garberio.appcore.extention.toast
import cn.garberio.appcore.ui.base.BaseActivity
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.core.App
import cn.garberio.yiqibei.di.component.DaggerViewComponent
import cn.garberio.yiqibei.model.bus.AddFeedback
import cn.garberio.yiqibei.model.pojo.http.FeedbackItem
import cn.garberio.yiqibei.ui.adapter.FeedbackAdapter
import cn.garberio.yiqibei.ui.mvpview.FeedbackMvpView
import cn.garberio.yiqibei.ui.presenter.FeedbackPresenter
import kotlinx.android.synthetic.main.activity_feedback.*
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe

class FeedbackActivity : BaseActivity(), FeedbackMvpView {


    @Inject
    lateinit var mPresenter: FeedbackPresenter


    /**
     * The adapter holds this same list, so it is cleared and refilled rather than replaced, and
     * then notifyDataSetChanged is called.
     */
    val mData = ArrayList<FeedbackItem>()
    lateinit var mAdapter:FeedbackAdapter

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_start->finish()
            // Opens AddFeedbackActivity; this list refreshes through the bus event rather than
            // through an activity result.
            R.id.iv_end->startActivity(Intent(this@FeedbackActivity,AddFeedbackActivity::class.java))
        }
    }

    override fun httpError(errorMsg: String) {
        toast(this@FeedbackActivity,errorMsg)
    }

    private val contentViewId = R.layout.activity_feedback
    override fun getContentViewId(): Int {
        return contentViewId
    }

    override fun initViews() {
        // Paired with the unregister call in onDestroy, so the bus stops delivering events once
        // the activity is destroyed.
        GenApp.bus.register(this)
        iv_start.visibility = View.VISIBLE
        iv_start.setImageResource(R.mipmap.back_black)
        iv_end.visibility = View.VISIBLE
        iv_end.setImageResource(R.mipmap.add)
        tv_title.text = "意见反馈"

        iv_start.setOnClickListener(this)
        iv_end.setOnClickListener(this)

        mAdapter = FeedbackAdapter(this,mData)
        rv_course.adapter = mAdapter
        rv_course.layoutManager = LinearLayoutManager(this)

        mPresenter.getFeedback()

    }

    override fun onActivityInject() {
        DaggerViewComponent
                .builder()
                .appComponent(App.appComponent)
                .build()
                .inject(this)
        mPresenter.attachView(this)
    }

    override fun getFeedback(list: List<FeedbackItem>) {
        // For an empty list mData is left untouched and old rows stay in the adapter, but the list
        // view is hidden behind the empty-state text.
        if(list.isNotEmpty()){
            rv_course.visibility = View.VISIBLE
            mData.clear()
            mData.addAll(list)
            mAdapter.notifyDataSetChanged()
            tv_no_feedback.visibility = View.GONE
        }else{
            rv_course.visibility = View.GONE
            tv_no_feedback.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        GenApp.bus.unregister(this)
    }

    /**
     * Called by the bus when an AddFeedback event is posted; the event's content is ignored and
     * the whole list is fetched again.
     */
    @Subscribe
    fun addFeedbackSuccess(addFeedback: AddFeedback){
        mPresenter.getFeedback()
    }

}
