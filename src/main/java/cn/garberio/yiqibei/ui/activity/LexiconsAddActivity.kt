/*
 * Lets the user pick lexicons from a list the presenter loads, starting from the ids the launching
 * intent passes, and sends the choice to bus subscribers when it is confirmed. After injection
 * attaches the presenter, initViews reads those ids, sets up the title bar and asks for the list.
 * The presenter answers through getLexiconsSuccess, which builds the adapter whose selection the
 * confirm button reads.
 */
package cn.garberio.yiqibei.ui.activity

import android.support.v7.widget.LinearLayoutManager
import android.view.View

import cn.garberio.appcore.core.GenApp
import cn.garberio.appcore.extention.ofColor
import cn.garberio.appcore.ui.base.BaseActivity
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.core.App
import cn.garberio.yiqibei.di.component.DaggerViewComponent
import cn.garberio.yiqibei.model.bus.SelectLexiconsSuccess
import cn.garberio.yiqibei.model.pojo.http.Lexicons
import cn.garberio.yiqibei.ui.adapter.LexiconsAddAdapter
import cn.garberio.yiqibei.ui.mvpview.LexiconsAddMvpView
import cn.garberio.yiqibei.ui.presenter.LexiconsAddPresenter

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_lexicons_add.*

/**
 * 添加词库界面
 */
class LexiconsAddActivity : BaseActivity(), LexiconsAddMvpView {

    @Inject
    lateinit var mPresenter: LexiconsAddPresenter
    private val contentViewId: Int = R.layout.activity_lexicons_add
    override fun getContentViewId(): Int {
        return contentViewId
    }

    lateinit var mAdapter : LexiconsAddAdapter

    // Ids chosen before this screen opened; read in initViews and required non-null by
    // getLexiconsSuccess, so the launching intent must carry KEY_SELECTED_IDS.
    var mSelectedIds : ArrayList<Int> ?= null;

    override fun onActivityInject() {
        DaggerViewComponent
                .builder()
                .appComponent(App.appComponent)
                .build()
                .inject(this)
        // Attached right after injection so presenter callbacks such as getLexiconsSuccess can
        // reach this view.
        mPresenter.attachView(this)
    }

    override fun initViews() {

        mSelectedIds = intent.getIntegerArrayListExtra(KEY_SELECTED_IDS)

        iv_start.visibility = View.VISIBLE
        iv_start.setImageResource(R.mipmap.back_black)

        tv_title.text = "添加词库"
        tv_end.visibility = View.VISIBLE
        tv_end.text = "确定"
        tv_end.setTextColor(ofColor(this, R.color.color54BE60))

        iv_start.setOnClickListener(this)
        tv_end.setOnClickListener(this)

        mPresenter.getLexicons()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_start->{
              finish()
            }
            R.id.tv_end->{
                // The adapter's current selection goes to bus subscribers before this screen
                // closes; before the list has arrived nothing was chosen and nothing is sent. No
                // result is set on the intent.
                if (::mAdapter.isInitialized) GenApp.getBus().post(SelectLexiconsSuccess(mAdapter.mSelectLexicons))
                finish()
            }
        }
    }

    override fun getLexiconsSuccess(list: ArrayList<Lexicons>) {

        // Each successful load replaces the adapter, and with it the mSelectLexicons list that the
        // confirm button reads.
        mAdapter = LexiconsAddAdapter(this,list,mSelectedIds!!)
        rv_add_lexicons.adapter = mAdapter
        rv_add_lexicons.layoutManager = LinearLayoutManager(this)
    }

    companion object {
        /**
         * Extra key for the integer list of ids read in initViews.
         */
        const val KEY_SELECTED_IDS: String = "KEY_SELECTED_IDS"
    }


}
