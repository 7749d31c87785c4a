/*
 * Lists the user's course entries: initViews sets up the header with a back button and title, then
 * asks the presenter for courses. The presenter reports back through the view callbacks
 * getCourseSuccess or httpError; a non-empty list fills rv_course, an empty one shows the
 * tv_no_course placeholder.
 */
package cn.garberio.yiqibei.ui.activity

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import cn.garberio.appcore.extention.toast
import cn.garberio.appcore.ui.base.BaseActivity
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.core.App
import cn.garberio.yiqibei.di.component.DaggerViewComponent
import cn.garberio.yiqibei.model.pojo.http.CourseItem
import cn.garberio.yiqibei.ui.adapter.CourseAdapter
import cn.garberio.yiqibei.ui.mvpview.CourseMvpView
import cn.garberio.yiqibei.ui.presenter.CoursePresenter
import java.util.ArrayList
import javax.inject.Inject
import kotlinx.android.synthetic.main.course_activity.*

class CourseActivity : BaseActivity(), CourseMvpView {

    @Inject
    lateinit var mPresenter: CoursePresenter


    // Failures only show the message as a toast; the list stays as it was.
    override fun httpError(errorMsg: String) {
        toast(errorMsg)
    }
    override fun getContentViewId(): Int
        = R.layout.course_activity

    override fun initViews() {
        iv_start.visibility = View.VISIBLE
        iv_start.setImageResource(R.mipmap.back_black)
        tv_title.text = "我的报名"
        iv_start.setOnClickListener(this)
        mPresenter.getCourse()
    }

    override fun getCourseSuccess(courseList: List<CourseItem>) {
        if(courseList.isNotEmpty()){
            tv_no_course.visibility = View.GONE
            // The cast requires the list passed in to be an ArrayList at runtime, otherwise
            // ClassCastException is thrown.
            rv_course.adapter = CourseAdapter(this@CourseActivity, courseList as ArrayList<CourseItem>)
            rv_course.layoutManager = LinearLayoutManager(this)
        }else{
            // In the empty case no adapter is set, so rv_course shows nothing.
            tv_no_course.visibility = View.VISIBLE
        }
    }

    override fun onActivityInject() {
        // Injection must run before attachView because mPresenter is lateinit.
        DaggerViewComponent.builder().appComponent(App.appComponent).build().inject(this)
        mPresenter.attachView(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_start -> {
                finish()
            }
            else -> {}
        }
    }
}
