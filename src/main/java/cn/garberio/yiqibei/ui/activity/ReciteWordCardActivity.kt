/*
 * Runs a study session over one plan unit's word cards shown in a ViewPager. initViews asks the
 * presenter for the unit's cards and registers on the app bus; getWordSuccess builds the
 * WordCardAdapter, fills the new-word and review counters shown in the title and starts unit
 * timing, which onPause ends. Cards report through bus events: card changes set the current word
 * fields, lock or free scrolling and show the check button; fill-word results and recall errors
 * update counters and move pages; a saved note rewrites matching cards. Pronunciation plays an MP3
 * URL through MediaPlayer when one exists and otherwise falls back to speech synthesis. The last
 * page ends the session and opens ShareActivity.
 */
package cn.garberio.yiqibei.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.util.Log
import android.view.View
import cn.garberio.appcore.core.GenApp
import cn.garberio.appcore.extention.dp2px
import cn.garberio.appcore.extention.ofColor
import cn.garberio.appcore.extention.toast
import cn.garberio.appcore.statusbar.StatusBarUtil
import cn.garberio.appcore.ui.base.BaseActivity
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.core.App
import cn.garberio.yiqibei.di.component.DaggerViewComponent
import cn.garberio.yiqibei.model.bus.AddOrUpdateNoteSuccess
import cn.garberio.yiqibei.model.bus.CardTypeEvent
import cn.garberio.yiqibei.model.bus.NextPage
import cn.garberio.yiqibei.model.bus.OnFillWordSubmit
import cn.garberio.yiqibei.model.bus.OnReviewWordHasChoice
import cn.garberio.yiqibei.model.bus.RecallError
import cn.garberio.yiqibei.model.bus.SpeakWord
import cn.garberio.yiqibei.model.bus.WordFinish
import cn.garberio.yiqibei.model.pojo.WordCardItem
import cn.garberio.yiqibei.model.pojo.http.Mp3UrlVo
import cn.garberio.yiqibei.ui.adapter.WordCardAdapter
import cn.garberio.yiqibei.ui.mvpview.ReciteWordCardMvpView
import cn.garberio.yiqibei.ui.presenter.ReciteWordCardPresenter
import cn.garberio.yiqibei.ui.transformer.WordCardTransformer
import cn.garberio.yiqibei.util.CommonUtils
import cn.garberio.yiqibei.util.PaperDbUtil
import com.iflytek.cloud.ErrorCode
import com.iflytek.cloud.SpeechSynthesizer
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SynthesizerListener
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_recite_word.*
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

/**
 * Same text as the literal "KEY_PLAN_ID" used by initViews and onClick.
 */
const val KEY_PLAN_ID = "KEY_PLAN_ID"

/**
 * One listener shared by every synthesis call from speakWithKeDaXunFei; it only logs progress and
 * results and changes no state.
 */
@SuppressLint("LogNotTimber")
private val mTtsListener = object : SynthesizerListener{
    override fun onSpeakBegin() {
        Log.d("kedaxunfei_yuyin","开始播放")
    }

    override fun onBufferProgress(percent: Int, beginPos: Int, endPos: Int, info: String) {
        Log.d("kedaxunfei_yuyin","缓冲 : "+percent)
    }

    override fun onSpeakPaused() {
        Log.d("kedaxunfei_yuyin","暂停播放")
    }

    override fun onSpeakResumed() {
        Log.d("kedaxunfei_yuyin","继续播放")
    }

    override fun onSpeakProgress(percent: Int, beginPos: Int, endPos: Int) {
        Log.d("kedaxunfei_yuyin","合成 : "+percent)
    }

    // A null error means playback finished normally; otherwise the error's plain description is
    // logged.
    override fun onCompleted(error: SpeechError?) {
        if(error == null){
            Log.d("kedaxunfei_yuyin","播放完成")
        }else{
            Log.d("kedaxunfei_yuyin",error.getPlainDescription(true))
        }
    }

    override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle) {
    }

}

/**
 * 单词记忆页面
 */
@SuppressLint("LogNotTimber")
class ReciteWordCardActivity : BaseActivity(), ReciteWordCardMvpView {

    override fun getContentViewId() = R.layout.activity_recite_word

    //计划单元ID
    private var mPlanUnitId = -1

    //计划ID
    var mPlanId: Int = 0

    //总单词数
    private var mTotalWordNum = 0

    //新词单词数
    private var mNewWordNum = 0

    //通过新词个数
    private var mNewWordPassNum = 0

    //回忆单词数
    private var mReViewWordNum = 0

    //通过回忆词个数
    private var mReViewWordPassNum = 0

    //单词卡适配器
    var mAdapter: WordCardAdapter? = null

    //当前单词ID
    private var mCurrentWordId: Int? = -1

    //当前卡片单词
    private var mCurrentWordHeadWord: String? = " "

    //播放的语音url
    private var mMp3Url: String? = ""

    //讲解
    private var mCurrentWordExp: String? = ""

    /**
     * 当前卡片类型
     */
    private var mCurrentWordCardType: Int? = -1

    /**
     * 当前卡片在所属单词卡片组中的序号
     */
    private var mCurrentWordIndex: Int? = -1

    /**
     * 当前单词卡片组的卡片数
     */
    private var mCurrentWordNum: Int? = -1

    //是否可以语音，讯飞文字转语音
    private var mIsCanSpeech: Boolean = false

    /**
     * Created in initViews; startSpeaking is called only after its init callback has set
     * mIsCanSpeech.
     */
    private lateinit var mTts: SpeechSynthesizer

    /**
     * Created on first use and then reused, being reset before each new source.
     */
    private var mMediaPlayer: MediaPlayer? = null

    @Inject
    lateinit var mPresenter: ReciteWordCardPresenter

    //是否已开始单元学习计时
    private var mHasStart = false

    /**
     * Presenter callback for getReMp3: an empty URL falls back to synthesizing
     * mCurrentWordHeadWord, otherwise the URL is streamed.
     */
    override fun updateMp3Url(data: Mp3UrlVo) {
        mMp3Url = data.mp3Url
        if (mMp3Url!!.isEmpty()) {
            //如果没有，使用科大讯飞
            speakWithKeDaXunFei()
        } else {
            //有就播放音频url
            Log.d("oooooo", "mMp3Url->$mMp3Url")
            speakWithUrl()
        }
    }

    override fun initViews() {

        // 初始化语音实例
        mTts = SpeechSynthesizer.createSynthesizer(this) { code ->
            Log.d("kedaxunfei_yuyin", "InitListener init() ")
            // Until this callback reports success, mIsCanSpeech stays false and
            // speakWithKeDaXunFei does nothing.
            if (code != ErrorCode.SUCCESS) {
                Log.d(
                        "kedaxunfei_yuyin",
                        "初始化失败,错误码：$code,请点击网址https://www.xfyun.cn/document/error-code查询解决方案"
                )
            } else {
                // 初始化成功，之后可以调用startSpeaking方法
                mIsCanSpeech = true
            }
        }

        onPost()
        // The guide overlay shows when PaperDbUtil.isFirstUseOrNot is true, and setNotFirstUse is
        // called at once; tapping the overlay hides it.
        if (PaperDbUtil.isFirstUseOrNot()) {
            fl_guide.visibility = View.VISIBLE
            fl_guide.setOnClickListener { v: View? -> fl_guide.visibility = View.GONE }
            PaperDbUtil.setNotFirstUse()
        }
        // Defaults to 0 when the extra is missing.
        mPlanId = intent.getIntExtra("KEY_PLAN_ID", 0)

        // The cards come back through getWordSuccess.
        mPresenter.getPlanUnitsRecent(mPlanId)
        // Needed for the @Subscribe methods to receive events; onDestroy unregisters.
        GenApp.bus.register(this)
        iv_home.setOnClickListener(this)
        //错误纠正
        iv_error.setOnClickListener(this)
        btn_check.setOnClickListener(this)
        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
            ) {
                Log.d(
                        "OnPageChangeListener",
                        ("position::::::" + position + ", positionOffset::::::::" + positionOffset +
                                ", positionOffsetPixels:::::::::" + positionOffsetPixels)
                )
            }

            override fun onPageSelected(position: Int) {
                Log.d("OnPageChangeListener", "position::::::$position")
            }

            override fun onPageScrollStateChanged(state: Int) {
                Log.d("OnPageChangeListener", "state::::::$state")
                // btn_check is disabled while the pager is dragging or settling, so the jump
                // onClick computes from vp.currentItem can only start while the pager is idle.
                if (state!=ViewPager.SCROLL_STATE_IDLE){
                    btn_check.isClickable=false
                }else{
                    btn_check.isClickable=true
                }
            }
        })
    }

    /**
     * 获取单词卡片信息成功
     */
    @SuppressLint("LogNotTimber")
    override fun getWordSuccess(
            words: List<WordCardItem>,
            map: HashMap<Int, Int>,
            newWordNum: Int,
            newWordPassNum: Int,
            reviewWordNum: Int,
            reviewWordPassNum: Int,
            totalWordNum: Int
    ) {
        // An empty list shows a toast and closes the screen.
        if (words.isEmpty()) {
            toast(this, "暂无单词")
            finish()
        }
        Timber.d("444444,words->" + words.size)
        for ((index, value) in words.withIndex()) {
            Log.d("444444", "words:index->$index, value->$value")
        }
        // Each call builds a fresh adapter, replacing every page held by the pager.
        mAdapter = WordCardAdapter(supportFragmentManager,
                        words,map)
        vp.adapter = mAdapter
        // Pages sit 10dp apart, converted to pixels for this screen.
        vp.pageMargin = dp2px(this, 10f)
        vp.setPageTransformer(false, WordCardTransformer())

        mNewWordNum = newWordNum
        mNewWordPassNum = newWordPassNum
        mReViewWordNum = reviewWordNum
        mReViewWordPassNum = reviewWordPassNum
        mTotalWordNum = totalWordNum
        updateNumView()
        if (words.isNotEmpty()) {
            // The first card's planUnitId is taken as the unit being studied.
            mPlanUnitId = words[0].planUnitId
            // mHasStart keeps a repeated getWordSuccess from starting the timer twice.
            if (!mHasStart) {
                if (mPlanUnitId != -1) {
                    mPresenter.startTime(mPlanUnitId)
                    mHasStart = true
                }
            }
        }
    }


    override fun onPause() {
        super.onPause()
        // -1 means no cards have arrived yet; clearing mHasStart lets a later getWordSuccess start
        // timing again.
        if (mPlanUnitId != -1) {
            mPresenter.endTime(mPlanUnitId)
            mHasStart = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Restarts unit timing after a pause once a unit id is known.
        if (!mHasStart) {
            if (mPlanUnitId != -1) {
                mPresenter.startTime(mPlanUnitId)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateNumView() {
        // For example, 3 of 10 new words passed shows "记忆模式 3/10".
        tv_title_new_words.text = "记忆模式 $mNewWordPassNum/$mNewWordNum"
        tv_title_review_word.text = "回忆模式 $mReViewWordPassNum/$mReViewWordNum"
    }

    /**
     * 填空得到记忆模式下的选择题的选项
     */
    @Subscribe
    fun onReviewWordHasChoice(r: OnReviewWordHasChoice) {
        // The word's further cards are inserted after it, so the pager must rebuild the pages it
        // already holds, as for a saved note.
        mAdapter!!.setIsChangeWhenFresh(true)
        mPresenter.updateReviewWordWithChoices(r,false)
    }

    /**
     * 填空得到填空题的结果
     */
    @Subscribe
    @SuppressLint("LogNotTimber")
    fun onFillWord(onFillWordSubmit: OnFillWordSubmit) {
        // allPass equal to 1 ends the session the same way nextPage does after the last card.
        if (onFillWordSubmit.allPass==1){
            GenApp.bus.post(WordFinish())
            finish()
            startActivity(Intent(this,ShareActivity::class.java))
        }else{
            vp.setCanScrollable(false,true)
            when (onFillWordSubmit.event) {
                OnFillWordSubmit.NEW_WORD_PASS -> {
                    mNewWordPassNum++
                    updateNumView()
                }
                OnFillWordSubmit.REVIEW_WORD_FAIL -> {
                    // A failed review lowers the review total instead of counting a pass, so "2/5"
                    // becomes "2/4".
                    mReViewWordNum--
                    updateNumView()
                }
                OnFillWordSubmit.REVIEW_WORD_SUCCESS -> {
                    mReViewWordPassNum++
                    updateNumView()
                }
            }
            mPresenter.fillWord(onFillWordSubmit)
            val nextItemPos = vp.currentItem + 1
            val itemCount = mAdapter!!.count
            // Only passing results advance the pager; a failed review stays on the current card.
            if (onFillWordSubmit.event==OnFillWordSubmit.REVIEW_WORD_SUCCESS||onFillWordSubmit.event==OnFillWordSubmit.NEW_WORD_PASS){
                if (nextItemPos<itemCount){
                    vp.setCurrentItem(nextItemPos,true)
                }
            }


            Log.d("99999","nextItemPos->$nextItemPos, adapterItem->$itemCount,id->${onFillWordSubmit.wordId}")
            // Tells the presenter whether a page follows the current one.
            mPresenter.checkAddStep(onFillWordSubmit.wordId,(nextItemPos<itemCount))

        }

    }

    /**
     * 单词卡片变化
     */
    @SuppressLint("LogNotTimber")
    @Subscribe
    fun onCardChange(cardTypeEvent: CardTypeEvent) {
        // The event's fields become the current word state read later by onClick, speak and the
        // speech helpers.
        val type = cardTypeEvent.type
        mCurrentWordCardType = cardTypeEvent.cartType
        mCurrentWordIndex = cardTypeEvent.index
        mCurrentWordNum = cardTypeEvent.size
        mCurrentWordId = cardTypeEvent.wordId
        mCurrentWordHeadWord = cardTypeEvent.headWord
        mMp3Url = cardTypeEvent.mp3Url
        mCurrentWordExp = cardTypeEvent.wordExp
        Log.d(
                "iiiiii",
                ("ReciteWordCardActivity,"
                        + "type-" + type + ", " + "cardType-" + mCurrentWordCardType + ", index-" + mCurrentWordCardType)
        )
        if (type != null) {
            if (type == 0) {
                // Index 1 is the first card of the word's group; there scrolling is restricted and
                // the presenter drops the earlier word's cards.
                if (mCurrentWordIndex != null && mCurrentWordIndex == 1) {
                    vp.setCanScrollable(false, true)
                    mPresenter.removeBeforeWord(mCurrentWordId)
                } else {
                    vp.setCanScrollable(true, true)
                }
                btn_check.visibility = View.VISIBLE
                if (mCurrentWordCardType == null || mCurrentWordCardType != 5) {
                    mAdapter!!.setIsChangeWhenFresh(false)
                } else {
                    vp.setCanScrollable(true, false)
                    mAdapter!!.setIsChangeWhenFresh(false)

                }
            } else if (type == 1) {
                if (mCurrentWordIndex != null && mCurrentWordIndex == 1) {
                    vp.setCanScrollable(false, true)
                    mPresenter.removeBeforeWord(mCurrentWordId)
                } else {
                    vp.setCanScrollable(true, true)
                }
                if (mCurrentWordCardType == null || mCurrentWordCardType != 5) {
                    mAdapter!!.setIsChangeWhenFresh(false)
                } else {
                    vp.setCanScrollable(true, false)
                    mAdapter!!.setIsChangeWhenFresh(false)
                }
            }
        }
        // The check button's visibility is decided again here: type 0 shows it unless the card
        // type is 5, and every other type hides it.
        if (type != null && type == 0) {
            if (mCurrentWordCardType == null || mCurrentWordCardType != 5) {
                btn_check.visibility = View.VISIBLE
            } else {
                btn_check.visibility = View.GONE
            }
        } else {
            btn_check.visibility = View.GONE

        }
        // Each card change plays pronunciation through speak with a SpeakWord built with no
        // arguments.
        speak(SpeakWord())
    }

    /**
     * 刷新数据
     */
    override fun refreshAdapter(words: List<WordCardItem>) {
        // Does nothing while mAdapter is still null, before getWordSuccess has run.
        mAdapter?.refresh()
    }

    @SuppressLint("LogNotTimber")
    override fun onClick(v: View?) {
        when {
            // Opens error correction for the word from the latest CardTypeEvent.
            v?.id == R.id.iv_error -> {
                val intent = Intent(this, ErrorCorrectionActivity::class.java)
                intent.putExtra("KEY_PLAN_ID", mPlanId)
                intent.putExtra("KEY_WORD_ID", mCurrentWordId)
                intent.putExtra("KEY_WORD_HEAD", mCurrentWordHeadWord)
                intent.putExtra("KEY_WORD_EXP", mCurrentWordExp)
                startActivity(intent)
            }
            v?.id == R.id.iv_home -> finish()
            v?.id == R.id.btn_check -> {
                // Only card types 0 to 4 take the jump; type 5 or an unset type ignores the tap.
                if (mCurrentWordCardType == null || mCurrentWordCardType !in
                        listOf(0, 1, 2, 3, 4)) {
                    return
                }
                Log.d("iiiiii", "onCheck,current->${vp.currentItem}, num->$mNewWordNum")
                // With index counted from 1, this lands on the group's last card: at position 7, a
                // group of 4 cards and index 2 give 7 + 4 - 2 = 9.
                vp.setCurrentItem(vp.currentItem + mCurrentWordNum!! - mCurrentWordIndex!!, true)

            }
        }
    }

    /**
     * 下一页
     */
    @Subscribe
    fun nextPage(n: NextPage) {
        // Counts one more success in the app-wide total before advancing.
        GenApp.sSuccessNum += 1
        nextPage()
    }

    /**
     * 进入下一页
     */
    fun nextPage() {
        val pos = vp.currentItem + 1
        // Past the last page the session ends: WordFinish is posted, this screen closes and
        // ShareActivity opens.
        if (pos < mAdapter!!.count) {
            vp.setCurrentItem(pos, true)
        } else {
            //学习结束(完成了该单元的所有单词卡片)
            GenApp.bus.post(WordFinish())
            finish()
            //跳转分享页面
            startActivity(Intent(this, ShareActivity::class.java))
        }
    }

    /**
     * 回忆错误
     */
    @Subscribe
    fun recallError(r: RecallError) {
        GenApp.sErrorNum += 1
        // Enough wrong choices move on to the next card; the word's spelling card reports the
        // review and counts it, so nothing is counted here.
        if (CommonUtils.isNextPage()) {
            nextPage()
        }
    }

    /**
     * 播放单词发音
     */
    @Subscribe
    fun speak(s: SpeakWord) {
        val wordId = s.wordId
        // With a word id, the URL is fetched again and playback continues in updateMp3Url; without
        // one, the URL from the last card change is used.
        if (wordId != null) {
            mPresenter.getReMp3(wordId)
        } else {
            if (mMp3Url!!.isEmpty()) {
                //如果没有，使用科大讯飞
                speakWithKeDaXunFei()
            } else {
                //有就播放音频url
                Log.d("oooooo", "mMp3Url->$mMp3Url")
                speakWithUrl()
            }
        }
    }

    /**
     * 添加笔记成功
     */
    @Subscribe
    fun onAddOrUpdateNoteSuccess(addOrUpdateNoteSuccess: AddOrUpdateNoteSuccess) {
        // The word's cards take the note as it now stands; the flag must be set before refresh()
        // so the pages are rebuilt with it.
        mAdapter!!.words.filter { it.id == addOrUpdateNoteSuccess.id }.forEach { it.note = addOrUpdateNoteSuccess.note }
        mAdapter!!.setIsChangeWhenFresh(true)
        mAdapter!!.refresh()
    }

    private fun speakWithKeDaXunFei() {
        // Silently skipped while synthesis is not ready; a failed start is only logged.
        if (mIsCanSpeech) {
            val code = mTts.startSpeaking(mCurrentWordHeadWord, mTtsListener)
            if (code != ErrorCode.SUCCESS) {
                Log.d(
                        "kedaxunfei_yuyin",
                        "语音合成失败,错误码: $code,请点击网址https://www.xfyun.cn/document/error-code查询解决方案"
                )
            }
        }
    }

    private fun speakWithUrl() {
        // reset returns a reused player to idle so setDataSource can be called again.
        if (mMediaPlayer == null) {
            mMediaPlayer = MediaPlayer()
        } else {
            mMediaPlayer!!.reset()
        }
        try {
            mMediaPlayer!!.setDataSource(mMp3Url)
            mMediaPlayer!!.prepareAsync()
            // Playback starts once asynchronous preparation finishes; a failing setDataSource is
            // printed and nothing plays.
            mMediaPlayer!!.setOnPreparedListener { player: MediaPlayer -> player.start() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Switches the status bar to dark text on the given color.
     */
    override fun initStatusBar() {
        StatusBarUtil.setLightMode(this)
        //状态栏深色字体
        StatusBarUtil.setColorNoTranslucent(this, ofColor(this, R.color.color8BA1D2))
    }

    /**
     * Fills mPresenter and attaches this view before the presenter is used in initViews.
     */
    override fun onActivityInject() {
        DaggerViewComponent.builder()
                .appComponent(App.appComponent)
                .build().inject(this)
        mPresenter.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering first keeps bus events from arriving while the players are released.
        GenApp.bus.unregister(this)
        try {
            // Stops and releases the synthesizer; the media player is stopped if one was created.
            mTts.stopSpeaking()
            mTts.destroy()
            if (mMediaPlayer != null) {
                mMediaPlayer!!.stop()
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the presenter's error text as a toast.
     */
    override fun onHttpError(errorStr: String) {
        toast(this,errorStr)
    }
}
