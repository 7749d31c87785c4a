/*
 * Sets up process-wide services when the application starts: the speech library, crash reporting,
 * and the Dagger AppComponent built on the inherited coreComponent. initCrash reads this process's
 * name from /proc so that crash uploads are enabled only in the process named after the package,
 * or when the name cannot be read. The built component is kept in a companion field so other code
 * can reach it without a context; it is lateinit, so reading it before onCreate assigns it throws.
 */
package cn.garberio.yiqibei.core

import android.text.TextUtils
import cn.garberio.appcore.core.GenApp
import cn.garberio.yiqibei.di.component.AppComponent
import cn.garberio.yiqibei.di.component.DaggerAppComponent
import cn.garberio.yiqibei.ui.view.CustomPopupUtil
import com.iflytek.cloud.SpeechUtility
import com.tencent.bugly.crashreport.CrashReport
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

class App : GenApp() {

    override fun onCreate() {
        super.onCreate()
        SpeechUtility.createUtility(this, "appid=IFLYTEK_APP_ID_PLACEHOLDER")
        initCrash()
        // Built after initCrash, so a crash thrown while building the graph can already be
        // reported.
        appComponent =
            DaggerAppComponent.builder().coreComponent(coreComponent)
                .build()
        appComponent.inject(this)
    }

    fun initCrash() {
        val context = applicationContext
        val packageName = context.packageName
        val processName = getProcessName(android.os.Process.myPid())
        val strategy = CrashReport.UserStrategy(context)
        // Only report from the main process
        strategy.setUploadProcess(processName == null || processName == packageName)
        CrashReport.initCrashReport(
            applicationContext,
            "BUGLY_APP_ID_PLACEHOLDER",
            true,
            strategy
        )
    }

    /**
     * 通过pid获取进程名称
     */
    private fun getProcessName(pid: Int): String? {
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
            var processName = reader.readLine()
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim { it <= ' ' }
            }
            return processName
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        } finally {
            try {
                reader?.close()
            } catch (exception: IOException) {
                exception.printStackTrace()
            }
        }
        // Reached only after an exception, e.g. when the cmdline file cannot be opened.
        return null
    }

    companion object {
        @JvmStatic
        lateinit var appComponent: AppComponent
        /**
         * One shared instance, created when the companion object is initialised.
         */
        var pop = CustomPopupUtil()
    }
}
