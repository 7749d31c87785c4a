/*
 * Carries one integer event code, read-only after construction.
 */
package cn.garberio.yiqibei.model.bus

class LetterChange(val event:Int)
