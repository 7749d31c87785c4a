/*
 * Settings screen that turns taps on its title bar and rows into presenter calls, confirmation
 * dialogs or new screens. The presenter is injected and given this view in onActivityInject, and
 * it answers through the SettingMvpView callbacks. A version check compares the server's version
 * code with the installed one and either opens the download URL or shows a toast. Either logout
 * result clears local login state and hands over to LoginActivity. updateApk reads versionVo, so
 * it depends on getAppVersions having run first.
 */
package cn.garberio.yiqibei.ui.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import cn.garberio.appcore.core.GenApp
import cn.garberio.appcore.extention.toast
import cn.garberio.appcore.ui.base.BaseActivity
import cn.garberio.appcore.ui.base.MvpView
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.core.App
import cn.garberio.yiqibei.di.component.DaggerViewComponent
import cn.garberio.yiqibei.model.bus.LogOutEvent
import cn.garberio.yiqibei.model.pojo.AppVersionsVo
import cn.garberio.yiqibei.ui.mvpview.SettingMvpView
import cn.garberio.yiqibei.ui.presenter.SettingPresenter
import cn.garberio.yiqibei.widget.appupdate.UpdateDialog
import cn.garberio.yiqibei.widget.CommonDialog
import cn.garberio.yiqibei.widget.appupdate.AppVersionModel

import javax.inject.Inject

class SettingActivity : BaseActivity(), SettingMvpView, View.OnClickListener {


    @Inject
    lateinit var mPresenter: SettingPresenter

    /**
     * Assigned only in getAppVersions; reading it earlier throws
     * UninitializedPropertyAccessException, since it is lateinit.
     */
    lateinit var versionVo : AppVersionsVo

    private val contentViewId = R.layout.activity_setting

    override fun getAppVersions(data: AppVersionsVo) {
        val localVersionCode =  getPackageManager().getPackageInfo(packageName,0).versionCode
        versionVo = data
        // A null server code counts as 0: server 5 against installed 4 opens the URL, while null
        // against installed 1 shows the up-to-date toast.
        if ((data.versionCode ?: 0) > localVersionCode ){
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            // The VIEW intent lets whatever app handles the URL do the download.
            intent.data = Uri.parse(data.downloadUrl)
            startActivity(intent)
        }else{
            toast("已是最新版本！")
        }
    }


    fun updateApk(){

        val model = AppVersionModel()
        model.resUrl = versionVo?.downloadUrl
        model.verForce = 0
        model.updateInfo = ""
        model.verName = versionVo?.versionName
        // The lambda given to UpdateDialog shows a prompt whose confirm action opens this
        // package's unknown-sources settings page.
        UpdateDialog(this, model) {
            CommonDialog(this, "安装应用需要打开安装未知来源应用权限，请去设置中开启权限", {
                val uri = Uri.parse("package:" + packageName)
                val intent = Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri);
                startActivityForResult(intent, 10086);//此为设置完成后返回到获取界面
            }, {
                //cancel
            }).show()
        }.show()
    }

    /**
     * A failed server logout is handled like a successful one, so the user is signed out locally
     * either way.
     */
    override fun logoutFail() {
        logout()
    }

    override fun logoutSuccess() {
        logout()
    }

    /**
     * The event is posted before the token is cleared, and this screen finishes before
     * LoginActivity starts.
     */
    fun logout(){
        GenApp.bus.post(LogOutEvent())
        GenApp.instance.preferencesHelper.clearToken()
        finish()
        startActivity(Intent(SettingActivity@this,LoginActivity::class.java))
    }

    override fun getContentViewId(): Int {
        return contentViewId
    }

    override fun initViews() {
        findViewById<ImageView>(R.id.iv_start).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_start).setImageResource(R.mipmap.back_black)
        findViewById<TextView>(R.id.tv_title).text = "设置"
        findViewById<ImageView>(R.id.iv_start).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_manager_lexicons).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_check_version).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_about_app).setOnClickListener(this)
        findViewById<Button>(R.id.btn_logout).setOnClickListener(this)
        findViewById<Button>(R.id.btn_destroy).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_privacy_agreement).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_user_agreement).setOnClickListener(this)
    }

    override fun onActivityInject() {
        // Injection has to come before attachView, because mPresenter is lateinit until then.
        DaggerViewComponent.builder().appComponent(App.appComponent).build().inject(this)
        mPresenter.attachView(this)
    }

    override fun onClick(v: View?) {

        // A null view or an id with no branch does nothing.
        when(v?.id){
            R.id.iv_start -> finish()
            R.id.tv_check_version -> mPresenter.getAppVersions()
            // The presenter is called only from the confirm lambda; the empty one makes cancel
            // just close the dialog.
            R.id.btn_logout -> CommonDialog(this, "确定要退出登录吗？", {
                mPresenter.logout()
            }, {}).show()
            R.id.btn_destroy -> CommonDialog(this, "确定要注销账号吗？", {
                mPresenter.destroy()
            }, {}).show()
            R.id.tv_privacy_agreement ->{
                // WebViewActivity reads the page address from the "uri" extra and the heading from
                // the "title" extra.
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("uri", "http://wordapp.example/privacy-policy.html")
                intent.putExtra("title", "《隐私协议》")
                startActivity(intent)
            }
            R.id.tv_user_agreement -> {
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("uri", "http://wordapp.example/user-agreement.html")
                intent.putExtra("title", "《用户协议》")
                startActivity(intent)
            }
            R.id.tv_about_app -> startActivity(Intent(this, AboutUsActivity::class.java))

        }
    }

    /**
     * Presenter errors give no feedback on this screen.
     */
    override fun httpError(errorMsg: String) {
    }

}
