/*
 * Carries a read-only list of result strings.
 */
package cn.garberio.yiqibei.model.bus

class UploadImagesSuccessEvent(val results:List<String>)
