/*
 * Hosts two bottom tabs, ReciteWordsFragment at index 0 and MeFragment at index 1, each fragment
 * tagged with its tab index. Clicks set mCurrentTab and call tabSwitch, which hides the previous
 * tab's fragment, creates and adds the new one the first time it is shown, and shows it with a
 * direction-dependent slide, so fragments are kept between switches rather than replaced. The
 * activity also reloads the home fragment on resume, exits the app on back, and closes on a
 * LogOutEvent, registering with the bus in initViews and unregistering in onDestroy.
 */
package cn.garberio.yiqibei.ui.activity

import android.view.View

import cn.garberio.appcore.core.GenApp
import cn.garberio.appcore.extention.ofColor
import cn.garberio.appcore.statusbar.StatusBarUtil
import cn.garberio.appcore.ui.base.BaseActivity
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.core.App
import cn.garberio.yiqibei.di.component.DaggerViewComponent
import cn.garberio.yiqibei.model.bus.LogOutEvent
import cn.garberio.yiqibei.ui.fragment.MeFragment
import cn.garberio.yiqibei.ui.fragment.ReciteWordsFragment
import cn.garberio.yiqibei.ui.mvpview.MainMvpView
import cn.garberio.yiqibei.ui.presenter.MainPresenter

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_main.*

import org.greenrobot.eventbus.Subscribe

class MainActivity : BaseActivity(), MainMvpView {

    @Inject
    lateinit var mPresenter: MainPresenter
    private val contentViewId: Int = R.layout.activity_main

    override fun getContentViewId(): Int {
        return contentViewId
    }

    override fun onActivityInject() {
        DaggerViewComponent
            .builder()
            .appComponent(App.appComponent)
            .build()
            .inject(this)
        mPresenter.attachView(this)
    }

    override fun initViews() {
        tv_home.setOnClickListener(this)
        tv_me.setOnClickListener(this)

        // mLastTab starts at 1, so this first call with 0 and 1 passes the equality check and
        // shows the home tab.
        tabSwitch(mCurrentTab, mLastTab)

        GenApp.getBus().register(this)
    }

    private var mCurrentTab = 0

    /**
     * Starts different from mCurrentTab so the first tabSwitch is not skipped; afterwards it holds
     * the tab last shown.
     */
    private var mLastTab = 1

    override fun onClick(view: View) {

        when (view.id) {
            R.id.tv_home -> {
                mCurrentTab = 0
            }
            R.id.tv_me -> {
                mCurrentTab = 1
            }
        }
        tabSwitch(mCurrentTab, mLastTab)

    }

    private fun tabSwitch(currentTab: Int, lastTab: Int) {

        // Clicking the tab already shown, or a view that changes neither index, does nothing.
        if (currentTab == lastTab) return

        val transaction = supportFragmentManager.beginTransaction()
        // Moving to a higher index, for example from 0 to 1, uses the left slide pair; moving back
        // from 1 to 0 uses the right pair.
        if (currentTab > lastTab) {
            transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left)
        } else {
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right)
        }

        // Fragments are looked up with the tab index as their tag, matching the tag given when
        // they are added below.
        var currentFragment = supportFragmentManager.findFragmentByTag(currentTab.toString())
        val lastFragment = supportFragmentManager.findFragmentByTag(lastTab.toString())
        if (lastFragment != null) {
            transaction.hide(lastFragment)
        }
        when (currentTab) {
            0 -> {
                tv_home.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.tab_home_selected, 0, 0)
                tv_home.setTextColor(ofColor(this, R.color.txt_bottom_green))
                tv_me.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.tab_me_unselected, 0, 0)
                tv_me.setTextColor(ofColor(this, R.color.txt_bottom_gray))
                if (currentFragment == null) {
                    currentFragment = ReciteWordsFragment()
                }

                StatusBarUtil.setColorNoTranslucent(this, ofColor(this, R.color.white))
            }
            1 -> {
                tv_home.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.tab_home_unselected, 0, 0)
                tv_home.setTextColor(ofColor(this, R.color.txt_bottom_gray))
                tv_me.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.tab_me_selected, 0, 0)
                tv_me.setTextColor(ofColor(this, R.color.txt_bottom_green))
                if (currentFragment == null) {
                    currentFragment = MeFragment()
                }

                StatusBarUtil.setColorNoTranslucent(this, ofColor(this, R.color.green_light))
            }
        } // 根据状态给底部菜单设置颜色
        // A fragment is added only once; later switches just hide and show it.
        if (!currentFragment!!.isAdded) {
            transaction.add(R.id.container, currentFragment, currentTab.toString())
        }// 没添加
        transaction.show(currentFragment).commit()

        // Records the tab now shown, so the next switch hides it and takes the animation direction
        // from it.
        mLastTab = mCurrentTab
    }


    override fun resumeViews() {

        val tag = 0.toString()
        // Only the home fragment is reloaded, and only once it exists and is attached.
        if (supportFragmentManager.findFragmentByTag(tag) != null) {
            val recite = supportFragmentManager.findFragmentByTag(tag) as ReciteWordsFragment
            if (recite.isAdded) {
                recite.loadData()
            }
        }
    }

    override fun onBackPressed() {
        GenApp.exit();
    }

    override fun onDestroy() {
        super.onDestroy()

        GenApp.getBus().unregister(this)
    }

    @Subscribe
    public fun onLogout(logOutEvent: LogOutEvent) {
        finish()
    }

}
