/*
 * Loads lexicon statistics through the injected presenter and shows them in two places. The
 * per-lexicon items go into a recycler list, and the total count goes into a text view with the
 * number drawn larger than its unit character. onFragmentInject injects and attaches the
 * presenter. initViews then starts the request, whose result comes back through getSuccess or
 * httpError.
 */
package cn.garberio.yiqibei.ui.fragment

import android.support.v7.widget.LinearLayoutManager
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.View
import cn.garberio.appcore.extention.toast
import cn.garberio.appcore.ui.base.BaseFragment
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.core.App
import cn.garberio.yiqibei.di.component.DaggerViewComponent
import cn.garberio.yiqibei.model.pojo.http.LexiconsStatistic
import cn.garberio.yiqibei.model.pojo.http.SimpleLexiconVosItem
import cn.garberio.yiqibei.ui.adapter.LexiconsStatisticAdapter
import cn.garberio.yiqibei.ui.mvpview.LexiconsStatisticMvpView
import cn.garberio.yiqibei.ui.presenter.LexiconsStatisticPresenter
import kotlinx.android.synthetic.main.fragment_lexicons_statistic.*
import javax.inject.Inject

class LexiconStatisticFragment : BaseFragment(), LexiconsStatisticMvpView {

    companion object {
        @JvmStatic
        fun newInstance() = LexiconStatisticFragment()
    }

    @Inject
    lateinit var mPresenter: LexiconsStatisticPresenter

    override fun getContentViewId(): Int
        = R.layout.fragment_lexicons_statistic

    /**
     * One span instance is kept and set again on each new SpannableString that getSuccess builds.
     */
    val mSizeSpan19 = RelativeSizeSpan(1.9f)

    override fun onFragmentInject() {
        DaggerViewComponent.builder()
            .appComponent(App.appComponent)
            .build()
            .inject(this@LexiconStatisticFragment)

        // Must run before initViews calls getLexiconsStatistic, since mPresenter is lateinit.
        mPresenter.attachView(this@LexiconStatisticFragment)

    }

    override fun initViews() {
        mPresenter.getLexiconsStatistic()
    }

    override fun getSuccess(data: LexiconsStatistic?) {
        // A null lexicon list falls back to an empty list, so the adapter is still set and the
        // list shows no rows.
        rv.adapter = LexiconsStatisticAdapter(context!!, (data!!.simpleLexiconVos ?: arrayListOf()) as ArrayList<SimpleLexiconVosItem>)
        rv.layoutManager = LinearLayoutManager(context)

        // For lexiconNum 25 the text is "25个", and the span covers indices 0 to 2 exclusive, which
        // is "25".
        val string = data!!.lexiconNum.toString() + "个"
        val sp = SpannableString(string)
        // Enlarge the number only, leaving the trailing unit character at normal size
        sp.setSpan(mSizeSpan19, 0, string.length - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        tv_total_num.text = sp

    }

    override fun httpError(errorMsg: String) {
        toast(context!!, errorMsg)
    }


    override fun onClick(v: View?) {
    }
}
