/*
 * Wraps one resource URL string, with no Moshi annotations and no default.
 */
package cn.garberio.yiqibei.model.pojo.http

class Print(
    val resUrl: String
)
