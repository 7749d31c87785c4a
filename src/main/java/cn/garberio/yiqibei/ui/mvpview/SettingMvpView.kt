/*
 * Callbacks for settings: logout success or failure, app versions, and errors.
 */
package cn.garberio.yiqibei.ui.mvpview

import android.content.pm.PackageManager

import cn.garberio.appcore.ui.base.MvpView
import cn.garberio.yiqibei.model.pojo.AppVersionsVo

interface SettingMvpView : MvpView {
    fun httpError(errorMsg: String)
    fun logoutSuccess()
    fun logoutFail()

    /**
     * Declares NameNotFoundException in the method's throws clause for Java callers.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getAppVersions(data: AppVersionsVo)
}
