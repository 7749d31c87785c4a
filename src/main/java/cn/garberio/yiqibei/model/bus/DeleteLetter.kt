/*
 * Carries one letter string, read-only after construction.
 */
package cn.garberio.yiqibei.model.bus

class DeleteLetter(val letter: String)
