/*
 * Carries an event code, a word id and allPass; the companion lists codes 0 to 6. nextTime is the
 * only mutable field, nullable and starting at 0.
 */
package cn.garberio.yiqibei.model.bus

class OnFillWordSubmit(val event: Int, val wordId: Int, val allPass: Int) {

    companion object {
        //新词第一次错误
        const val NEW_WORD_AGAIN_FIRST = 0
        //新词第二次错误
        const val NEW_WORD_AGAIN_SECOND = 1
        //新词第三次错误
        const val NEW_WORD_AGAIN_THIRD = 2
        //新词通过
        const val NEW_WORD_PASS = 3
        //复习词错误
        const val REVIEW_WORD_FAIL = 4
        //复习词通过
        const val REVIEW_WORD_SUCCESS = 5
        //所有通关
        const val ALL_PASS = 6
    }

    var nextTime:Long? = 0

}
