package cn.garberio.appcore.util

import android.os.Environment
import cn.garberio.appcore.core.GenApp
import java.io.File

object FileUtil {

    /** The app's download dir (external files "Download", else internal), created when missing. */
    val DOWNLOAD: File
        get() {
            val app = GenApp.getInstance()
            val dir = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                ?: File(app.filesDir, Environment.DIRECTORY_DOWNLOADS)
            dir.mkdirs()
            return dir
        }
}
