/*
 * Carries an optional, reassignable word id that defaults to null.
 */
package cn.garberio.yiqibei.model.bus

class SpeakWord(var wordId: Int? = null)
