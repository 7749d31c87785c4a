/*
 * Fieldless class; its type is the whole message.
 */
package cn.garberio.yiqibei.model.bus

class ShareSuccess
