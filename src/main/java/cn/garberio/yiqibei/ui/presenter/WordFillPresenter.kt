/*
 * Sends the outcome of a spelling attempt on a word card to the server and announces the reply.
 * handleWord starts the view's loading state and branches on the card's type. Type 0 goes to
 * newWordPass or newWordAgain. Type 1 first bumps a global GenApp counter, then goes to
 * reviewWordSuccess or reviewWordFail. Each of those private methods ends the loading state when
 * its request finishes. It then either posts an OnFillWordSubmit event on GenApp.bus for other
 * components or reports the error to the view. deleteNote is a separate request that manages its
 * own loading state.
 */
package cn.garberio.yiqibei.ui.presenter

import android.annotation.SuppressLint
import android.util.Log

import cn.garberio.appcore.core.GenApp
import cn.garberio.appcore.extention.runOnMainThread
import cn.garberio.appcore.extention.subscribeX
import cn.garberio.appcore.ui.base.BasePresenter
import cn.garberio.yiqibei.model.api.HttpApi
import cn.garberio.yiqibei.model.bus.OnFillWordSubmit
import cn.garberio.yiqibei.model.pojo.WordCardItem
import cn.garberio.yiqibei.model.pojo.http.WordCheckRes
import cn.garberio.yiqibei.ui.mvpview.WordFillMvpView
import cn.garberio.yiqibei.util.CommonUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class WordFillPresenter @Inject constructor(api: HttpApi) : BasePresenter<WordFillMvpView>() {

    var api = api

    /**
     * Read and advanced only by reviewWordJudgeSuccess. It starts at 1 and grows by one on every
     * call, selecting which threshold applies.
     */
    var correctTimes = 1


    /**
     * 根据类型去执行答对或答错的逻辑
     *
     * @param: [isSpellRight] --拼写是否正确
     * @param: [spellTimes] --尝试次数
     */
    fun handleWord(wordItem: WordCardItem, isSpellRight: Boolean, spellTimes: Int) {

        // Only this method calls onPost for a spelling result; the private submit methods only
        // call onPostEnd. A type other than 0 or 1 starts no request, so nothing here ends the
        // loading state for it.
        mvpView?.onPost()

        Log.d("handleWord", "wordItem.type-------" + wordItem.type)
        when (wordItem.type) {
            0 -> {
                if (isSpellRight) {
                    newWordPass(wordItem.id, wordItem.planId, wordItem.planUnitId)
                } else {
                    newWordAgain(wordItem)
                }
            }
            1 -> {
                if (isSpellRight) {
                    // 拼写正确
                    ++GenApp.sSuccessNum
                    reviewWordSuccess(wordItem.id, wordItem.planId, wordItem.planUnitId, spellTimes)
                } else {
                    // 拼写错误
                    ++GenApp.sErrorNum
                    reviewWordFail(wordItem.id, wordItem.planId, wordItem.planUnitId, spellTimes)
                }
            }
        }
    }

    /**
     * 复习的单词判断是否还处在之前的档次中
     */
    private fun reviewWordJudgeSuccess(spellTimes: Int): Boolean {
        var reviewWordSucc = false
        // Thresholds are 2, 5 and 8 attempts for counts 1, 2 and 3. For example, correctTimes 2
        // with spellTimes 4 gives true and leaves correctTimes at 3. Once correctTimes passes 3
        // the result is always false, though the counter keeps growing.
        when (correctTimes) {
            1 -> if (spellTimes <= 2) {
                reviewWordSucc = true
            }
            2 -> if (spellTimes <= 5) {
                reviewWordSucc = true
            }
            3 -> if (spellTimes <= 8) {
                reviewWordSucc = true
            }
        }
        correctTimes++
        return reviewWordSucc
    }

    /**
     * 新授词 拼写错误
     *
     * @param: [wordsItem]
     */
    private fun newWordAgain(wordsItem: WordCardItem) {

        api.newWordAgain(wordsItem.id, planId = wordsItem.planId, planUnitId = wordsItem.planUnitId)
            .runOnMainThread()
            .subscribeX(
                Consumer<WordCheckRes> { res ->
                    mvpView?.onPostEnd()
                    Log.d("handleWord", "step-------" + wordsItem.step)
                    // Steps 0 and 1 post the first or second retry event with the server's
                    // nextTime. The else branch runs only for other steps. It fires for step 2, or
                    // for any later step when the server returns pass 1. Step 3 with pass 0 posts
                    // nothing.
                    if (wordsItem.step == 0 || wordsItem.step == 1) {
                        val item = OnFillWordSubmit(if (wordsItem.step == 0) OnFillWordSubmit.NEW_WORD_AGAIN_FIRST else OnFillWordSubmit.NEW_WORD_AGAIN_SECOND,
                            wordsItem.id,
                            res.allPass)
                        item.nextTime = res.nextTime
                        GenApp.bus.post(item)
                    } else if (wordsItem.step == 2 || res.pass == 1) {// 由后台返回
                        GenApp.bus.post(OnFillWordSubmit(OnFillWordSubmit.NEW_WORD_AGAIN_THIRD,
                            wordsItem.id,
                            res.allPass))
                    }
                }, Consumer {
                    mvpView?.onPostEnd()
                    mvpView?.onHttpError(it.message.toString())
                }
            )

    }

    /**
     * 新授词拼写正确
     */
    private fun newWordPass(wordId: Int, planId: Int, planUnitId: Int) {

        api.newWordPass(wordId, planId = planId, planUnitId = planUnitId)
            .runOnMainThread()
            .subscribeX(
                Consumer {
                    mvpView?.onPostEnd()
                    // The event carries the server's allPass flag so listeners can tell whether
                    // every word has passed.
                    GenApp.bus.post(OnFillWordSubmit(OnFillWordSubmit.NEW_WORD_PASS,
                        wordId, it.allPass))
                }, Consumer {
                    mvpView?.onPostEnd()
                    mvpView?.onHttpError(it.message.toString())
                }
            )

    }

    // 复习词拼写成功
    private fun reviewWordSuccess(wordId: Int, planId: Int, planUnitId: Int, tryTime: Int) {
        api.reviewWordSuccess(wordId, planId = planId, planUnitId = planUnitId, tryTime = tryTime)
            .runOnMainThread()
            .subscribeX(
                Consumer {
                    mvpView?.onPostEnd()
                    GenApp.bus.post(OnFillWordSubmit(OnFillWordSubmit.REVIEW_WORD_SUCCESS,
                        wordId, it.allPass))
                    // Counters are reset only once the server accepts the result; on an error they
                    // keep their values.
                    GenApp.sErrorNum = 0
                    GenApp.sSuccessNum = 0
                }, Consumer {
                    mvpView?.onPostEnd()
                    mvpView?.onHttpError(it.message.toString())
                }
            )

    }

    // 复习词拼写失败
    private fun reviewWordFail(wordId: Int, planId: Int, planUnitId: Int, tryTime: Int) {

        api.reviewWordFail(wordId, planId = planId, planUnitId = planUnitId)
            .runOnMainThread()
            .subscribeX(
                Consumer {
                    mvpView?.onPostEnd()
                    // When CommonUtils.isNextPage is true, the failure is announced with its
                    // nextTime and the counters are reset. Otherwise the view is told to allow
                    // another attempt, and the counters keep accumulating.
                    if (CommonUtils.isNextPage()) {
                        Log.d("990", "1,wordId->${wordId},pass->${it.allPass},nextTime->${it.nextTime}")
                        val item = OnFillWordSubmit(OnFillWordSubmit.REVIEW_WORD_FAIL, wordId, it.allPass)
                        Log.d("990", "2")
                        item.nextTime = it.nextTime
                        Log.d("990", "3")
                        GenApp.bus.post(item)
                        Log.d("990", "4")
                        GenApp.sErrorNum = 0
                        GenApp.sSuccessNum = 0
                    } else {
                        mvpView?.canSpellAgain()
                    }
                }, Consumer {
                    mvpView?.onPostEnd()
                    mvpView?.onHttpError(it.message.toString())
                }
            )

    }

    /**
     * 删除生词本
     *
     * @param: [noteId]
     */
    @SuppressLint("CheckResult")
    fun deleteNote(noteId: Int) {

        mvpView?.onPost()

        api.deleteNote(noteId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                Consumer {
                    mvpView?.onPostEnd()
                    mvpView?.deleteNoteSuccess()
                }, Consumer {
                    mvpView?.onPostEnd()
                    // Unlike the other error paths, the raw nullable message is passed here
                    // without toString.
                    mvpView?.onHttpError(it.message)
                }
            )

    }


}
