package cn.garberio.yiqibei.widget.appupdate

/**
 * What UpdateDialog shows: version name, update notes and the download address.
 */
class AppVersionModel {
    var resUrl: String? = null
    var verForce: Int = 0
    var updateInfo: String = ""
    var verName: String? = null
}
