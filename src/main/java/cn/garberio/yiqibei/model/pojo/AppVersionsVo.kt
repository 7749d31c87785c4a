/*
 * Holds one app version record parsed from JSON by Moshi; every field is nullable and defaults to
 * null, so a missing key leaves that field null.
 */
package cn.garberio.yiqibei.model.pojo

import com.squareup.moshi.Json

data class AppVersionsVo(
    @Json(name = "appType")
    val appType: String? = null,
    @Json(name = "created")
    val created: Long? = null,
    @Json(name = "downloadUrl")
    val downloadUrl: String? = null,
    @Json(name = "changeLog")
    val changeLog: Any? = null,
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "versionMinCode")
    val versionMinCode: Int? = null,
    @Json(name = "versionName")
    val versionName: String? = null,
    @Json(name = "versionCode")
    val versionCode: Int? = null
)
