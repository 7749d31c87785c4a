/*
 * Carries a word id held in a var, so receivers may reassign it.
 */
package cn.garberio.yiqibei.model.bus

class RecallError(var wordId:Int)
