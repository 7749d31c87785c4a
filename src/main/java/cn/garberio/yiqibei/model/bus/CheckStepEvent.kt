/*
 * Carries one word id, set once at construction.
 */
package cn.garberio.yiqibei.model.bus

class CheckStepEvent(val wordId: Int)
