/*
 * Builds the day and words-per-day choices for a study-plan picker, previews end dates, and
 * creates, updates, activates, deletes and lists plans through HttpApi. initPickerData turns a
 * word total into a list of day counts, a list of daily word rates, and maps that link the two
 * both ways, then hands them to the view in one call. calculateDayDate, addPlan and updatePlan all
 * count whole days from today's local midnight, so the previewed date matches the one sent. Each
 * request calls onPost first and onPostEnd in both the success and the error branch. WORD_PER_DAY
 * is state shared across calls, and a selected value added by initPickerData stays in it for later
 * calls.
 */
package cn.garberio.yiqibei.ui.presenter

import android.util.Log

import cn.garberio.appcore.extention.runOnMainThread
import cn.garberio.appcore.extention.subscribeX
import cn.garberio.appcore.ui.base.BasePresenter
import cn.garberio.yiqibei.exception.ExceptionHandler
import cn.garberio.yiqibei.model.api.HttpApi
import cn.garberio.yiqibei.model.pojo.http.PlanAdapterItem
import cn.garberio.yiqibei.model.pojo.http.PlanItem
import cn.garberio.yiqibei.model.pojo.http.PlanRes
import cn.garberio.yiqibei.ui.mvpview.ProjectMvpView

import com.squareup.moshi.Moshi

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import javax.inject.Inject

class ProjectPresenter @Inject constructor(
    var api: HttpApi,
    var moshi: Moshi
) : BasePresenter<ProjectMvpView>() {

    //每天背诵单词数组
    private val WORD_PER_DAY: ArrayList<Int> = arrayListOf(
        1,5, 10, 15, 20, 25, 30, 35, 40, 45, 50, 60, 70, 80, 90, 100, 125, 150, 175, 200, 225, 250, 275, 300, 325, 350, 375, 400, 450, 500
    )

    /**
     * Fills the picker for totalWord words. selectedWord defaults to 1, which is already in
     * WORD_PER_DAY, so the default never changes the list.
     */
    fun initPickerData(totalWord: Int, selectedWord: Int = 1) {



        Log.i("tttttttt", "initPickerData:totalWord->$totalWord,selectedWord->$selectedWord ")
        //用来展示的 日数组
        val DAYS_COMPONENT: ArrayList<Int> = arrayListOf()

        //单词索引对应的是天数
        val wordIndex2day: LinkedHashMap<Int, Int> = LinkedHashMap()

        //天数对应的是单词索引
        val day2WordIndex: LinkedHashMap<Int, Int> = LinkedHashMap()

        // A custom selection is kept permanently in the shared field and re-sorted, so the list
        // stays ascending; the loop below relies on that for its break and for day counts falling
        // in order.
        if (selectedWord != 1 && !WORD_PER_DAY.contains(selectedWord)) {
            WORD_PER_DAY.add(selectedWord)
            WORD_PER_DAY.sort()
        }

        // Up to 500 words, rates above totalWord are dropped and a one-day option may be added;
        // above 500 every rate is kept and no one-day option is added.
        if (totalWord <= 500) {
            //如果 day2WordIndex 已经有这个天数了 就不再赋值

            var index = 0 // 计数
            var count = 0
            for (wordsPerDays in WORD_PER_DAY) {
                val days = totalWord / wordsPerDays

                Log.d("tttttttt","index-$index,--day-$days")

                // Rates are ascending, so once one exceeds totalWord every later one does too and
                // the loop can stop; count then holds how many rates were usable.
                if (days == 0) {
                    break
                }
                count++
                var odd = totalWord % wordsPerDays
                Log.d("tttttttt","index-$odd,--day-$odd")
                if (odd != 0) {
                    //囫囵进一天  7个 就多增加一天
                    odd = 1
                }
                // Day counts never rise as the rate grows, so equal counts sit next to each other.
                // Only the first and smallest rate giving a count goes into day2WordIndex, while
                // wordIndex2day keeps every rate. Example with totalWord 12: rates 1, 5 and 10
                // give 12, 3 and 2 days, and 15 ends the loop.
                if (!DAYS_COMPONENT.contains(days + odd)) {
                    DAYS_COMPONENT.add(days + odd)
                    day2WordIndex[days + odd] = index
                }
                wordIndex2day[index] = days + odd

                index++
            }

            //如果余数不等于0，且选中的不是总单词数，就追加 1天 背完全部单词 的选项
            // A copy, so the appended option stays out of WORD_PER_DAY.
            val checkDayDate: MutableList<Int> = ArrayList(WORD_PER_DAY.subList(
                0,
                count
            ))

            if (checkDayDate.isNotEmpty()) {

                val position = checkDayDate.last()

                // If the largest usable rate leaves a remainder, totalWord itself is added at
                // index count as the one-day rate. Continuing the example: 12 % 10 = 2, so days
                // become 12, 3, 2, 1, words become 1, 5, 10, 12, and index 3 maps to day 1.
                if (totalWord % position != 0 && totalWord != selectedWord) {
                    Log.i(
                        "tttttttt",
                        "jisuan ,totalWord.$totalWord.days.last()-${DAYS_COMPONENT.last()}"
                    )
                    DAYS_COMPONENT.add(1)
                    checkDayDate.add(totalWord)

                    day2WordIndex[1] = count
                    wordIndex2day[count] = 1
                }
            }

            //需要逆序下天数数组
            DAYS_COMPONENT.reverse()
            Log.d("tttttttt","days${DAYS_COMPONENT.toString()}")
            Log.d("tttttttt","words${checkDayDate.toString()}")
            Log.d("tttttttt","day2WordIndex${day2WordIndex.toString()}")
            Log.d("tttttttt","wordIndex2day${wordIndex2day.toString()}")

            Log.i("tttttttt","selectedWord- $selectedWord")
            // Days reach the view in ascending order, for example 1, 2, 3, 12, while checkDayDate
            // stays in rate order. The maps link positions in checkDayDate to day values, not to
            // positions in DAYS_COMPONENT.
            mvpView?.initPickData(
                DAYS_COMPONENT,
                checkDayDate,
                day2WordIndex,
                wordIndex2day,
                selectedWord
            )
        } else {

            // Days are rounded up as above. With more than 500 words every default rate fits, so
            // no break is needed, and the shared WORD_PER_DAY list itself is passed to the view.
            WORD_PER_DAY.forEachIndexed { position, wordPerDay ->

                val days = totalWord / wordPerDay
                var odd = totalWord % wordPerDay
                if (odd != 0) {
                    //囫囵进一天
                    odd = 1
                }
                if (!DAYS_COMPONENT.contains(days + odd)) {
                    DAYS_COMPONENT.add(days + odd)
                    day2WordIndex[days + odd] = position
                }
                wordIndex2day[position] = days + odd
            }

            DAYS_COMPONENT.reverse()

            mvpView?.initPickData(
                DAYS_COMPONENT,
                WORD_PER_DAY,
                day2WordIndex,
                wordIndex2day,
                selectedWord
            )
        }





    }

    /**
     * Shows the date that lies days whole days after today's local midnight, formatted as
     * yyyy-MM-dd.
     */
    fun calculateDayDate(days: Int) {

        Log.i("tttttttt","calculateDayDate- $days")

        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val currentDate = calendar.time
        // days * 24 * 60 * 60 is Int arithmetic until the 1000L widens it, so results stay exact
        // up to 24855 days. Example: days 3 gives midnight today plus 259,200,000 ms.
        val endTime = currentDate.time + days * 24 * 60 * 60 * 1000L
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        Log.i("zzzzzzzz", "111111-$days, endTime-$endTime")
        mvpView?.showDate(
            dateFormat.format(endTime)
        )
    }

    /**
     * Shows the loading state, then ends it in both branches before the plans or the error are
     * handled.
     */
    fun getMyPlans() {
        mvpView?.onPost()
        subscribeX<List<PlanItem>>(
            api.getMyPlans().runOnMainThread(),
            {
                mvpView?.onPostEnd()
                mvpView?.getMyPlansSucceed(it)
            },
            {
                mvpView?.onPostEnd()
                ExceptionHandler.handleRetrofitException(it,moshi)
            }
        )
    }

    /**
     * Creates a plan on the server that starts at today's midnight and ends days later. On success
     * the view receives the values that were sent, not anything read from PlanRes.
     */
    fun addPlan(planAdapterItem: PlanAdapterItem, days: Int,words:Int) {

        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val currentDate = calendar.time
        val startTime = currentDate.time
        val endTime = currentDate.time + days * 24 * 60 * 60 * 1000L
        Log.i("zzzzzzzz", "22222222-$days, endTime-$endTime")
        mvpView?.onPost()
        subscribeX<PlanRes>(
            api.addPlan(
                lexiconId = planAdapterItem.lexiconId,
                numberDate = days,
                dayWordNum = words,
                startDay = startTime,
                finishDay = endTime
            ).runOnMainThread(),
            {
                mvpView?.onPostEnd()
                mvpView?.addPlanSucceed(planAdapterItem.lexiconId,planAdapterItem.lexiconName,days,words,startTime,endTime)
            },
            {
                mvpView?.onPostEnd()
                ExceptionHandler.handleRetrofitException(it,moshi)
            }
        )
    }

    /**
     * Uses the same dates as addPlan and sends them with the plan's id; success only signals the
     * view and passes no values.
     */
    fun updatePlan(planAdapterItem: PlanAdapterItem, days: Int,words:Int) {

        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val currentDate = calendar.time
        val startTime = currentDate.time
        val endTime = currentDate.time + days * 24 * 60 * 60 * 1000L
        Log.i("zzzzzzzz", "22222222-$days, endTime-$endTime")
        mvpView?.onPost()
        subscribeX<PlanRes>(
            api.updatePlan(
                planAdapterItem.id,
                lexiconId = planAdapterItem.lexiconId,
                numberDate = days,
                dayWordNum = words,
                startDay = startTime,
                finishDay = endTime
            ).runOnMainThread(),
            {
                mvpView?.onPostEnd()
                mvpView?.updatePlanSucceed()
            },
            {
                mvpView?.onPostEnd()
                ExceptionHandler.handleRetrofitException(it,moshi)
            }
        )
    }

    fun activePlan(planAdapterItem: PlanAdapterItem) {
        mvpView?.onPost()
        // Threads are set here directly with RxJava schedulers: the work runs on io and the result
        // arrives on the Android main thread. The emitted value is not used.
        api.activePlan(planAdapterItem.id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                mvpView?.onPostEnd()
                mvpView?.activePlan()
            }, {
                mvpView?.onPostEnd()
                ExceptionHandler.handleRetrofitException(it,moshi)
            })
    }

    fun deletePlan(planAdapterItem: PlanAdapterItem) {
        mvpView?.onPost()
        api.deletePlan(planAdapterItem.id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                mvpView?.onPostEnd()
                // The deleted item is passed back to the view unchanged.
                mvpView?.deletePlan(planAdapterItem)
            }, {
                mvpView?.onPostEnd()
                ExceptionHandler.handleRetrofitException(it,moshi)
            })
    }


}
