/*
 * Loads the course list into a CourseMvpView, with the request bracketed by onPost and onPostEnd.
 */
package cn.garberio.yiqibei.ui.presenter

import cn.garberio.appcore.extention.runOnMainThread
import cn.garberio.appcore.extention.subscribeX
import cn.garberio.appcore.ui.base.BasePresenter
import cn.garberio.yiqibei.model.api.HttpApi
import cn.garberio.yiqibei.ui.mvpview.CourseMvpView

import javax.inject.Inject

class CoursePresenter @Inject constructor(var api: HttpApi) : BasePresenter<CourseMvpView>() {

    fun getCourse() {
        getMvpView()?.onPost()
        // Only one request is made, from offset 0 with limit 100, so the list is not paged any
        // further here.
        subscribeX(api.getCourses(offset = 0, limit = 100).runOnMainThread(), {
            getMvpView()?.onPostEnd()
            getMvpView()?.getCourseSuccess(it)
        }, {
            getMvpView()?.onPostEnd()
            getMvpView()?.httpError(it.message.toString())
        })
    }
}
