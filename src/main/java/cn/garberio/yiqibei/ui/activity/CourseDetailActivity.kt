/*
 * Shows a course reached from a banner. It reads the Banner from the intent, sets up the WebView,
 * then branches on the banner's targetType. For type 0 it asks the injected presenter for the
 * course, and getCourseDetailSuccess later fills the title, the enroll button and the HTML body.
 * For type 1 it loads the banner's URL directly and hides enrollment. mHasEnroll links that
 * callback to the enroll click, and the WebView follows the activity's resume, pause and destroy.
 */
package cn.garberio.yiqibei.ui.activity

import android.view.View
import android.webkit.WebSettings
import cn.garberio.appcore.extention.toast
import cn.garberio.appcore.ui.base.BaseActivity
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.core.App
import cn.garberio.yiqibei.di.component.DaggerViewComponent
import cn.garberio.yiqibei.model.pojo.http.Banner
import cn.garberio.yiqibei.model.pojo.http.CourseDetail
import cn.garberio.yiqibei.ui.mvpview.CourseDetailMvpView
import cn.garberio.yiqibei.ui.presenter.CourseDetailPresenter
import kotlinx.android.synthetic.main.activity_course_detail.*
import javax.inject.Inject

/**
 * Intent extra key for a Serializable Banner; if it is missing or of another type, the cast in
 * initViews throws.
 */
const val KEY_BANNER_DATA = "KEY_BANNER_DATA"

class CourseDetailActivity: BaseActivity(), CourseDetailMvpView {
    override fun getContentViewId() = R.layout.activity_course_detail

    @Inject
    lateinit var mPresenter:CourseDetailPresenter

    override fun initViews() {
        iv_start.visibility = View.VISIBLE
        iv_start.setImageResource(R.mipmap.back_black)
        iv_start.setOnClickListener(this)
        btn_enroll.setOnClickListener(this)
        // mBanner must be set here, before the branch below or any click reads the lateinit field.
        mBanner = intent.getSerializableExtra(KEY_BANNER_DATA) as Banner

        webview.isHorizontalScrollBarEnabled = false//水平不显示
        webview.settings.javaScriptEnabled = true
        webview.settings.domStorageEnabled = true
        webview.settings.setAppCacheEnabled(false)
        webview.settings.useWideViewPort = true
        webview.settings.allowFileAccess = true
        webview.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webview.setInitialScale(25)
        webview.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        //自适应屏幕
        webview.settings.loadWithOverviewMode = true
        webview.settings.useWideViewPort = true
        //不显示webview缩放按钮
        webview.settings.builtInZoomControls = false
        webview.settings.defaultTextEncodingName = "utf-8"

        // Only targetType 0 and 1 are handled; any other value leaves the WebView empty and
        // btn_enroll at its layout visibility.
        if(mBanner.targetType == 0) {//专栏课
            btn_enroll.visibility = View.VISIBLE

            mPresenter.getCourseDetail(mBanner.targetId)
        }else if(mBanner.targetType == 1) {//H5课
            tv_title.text = mBanner.title
            btn_enroll.visibility = View.GONE
            webview.loadUrl(mBanner.targetUrl)
        }

    }

    /**
     * Written only by getCourseDetailSuccess, so it stays false for H5 banners, where the button
     * is hidden anyway.
     */
    private var mHasEnroll:Boolean = false
    private lateinit var mBanner:Banner

    override fun getCourseDetailSuccess(courseDetail: CourseDetail) {

        tv_title.text = courseDetail.name

        // An enroll value other than 0 or 1 keeps the layout's button text and the previous
        // mHasEnroll.
        if(courseDetail.enroll == 0) {
            btn_enroll.text = "我要报名"
            mHasEnroll = false
        }else if(courseDetail.enroll == 1) {
            btn_enroll.text = "已报名"
            mHasEnroll = true
        }

        // des is rendered as an HTML string with no base URL, so relative links in it have nothing
        // to resolve against.
        webview.loadDataWithBaseURL(null, courseDetail.des, "text/html", "utf-8", null);
    }

    override fun httpError(errorMsg: String) {
        toast(this, errorMsg)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.iv_start -> {
                finish()
            }
            R.id.btn_enroll -> {

                // Taps after enrolling do nothing; a successful enroll finishes the activity in
                // enrollSuccess instead of setting the flag.
                if(!mHasEnroll)
                    mPresenter.enroll(mBanner.targetId)
            }
        }
    }

    override fun enrollSuccess() {
        toast(this, "报名成功")

        finish()
    }

    override fun onActivityInject() {
        DaggerViewComponent.builder().appComponent(App.appComponent).build().inject(this)

        // Attaching lets the presenter call back getCourseDetailSuccess, enrollSuccess and
        // httpError on this activity.
        mPresenter.attachView(this)
    }

    override fun onResume() {
        super.onResume()
        webview.onResume()
    }
    override fun onPause() {
        super.onPause()
        webview.onPause()
    }
    override fun onDestroy() {
        super.onDestroy()
        webview.destroy()
    }
}
