/*
 * Pairs a count with a dayTime value; as a data class it compares by value.
 */
package cn.garberio.yiqibei.model.pojo.http

import com.squareup.moshi.Json

data class NumVosItem(

    @Json(name = "num")
    val num: Int = 0,

    @Json(name = "dayTime")
    val dayTime: Long = 0
)
