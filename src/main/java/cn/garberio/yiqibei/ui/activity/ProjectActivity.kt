/*
 * Screen for vocabulary study plans: it shows the user's word lists in a horizontal list and lets
 * them pick a duration and a daily word count on two linked wheel pickers. initViews registers on
 * the event bus and either asks the presenter for existing plans or starts empty in guide mode.
 * Plans arrive through getMyPlansSucceed or the SelectLexiconsSuccess event, and initPlanView then
 * asks the presenter for picker data, which comes back through initPickData. Turning either wheel
 * moves the other through the two index maps and asks the presenter for the completion date that
 * showDate displays. Adding, updating or activating a plan posts LearnPlanChanged and RefreshPlan
 * and closes the screen, opening MainActivity first when in guide mode.
 */
package cn.garberio.yiqibei.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View

import cn.garberio.appcore.core.GenApp
import cn.garberio.appcore.extention.dp2px
import cn.garberio.appcore.extention.toast
import cn.garberio.appcore.ui.base.BaseActivity
import cn.garberio.appcore.util.alert.AlertHelper
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.core.App
import cn.garberio.yiqibei.di.component.DaggerViewComponent
import cn.garberio.yiqibei.model.bus.LearnPlanChanged
import cn.garberio.yiqibei.model.bus.OnLexiconsClick
import cn.garberio.yiqibei.model.bus.RefreshPlan
import cn.garberio.yiqibei.model.bus.SelectLexiconsSuccess
import cn.garberio.yiqibei.model.pojo.http.PlanAdapterItem
import cn.garberio.yiqibei.model.pojo.http.PlanItem
import cn.garberio.yiqibei.ui.adapter.LexiconsAdapter
import cn.garberio.yiqibei.ui.decorators.LexiconsDivider
import cn.garberio.yiqibei.ui.mvpview.ProjectMvpView
import cn.garberio.yiqibei.ui.presenter.ProjectPresenter

import com.aigestudio.wheelpicker.WheelPicker

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_project.*

import org.greenrobot.eventbus.Subscribe

/**
 * 学习计划Activity
 */
class ProjectActivity : BaseActivity(), ProjectMvpView, WheelPicker.OnItemSelectedListener {

    /**
     * Intent extra read in initViews; when true the screen starts with no plan request and opens
     * MainActivity whenever it is left.
     */
    companion object {
        const val KEY_IS_GUIDE = "KEY_IS_GUIDE"
    }

    @Inject lateinit var mPresenter: ProjectPresenter

    override fun httpError(errorStr: String) {
        toast(errorStr)
    }

    override fun getContentViewId(): Int
        = R.layout.activity_project

    lateinit var mAdapter: LexiconsAdapter
    var mAdapterLexicons = arrayListOf<PlanAdapterItem>()
    var mDays = arrayListOf<Int>()
    var mWords = arrayListOf<Int>()
    /**
     * Filled only by initPickData; for a day count D, mWords[mDay2WordIndex[D]] is the daily word
     * count that goes with it.
     */
    var mDay2WordIndex = hashMapOf<Int, Int>()  // map 的 key 对应 mDays 的元素
    /**
     * Reverse of mDay2WordIndex: for word index i, mDays.indexOf(mWordIndex2Day[i]) gives the day
     * wheel position that goes with it.
     */
    var mWordIndex2Day = hashMapOf<Int, Int>()  // map 的 key 对应 mWords 的 index
    var mWordsSelectedPos: Int = 0      // 选择 word 的位置
    var mDaysSelectedPos: Int = 0       // 选择day的位置
    private var mIsGuide = false        // 是否从引导界面跳转来


    override fun initViews() {

        iv_start.visibility = View.VISIBLE
        iv_start.setImageResource(R.mipmap.back_black)

        mAdapter = LexiconsAdapter(this, mAdapterLexicons)

        rv_lexicons.adapter = mAdapter
        rv_lexicons.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_lexicons.addItemDecoration(LexiconsDivider(dp2px(this, 10f).toInt()))

        wheel_day.setOnItemSelectedListener(this)
        wheel_word.setOnItemSelectedListener(this)

        iv_start.setOnClickListener(this)
        btn.setOnClickListener(this)
        tv_reset.setOnClickListener(this)

        GenApp.bus.register(this)

        hasData(false)

        mIsGuide = intent.getBooleanExtra(KEY_IS_GUIDE, false)
        if (mIsGuide) {
            tv_title.text = "新建你第一个学习计划"
        } else {
            mPresenter.getMyPlans()

        }


    }


    /**
     * Keeps the two wheels in step: whichever wheel the user turns, the other is moved to the
     * matching entry and the completion date is recalculated.
     */
    override fun onItemSelected(picker: WheelPicker?, data: Any?, position: Int) {
        when (picker?.id) {
            R.id.wheel_day -> {
                // Picker callbacks are ignored until initPickData has loaded the lists and maps;
                // every day in mDays must have a key in mDay2WordIndex or the !! below throws.
                if (mDays.isNotEmpty() && mDay2WordIndex.isNotEmpty()) {
                    mDaysSelectedPos = position
                    mWordsSelectedPos = mDay2WordIndex[mDays[mDaysSelectedPos]]!!
                    wheel_word.setSelectedItemPosition(mWordsSelectedPos)

                    mPresenter.calculateDayDate(mDays[mDaysSelectedPos])
                }

            }
            R.id.wheel_word -> {
                // word change 计算 day 的位置  计算day
                if (mWordIndex2Day.isNotEmpty()) {
                    mWordsSelectedPos = position
                    // The day wheel position is found by value, so wordIndex 2 gives
                    // mWordIndex2Day[2] = D and then the position of D in mDays.
                    mDaysSelectedPos = mDays.indexOf(mWordIndex2Day[mWordsSelectedPos])
                    wheel_day.setSelectedItemPosition(mDaysSelectedPos)

                    mPresenter.calculateDayDate(mWordIndex2Day[mWordsSelectedPos]!!)
                }

            }
            else -> {

            }
        }
    }

    /**
     * Replaces all picker state with presenter data; if either word2Days or days is empty, both
     * wheels are hidden and the old state is kept.
     */
    override fun initPickData(days: List<Int>, wordPerDays: List<Int>, day2Words: Map<Int, Int>, word2Days: Map<Int, Int>, selectedWord: Int) {
        if (word2Days.isNotEmpty() && days.isNotEmpty()) {
            wheel_day.visibility = View.VISIBLE
            wheel_word.visibility = View.VISIBLE
            mDays.clear()
            mDays.addAll(days)
            mWords.clear()
            mWords.addAll(wordPerDays)
            mDay2WordIndex.clear()
            mDay2WordIndex.putAll(day2Words)
            mWordIndex2Day.clear()
            mWordIndex2Day.putAll(word2Days)

            // Wheel labels carry units, so the selected value is always read back from
            // mDays/mWords by position, not from the label text.
            wheel_day.data = days.map { "$it" + "天" }
            wheel_word.data = wordPerDays.map { "$it" + "个" }
            Log.i("tttttttt", "selectedWord- $selectedWord")
            // selectedWord 在 wordPerDays 中的位置，找不到时取第一个
            var wordIndex = wordPerDays.indexOf(selectedWord)
            if (wordIndex == -1) {
                wordIndex = 0
            }
            Log.i("tttttttt", "wordIndex- $wordIndex")

            // The day position comes from the chosen word index, so both wheels open on a matching
            // pair.
            mDaysSelectedPos = mDays.indexOf(mWordIndex2Day[wordIndex])
            wheel_day.setSelectedItemPosition(mDaysSelectedPos, false)
            Log.i("tttttttt", "mWordIndex2Day[wordIndex]- ${mWordIndex2Day[wordIndex]}")

            mWordsSelectedPos = wordIndex
            wheel_word.setSelectedItemPosition(mWordsSelectedPos, false)

            // Presenter answers through showDate with the finish date for this day count.
            mPresenter.calculateDayDate(mWordIndex2Day[wordIndex]!!)
        } else {
            wheel_day.visibility = View.GONE
            wheel_word.visibility = View.GONE
        }
    }

    override fun showDate(date: String) {
        tv_complete_date.text = date
    }


    /**
     * Results are appended to the existing adapter list without clearing it; each plan with
     * learning == 1 sets the selected id, so the last such plan wins.
     */
    override fun getMyPlansSucceed(myPlans: List<PlanItem>) {
        if (myPlans.isNotEmpty()) {
            tv_title.text = "学习计划"
            myPlans.forEach {
                mAdapterLexicons.add(PlanAdapterItem.getByPlanItem(it))
                Log.d("xxxxxx", "PlanAdapterItems- > ${it.toString()}")
                if (it.learning == 1) {
                    mAdapter.mSelectedId = it.lexiconId
                }
            }
            hasData(true)
            mAdapter.notifyDataSetChanged()

            initPlanView()

        } else {
            tv_title.text = "新建你第一个学习计划"
            hasData(false)
        }

    }

    /**
     * Bus event carrying newly chosen word lists; they are appended and the first one becomes
     * selected, with a null id stored as 0.
     */
    @Subscribe
    fun selectLexiconsSuccess(s: SelectLexiconsSuccess) {
        if (s.selectedLexiconsList.isNotEmpty()) {

            val item = s.selectedLexiconsList[0]

            s.selectedLexiconsList.forEach {
                mAdapterLexicons.add(PlanAdapterItem.getByLexiconsItem(it))
            }
            hasData(mAdapterLexicons.isNotEmpty())
            mAdapter.mSelectedId = item.id ?: 0
            mAdapter.notifyDataSetChanged()

            initPlanView()
        }

    }


    /**
     * Selecting another list in the adapter only requires rebuilding the pickers for the new
     * selection.
     */
    @Subscribe
    fun changeItem(onLexicons: OnLexiconsClick) {
        initPlanView()
    }

    /**
     * Plans not yet added (isAdd == 0) send only the total word count and hide the delete action;
     * other plans also send their current daily count. The else branch needs a selected item,
     * because it dereferences it with !!.
     */
    private fun initPlanView() {
        val selectedItem = mAdapter.getSelectedItem()
        if (selectedItem != null && selectedItem.isAdd == 0) {
            // 未添加过的计划
            tv_reset.visibility = View.GONE
            mPresenter.initPickerData(selectedItem.wordNum!!)
        } else {
            // 正在学习的/学习过的没选中的计划
            tv_reset.visibility = View.VISIBLE
            mPresenter.initPickerData(selectedItem?.wordNum!!, selectedItem.dayWordNum)
        }


    }

    override fun addPlanSucceed(lexiconId: Int, lexiconName: String, numberDate: Int,
                                daywordNum: Int, startDay: Long, finishDay: Long) {
        toast("${lexiconName}添加成功")
        GenApp.bus.post(LearnPlanChanged())
        GenApp.bus.post(RefreshPlan())
        if (mIsGuide) startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun updatePlanSucceed() {
        toast("学习计划已更新")
        GenApp.bus.post(LearnPlanChanged())
        GenApp.bus.post(RefreshPlan())
        if (mIsGuide) startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    /**
     * Unlike the other success callbacks, RefreshPlan is posted here after finish() is called.
     */
    override fun activePlan() {
        toast("学习计划已更新")
        GenApp.bus.post(LearnPlanChanged())
        if (mIsGuide) startActivity(Intent(this, MainActivity::class.java))

        finish()
        GenApp.bus.post(RefreshPlan())
    }

    /**
     * After removal the first remaining plan is selected and the pickers are rebuilt; an empty
     * list hides all plan controls and shows the first-plan title.
     */
    override fun deletePlan(planAdapterItem: PlanAdapterItem) {
        toast("${planAdapterItem.lexiconName}已删除")
        mAdapterLexicons.remove(planAdapterItem)
        if (mAdapterLexicons.isEmpty()) {
            hasData(false)
        } else {
            hasData(true)
            mAdapter.mSelectedId = mAdapterLexicons[0].lexiconId
            initPlanView()
        }
        mAdapter.notifyDataSetChanged()
        GenApp.bus.post(LearnPlanChanged())
        if (mAdapterLexicons.isEmpty())
            tv_title.text = "新建你第一个学习计划"
        else tv_title.text = "学习计划"
        GenApp.bus.post(RefreshPlan())

    }

    /**
     * Shows or hides all plan editing controls together; the wheels may still be hidden afterwards
     * by initPickData when it gets empty data.
     */
    private fun hasData(has: Boolean) {
        tv_reset.visibility = if (has) View.VISIBLE else View.GONE
        tv_title_choose_time.visibility = if (has) View.VISIBLE else View.GONE
        tv_time.visibility = if (has) View.VISIBLE else View.GONE
        tv_num.visibility = if (has) View.VISIBLE else View.GONE
        wheel_day.visibility = if (has) View.VISIBLE else View.GONE
        wheel_word.visibility = if (has) View.VISIBLE else View.GONE
        btn.visibility = if (has) View.VISIBLE else View.GONE
        fl.visibility = if (has) View.VISIBLE else View.GONE

        view_divider.visibility = if (has) View.VISIBLE else View.GONE
    }

    /**
     * Delete runs only from the dialog's confirm button; both buttons dismiss the dialog first.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn -> onBtnClick()
            R.id.tv_reset -> {
                AlertHelper.showTipDialog(this, "确认删除？", DialogInterface.OnClickListener { _, _ ->
                    AlertHelper.dismissAlertDialog()
                    onResetClick()
                }, DialogInterface.OnClickListener { _, _ ->
                    AlertHelper.dismissAlertDialog()

                })

            }
            R.id.iv_start->{
                if (mIsGuide) startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
        }
    }

    /**
     * In guide mode MainActivity is started before normal back handling closes this screen.
     */
    override fun onBackPressed() {
        if (mIsGuide) startActivity(Intent(this, MainActivity::class.java))
        super.onBackPressed()
    }

    /**
     * Returns early until picker data has loaded. A new plan is added with the chosen days and
     * daily count; for an existing plan only a change in daily count leads to an update.
     */
    private fun onBtnClick() {
        if (mWords.isEmpty()) return
        val selectedItem = mAdapter.getSelectedItem()
        if (selectedItem != null && selectedItem?.isAdd == 0) {
            val days = mDays[mDaysSelectedPos]
            val dayWordNum = mWords[mWordsSelectedPos]
            mPresenter.addPlan(selectedItem, days, dayWordNum)
        } else {
            val words = mWords[mWordsSelectedPos]
            Log.i("ttttttt", "words,- " + words)
            Log.i("ttttttt", "selectedItem?.dayWordNum,- " + selectedItem?.dayWordNum)

            if (words != selectedItem?.dayWordNum) {
                Log.i("ttttttt", "update?.days-${mDays[mDaysSelectedPos]},words-${mWords[mWordsSelectedPos]}")
                val days = mDays[mDaysSelectedPos]
                val dayWordNum = mWords[mWordsSelectedPos]
                mPresenter.updatePlan(selectedItem!!, days, dayWordNum)
            } else {
                // If the daily count is unchanged, a plan that is not being learned is activated;
                // one already being learned leads to no call.
                if (selectedItem.isLearning == 0) {
                    mPresenter.activePlan(selectedItem)
                }
            }
        }
    }

    /**
     * Only plans already added (isAdd == 1) can be deleted; for others the confirmed dialog does
     * nothing.
     */
    private fun onResetClick() {
        val selectedItem = mAdapter.getSelectedItem()
        if (selectedItem != null && selectedItem?.isAdd == 1) {
            mPresenter.deletePlan(selectedItem)
        }
    }

    /**
     * mPresenter is usable only after this injection, and attachView lets the presenter call back
     * into this view.
     */
    override fun onActivityInject() {
        DaggerViewComponent.builder().appComponent(App.appComponent).build().inject(this)
        mPresenter.attachView(this)
    }

    /**
     * Pairs with the register call in initViews so the destroyed activity no longer receives bus
     * events.
     */
    override fun onDestroy() {
        super.onDestroy()
        GenApp.bus.unregister(this)
    }
}
