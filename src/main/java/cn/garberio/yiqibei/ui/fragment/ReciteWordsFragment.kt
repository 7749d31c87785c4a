/*
 * Shows the home screen for word reciting: the current learning plan, today's check-in state,
 * learning statistics and a banner carousel. initViews registers the fragment on the event bus and
 * asks the presenter for banners, the plan and statistics. The presenter answers through the
 * ReciteWordMvpView callbacks. hasPlan stores the plan and then requests today's check-in, whose
 * answer picks which start buttons show. Bus events reload the plan or statistics or open a course
 * page, and onDestroyView undoes the bus registration.
 */
package cn.garberio.yiqibei.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.support.v4.view.ViewPager
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.View
import cn.garberio.appcore.core.GenApp
import cn.garberio.appcore.extention.toast
import cn.garberio.appcore.ui.base.BaseFragment
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.core.App
import cn.garberio.yiqibei.di.component.DaggerViewComponent
import cn.garberio.yiqibei.model.bus.LogOutEvent
import cn.garberio.yiqibei.model.bus.OnBannerClickEvent
import cn.garberio.yiqibei.model.bus.RefreshPlan
import cn.garberio.yiqibei.model.bus.WordFinish
import cn.garberio.yiqibei.model.pojo.http.Banner
import cn.garberio.yiqibei.model.pojo.http.CheckInItem
import cn.garberio.yiqibei.model.pojo.http.PlanItem
import cn.garberio.yiqibei.model.pojo.http.StatisticVo
import cn.garberio.yiqibei.ui.activity.CourseDetailActivity
import cn.garberio.yiqibei.ui.activity.LoginActivity
import cn.garberio.yiqibei.ui.activity.ProjectActivity
import cn.garberio.yiqibei.ui.activity.ReciteWordCardActivity
import cn.garberio.yiqibei.ui.activity.SearchActivity
import cn.garberio.yiqibei.ui.activity.ShareActivity
import cn.garberio.yiqibei.ui.activity.StatisticActivity
import cn.garberio.yiqibei.ui.adapter.BannerAdapter
import cn.garberio.yiqibei.ui.mvpview.ReciteWordMvpView
import cn.garberio.yiqibei.ui.presenter.ReciteWordPresenter
import cn.garberio.yiqibei.util.DoubleClickHelper
import kotlinx.android.synthetic.main.fragment_recite_words.*
import org.greenrobot.eventbus.Subscribe
import java.util.Calendar
import javax.inject.Inject

class ReciteWordsFragment : BaseFragment(), ReciteWordMvpView {

    /**
     * Presenter callback for statistics; all layout work is done in updateStatic.
     */
    override fun getStaticSuccess(statisticVo: StatisticVo) {
        updateStatic(statisticVo)
    }

    @Inject
    lateinit var mPresenter: ReciteWordPresenter
    private val contentViewId: Int = R.layout.fragment_recite_words
    /**
     * Written only by hasPlan; while it is null the recite buttons in onClick do nothing.
     */
    private var mPlan: PlanItem? = null
    /**
     * Daily word goal copied from the plan in hasPlan and used for the "再来N个" label in
     * todayCheckIn; it is 0 until a plan arrives.
     */
    private var mPlanWordNum:Int=0
    // 字体大小比例的Span
    private val mSizeSpan18 = RelativeSizeSpan(1.8f)

    override fun getContentViewId(): Int = contentViewId

    /**
     * The bus is registered before the three requests start. tv_change_project and
     * btn_begin_recite go through DoubleClickHelper and the other views take plain listeners, but
     * every click ends in onClick.
     */
    override fun initViews() {
        GenApp.bus.register(this)
        mPresenter.getBanners()
        mPresenter.getPlan()
        mPresenter.getStatistic()
        fl_add_learn_project.setOnClickListener(this)
        DoubleClickHelper.click(tv_change_project, this)
        DoubleClickHelper.click(btn_begin_recite, this)
        cl_now_recite_statics.setOnClickListener(this)
        btn_end.setOnClickListener(this)
        fl_search.setOnClickListener(this)
        btn_start.setOnClickListener (this)
    }

    /**
     * Repeats the three requests of initViews without touching listeners or bus registration, so
     * it can be called again to refresh the screen.
     */
    fun loadData() {
        mPresenter.getBanners()
        mPresenter.getPlan()
        mPresenter.getStatistic()
    }

    private fun updateStatic(statisticVo: StatisticVo) {
        // A statistics id of 0 is treated as "no statistics", and both the title and the
        // statistics card are hidden.
        if (statisticVo.id == 0) {
            tv_title_learn_statistic.visibility = View.GONE
            cl_now_recite_statics.visibility = View.GONE
        } else {
            tv_title_learn_statistic.visibility = View.VISIBLE
            cl_now_recite_statics.visibility = View.VISIBLE
            val totalWords = "${statisticVo.totalWordNum}个"
            val stringTW = SpannableString(totalWords)
            // The span covers every character except the last, so the number is drawn at 1.8x and
            // the unit character stays normal size; e.g. "120个" has length 4, and the span 0..3
            // enlarges "120".
            stringTW.setSpan(mSizeSpan18, 0, totalWords.length - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            tv_total_word_num.text = stringTW
            val clock = "${statisticVo.totalTime}天"
            val stringC = SpannableString(clock)
            stringC.setSpan(mSizeSpan18, 0, clock.length - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            tv_clock_in.text = stringC
        }
    }


    /**
     * Set in getBannersSuccess; an OnBannerClickEvent handled before that reads an uninitialized
     * lateinit and throws.
     */
    private lateinit var mBannerData: List<Banner>

    @SuppressLint("SetTextI18n")
    override fun getBannersSuccess(banners: List<Banner>) {
        mBannerData = banners
        vp.adapter = BannerAdapter(banners)
        // The indicator starts at page 1; with an empty list it reads "1/0".
        tv_indicator.text = "1/${banners.size}"

        vp.run {
            // Keeps three pages alive on each side of the current one, with 12 pixels between
            // pages.
            offscreenPageLimit = 3
            pageMargin = 12
        }
        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            @SuppressLint("SetTextI18n")
            override fun onPageSelected(position: Int) {
                // ViewPager positions are 0-based, so position 0 shows "1/N".
                tv_indicator.text = "${position + 1}/${banners.size}"
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
        })
    }

    @SuppressLint("SetTextI18n")
    override fun hasPlan(plan: PlanItem) {
        mPlan = plan
        fl_add_learn_project.visibility = View.GONE
        tv_title_reciting.visibility = View.VISIBLE
        cl_now_recite.visibility = View.VISIBLE
        tv_title_recite_type.text = plan.lexicon.name
        tv_learn_type.text = plan.lexicon.name
        tv_learn_num.text = "共${plan.lexicon.wordNum}词汇"

        val goal = "${plan.dayWordNum}个"
        val stringGoal = SpannableString(goal)
        stringGoal.setSpan(mSizeSpan18, 0, goal.length - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tv_goal_num.text = stringGoal

        // Truncates the current time to local midnight so that the day count below does not depend
        // on the time of day.
        val c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // 计算今天凌晨0时0分0秒的毫秒数
        val todayZeroHour = c.time.time
        // 计算达成天数
        val remain = "${(plan.finishDay?.minus(todayZeroHour))?.div((1000L * 60 * 60 * 24))}天"
        // The remaining days are (finishDay − today's midnight) / 86,400,000 ms, truncated by Long
        // division; e.g. a finishDay 2.5 days after midnight gives 216,000,000 / 86,400,000 = 2,
        // shown as "2天". A null finishDay makes the safe-call chain yield null, and the text
        // becomes "null天".
        val stringRemain = SpannableString(remain)
        stringRemain.setSpan(mSizeSpan18, 0, remain.length - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tv_remain_num.text = stringRemain


        // Either `!!` throws if the server left that count null.
        tv_title_progress.text = "已学完${plan.wordPassNum!!}/${plan.lexicon.wordNum!!}"
        progress.max = plan.lexicon.wordNum
        progress.progress = plan.wordPassNum
        mPlanWordNum=plan.dayWordNum
        // The check-in request is sent only after a plan is shown, so todayCheckIn and
        // todayNotCheckIn always follow hasPlan.
        mPresenter.getTodayCheckIn()
    }

    /**
     * All three action buttons are hidden, so no recite or share entry is visible without a plan.
     */
    override fun hasNoPlan() {
        fl_add_learn_project.visibility = View.VISIBLE
        tv_title_reciting.visibility = View.GONE
        cl_now_recite.visibility = View.GONE
        btn_begin_recite.visibility = View.GONE
        btn_start.visibility = View.GONE
        btn_end.visibility = View.GONE
    }

    override fun httpError(errorMsg: String) {
        context?.toast(errorMsg)
    }

    override fun onFragmentInject() {
        DaggerViewComponent.builder()
                .appComponent(App.appComponent)
                .build()
                .inject(this)
        mPresenter.attachView(this)
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.fl_add_learn_project, R.id.tv_change_project -> {
                startActivity(Intent(context, ProjectActivity::class.java))
            }
            R.id.btn_end, R.id.btn_begin_recite -> {
                // Recite opens only when a plan is loaded, and the card screen gets the plan id
                // under "KEY_PLAN_ID".
                if (mPlan != null) {
                    var intent = Intent(context, ReciteWordCardActivity::class.java)
                    intent.putExtra("KEY_PLAN_ID", mPlan!!.id)
                    startActivity(intent)
                }
            }
            R.id.cl_now_recite_statics -> {
                startActivity(Intent(context, StatisticActivity::class.java))
            }
            R.id.btn_start -> {
                startActivity(Intent(context, ShareActivity::class.java))
            }
            R.id.fl_search -> {
                startActivity(Intent(context, SearchActivity::class.java))
            }
        }
    }

    /**
     * Posts LogOutEvent, clears the stored token, then opens login; `context!!` throws if the
     * fragment is detached.
     */
    override fun logoutSuccess() {
        GenApp.bus.post(LogOutEvent())
        GenApp.instance.preferencesHelper.clearToken()
        context!!.startActivity(Intent(context, LoginActivity::class.java))

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in initViews.
        GenApp.bus.unregister(this)
    }

    @Subscribe
    fun onRefreshPlan(refreshPlan: RefreshPlan) {
        // Only the plan is reloaded; through hasPlan this also requests the check-in state again.
        mPresenter.getPlan()
    }

    override fun todayCheckIn(checkInItem: CheckInItem) {
        // Already checked in today: the begin button is replaced by the share button (btn_start)
        // and a "do N more" button (btn_end) that opens the same recite screen.
        btn_begin_recite.visibility = View.GONE
        btn_start.visibility = View.VISIBLE
        btn_end.visibility = View.VISIBLE
        btn_end.text="再来${mPlanWordNum}个"
    }
    override fun todayNotCheckIn() {
        btn_begin_recite.visibility = View.VISIBLE
        btn_start.visibility = View.GONE
        btn_end.visibility = View.GONE
    }
    @Subscribe
    fun finishWord(wordFinish: WordFinish){
        // A finished word changes only the totals, so only statistics are reloaded.
        mPresenter.getStatistic()
    }
    @Subscribe
    fun onBannerClick(onBannerClickEvent:OnBannerClickEvent){
        // Skipped when the fragment has no activity; the event position must be a valid index into
        // mBannerData.
        activity?.let {
            val intent=Intent(it,CourseDetailActivity::class.java)
            intent.putExtra("KEY_BANNER_DATA",mBannerData[onBannerClickEvent.position])
            it.startActivity(intent)
        }
    }
}
