/*
 * Carries the storage upload credentials the server sends back, read from JSON by Moshi under the
 * key named in each @Json annotation.
 */
package cn.garberio.yiqibei.model.pojo.http

import com.squareup.moshi.Json

/**
 * Not a data class, so instances compare by identity and get no generated copy, equals or
 * toString.
 */
class UploadTokenResponse(
    @Json(name = "accessid")
    val accessid: String = "",
    /**
     * 桶名
     */
    @Json(name = "bucketName")
    val bucketName: String = "",
    /**
     * 地址
     */
    @Json(name = "endpoint")
    val endpoint: String = "",
    /**
     * 密钥
     */
    @Json(name = "accesskey")
    val accesskey: String = "",
    /**
     * 过期时间
     */
    @Json(name = "expire")
    val expire: String = "",
    @Json(name = "region")
    val region: String = "",
    /**
     * 令牌
     */
    @Json(name = "token")
    val token: String = ""
)
