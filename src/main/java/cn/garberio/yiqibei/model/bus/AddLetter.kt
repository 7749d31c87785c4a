/*
 * Pairs a letter string with an integer type, both read-only.
 */
package cn.garberio.yiqibei.model.bus

class AddLetter(val letter: String, val type:Int)
