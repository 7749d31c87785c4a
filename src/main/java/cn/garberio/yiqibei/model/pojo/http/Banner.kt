/*
 * Describes a banner entry deserialized by Moshi, with each @Json name matching its property, and
 * it implements java.io.Serializable so instances can go through Java object serialization.
 */
package cn.garberio.yiqibei.model.pojo.http

import com.squareup.moshi.Json

import java.io.Serializable

/**
 * targetUrl is the only nullable field and defaults to null, while every other field has a
 * non-null empty or zero default.
 */
data class Banner(@Json(name = "img")
                  val img: String = "",
                  @Json(name = "targetId")
                  val targetId: Int = 0,
                  @Json(name = "targetType")
                  val targetType: Int = 0,
                  @Json(name = "id")
                  val id: Int = 0,
                  @Json(name = "sort")
                  val sort: Int = 0,
                  @Json(name = "position")
                  val position: Int = 0,
                  @Json(name = "title")
                  val title: String = "",
                  @Json(name = "targetUrl")
                  val targetUrl: String? = null,
                  @Json(name = "status")
                  val status: Int = 0): Serializable
