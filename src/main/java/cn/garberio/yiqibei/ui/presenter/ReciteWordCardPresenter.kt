/*
 * Turns one plan unit fetched from HttpApi into an ordered list of WordCardItem cards for a recite
 * screen, and keeps that list in step with the learner's answers. Each load clears the shared
 * state and expands every new word into one card per filled-in aspect. It adds one four-choice
 * placeholder card per review word and parks the server's pending steps in a TreeMap keyed by
 * nextTime. checkAddStep moves due entries from that queue into the list, and a leading review
 * word first has its choices fetched and expanded before the view receives the list. fillWord
 * later re-queues a word's cards after an answer, using the per-word card counts in mWordId2NumMap
 * to know how far its scans go.
 */
package cn.garberio.yiqibei.ui.presenter

import android.annotation.SuppressLint
import android.util.Log

import cn.garberio.appcore.extention.runOnMainThread
import cn.garberio.appcore.extention.subscribeX
import cn.garberio.appcore.ui.base.BasePresenter
import cn.garberio.yiqibei.model.api.HttpApi
import cn.garberio.yiqibei.model.bus.OnFillWordSubmit
import cn.garberio.yiqibei.model.bus.OnReviewWordHasChoice
import cn.garberio.yiqibei.model.pojo.WordCardItem
import cn.garberio.yiqibei.model.pojo.http.Note
import cn.garberio.yiqibei.model.pojo.http.WordsItem
import cn.garberio.yiqibei.ui.mvpview.ReciteWordCardMvpView
import cn.garberio.yiqibei.util.PaperDbUtil

import com.squareup.moshi.Moshi

import io.reactivex.functions.Consumer

import java.util.Date
import java.util.TreeMap

import javax.inject.Inject

/**
 * Holds one unit's session state across calls: each successful load clears and rebuilds the list,
 * step queue and card counts, and later calls from the view mutate that same state in place, so
 * results depend on the order in which loads, answers and step checks arrive.
 */
@SuppressLint("LogNotTimber")
class ReciteWordCardPresenter @Inject constructor(
        var api: HttpApi, var moshi: Moshi
) : BasePresenter<ReciteWordCardMvpView>() {
    /**
     * Loads the most recent unit of planId for the stored user id; if neither the unit's words nor
     * its pending steps give anything to show, it falls back to getPlanUnits for the same plan.
     */
    fun getPlanUnitsRecent(planId: Int) {
        subscribeX(api.planUnitsRecent(PaperDbUtil.getUserInfo()?.id, planId)
                .runOnMainThread(),
                Consumer {

                    // Clearing all three collections first keeps cards and counts from an earlier
                    // load out of this one.
                    mWordId2NumMap.clear()
                    mNextTime2StepMap.clear()
                    mWordList.clear()

                    mNewWordNum = it.newWordNum
                    mNewWordPassNum = it.newWordPassNum
                    mReviewWordNum = it.reviewWordNum
                    mReviewWordPassNum = it.reviewWordPassNum
                    mTotalWordNum = it.totalWordNum
                    Log.d("12344", "getdata---$it")
                    // Steps are queued before the unit's words are built, so that checkAddStep
                    // below can place the due ones at the front of the list.
                    if (it.steps != null && it.steps.isNotEmpty()) {
                        handleStep(it.id, it.planId, it.steps)
                    }
                    change2WordCardList(it.id, it.planId, it.newWords, it.reviewWords)
                    Log.d("12344", "change2WordCardList success")

                    // With the defaults, wordId -1 inserts due steps at index 0, ahead of the
                    // unit's words, and no refresh is sent because the view receives the whole
                    // list further down.
                    checkAddStep()
                    Log.d("12344", "checkAddStep success")
                    // A leading review card needs its choices first; getChoices then hands the
                    // list to the view itself through updateReviewWordWithChoices, so
                    // getWordSuccess is not called on this branch.
                    if (mWordList.size > 0 && mWordList[0].type == 1) {
                        val item = mWordList[0]
                        getChoices(item.id, item.planId, item.planUnitId)
                    } else {
                        if (mWordList.isEmpty()) {
                            Log.d("暂无单词", "1------------")
                            // With nothing else to show, every pending step is forced into the
                            // list regardless of its time.
                            if (!isStepMapEmpty()) {
                                checkAddStep(-1, false)
                            }
                        }

                        if (mWordList.isEmpty()) {
                            Log.d("暂无单词", "2------------")
                            // Falls back to the regular unit; onPostEnd below still runs now, and
                            // getPlanUnits calls it again when its own request ends.
                            getPlanUnits(planId)
                        } else {
                            mvpView?.getWordSuccess(mWordList, mWordId2NumMap, mNewWordNum, mNewWordPassNum, mReviewWordNum, mReviewWordPassNum, mTotalWordNum)
                        }
                    }
                    Log.d("66666644444", "getdata---${mWordList.toString()}")

                    // Runs on every success branch, including the getChoices one, before that
                    // choices request has finished.
                    mvpView?.onPostEnd()
                },
                Consumer {
                    mvpView?.onPostEnd()
                    // Shows the error's message, or a fixed fallback text when the message is
                    // null.
                    mvpView?.onHttpError(it.message ?: "获取失败")
                })
    }

    /**
     * Counts copied from the latest response and passed unchanged to each getWordSuccess call;
     * nothing else in this class changes them.
     */
    private var mNewWordNum: Int = 0
    private var mNewWordPassNum: Int = 0
    private var mReviewWordNum: Int = 0
    private var mReviewWordPassNum: Int = 0
    private var mTotalWordNum: Int = 0

    /**
     * Same processing as getPlanUnitsRecent for the regular unit endpoint, except that it has no
     * fallback and hands the list to the view even when it is empty.
     */
    @SuppressLint("LogNotTimber")
    fun getPlanUnits(planId: Int) {
        subscribeX(api.planUnits(PaperDbUtil.getUserInfo()?.id, planId)
                .runOnMainThread(),
                Consumer {
                    mWordId2NumMap.clear()
                    mNextTime2StepMap.clear()
                    mWordList.clear()

                    mNewWordNum = it.newWordNum
                    mNewWordPassNum = it.newWordPassNum
                    mReviewWordNum = it.reviewWordNum
                    mReviewWordPassNum = it.reviewWordPassNum
                    mTotalWordNum = it.totalWordNum
                    Log.d("12344", "getdata---$it")
                    if (it.steps != null && it.steps.isNotEmpty()) {
                        handleStep(it.id, it.planId, it.steps)
                    }
                    change2WordCardList(it.id, it.planId, it.newWords, it.reviewWords)
                    Log.d("12344", "change2WordCardList success")

                    checkAddStep()
                    Log.d("12344", "checkAddStep success")
                    if (mWordList.size > 0 && mWordList[0].type == 1) {
                        val item = mWordList[0]
                        getChoices(item.id, item.planId, item.planUnitId)
                    } else {
                        if (mWordList.isEmpty()) {
                            Log.d("暂无单词", "3------------")
                            if (!isStepMapEmpty()) {
                                checkAddStep(-1, false)
                            }
                        }
                        mvpView?.getWordSuccess(mWordList, mWordId2NumMap, mNewWordNum, mNewWordPassNum, mReviewWordNum, mReviewWordPassNum, mTotalWordNum)
                    }
                    Log.d("66666644444", "getdata---${mWordList.toString()}")

                    mvpView?.onPostEnd()
                },
                Consumer {
                    mvpView?.onPostEnd()
                    mvpView?.onHttpError(it.message ?: "获取失败")
                })
    }
    /**
     * 列表记录每个没有背会的单词它的所有卡片数总数
     */
    private val mWordId2NumMap = HashMap<Int, Int>()
    /**
     * 记忆曲线的Step维护到列表中，记录需要添加的step集合，时间先后排序
     */
    private val mNextTime2StepMap = TreeMap<Long, MutableList<WordCardItem>>()
    /**
     * 真正的展示列表
     */
    private val mWordList = ArrayList<WordCardItem>()

    /**
     * New words are handled before review words, so all new-word cards precede the review cards,
     * each group in the server's order; any type other than 0 or 1 is dropped. Example: newWords
     * [A] of type 0 and reviewWords [B] of type 1 give A's cards followed by one card for B.
     */
    private fun change2WordCardList(planUnitId: Int, planId: Int, newWordList: List<WordsItem>?, reviewWordList: List<WordsItem>?) {
        val wordList = ArrayList<WordsItem>()
        newWordList?.let { wordList.addAll(it) }
        reviewWordList?.let { wordList.addAll(it) }

        wordList.forEach {
            when (it.type) {
                0 -> mWordList.addAll(getWordCardItem(it.id, it.headWord, it.mp3Url,
                        it.ukPhone, it.usPhone, planId, planUnitId, it.type, it.step, it.nextTime, it.picture,
                        it.chExplain, it.sentences, it.enExplain, it.memorizing, it.synonyms, it.opposites, it.checkLetter, it.note))
                1 -> handleReviewWord(planUnitId, planId, it)
            }
        }
    }

    /**
     * Each pending step is rebuilt with type 0, so it comes back as a full set of new-word cards.
     * Entries are keyed by nextTime; words with the same nextTime share one entry, in order.
     */
    private fun handleStep(planUnitId: Int, planId: Int, words: List<WordsItem>) {
        // Step words also get their card count written to mWordId2NumMap through getWordCardItem,
        // like any new word.
        words.forEach {
            mNextTime2StepMap.getOrPut(it.nextTime) { ArrayList() }.addAll(getWordCardItem(it.id, it.headWord, it.mp3Url,
                    it.ukPhone, it.usPhone, planId, planUnitId, 0, it.step, it.nextTime, it.picture,
                    it.chExplain, it.sentences, it.enExplain, it.memorizing, it.synonyms, it.opposites, it.checkLetter, it.note))

        }
        Log.d("12344", "handleStep,mNextTime2StepMap---$mNextTime2StepMap")
        Log.d("12344", "handleStep,mWordId2NumMap---$mWordId2NumMap")
    }

    /**
     * Expands one word into up to six cards in fixed order: picture (cardType 0), English
     * explanation (1), Chinese explanation with sentences (2), memorizing (3), synonyms or
     * opposites (4), letter check (5), skipping any whose source is null or empty. index numbers
     * the created cards from 1, and the total is stored for the id. Example: only enExplain,
     * chExplain and checkLetter present gives cardTypes 1, 2, 5 with index 1, 2, 3 and a count of
     * 3; with none present the list is empty and the count is 0.
     */
    private fun getWordCardItem(id: Int, headWord: String, mp3Url: String?,
                                ukPhone: String?, usPhone: String?, planId: Int, planUnitId: Int, type: Int, step: Int,
                                nextTime: Long, picture: String?, chExplain: String?, sentences: String?,
                                enExplain: String?, memorizing: String?, synonyms: String?, opposites: String?, checkLetter: List<String>?,
                                note: Note?): MutableList<WordCardItem> {

        val card = ArrayList<WordCardItem>()
        var index = 0

        if (picture != null && picture.isNotEmpty()) {
            // Null phonetics become empty strings, and chExplain and note are copied onto each
            // card so every card carries them whatever its own cardType.
            val cardItem = WordCardItem(id, headWord, mp3Url, ukPhone ?: "", usPhone ?: "").apply {
                this.type = type
                this.step = step
                this.nextTime = nextTime
                this.planId = planId
                this.planUnitId = planUnitId
                this.picture = picture
                this.cardType = 0
            }
            index++
            cardItem.index = index
            if (chExplain != null && chExplain.isNotEmpty()) {
                cardItem.chExplain = chExplain
            }
            if (note != null) {
                cardItem.note = note
            }
            card.add(cardItem)
        }

        if (enExplain != null && enExplain.isNotEmpty()) {
            val cardItem = WordCardItem(id, headWord, mp3Url, ukPhone ?: "", usPhone ?: "").apply {
                this.type = type
                this.step = step
                this.nextTime = nextTime
                this.planId = planId
                this.planUnitId = planUnitId
                this.enExplain = enExplain
                this.cardType = 1
            }
            index++
            cardItem.index = index
            if (chExplain != null && chExplain.isNotEmpty()) {
                cardItem.chExplain = chExplain
            }
            if (note != null) {
                cardItem.note = note
            }
            card.add(cardItem)
        }

        if (chExplain != null && chExplain.isNotEmpty()) {
            val cardItem = WordCardItem(id, headWord, mp3Url, ukPhone ?: "", usPhone ?: "").apply {
                this.type = type
                this.step = step
                this.nextTime = nextTime
                this.planId = planId
                this.planUnitId = planUnitId
                this.chExplain = chExplain
                if (sentences != null && sentences.isNotEmpty()) {
                    this.sentences = sentences
                }
                this.cardType = 2
            }
            index++
            cardItem.index = index
            if (note != null) {
                cardItem.note = note
            }
            card.add(cardItem)
        }

        if (memorizing != null && memorizing.isNotEmpty()) {
            val cardItem = WordCardItem(id, headWord, mp3Url, ukPhone ?: "", usPhone ?: "").apply {
                this.type = type
                this.step = step
                this.nextTime = nextTime
                this.planId = planId
                this.planUnitId = planUnitId
                this.memorizing = memorizing
                this.cardType = 3
            }
            index++
            cardItem.index = index
            if (chExplain != null && chExplain.isNotEmpty()) {
                cardItem.chExplain = chExplain
            }
            if (note != null) {
                cardItem.note = note
            }
            card.add(cardItem)
        }

        // One card serves both lists; it is made when either one is non-empty, and both values are
        // copied as they are, so the other may be null.
        if ((synonyms != null && synonyms.isNotEmpty()) || (opposites != null && opposites.isNotEmpty())) {
            val cardItem = WordCardItem(id, headWord, mp3Url, ukPhone ?: "", usPhone ?: "").apply {
                this.type = type
                this.step = step
                this.nextTime = nextTime
                this.planId = planId
                this.planUnitId = planUnitId
                this.synonyms = synonyms
                this.opposites = opposites
                this.cardType = 4
            }
            index++
            cardItem.index = index
            if (chExplain != null && chExplain.isNotEmpty()) {
                cardItem.chExplain = chExplain
            }
            if (note != null) {
                cardItem.note = note
            }
            card.add(cardItem)
        }

        if (checkLetter != null && checkLetter.isNotEmpty()) {
            val cardItem = WordCardItem(id, headWord, mp3Url, ukPhone ?: "", usPhone ?: "").apply {
                this.type = type
                this.step = step
                this.nextTime = nextTime
                this.planId = planId
                this.planUnitId = planUnitId
                this.checkLetter = checkLetter
                this.cardType = 5
            }
            index++
            cardItem.index = index
            if (chExplain != null && chExplain.isNotEmpty()) {
                cardItem.chExplain = chExplain
            }
            if (note != null) {
                cardItem.note = note
            }
            card.add(cardItem)
        }
        // Written even for zero cards, and overwrites any count the id already had, such as one
        // from a step built earlier in the same load.
        mWordId2NumMap[id] = index
        return card
    }

    /**
     * A review word becomes a single placeholder card with index 1 and no entry in mWordId2NumMap;
     * updateReviewWordWithChoices later fills in its choices and adds sibling cards after it.
     * step, nextTime, picture and sentences are not copied onto it.
     */
    private fun handleReviewWord(planUnitId: Int, planId: Int, wordItem: WordsItem) {
        val item = WordCardItem(wordItem.id, wordItem.headWord, wordItem.mp3Url
                , wordItem.ukPhone ?: "", wordItem.usPhone ?: "").apply {
            this.planId = planId
            this.planUnitId = planUnitId
            type = wordItem.type
            cardType = WordCardItem.TYPE_REVIEW_WORD_4_CHOICE
        }
        item.index = 1
        item.note = wordItem.note
        item.chExplain = wordItem.chExplain
        item.enExplain = wordItem.enExplain
        item.memorizing = wordItem.memorizing
        item.synonyms = wordItem.synonyms
        item.opposites = wordItem.opposites
        item.checkLetter = wordItem.checkLetter
        mWordList.add(item)
    }

    /**
     * Uses the first card in mWordList whose id matches: choices[0] goes onto that card, each
     * further choice gets a new card, and a letter-check card follows if the word has letters.
     * Example: three choices and a non-empty checkLetter give indexes 1, 2, 3, 4 and a count of 4.
     * With isInit the whole list goes to getWordSuccess; otherwise only refreshAdapter is called.
     */
    @SuppressLint("LogNotTimber")
    fun updateReviewWordWithChoices(o: OnReviewWordHasChoice, isInit: Boolean = false) {
        // 找到这列需要被更新的复习单词
        val wordId = o.wordId
        val choices = o.choiceItems

        val size = choices.size
        var index = -1
        var currentUpdateItem: WordCardItem? = null
        for ((i, wordCardItem) in mWordList.withIndex()) {
            if (wordCardItem.id == wordId) {
                index = i
                currentUpdateItem = wordCardItem

                // An empty choice list leaves the card's choiceItems untouched but still marks it
                // as having had its choices added.
                if (size > 0) {
                    wordCardItem.choiceItems = choices[0]
                }
                wordCardItem.hasAddChoice = 1

                wordCardItem.index = 1
                wordCardItem.cardType = WordCardItem.TYPE_REVIEW_WORD_4_CHOICE
                break
            }
        }

        if (index != -1) {
            // 如果找到了
            val addItem = currentUpdateItem
            if (addItem != null) {
                val childList = ArrayList<WordCardItem>()
                // Starts at 1 for the existing card, so new cards are numbered 2, 3 and so on, and
                // itemIndex ends as the word's total card count.
                var itemIndex = 1
                if (size > 1) {
                    for (i in 1 until size) {
                        val wordCardItem = WordCardItem(wordId, addItem.headWord, addItem.mp3Url
                                , addItem.ukPhone, addItem.usPhone).apply {
                            planId = addItem.planId
                            planUnitId = addItem.planUnitId
                            choiceItems = choices[i]
                            type = addItem.type
                            cardType = WordCardItem.TYPE_REVIEW_WORD_4_CHOICE
                            hasAddChoice = 1
                            // The error report from this card shows the word's explanation.
                            chExplain = addItem.chExplain
                        }
                        wordCardItem.index = ++itemIndex
                        childList.add(wordCardItem)
                    }
                }

                if (addItem.checkLetter != null && addItem.checkLetter!!.isNotEmpty()) {
                    val wordChildCardItem = WordCardItem(addItem.id, addItem.headWord
                            , addItem.mp3Url, addItem.ukPhone, addItem.usPhone).apply {
                        checkLetter = addItem.checkLetter
                        type = addItem.type
                        cardType = 5
                        planId = addItem.planId
                        planUnitId = addItem.planUnitId
                        hasAddChoice = 1
                    }
                    wordChildCardItem.index = ++itemIndex
                    wordChildCardItem.note = addItem.note
                    wordChildCardItem.chExplain = addItem.chExplain ?: ""

                    childList.add(wordChildCardItem)
                }

                mWordId2NumMap[wordId] = itemIndex

                // Returns without inserting only when checkLetter is non-null and empty; a null
                // checkLetter with fewer than two choices still reaches the insert with an empty
                // childList and then notifies the view.
                if (size < 2 && (addItem.checkLetter != null && addItem.checkLetter!!.isEmpty())) {
                    if (isInit) mvpView?.getWordSuccess(mWordList, mWordId2NumMap, mNewWordNum, mNewWordPassNum, mReviewWordNum, mReviewWordPassNum, mTotalWordNum)
                    return
                }

                // Inserted directly after the existing card so that the word's cards stay together
                // in index order.
                mWordList.addAll(index + 1, childList)

                if (isInit) {
                    mvpView?.getWordSuccess(mWordList, mWordId2NumMap, mNewWordNum, mNewWordPassNum, mReviewWordNum, mReviewWordPassNum, mTotalWordNum)
                } else {
                    mvpView?.refreshAdapter(mWordList)
                }
                return
            }
        }

        // Reached when no card has the id; without isInit nothing is sent to the view.
        if (isInit) mvpView?.getWordSuccess(mWordList, mWordId2NumMap, mNewWordNum, mNewWordPassNum, mReviewWordNum, mReviewWordPassNum, mTotalWordNum)
    }

    /**
     * Applies a submitted answer for f.wordId. Both branches scan mWordList backwards and stop
     * after as many matching cards as mWordId2NumMap records for the word; with no count they run
     * to the front of the list. The list itself is never shortened here, only the step queue
     * grows, and the view then gets refreshAdapter with a new empty list.
     */
    fun fillWord(f: OnFillWordSubmit) {

        // 取出现在列表中剩下的该wordId对应的卡片列表
        Log.d("1111222", "ddd1+${mNextTime2StepMap.size}")
        val size = mWordId2NumMap[f.wordId]

        var index = mWordList.size - 1
        Log.d("1111222", "ddd1+2${mNextTime2StepMap.size}")
        // 添加单词到map中
        Log.d("9998", "add1,word->$mWordList")
        if (f.event == OnFillWordSubmit.NEW_WORD_AGAIN_FIRST || f.event == OnFillWordSubmit.NEW_WORD_AGAIN_SECOND) {
            val step = ArrayList<WordCardItem>()
            // Collects the word's last size cards, latest first, raising each step by one and
            // giving it the submitted nextTime; f.nextTime must be non-null for these events.
            while (index >= 0) {
                val card = mWordList[index]
                if (f.wordId == card.id) {
                    card.step += 1
                    card.nextTime = f.nextTime!!
                    // The card objects are shared with mWordList rather than copied, so the
                    // changes above are visible in both the list and the queue.
                    step.add(card)
                    if (size != null && step.size == size) {
                        break
                    }
                }
                index--
            }
            // Restores list order because the scan collected the cards in reverse; for example
            // indexes 3, 2, 1 become 1, 2, 3.
            if (step.size > 1)
                step.sortBy { it.index }
            // The cards are queued for the same nextTime, after any already queued for it.
            mNextTime2StepMap.getOrPut(f.nextTime!!) { ArrayList() }.addAll(step)
            Log.d("1111222", "ddd+${mNextTime2StepMap.size}")
            Log.d("9998", "add2,word->$mWordList")
        } else if (f.event == OnFillWordSubmit.REVIEW_WORD_FAIL) {
            Log.d("990", "3----1")
            var num = 0
            var wordItem: WordCardItem? = null
            // wordItem ends as the match where the count is reached, or otherwise the frontmost
            // match. Example: a count of 4 and matches at positions 10 to 13 give the card at 10;
            // with no count, it is the first match in the list.
            while (index >= 0) {
                val card = mWordList[index]
                if (f.wordId == card.id) {
                    if (size != null && ++num == size) {
                        wordItem = card
                        break
                    }
                    wordItem = card
                }
                index--
            }
            Log.d("990", "3----2")
            // With no card of that id, nothing is queued and the view is not refreshed.
            if (wordItem == null) return
            // The count is removed here and then written again by getWordCardItem below from the
            // rebuilt cards.
            mWordId2NumMap.remove(f.wordId)
            // Queues the word again as a full set of new-word cards (type 0) under f.nextTime,
            // built only from the fields the found card carries; the new cards keep that card's
            // own step and nextTime.
            mNextTime2StepMap.getOrPut(f.nextTime!!) { ArrayList() }.addAll(getWordCardItem(wordItem.id, wordItem.headWord, wordItem.mp3Url,
                    wordItem.ukPhone, wordItem.usPhone, wordItem.planId, wordItem.planUnitId, 0, wordItem.step, wordItem.nextTime, wordItem.picture,
                    wordItem.chExplain, wordItem.sentences, wordItem.enExplain, wordItem.memorizing, wordItem.synonyms, wordItem.opposites, wordItem.checkLetter, wordItem.note))
        }

        mWordList.forEach {
            Log.d("4444-4", "mWord->$it")
        }
        // Sent for every event, including ones that matched neither branch.
        mvpView?.refreshAdapter(ArrayList())
    }

    fun isStepMapEmpty(): Boolean{
        return mNextTime2StepMap.isEmpty()
    }

    /**
     * Moves due step entries from the queue into mWordList in nextTime order, stopping at the
     * first entry not yet due; checkTime false inserts every entry. wordId -1 inserts at the front
     * of the list, while any other value only selects the end of the list as the insertion point
     * and triggers a refresh. Example: queue {100: [a, b], 200: [c]}, now 150 and wordId -1 put a
     * and b at positions 0 and 1 and keep 200 queued.
     */
    fun checkAddStep(wordId: Int = -1, checkTime: Boolean = true) {
        // 检验是否需要添加step到页面
        Log.d("9998qq", "checkAddStep，step->000,next")
        if (mNextTime2StepMap.size == 0) return
        Log.d("9998qq", "checkAddStep，step->2,next->$mNextTime2StepMap")
        Log.d("9998qq", "checkAddStep，step->2,->words->$mWordList")
        val now = Date().time
        if (checkTime) {
            // Skips the scan while the earliest entry is in the future; an entry whose key equals
            // now passes here, yet the loop below needs now to be strictly greater before it adds
            // it.
            val first = mNextTime2StepMap.firstEntry() ?: return
            val nextTime = first.key
            if (now < nextTime) return
        }

        var wordsLastIndex = if (wordId != -1) mWordList.size - 1 else -1
        val iterator = mNextTime2StepMap.entries.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            var add = true
            if (checkTime) {
                val nextTime = next.key
                add = now > nextTime
            }

            if (add) {
                // wordsLastIndex advances by each entry's size, so later entries follow earlier
                // ones instead of going in front of them.
                mWordList.addAll(wordsLastIndex + 1, next.value)
                wordsLastIndex += next.value.size
                // Removing through the iterator lets the TreeMap change during the loop without a
                // ConcurrentModificationException.
                iterator.remove()
            } else break
        }
        Log.d("9998qq", "checkAddStep，step3->,->wordsLastIndex->$wordsLastIndex")
        Log.d("9998qq", "checkAddStep，step3->$mNextTime2StepMap")
        Log.d("9998qq", "checkAddStep，step3->,->words->$mWordList")
        if (wordId != -1) {
            Log.d("9998qq", "refreshAdapter?->$wordId")
            mvpView?.refreshAdapter(ArrayList())
        }
    }

    /**
     * Only choices whose rightIndex is not -1 are kept. Both outcomes call
     * updateReviewWordWithChoices with isInit true, which reaches getWordSuccess on every path, so
     * the view gets the list even when this request fails, just with no choices added.
     */
    private fun getChoices(wordId: Int, planId: Int, planUnitId: Int) {
        Log.d("444422", "1")
        subscribeX(api.getChoice(wordId, planId = planId, planUnitId = planUnitId)
                .runOnMainThread(), Consumer {
            Log.d("444422", "2-$it")
            val itemList = it.filter { it.rightIndex != -1 }
            Log.d("444422", "3-$itemList")
            updateReviewWordWithChoices(OnReviewWordHasChoice(wordId, itemList), true)
        }, Consumer {
            Log.d("444422", "error0${it.message}")
            updateReviewWordWithChoices(OnReviewWordHasChoice(wordId, emptyList()), true)
        })
    }

    fun removeBeforeWord(wordId: Int?) {
        // 去掉以前的复习单词
        val tempItem = WordCardItem(-1, "", "", "", "")
        if (mWordList.size == 0) {
            return
        }
        // Scans from the front and stops at the first card whose id equals wordId; a null wordId
        // never stops it early.
        for (i in 0..mWordList.size - 1) {
            val cardItem = mWordList[i]
            if (wordId != null && cardItem.id == wordId) {
                break
            }
            if (tempItem.id != -1) mWordList[i] = tempItem
        }
    }

    /**
     * 标记开始学习时间
     */
    fun startTime(planUnitId: Int) {
        // Fire-and-forget: the response and any error are both ignored.
        subscribeX(api.startLearnTime(planUnitId)
                .runOnMainThread(),
                Consumer { },
                Consumer(){})
    }

    /**
     * 标记结束学习时间
     */
    fun endTime(planUnitId: Int) {
        // Same as startTime for the end mark; the response and any error are ignored.
        subscribeX(api.endLearnTime(planUnitId)
                .runOnMainThread(),
                Consumer { },
                Consumer(){})
    }

    /**
     * Shows the progress state with an empty message, passes the returned value to updateMp3Url,
     * and ends the progress state on both success and failure.
     */
    fun getReMp3(wordId: Int) {
        mvpView?.onPost("")
        subscribeX(api.getReMp3(wordId)
                .runOnMainThread(),
                Consumer {
                    mvpView?.updateMp3Url(it)
                    mvpView?.onPostEnd()
                },
                Consumer {
                    mvpView?.onPostEnd()
                    mvpView?.onHttpError(it.message ?: "获取失败")
                })
    }
}
