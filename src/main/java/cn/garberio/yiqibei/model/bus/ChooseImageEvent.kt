/*
 * Carries a single read-only integer position named pos.
 */
package cn.garberio.yiqibei.model.bus

class ChooseImageEvent(val pos: Int)
