/*
 * Shows the user's avatar and nickname and routes taps on its menu entries to other screens. The
 * profile views are filled from the user info stored through PaperDbUtil. They are filled once in
 * initViews and again whenever an UpdateUserInfo event arrives on GenApp.bus. The fragment
 * registers with the bus at the end of initViews and unregisters in onDestroyView, so events are
 * only handled while its views exist. Every listed view shares the fragment itself as click
 * listener, and onClick tells them apart by view id.
 */
package cn.garberio.yiqibei.ui.fragment

import android.content.Intent
import android.view.View
import cn.garberio.appcore.core.GenApp
import cn.garberio.appcore.ui.base.BaseFragment
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.core.App
import cn.garberio.yiqibei.di.component.DaggerViewComponent
import cn.garberio.yiqibei.model.bus.UpdateUserInfo
import cn.garberio.yiqibei.ui.activity.BadgesActivity
import cn.garberio.yiqibei.ui.activity.CheckRecordActivity
import cn.garberio.yiqibei.ui.activity.CourseActivity
import cn.garberio.yiqibei.ui.activity.FeedbackActivity
import cn.garberio.yiqibei.ui.activity.MessageActivity
import cn.garberio.yiqibei.ui.activity.MyNoteActivity
import cn.garberio.yiqibei.ui.activity.MyWordsActivity
import cn.garberio.yiqibei.ui.activity.ProjectActivity
import cn.garberio.yiqibei.ui.activity.SettingActivity
import cn.garberio.yiqibei.ui.activity.UserActivity
import cn.garberio.yiqibei.ui.mvpview.MeMvpView
import cn.garberio.yiqibei.ui.presenter.MePresenter
import cn.garberio.yiqibei.util.PaperDbUtil
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.fragment_me.*
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe

class MeFragment : BaseFragment(), MeMvpView {

    @Inject
    lateinit var mPresenter: MePresenter

    override fun getContentViewId(): Int
        = R.layout.fragment_me

    override fun onFragmentInject() {
        DaggerViewComponent.builder().run {
            appComponent(App.appComponent)
                .build()
                .inject(this@MeFragment)
        }

        mPresenter.attachView(this@MeFragment)
    }

    override fun initViews() {
        // Calls the bus handler directly with a fresh event so the profile is filled before any
        // event is posted.
        onUpdateUserInfo(UpdateUserInfo())

        iv_msg.setOnClickListener(this@MeFragment)
        tv_change_me.setOnClickListener(this@MeFragment)

        fl_me_enroll.setOnClickListener(this@MeFragment)
        fl_me_plan.setOnClickListener(this@MeFragment)

        fl_me_word.setOnClickListener(this@MeFragment)
        fl_me_note.setOnClickListener(this@MeFragment)

        fl_me_clock_in.setOnClickListener(this@MeFragment)
        fl_me_badge.setOnClickListener(this@MeFragment)

        fl_me_feedback.setOnClickListener(this@MeFragment)
        fl_me_setting.setOnClickListener(this@MeFragment)


        // Registered only after the views are populated and wired; this is paired with the
        // unregister call in onDestroyView.
        GenApp.bus.register(this)
    }

    override fun onClick(v: View?) {
        // A null view or an id not listed here does nothing.
        when (v?.id) {
            R.id.iv_msg -> context!!.startActivity(Intent(context, MessageActivity::class.java))
            R.id.tv_change_me -> context!!.startActivity(Intent(context, UserActivity::class.java))
            R.id.fl_me_enroll -> context!!.startActivity(Intent(context, CourseActivity::class.java))
            R.id.fl_me_plan -> context!!.startActivity(Intent(context, ProjectActivity::class.java))
            R.id.fl_me_word -> context!!.startActivity(Intent(context, MyWordsActivity::class.java))
            R.id.fl_me_note -> context!!.startActivity(Intent(context, MyNoteActivity::class.java))
            R.id.fl_me_clock_in -> context!!.startActivity(Intent(context, CheckRecordActivity::class.java))
            // Only the badge screen gets an extra: KEY_PARAM set to BadgesActivity.IS_GOT.
            R.id.fl_me_badge -> context!!.startActivity(Intent(context, BadgesActivity::class.java).apply { putExtra("KEY_PARAM", BadgesActivity.IS_GOT) })
            R.id.fl_me_feedback -> context!!.startActivity(Intent(context, FeedbackActivity::class.java))
            R.id.fl_me_setting -> context!!.startActivity(Intent(context, SettingActivity::class.java))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering here stops the bus from calling onUpdateUserInfo after this fragment's
        // views are torn down.
        GenApp.bus.unregister(this)
    }

    /**
     * The event carries no data that is used; each call rereads the stored user info, so any post
     * just triggers a refresh.
     */
    @Subscribe
    fun onUpdateUserInfo(updateUserInfo: UpdateUserInfo) {
        val userInfo = PaperDbUtil.getUserInfo()

        // When no user info is stored, both the image load and the nickname receive null.
        Glide.with(this).load(userInfo?.avatar).into(civ)
        tv_name.text = userInfo?.nickname
    }


}
