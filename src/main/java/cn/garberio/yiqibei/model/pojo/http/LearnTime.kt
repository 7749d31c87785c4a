/*
 * Declares an empty class with no properties or methods.
 */
package cn.garberio.yiqibei.model.pojo.http

class LearnTime
