/*
 * Carries eight nullable card and word fields; any may be absent.
 */
package cn.garberio.yiqibei.model.bus

class CardTypeEvent(val type: Int?, val cartType: Int?, val index: Int?, val size: Int?, val wordId: Int?, val headWord: String?, val mp3Url: String?, val wordExp: String?)
