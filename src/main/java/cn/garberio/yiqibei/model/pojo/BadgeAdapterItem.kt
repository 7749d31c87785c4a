/*
 * Pairs an integer type with its badge items, plus a flag marking this entry as a header.
 */
package cn.garberio.yiqibei.model.pojo

import cn.garberio.yiqibei.model.pojo.http.BadgeItem

class BadgeAdapterItem(
    val type: Int,
    val bageds: List<BadgeItem>,
    val isHeader: Boolean = false
) {
    override fun toString(): String {
        return "BadgeAdapterItem(type=$type, bageds=$bageds, isHeader=$isHeader)"
    }
}
