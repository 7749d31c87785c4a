/*
 * Receives a loaded list of course items, or an error message instead.
 */
package cn.garberio.yiqibei.ui.mvpview

import cn.garberio.appcore.ui.base.MvpView
import cn.garberio.yiqibei.model.pojo.http.CourseItem

interface CourseMvpView : MvpView {
     fun getCourseSuccess(courseList: List<CourseItem>)
     fun httpError(errorMsg: String)

}
