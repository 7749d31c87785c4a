/*
 * Carries one record of user totals mapped from JSON by Moshi, where each Json name equals its
 * property name and every field defaults to zero.
 */
package cn.garberio.yiqibei.model.pojo.http

import com.squareup.moshi.Json

/**
 * Only created and updated are Long, so only they can hold values beyond the Int range used by the
 * other fields.
 */
data class StatisticVo(

	@Json(name = "uid")
	val uid: Int = 0,

	@Json(name = "totalWordNum")
	val totalWordNum: Int = 0,

	@Json(name = "deleted")
	val deleted: Int = 0,

	@Json(name = "totalBadgeNum")
	val totalBadgeNum: Int = 0,

	@Json(name = "totalTime")
	val totalTime: Int = 0,

	@Json(name = "created")
	val created: Long = 0L,

	@Json(name = "id")
	val id: Int = 0,

	@Json(name = "updated")
	val updated: Long = 0L,

	@Json(name = "continuousTime")
	val continuousTime: Int = 0,

	@Json(name = "topIndex")
	val topIndex: Int = 0,

	@Json(name = "totalLearningTime")
	val totalLearningTime: Int = 0
)
