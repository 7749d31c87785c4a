/*
 * Carries one read-only integer, lexiconsIs.
 */
package cn.garberio.yiqibei.model.bus

class OnLexiconsClick(val lexiconsIs:Int)
