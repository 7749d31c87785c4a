/*
 * Fieldless class whose type is its only content.
 */
package cn.garberio.yiqibei.model.bus

class DeleteHistory
