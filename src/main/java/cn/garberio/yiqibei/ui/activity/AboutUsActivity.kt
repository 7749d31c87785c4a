/*
 * Shows a static about screen: a back arrow that closes the activity, a fixed title, and the
 * installed app's version name and version code read from the package manager.
 */
package cn.garberio.yiqibei.ui.activity

import android.view.View

import cn.garberio.appcore.ui.base.BaseActivity
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.core.App
import cn.garberio.yiqibei.di.component.DaggerViewComponent
import kotlinx.android.synthetic.main.activity_about_us.*

class AboutUsActivity : BaseActivity() {
    override fun initViews() {
        iv_start.visibility = View.VISIBLE
        iv_start.setImageResource(R.mipmap.back_black)
        iv_start.setOnClickListener { finish() }

        tv_title.text = "关于我们"

        val versionName = packageManager.getPackageInfo(packageName, 0).versionName

        val packageCode = packageManager.getPackageInfo(packageName, 0).versionCode //版本号

        // Version name and code are joined into one label, so versionName 2.1.0 with versionCode
        // 15 gives 版本v2.1.0(15).
        tv_version.text = "版本v$versionName($packageCode)"
    }

    override fun onActivityInject() {
        DaggerViewComponent.builder()
                .appComponent(App.appComponent)
                .build()
                .inject(this)
    }

    override fun onClick(v: View?) {

    }

    override fun getContentViewId() = R.layout.activity_about_us
}
