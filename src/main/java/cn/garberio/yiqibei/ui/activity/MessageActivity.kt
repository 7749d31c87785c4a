/*
 * Shows the user's messages in a list screen with a back button, loading them through an injected
 * MessagePresenter. initViews asks the presenter for messages, and the result comes back through
 * getMessage, or through httpError on failure. initViews and getMessage both use mPresenter, so
 * onActivityInject has to run before them.
 */
package cn.garberio.yiqibei.ui.activity

import android.support.v7.widget.LinearLayoutManager
import android.view.View

import cn.garberio.appcore.extention.toast
import cn.garberio.appcore.ui.base.BaseActivity
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.core.App
import cn.garberio.yiqibei.di.component.DaggerViewComponent
import cn.garberio.yiqibei.model.pojo.http.MessageItem
import cn.garberio.yiqibei.ui.adapter.MessageAdapter
import cn.garberio.yiqibei.ui.mvpview.MessageMvpView
import cn.garberio.yiqibei.ui.presenter.MessagePresenter
import kotlinx.android.synthetic.main.activity_message.*

import javax.inject.Inject

class MessageActivity : BaseActivity(), MessageMvpView {

    /**
     * Failure callback from the presenter; the error text is only shown as a toast, and the screen
     * stays as it was.
     */
    override fun httpError(errorMsg: String) {
        toast(errorMsg)
    }

    override fun getContentViewId() = R.layout.activity_message

    override fun initViews() {
        iv_start.visibility = View.VISIBLE
        iv_start.setImageResource(R.mipmap.back_black)
        tv_title.text = "消息"

        iv_start.setOnClickListener(this)

        mPresenter.getMessage()
    }

    @Inject
    lateinit var mPresenter: MessagePresenter

    override fun onActivityInject() {
        DaggerViewComponent.builder()
                .appComponent(App.appComponent)
                .build()
                .inject(this)
        // attachView has to come after inject(this), because mPresenter is lateinit and is only
        // set by the injector.
        mPresenter.attachView(this)
    }

    override fun getMessage(list: List<MessageItem>) {
        // Marked read only once the list has arrived, so the list still shows which were unread.
        mPresenter.readMessage()
        // An empty list shows the "no messages" text and leaves rv_message without an adapter.
        if (list.isNotEmpty()) {
            tv_no_msg.visibility = View.GONE
            // The cast needs the delivered list to be an ArrayList at runtime, because
            // MessageAdapter takes that type.
            rv_message.adapter = MessageAdapter(this, list as ArrayList<MessageItem>)
            rv_message.layoutManager = LinearLayoutManager(this)
        } else {
            tv_no_msg.visibility = View.VISIBLE
        }
    }

    /**
     * Only the back icon is handled here, and it closes the screen.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_start -> finish()
        }
    }
}
