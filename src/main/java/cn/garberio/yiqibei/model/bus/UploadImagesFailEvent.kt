/*
 * Fieldless class; nothing is carried beyond its type.
 */
package cn.garberio.yiqibei.model.bus

class UploadImagesFailEvent
