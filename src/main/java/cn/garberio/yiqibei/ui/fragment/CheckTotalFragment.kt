/*
 * Shows a list of check totals fetched by the injected presenter, or an empty-state text when the
 * list is empty. The fragment is built through newInstance, which stores an integer type in its
 * arguments. initViews reads that type back and picks one of two presenter queries. The presenter
 * reports back through getCheckTotalSuccess or httpError. Injection and attachView happen in
 * onFragmentInject, and they must run before initViews touches the lateinit presenter.
 */
package cn.garberio.yiqibei.ui.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import cn.garberio.appcore.extention.toast
import cn.garberio.appcore.ui.base.BaseFragment
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.core.App
import cn.garberio.yiqibei.di.component.DaggerViewComponent
import cn.garberio.yiqibei.model.pojo.http.CheckTotalItem
import cn.garberio.yiqibei.ui.adapter.CheckTotalAdapter
import cn.garberio.yiqibei.ui.mvpview.CheckTotalMvpView
import cn.garberio.yiqibei.ui.presenter.CheckTotalPresenter
import kotlinx.android.synthetic.main.fragment_check_total.*
import javax.inject.Inject

/**
 * Bundle key shared by newInstance, which writes the type, and initViews, which reads it back.
 */
private const val KEY_TYPE = "KEY_TYPE"

class CheckTotalFragment : BaseFragment(), CheckTotalMvpView {

    companion object {
        @JvmStatic
        fun newInstance(type: Int) = CheckTotalFragment().apply {
            val bundle = Bundle()
            bundle.putInt(KEY_TYPE, type)
            arguments = bundle
        }
    }

    @Inject
    lateinit var mPresenter: CheckTotalPresenter

    /**
     * Stays 0 when the fragment has no arguments, so a fragment created without newInstance loads
     * the top check.
     */
    var mType: Int = 0

    override fun getContentViewId(): Int
        = R.layout.fragment_check_total

    override fun initViews() {
        arguments?.run {
            mType = getInt(KEY_TYPE)
        }

        // Any type other than 0 or 1 sends no request, so neither callback ever fires.
        when (mType) {
            0 -> mPresenter.getTopCheck()
            1 -> mPresenter.getTotalCheck()
        }


    }

    override fun getCheckTotalSuccess(list: List<CheckTotalItem>) {

        // On an empty result the recycler view gets no adapter; only the empty-state text changes.
        if (list.isNotEmpty()) {
            tv_no_check.visibility = View.GONE
            rv_check_total.adapter = CheckTotalAdapter(context!!, list as ArrayList<CheckTotalItem>)
            rv_check_total.layoutManager = LinearLayoutManager(context!!)
        } else {
            tv_no_check.visibility = View.VISIBLE
        }

    }

    override fun httpError(errorStr: String) {
        toast(context!!, errorStr)
    }

    override fun onFragmentInject() {
        DaggerViewComponent.builder()
                .appComponent(App.appComponent)
                .build()
                .inject(this@CheckTotalFragment)

        // Attaching must follow injection, because mPresenter is lateinit and is unset until
        // inject runs.
        mPresenter.attachView(this@CheckTotalFragment)
    }

    override fun onClick(v: View?) {
    }

}
