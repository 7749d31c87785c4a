/*
 * Holds one statistics response mapped from JSON by Moshi: a StatisticVo summary, a start and end
 * time, and a list of NumVosItem entries that may be null.
 */
package cn.garberio.yiqibei.model.pojo.http

import com.squareup.moshi.Json

data class Statistic(

	@Json(name = "statisticVo")
	val statisticVo: StatisticVo,

	@Json(name = "startTime")
	val startTime: Long = 0L,

	@Json(name = "endTime")
	val endTime: Long = 0L,

	@Json(name = "numVos")
	val numVos: List<NumVosItem>?
)
