/*
 * Search result holding word_name and allInOne, both nullable and without defaults.
 */
package cn.garberio.yiqibei.model.pojo.http

class SearchItem(
    val word_name: String?,
    val allInOne: String?
)
