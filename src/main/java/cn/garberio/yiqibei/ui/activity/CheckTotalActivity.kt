/*
 * Shows two pages built from CheckTotalFragment (index 0 and 1) under a two-tab indicator strip,
 * switching pages by showing and hiding the fragments inside fl_content_check rather than
 * replacing them. initViews must run in order: fragments are created, then tabs are built and the
 * indicator is attached to mFragmentContainerHelper, then the page at mCurrentIndex is selected. A
 * tab click updates mCurrentIndex, moves the indicator through the helper and calls switchPages.
 * The presenter is injected and attached in onActivityInject, and the back button finishes the
 * activity.
 */
package cn.garberio.yiqibei.ui.activity

import android.content.Context
import android.graphics.Color
import android.support.v4.app.Fragment
import android.view.View
import cn.garberio.appcore.extention.dp2px
import cn.garberio.appcore.extention.ofColor
import cn.garberio.appcore.statusbar.StatusBarUtil
import cn.garberio.appcore.ui.base.BaseActivity
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.core.App
import cn.garberio.yiqibei.di.component.DaggerViewComponent
import cn.garberio.yiqibei.ui.fragment.CheckTotalFragment
import cn.garberio.yiqibei.ui.mvpview.CheckTotalActivityMvpView
import cn.garberio.yiqibei.ui.presenter.CheckTotalActivityPresenter
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_check_total.*
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import java.util.ArrayList

class CheckTotalActivity : BaseActivity(), CheckTotalActivityMvpView {


    @Inject
    lateinit var mPresenter: CheckTotalActivityPresenter

    override fun getContentViewId(): Int
        = R.layout.activity_check_total

    /**
     * Tab titles; the array size also gives the tab count, and index i here must match
     * mFragments[i] and TAGS[i].
     */
    private val CHANNELS = arrayOf("累计打卡数", "持续打卡数")
    /**
     * Tags passed to the fragment transaction so each page can be looked up by tag in the fragment
     * manager.
     */
    private val TAGS = arrayOf<String>("TOTAL_NUM", "CONTINUE_NUM")
    private val mFragments = ArrayList<Fragment>()
    private val mFragmentContainerHelper = FragmentContainerHelper()

    /**
     * Index of the visible page; 0 at start, so the first tab opens selected.
     */
    private var mCurrentIndex = 0

    override fun initViews() {

        iv_start.setOnClickListener(this)

        // Must come before switchPages, which reads mFragments[0] and mFragments[1] and would
        // throw IndexOutOfBoundsException on an empty list.
        initFragments()

        initTabs()

        // Syncs the indicator to the starting tab without a smooth scroll, then shows the matching
        // fragment.
        mFragmentContainerHelper.handlePageSelected(mCurrentIndex, false)
        switchPages(mCurrentIndex)
    }

    fun initFragments() {
        // The argument is the page index, so fragment 0 pairs with tab 0 and TAGS[0].
        mFragments.add(CheckTotalFragment.newInstance(0))
        mFragments.add(CheckTotalFragment.newInstance(1))
    }

    private fun initTabs() {
        magic_indicator.setBackgroundColor(Color.WHITE)
        val commonNavigator = CommonNavigator(this)
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return CHANNELS.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = SimplePagerTitleView(context)
                simplePagerTitleView.normalColor = ofColor(R.color.colorbbbbbb)
                simplePagerTitleView.selectedColor = ofColor(R.color.color54BE60)
                simplePagerTitleView.text = CHANNELS[index]
                simplePagerTitleView.textSize = 14f
                simplePagerTitleView.setOnClickListener{
                    // Each title view captures its own index; mCurrentIndex is set before
                    // switching so it always names the shown page.
                    mCurrentIndex = index
                    mFragmentContainerHelper.handlePageSelected(index)
                    switchPages(index)
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // With MODE_EXACTLY the line uses the fixed 20dp lineWidth instead of stretching
                // to the title width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = dp2px(2f).toFloat()
                indicator.lineWidth = dp2px(20f).toFloat()
                indicator.setColors(ofColor(R.color.color54BE60))
                return indicator
            }
        }
        magic_indicator.navigator = commonNavigator
        // Attaching lets handlePageSelected calls move this indicator.
        mFragmentContainerHelper.attachMagicIndicator(magic_indicator)
    }

    /**
     * Handles only two pages: 0 shows page 0, any other index shows page 1. A fragment is added on
     * its first visit and afterwards only shown or hidden, so each instance is created once and
     * keeps its view state; e.g. the first click on tab 1 adds fragment 1 and hides the
     * already-added fragment 0.
     */
    internal fun switchPages(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        if (index == 0) {
            if (mFragments[0].isAdded) {
                transaction.show(mFragments[0])
            } else {
                transaction.add(R.id.fl_content_check, mFragments[0], TAGS[0])
            }
            if (mFragments[1].isAdded) {
                transaction.hide(mFragments[1])
            }
        } else {
            if (mFragments[1].isAdded) {
                transaction.show(mFragments[1])
            } else {
                transaction.add(R.id.fl_content_check, mFragments[1], TAGS[1])
            }
            if (mFragments[0].isAdded) {
                transaction.hide(mFragments[0])
            }
        }
        // Unlike commit, this does not throw if the activity state has already been saved, though
        // the change can then be lost on restore.
        transaction.commitAllowingStateLoss()
    }

    override fun onActivityInject() {
        // Injection must precede attachView, since mPresenter is lateinit and reading it earlier
        // throws UninitializedPropertyAccessException.
        DaggerViewComponent.builder().appComponent(App.appComponent)
                .build().inject(this)

        mPresenter.attachView(this)
    }


    override fun onClick(v: View?) {
        // Only iv_start, registered in initViews, is handled; other clicks do nothing.
        when (v?.id) {
            R.id.iv_start -> {
                finish()
            }
            else -> {}
        }
    }

    override fun initStatusBar() {
        StatusBarUtil.setLightMode(this)
        StatusBarUtil.setColorNoTranslucent(this, ofColor(R.color.color3a3a3a))
    }
}
