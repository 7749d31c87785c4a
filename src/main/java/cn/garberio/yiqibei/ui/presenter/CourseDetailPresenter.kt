/*
 * Fetches one course's detail, or enrolls in a course by id, for a CourseDetailMvpView. Each
 * request is bracketed by onPost and onPostEnd, with onPostEnd called in both the success and the
 * error callback.
 */
package cn.garberio.yiqibei.ui.presenter

import cn.garberio.appcore.extention.runOnMainThread
import cn.garberio.appcore.extention.subscribeX
import cn.garberio.appcore.ui.base.BasePresenter
import cn.garberio.yiqibei.model.api.HttpApi
import cn.garberio.yiqibei.ui.mvpview.CourseDetailMvpView

import javax.inject.Inject

class CourseDetailPresenter @Inject constructor(var api: HttpApi) : BasePresenter<CourseDetailMvpView>() {

    fun getCourseDetail(courseId: Int) {
        getMvpView()?.onPost()
        subscribeX(api.getCourseDetail(courseId).runOnMainThread(), {
            getMvpView()?.onPostEnd()
            getMvpView()?.getCourseDetailSuccess(it)
        }, {
            getMvpView()?.onPostEnd()
            // When the error has no message, a fixed fallback text is shown instead.
            getMvpView()?.httpError(it.message ?: "请求失败")
        })
    }

    fun enroll(courseId: Int) {
        getMvpView()?.onPost()
        subscribeX(api.enroll(courseId).runOnMainThread(), {
            getMvpView()?.onPostEnd()
            getMvpView()?.enrollSuccess()
        }, {
            getMvpView()?.onPostEnd()
            getMvpView()?.httpError(it.message ?: "请求失败")
        })
    }

}
