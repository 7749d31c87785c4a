/*
 * Carries one read-only boolean, isSpellRight.
 */
package cn.garberio.yiqibei.model.bus

class SpellWord(val isSpellRight: Boolean)
