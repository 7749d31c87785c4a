/*
 * Keeps the signed-in user's info and a first-launch flag in the Paper key-value book named
 * YIQIBEI, so they outlast app restarts. Each call opens the book by name instead of holding it.
 */
package cn.garberio.yiqibei.util

import cn.garberio.yiqibei.model.pojo.http.UserInfo

import io.paperdb.Paper

/**
PaperDb 本地储存
 */
object PaperDbUtil {

    private const val PAPER_NAME = "YIQIBEI"

    private const val KEY_USER_INFO = "USER_INFO"

    private const val KEY_FIRST_USE_OR_NOT = "KEY_FIRST_USE_OR_NOT"

    fun  saveUserInfo(userInfo: UserInfo?) {
        Paper.book(PAPER_NAME).write(KEY_USER_INFO, userInfo)
    }

    fun getUserInfo(): UserInfo? = Paper.book(PAPER_NAME).read<UserInfo>(KEY_USER_INFO)

    fun clearUserInfo() = Paper.book(PAPER_NAME).delete(KEY_USER_INFO)

    /**
     * Until setNotFirstUse writes false, a missing key reads as true.
     */
    fun isFirstUseOrNot() : Boolean = Paper.book(PAPER_NAME).read<Boolean>(KEY_FIRST_USE_OR_NOT, true)

    fun setNotFirstUse() {
        Paper.book(PAPER_NAME).write(KEY_FIRST_USE_OR_NOT, false)
    }
}
