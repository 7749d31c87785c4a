/*
 * Shows a learning-statistics screen with a title, a large total and a line chart, either for word
 * counts (type 0) or for study time (type 1). The type comes from the arguments that newInstance
 * sets. onFragmentInject builds the Dagger graph and attaches the presenter. initViews reads the
 * type and asks the presenter for the matching statistic, and the presenter answers through
 * getDataSuccess or httpError. getDataSuccess sums the items per dayTime, plots each day as
 * minutes after the earliest one, and writes the total with the number enlarged.
 */
package cn.garberio.yiqibei.ui.fragment

import android.graphics.Paint
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.View
import android.widget.TextView

import cn.garberio.appcore.extention.ofColor
import cn.garberio.appcore.extention.toast
import cn.garberio.appcore.ui.base.BaseFragment
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.core.App
import cn.garberio.yiqibei.di.component.DaggerViewComponent
import cn.garberio.yiqibei.model.pojo.http.NumVosItem
import cn.garberio.yiqibei.ui.mvpview.ChartMvpView
import cn.garberio.yiqibei.ui.presenter.ChartPresenter

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TreeMap

import javax.inject.Inject

/**
 * Argument key for the statistic type, which initViews reads back.
 */
private const val KEY_TYPE = "KEY_TYPE"

/**
 * 学习统计页面
 */

class ChartFragment : BaseFragment(), ChartMvpView {

    companion object {

        /**
         * JvmStatic lets Java callers reach newInstance without going through Companion.
         */
        @JvmStatic
        fun newInstance(type: Int) =
            ChartFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_TYPE, type)
                }
            }
    }

    /**
     * initViews calls this presenter, so injection must happen first, or lateinit throws.
     */
    @Inject lateinit var mPresenter: ChartPresenter

    var mType: Int = 0  //0 单词统计   1 时间统计

    override fun getContentViewId() = R.layout.fragment_chart

    override fun initViews() {
        arguments?.let {
            mType = it.getInt(KEY_TYPE)
        }
        // A type other than 0 or 1 leaves the title unset and requests no data.
        when (mType) {
            0 -> {
                requireView().findViewById<TextView>(R.id.tv_title).text = "累计词汇统计"
                mPresenter.getWordsStatistic()
            }
            1 -> {
                requireView().findViewById<TextView>(R.id.tv_title).text = "累计学习时间"
                mPresenter.getTimeStatistic()
            }
        }
    }

    /**
     * Formats x-axis labels as the two-digit day of the month.
     */
    val s = SimpleDateFormat("dd")

    /**
     * A Float cannot hold epoch milliseconds to the minute, so x is minutes after this first day.
     */
    private var mFirstDay = 0L

    override fun getDataSuccess(wordsNum: Int, timeNum: Int, list: List<NumVosItem?>?) {
        // Null entries in the list are dropped, and a null list draws an empty chart.
        initChart(list?.filterNotNull() ?: ArrayList())
        when (mType) {
            0 -> {
                // Example: wordsNum 120 gives "120个", and the span runs from 0 up to length - 1,
                // which leaves the single unit character at normal size.
                val text = wordsNum.toString() + "个"
                val string = SpannableString(text)
                // enlarge the number, not the unit
                string.setSpan(mSizeSpan19, 0, text.length - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                requireView().findViewById<TextView>(R.id.tv_total_num).text = string
            }
            1 -> {
                // Integer division drops the remainder: timeNum 150 gives "2min", and the span
                // covers length - 3 = 1 character, the "2".
                val text = (timeNum / 60).toString() + "min"
                val string = SpannableString(text)
                string.setSpan(mSizeSpan19, 0, text.length - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                requireView().findViewById<TextView>(R.id.tv_total_num).text = string
            }
        }
    }

    override fun httpError(errorMsg: String) {
        toast(requireContext(), errorMsg)
    }

    override fun onFragmentInject() {
        DaggerViewComponent.builder()
            .appComponent(App.appComponent)
            .build().inject(this)
        mPresenter.attachView(this)
    }

    /**
     * One span instance is shared by both branches of getDataSuccess.
     */
    val mSizeSpan19 = RelativeSizeSpan(1.9F)

    // rounds y-axis values to whole numbers
    private var mAxisY = IAxisValueFormatter { value, _ ->
        BigDecimal(value.toDouble()).setScale(0, BigDecimal.ROUND_HALF_UP).toString()
    }

    private fun initChart(data: List<NumVosItem>) {
        // TreeMap keeps dayTime keys ascending, so firstKey is the earliest day and entries reach
        // setData in x order.
        var map = TreeMap<Long,Int>()
        data.forEach { item ->
            map[item.dayTime] = if (map.containsKey(item.dayTime)) map[item.dayTime]!!.plus(item.num) else item.num  //map的特性 key如果存在 就覆盖
        }
        Log.d("oooooo",map.toString())
        // With an empty map, mFirstDay keeps its earlier value and setData adds no entries.
        if (map.isNotEmpty()) mFirstDay = map.firstKey()

        val chart = requireView().findViewById<LineChart>(R.id.chart)

        // background color
        chart.setDrawGridBackground(false)

        val legend = chart.legend
        legend.isEnabled = true
        legend.setDrawInside(false)
        legend.textColor = ofColor(requireContext(), R.color.colorbbbbbb)
        legend.textSize = 12F
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        legend.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        legend.form = Legend.LegendForm.NONE

        chart.setMaxVisibleValueCount(15)

        // enable touch gestures
        val description = chart.description
        description.isEnabled = false
        chart.setTouchEnabled(true)
        chart.isDragEnabled = true
        chart.setScaleEnabled(true)
        chart.setPinchZoom(true)
        // The description is disabled above and then enabled here, and the later setting is the
        // one that stays.
        description.isEnabled = true
        description.text = "日期"
        description.textColor = ofColor(requireContext(), R.color.colorbbbbbb)
        description.textSize = 12F
        description.textAlign = Paint.Align.RIGHT

        val xAxis = chart.xAxis
        xAxis.setDrawGridLines(true)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.textColor = ofColor(requireContext(), R.color.colorbbbbbb)
        xAxis.textSize = 12F
        xAxis.setDrawGridLines(true)
        //根据位置格式化x轴日期形式
        xAxis.valueFormatter = object : IAxisValueFormatter {
            // Example: a value of 1440 is one day after mFirstDay, so the label shows the
            // following day's date.
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                // x is turned back into the dayTime it stands for and read as epoch milliseconds.
                return s.format(Date(mFirstDay + value.toLong() * 60000))
            }

        }


        val axisLeft = chart.axisLeft
        axisLeft.setDrawGridLines(true)
        axisLeft.textColor = ofColor(requireContext(), R.color.colorbbbbbb)
        axisLeft.textSize = 12F
        // Only the time chart rounds its y labels, while word counts keep the default formatter.
        if (mType == 1) {
            axisLeft.valueFormatter = mAxisY
        }

        val axisRight = chart.axisRight
        // Only the left axis is shown.
        axisRight.isEnabled = false

        // set data
        setData(map)
        // The x-axis reveal animation runs for 2500 ms.
        chart.animateX(2500)
        chart.legend.setDrawInside(false)

    }

    private fun setData(data: TreeMap<Long, Int>) {

        val values = ArrayList<Entry>(data.size)

        for ((key, value) in data) {
            when (mType) {
                0 -> {
                    // x is whole minutes after the earliest day: a dayTime exactly one day later
                    // (86,400,000 ms) becomes 1440F.
                    values.add(Entry(((key - mFirstDay) / 60000).toFloat(), value.toFloat(), null))
                }
                1 -> {
                    // In time mode y is value / 60 with integer division, so 150 plots as 2.
                    values.add(Entry(((key - mFirstDay) / 60000).toFloat(), (value / 60).toFloat(), null))
                }
            }
        }

        var set1: LineDataSet? = null

        val chart = requireView().findViewById<LineChart>(R.id.chart)
        // create a dataset and give it a type
        if (chart.data != null && chart.data.dataSetCount > 0) {
            set1 = chart.data.getDataSetByIndex(0) as LineDataSet
            set1.values = values
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()

        } else {
            when (mType) {
                0 -> {
                    set1 = LineDataSet(values, "词汇量")

                }
                1 -> {
                    set1 = LineDataSet(values, "累计学习时间(min)")
                }
            }

            // set1 is assigned only in the type 0 and type 1 branches above.
            set1!!.setDrawIcons(false)

            // line thickness
            set1.lineWidth = 3f

            when (mType) {
                0 -> {
                    set1.color = ofColor(requireContext(),R.color.green_dark)
                }
                1 -> {
                    set1.color = ofColor(requireContext(),R.color.color62C9FF)
                }
            }
            set1.setDrawCircles(false)
            set1.setDrawValues(false)

            // no filled area
            set1.setDrawFilled(false)
            // HORIZONTAL_BEZIER draws a smoothed curve through the points instead of straight
            // segments.
            set1.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
            // create a data object with the data sets
            val data = LineData(set1)

            // The chart takes a LineData that holds only this one dataset.
            chart.setData(data)
        }




    }

    override fun onClick(v: View?) {
    }

    /**
     * The no-data text and its colour are applied on every resume and appear while the chart holds
     * no data.
     */
    override fun onResume() {
        super.onResume()
        requireView().findViewById<LineChart>(R.id.chart).setNoDataText("暂无数据")
        requireView().findViewById<LineChart>(R.id.chart).setNoDataTextColor(ofColor(requireContext(),R.color.colorbbbbbb))
    }
}
