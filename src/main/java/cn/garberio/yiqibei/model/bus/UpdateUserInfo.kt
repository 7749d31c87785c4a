/*
 * Has no fields, so only its type matters.
 */
package cn.garberio.yiqibei.model.bus

class UpdateUserInfo
