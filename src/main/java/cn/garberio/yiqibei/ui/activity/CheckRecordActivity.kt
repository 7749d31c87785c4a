/*
 * Shows a user's check-in days on a month calendar, marking them with one RangeDayDecorator.
 * initViews creates that decorator before asking CheckRecordPresenter for the current month's
 * first day, because the presenter's gotNowCheck callback writes to it. The presenter must already
 * be injected and attached by onActivityInject. Each month change asks the presenter for the
 * check-ins between that month's date and now, and getCheckSuccess hands them to the decorator.
 * The header avatar and nickname come from the locally stored user info.
 */
package cn.garberio.yiqibei.ui.activity

import android.content.Intent
import android.util.Log
import android.view.View

import cn.garberio.appcore.extention.ofColor
import cn.garberio.appcore.extention.toast
import cn.garberio.appcore.statusbar.StatusBarUtil
import cn.garberio.appcore.ui.base.BaseActivity
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.core.App
import cn.garberio.yiqibei.di.component.DaggerViewComponent
import cn.garberio.yiqibei.model.pojo.http.CheckInItem
import cn.garberio.yiqibei.ui.decorators.RangeDayDecorator
import cn.garberio.yiqibei.ui.mvpview.CheckRecordMvpView
import cn.garberio.yiqibei.ui.presenter.CheckRecordPresenter
import cn.garberio.yiqibei.util.PaperDbUtil

import com.bumptech.glide.Glide
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener

import kotlinx.android.synthetic.main.activity_check_record.*

import java.util.ArrayList
import java.util.Date

import javax.inject.Inject

class CheckRecordActivity : BaseActivity(), CheckRecordMvpView, View.OnClickListener,OnMonthChangedListener{

    @Inject
    lateinit var mPresenter: CheckRecordPresenter

    /**
     * Assigned in initViews; a callback that arrives before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rangeDayDecorator: RangeDayDecorator

    override fun getContentViewId() = R.layout.activity_check_record

    override fun initStatusBar() {
        StatusBarUtil.setLightMode(this)
        StatusBarUtil.setColorNoTranslucent(this, ofColor(R.color.color68CB4E))
    }

    override fun initViews() {
        rangeDayDecorator= RangeDayDecorator(this)
        calendarView.addDecorator(rangeDayDecorator)
        mPresenter.getCurrentMonthFirstDay()
        calendarView.setOnMonthChangedListener(this)


        iv_back.setOnClickListener(this)
        iv_range.setOnClickListener(this)

        val userInfo = PaperDbUtil.getUserInfo()


        // isNullOrEmpty covers both a missing user record and a blank avatar, so Glide only loads
        // a non-empty address.
        if (!userInfo?.avatar.isNullOrEmpty()){
            Glide.with(this)
                    .load(userInfo?.avatar)
                    .into(civ)
        }
        tv_name.text=userInfo?.nickname

    }

    override fun onActivityInject() {
        DaggerViewComponent
                .builder()
                .appComponent(App.appComponent)
                .build()
                .inject(this)
        mPresenter.attachView(this)

    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_back -> finish()
            R.id.iv_range ->startActivity(Intent(this, CheckTotalActivity::class.java))
        }

    }

    override fun gotNowCheck(now: Long, firstOfMonth: Long) {
        // Marks just two days, the first of the month and today; opened on the 15th, that is the
        // 1st and the 15th.
        val list= ArrayList<CalendarDay>(2)
        list.add(CalendarDay.from(Date(firstOfMonth)))
        list.add(CalendarDay.from(Date(now)))
        rangeDayDecorator.reAddList(list)
        // Redraws the calendar so the decorator's new days show.
        calendarView.invalidateDecorators()
    }

    override fun getCheckSuccess(list: List<CheckInItem>) {
        // An empty result skips the update, so the decorator keeps whatever days it held before.
        if (list.isNotEmpty()){
            val dateList= ArrayList<CalendarDay>(list.size)
            for (item in list) {
                dateList.add(CalendarDay.from(Date(item.dayTime)))
            }
            rangeDayDecorator.reAddList(dateList)
            calendarView.invalidateDecorators()
        }
    }

    override fun onMonthChanged(widget: MaterialCalendarView?, date: CalendarDay?) {
        // The reported month's date and the current time bound the query; a null date fails on the
        // !! with a NullPointerException.
        mPresenter.getChecks(date?.date?.time!!, Date().time)
        Log.d("ccccccccc","now-"+Date().time)
        Log.d("ccccccccc","month-"+date?.date?.time!!)

    }

    override fun httpError(errorStr: String) {
        toast(errorStr)
    }

}
