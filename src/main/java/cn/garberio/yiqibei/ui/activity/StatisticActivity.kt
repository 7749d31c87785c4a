/*
 * Shows three statistics pages under a tab bar and swaps between them by showing and hiding
 * fragments inside fl_content. initViews builds the fragment list first and then the tab
 * navigator. It then positions the indicator and shows the page at mCurrentIndex. A tab click
 * updates mCurrentIndex, the indicator and the visible fragment together, so the three always
 * agree. CHANNELS, TAGS and mFragments share the same index order. The share icon opens
 * ShareActivity.
 */
package cn.garberio.yiqibei.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.support.v4.app.Fragment
import android.view.View

import cn.garberio.appcore.extention.dp2px
import cn.garberio.appcore.extention.ofColor
import cn.garberio.appcore.ui.base.BaseActivity
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.ui.fragment.ChartFragment
import cn.garberio.yiqibei.ui.fragment.LexiconStatisticFragment

import kotlinx.android.synthetic.main.activity_statistic.*

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class StatisticActivity : BaseActivity() {

    override fun getContentViewId(): Int = R.layout.activity_statistic

    /**
     * This is not saved across recreation, so initViews always starts on tab 0.
     */
    private var mCurrentIndex: Int = 0

    override fun initViews() {
        iv_start.visibility = View.VISIBLE
        iv_start.setImageResource(R.mipmap.back_black)
        iv_start.setOnClickListener(this)
        tv_end.visibility = View.GONE
        iv_end.visibility = View.VISIBLE
        iv_end.setImageResource(R.mipmap.share)
        iv_end.setOnClickListener(this)
        tv_title.text = "学习统计"
        initFragments()
        initTabs()
        // This sets the indicator on the starting tab without a smooth transition, and switchPages
        // then shows the matching fragment. Both need initFragments and initTabs to have run
        // first.
        mFragmentContainerHelper.handlePageSelected(mCurrentIndex, false)
        switchPages(mCurrentIndex)
    }

    private fun initFragments() {
        // List positions must line up with CHANNELS and TAGS; tab index i selects mFragments[i].
        // After a recreation the fragment manager has restored the added ones under their tags.
        mFragments.add(supportFragmentManager.findFragmentByTag(TAGS[0]) ?: ChartFragment.newInstance(0))
        mFragments.add(supportFragmentManager.findFragmentByTag(TAGS[1]) ?: ChartFragment.newInstance(1))
        mFragments.add(supportFragmentManager.findFragmentByTag(TAGS[2]) ?: LexiconStatisticFragment.newInstance())
    }

    private fun initTabs() {
        val magicIndicator = magic_indicator
        magicIndicator.setBackgroundColor(Color.WHITE)
        val commonNavigator = CommonNavigator(this)
        // With adjustMode on, the titles spread out to fill the bar's width instead of scrolling.
        commonNavigator.adjustMode = true

        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return CHANNELS.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = SimplePagerTitleView(context)
                simplePagerTitleView.normalColor = ofColor(this@StatisticActivity,R.color.colorbbbbbb)
                simplePagerTitleView.selectedColor = ofColor(this@StatisticActivity,R.color.color54BE60)
                simplePagerTitleView.text = CHANNELS[index]
                simplePagerTitleView.textSize = 16f
                // Each click updates three things in a fixed order: the stored index, the
                // indicator position and the fragment shown.
                simplePagerTitleView.setOnClickListener {
                    mCurrentIndex = index
                    mFragmentContainerHelper.handlePageSelected(index)
                    switchPages(index)
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at lineWidth, so the underline is always 20dp wide
                // whatever the title length.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = this@StatisticActivity.dp2px(2f).toFloat()
                indicator.lineWidth = this@StatisticActivity.dp2px(20f).toFloat()
                indicator.setColors(ofColor(this@StatisticActivity,R.color.color54BE60))
                return indicator
            }
        }

        magicIndicator.navigator = commonNavigator
        // Tab clicks drive the indicator through this helper, not through a ViewPager.
        mFragmentContainerHelper.attachMagicIndicator(magic_indicator)
    }

    /**
     * This walks all three positions in one transaction. The selected fragment is shown if already
     * added, or added under its TAGS entry if not; every other added fragment is hidden. Example:
     * with index 1 and only fragment 0 added, fragment 0 is hidden, fragment 1 is added as
     * statistic_time, and fragment 2 is left alone.
     */
    private fun switchPages(index: Int) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // The range 0..2 is fixed and assumes exactly three entries in mFragments and TAGS.
        for (i in 0..2) {
            if (i == index) {
                if (mFragments[i].isAdded) {
                    fragmentTransaction.show(mFragments[i])
                } else {
                    // The tag given here is what findFragmentByTag in initFragments looks up after
                    // a recreation.
                    fragmentTransaction.add(R.id.fl_content, mFragments[i], TAGS[i])
                }
            } else {
                if (mFragments[i].isAdded) {
                    fragmentTransaction.hide(mFragments[i])
                }
            }
        }
        // commitAllowingStateLoss lets a tab switch commit even after state has been saved.
        fragmentTransaction.commitAllowingStateLoss()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_start -> finish()
            R.id.iv_end -> {
                startActivity(Intent(this, ShareActivity::class.java))
            }
        }
    }

    override fun onActivityInject() {
    }

    /**
     * getCount takes the tab count from CHANNELS.size. TAGS must have the same length and order.
     */
    private val CHANNELS = arrayOf("词汇统计", "时间统计","成果展示")
    private val TAGS = arrayOf("statistic_word", "statistic_time","result_show")

    private val mFragments = ArrayList<Fragment>(3)
    /**
     * Property initializers run at construction, so this helper and mFragments exist before
     * initViews uses them.
     */
    private val mFragmentContainerHelper = FragmentContainerHelper()
}
