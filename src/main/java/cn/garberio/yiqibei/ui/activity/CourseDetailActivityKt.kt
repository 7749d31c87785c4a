@file:JvmName("CourseDetailActivityKt")

package cn.garberio.yiqibei.ui.activity

/**
 * Intent extra key under which CourseDetailActivity reads its Banner.
 */
const val KEY_BANNER_DATA = "KEY_BANNER_DATA"
