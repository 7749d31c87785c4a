/*
 * Marks a set of calendar days with one shared selection drawable. The calendar asks
 * shouldDecorate about each day and calls decorate for the days held in the set. The set grows
 * through add, or is replaced as a whole by reAddList.
 */
package cn.garberio.yiqibei.ui.decorators

import android.content.Context
import android.graphics.drawable.Drawable

import cn.garberio.yiqibei.R

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade

class RangeDayDecorator(context: Context) : DayViewDecorator {


    /**
     * As a HashSet it keeps each equal CalendarDay once, so adding a duplicate changes nothing.
     */
    private val list = HashSet<CalendarDay>()
    private val drawable: Drawable = context.resources.getDrawable(R.drawable.my_selector)

    override fun shouldDecorate(day: CalendarDay): Boolean {
        return list.contains(day)
    }

    override fun decorate(view: DayViewFacade) {
        view.setSelectionDrawable(drawable)
    }

    fun add(calendarDay: CalendarDay) {
        this.list.add(calendarDay)
    }

    fun reAddList(calendarDays: List<CalendarDay>) {
        this.list.clear()
        this.list.addAll(calendarDays)
    }

}
