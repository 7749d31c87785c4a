/*
 * Callbacks for a course detail screen: the loaded detail, a successful enrollment, or an error
 * message.
 */
package cn.garberio.yiqibei.ui.mvpview

import cn.garberio.appcore.ui.base.MvpView
import cn.garberio.yiqibei.model.pojo.http.CourseDetail

interface CourseDetailMvpView : MvpView {
    fun getCourseDetailSuccess(data: CourseDetail)
    fun httpError(errorMsg: String)
    fun enrollSuccess()
}
