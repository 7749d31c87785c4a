/*
 * Shows a user's badges in one of two modes chosen by the KEY_PARAM intent extra: earned badges
 * (IS_GOT) or badges still to earn (IS_NOT_GOT). BadgesPresenter must already be injected and
 * attached by onActivityInject when initViews runs, because initViews asks it for the avatar and
 * for the badge list of the chosen mode. The presenter answers through the BadgesMvpView
 * callbacks, which fill the RecyclerView, the header and the avatar image, or show an error toast.
 * mType, set in initViews, decides how the list result is laid out.
 */
package cn.garberio.yiqibei.ui.activity

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View

import cn.garberio.appcore.extention.toast
import cn.garberio.appcore.ui.base.BaseActivity
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.core.App
import cn.garberio.yiqibei.di.component.DaggerViewComponent
import cn.garberio.yiqibei.model.pojo.BadgeAdapterItem
import cn.garberio.yiqibei.ui.adapter.BagesAdapter
import cn.garberio.yiqibei.ui.mvpview.BadgesMvpView
import cn.garberio.yiqibei.ui.presenter.BadgesPresenter

import com.bumptech.glide.Glide

import kotlinx.android.synthetic.main.activity_badges.*

import java.util.ArrayList

import javax.inject.Inject

class BadgesActivity : BaseActivity(),BadgesMvpView,View.OnClickListener{


    companion object {

        /**
         * Intent extra key holding IS_GOT or IS_NOT_GOT; a missing extra reads as IS_NOT_GOT.
         */
        const val KEY_PARAM="KEY_PARAM"
        val IS_GOT=0
        val IS_NOT_GOT=-1

    }

    @Inject
    lateinit var  mPresenter:BadgesPresenter

    override fun getContentViewId() = R.layout.activity_badges

    // Which badge list is shown: IS_GOT or IS_NOT_GOT
    var mType=-1


    override fun initViews() {
        iv_start.visibility=View.VISIBLE
        iv_start.setImageResource(R.mipmap.back_black)
        iv_start.setOnClickListener(this)
        tv_goto_not_got.setOnClickListener(this)

        mPresenter.getAvatar()

        // Any other value leaves mType set but requests no list, and getBadgesSuccess then ignores
        // any result.
        mType=intent.getIntExtra(KEY_PARAM, IS_NOT_GOT)
        if (mType== IS_GOT){
            tv_no_badge.visibility=View.VISIBLE
            tv_title.text="已获得勋章"
            mPresenter.getGotBages()
        }else if (mType== IS_NOT_GOT){
            tv_no_badge.visibility=View.GONE
            cl_header.visibility=View.GONE
            tv_title.text="待获得勋章"

            mPresenter.getAllBages()

        }
    }

    override fun onActivityInject() {
        DaggerViewComponent
                .builder()
                .appComponent(App.appComponent)
                .build()
                .inject(this)
        mPresenter.attachView(this)
    }

    override fun getBadgesSuccess(badgeAdapterItems: ArrayList<BadgeAdapterItem>) {
        if (mType== IS_GOT){
            if (!badgeAdapterItems.isEmpty()){
                Log.d("777777","is got-"+badgeAdapterItems.toString())

                tv_no_badge.visibility=View.GONE
                cl_header.visibility=View.VISIBLE
                rv_badge.adapter=BagesAdapter(this,badgeAdapterItems)
                rv_badge.layoutManager=LinearLayoutManager(this)

                // The badges of all rows are counted: two rows holding 4 badges give 共获得4枚勋章.
                tv_badge_num.text="共获得${badgeAdapterItems.sumBy { it.bageds.size }}枚勋章"
            }
            else{
                Log.d("777777","is got----0")

                // With no earned badges, the empty-state text replaces the header and the list is
                // left without an adapter.
                tv_no_badge.visibility=View.VISIBLE
                cl_header.visibility=View.GONE
            }
        }else if (mType== IS_NOT_GOT){

            // An empty list of unearned badges leaves the list blank, with no empty-state text,
            // since initViews hid it in this mode.
            if (!badgeAdapterItems.isEmpty()){
                rv_badge.adapter=BagesAdapter(this,badgeAdapterItems)
                rv_badge.layoutManager=LinearLayoutManager(this)
            }
        }
    }

    override fun getAvatarSuccess(avatar: String?) {
        Glide.with(this)
                .load(avatar)
                .into(civ)
    }

    override fun httpError(error: String?) {
        this.toast("$error")
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_start -> finish()
            // Started without KEY_PARAM, so the new screen opens in IS_NOT_GOT mode.
            R.id.tv_goto_not_got ->startActivity(Intent(this, BadgesActivity::class.java))
        }
    }
}
