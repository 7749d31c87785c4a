/*
 * Holds the key string under which the download path is stored.
 */
package cn.garberio.yiqibei.widget.appupdate

object Constant {

    //下载路径
    val SP_DOWNLOAD_PATH = "download.path"

}
