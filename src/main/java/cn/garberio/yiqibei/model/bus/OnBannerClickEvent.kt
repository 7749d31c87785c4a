/*
 * Carries one read-only integer position.
 */
package cn.garberio.yiqibei.model.bus

class OnBannerClickEvent(val position: Int)
