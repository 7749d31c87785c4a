/*
 * Shows one review page that asks a multiple-choice question about a single word card, with up to
 * four image options or up to four text options. newInstance packs the card and a total count into
 * arguments, and initViews reads them back. If the card already carries choices (hasAddChoice ==
 * 1), initViews shows them; otherwise it asks the presenter, and getChoicesSuccess stores the
 * first choice set on the card. Tapping an option marks it right or wrong and posts NextPage or
 * RecallError on the bus. mChoiceItem and mIsAnswer are shared between the setup code and the
 * click handlers.
 */
package cn.garberio.yiqibei.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cn.garberio.appcore.core.GenApp
import cn.garberio.appcore.extention.toast
import cn.garberio.appcore.ui.base.BaseFragment
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.core.App
import cn.garberio.yiqibei.di.component.DaggerViewComponent
import cn.garberio.yiqibei.model.bus.CardTypeEvent
import cn.garberio.yiqibei.model.bus.CheckStepEvent
import cn.garberio.yiqibei.model.bus.NextPage
import cn.garberio.yiqibei.model.bus.OnReviewWordHasChoice
import cn.garberio.yiqibei.model.bus.RecallError
import cn.garberio.yiqibei.model.bus.SpeakWord
import cn.garberio.yiqibei.model.pojo.WordCardItem
import cn.garberio.yiqibei.model.pojo.http.ChoiceItem
import cn.garberio.yiqibei.ui.mvpview.ReviewWords4MvpView
import cn.garberio.yiqibei.ui.presenter.ReviewWords4Presenter
import com.bumptech.glide.Glide
import javax.inject.Inject

/**
 * Argument keys written by newInstance and read back in initViews.
 */
private const val KEY_NUM = "KEY_NUM"
private const val KEY_WORD = "KEY_WORD"

@SuppressLint("SetTextI18n","LogNotTimber")
class ReviewWords4Fragment : BaseFragment(), ReviewWords4MvpView {

    override fun getContentViewId() = R.layout.fragment_review_word_4

    /**
     * Null when the fragment has no arguments; onViewCreatedAndVisible then returns early, while
     * most other paths use `!!` on it.
     */
    private var mWordCardItem: WordCardItem? = null
    /**
     * Total count shown as the "/N" denominator and sent in CardTypeEvent.
     */
    private var mNum:Int? = null


    override fun initViews() {
        arguments?.let {
            // The nullable cast turns a missing card into null instead of throwing; the following
            // getInt yields 0 for a missing count. Both are assigned only when arguments exist, so
            // mNum stays null exactly when the card does.
            mWordCardItem = it.getSerializable(KEY_WORD) as WordCardItem?
            mNum = it.getInt(KEY_NUM)
        }

        requireView().findViewById<ImageView>(R.id.iv_speech_large).setOnClickListener(this)

        // hasAddChoice == 1 means the card already holds its choice set, so the counter shows the
        // card's index over mNum and no request is made.
        if (mWordCardItem?.hasAddChoice == 1) {
            requireView().findViewById<TextView>(R.id.tv_index_1_1).text = mWordCardItem?.index.toString()
            requireView().findViewById<TextView>(R.id.tv_index_1_2).text = "/$mNum"
            initChoice()
        } else {
            // Each `!!` throws if the card or that id is null.
            mPresenter.getChoices(mWordCardItem?.id!!, mWordCardItem?.planId!!, mWordCardItem?.planUnitId!!)
        }
        
    }

    /**
     * The whole choice list is posted with the card id before any layout work. The counter's
     * denominator counts one step per choice set, plus one when checkLetter is non-empty; e.g. 3
     * sets and a non-empty checkLetter give "1/4", while an empty list and no checkLetter give
     * "1/1".
     */
    override fun getChoicesSuccess(choices: List<ChoiceItem>) {
        GenApp.bus.post(OnReviewWordHasChoice(mWordCardItem!!.id, choices))
        requireView().findViewById<TextView>(R.id.tv_index_1_1).text = "1"
        if (choices.isEmpty()) {

            if (mWordCardItem!!.checkLetter.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.tv_index_1_2).text = "/1"
            } else {
                requireView().findViewById<TextView>(R.id.tv_index_1_2).text = "/2"
            }

        } else {
            Log.d("4444", "choices" + choices[0])
            // Only the first choice set is shown on this page.
            mWordCardItem?.choiceItems = choices[0]

            initChoice()

            if (mWordCardItem!!.checkLetter.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.tv_index_1_2).text = "/${choices.size}"
            } else {
                requireView().findViewById<TextView>(R.id.tv_index_1_2).text = "/${choices.size + 1}"
            }

            if (choices.size == 1) { // 只有一个选择题的时候，判断是否答对
                GenApp.bus.post(CheckStepEvent(mWordCardItem!!.id))
            }
        }
    }

    /**
     * When fetching choices fails, the counter falls back to "1/1" and no options are shown.
     */
    override fun getChoicesFail() {
        requireView().findViewById<TextView>(R.id.tv_index_1_1).text = "1"
        requireView().findViewById<TextView>(R.id.tv_index_1_2).text = "/1"
    }

    override fun onFragmentInject() {
        // The presenter must be injected before attachView, because mPresenter is lateinit.
        DaggerViewComponent.builder().appComponent(App.appComponent).build().inject(this)
        mPresenter.attachView(this)
    }

    @Inject lateinit var mPresenter: ReviewWords4Presenter

    /**
     * Everything is hidden first, so only as many slots as the current set has choices reappear.
     * Type 0 takes the image branch; any other type, or a null choice set, takes the text branch.
     */
    private fun initChoice() {
        // 先隐藏布局
        requireView().findViewById<TextView>(R.id.tv_title).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_choice_1).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_choice_2).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_choice_3).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_choice_4).visibility = View.GONE
        requireView().findViewById<FrameLayout>(R.id.fl_1).visibility = View.GONE
        requireView().findViewById<FrameLayout>(R.id.fl_2).visibility = View.GONE
        requireView().findViewById<FrameLayout>(R.id.fl_3).visibility = View.GONE
        requireView().findViewById<FrameLayout>(R.id.fl_4).visibility = View.GONE
        //options: 选项，type 为0：图片， 为1或2时：文字
        mChoiceItem = mWordCardItem?.choiceItems
        if (mChoiceItem != null && mChoiceItem!!.type == 0) {
            init4Image()
        } else {
            init4Choice()
        }

    }

    /**
     * Captured in initChoice and read by both clear functions. mIsAnswer switches to true on the
     * first tap, and no code here sets it back to false.
     */
    var mChoiceItem: ChoiceItem? = null
    var mIsAnswer = false

    /**
     * Shows the image container and pairs frame, image and answer-mark views by slot index 0..3.
     */
    private fun init4Image() {
        requireView().findViewById<ConstraintLayout>(R.id.cl_img).visibility =
            View.VISIBLE
        val flList = arrayListOf<FrameLayout>(
            requireView().findViewById(R.id.fl_1),
            requireView().findViewById(R.id.fl_2),
            requireView().findViewById(R.id.fl_3),
            requireView().findViewById(R.id.fl_4)
        )
        val ivList = arrayListOf<ImageView>(
            requireView().findViewById(R.id.iv_1),
            requireView().findViewById(R.id.iv_2),
            requireView().findViewById(R.id.iv_3),
            requireView().findViewById(R.id.iv_4)
        )
        val ivAnsList = arrayListOf<ImageView>(
            requireView().findViewById(R.id.iv_ans_1),
            requireView().findViewById(R.id.iv_ans_2),
            requireView().findViewById(R.id.iv_ans_3),
            requireView().findViewById(R.id.iv_ans_4)
        )
        // Choice i goes to slot i, so more than four choices would index past the lists and throw;
        // a null choice list throws at `!!`.
        mChoiceItem!!.choice!!.withIndex().forEach { (index, s) ->
            Log.d("4444", "index-$index.element-$s")

            val fl            = flList[index]
            val iv            = ivList[index]
            val ivAns         = ivAnsList[index]

            // 显示并加载图片
            fl.visibility = View.VISIBLE
            // Each choice string is handed to Glide as the image source; `context!!` needs the
            // fragment to be attached.
            Glide.with(context!!).load(s).into(iv)

            // The first tap sets mIsAnswer and judges the answer. Later taps first hide every mark
            // through clear4Image, so only the newest mark shows. Every tap posts NextPage or
            // RecallError again. The answer is right when rightIndex equals this slot's 0-based
            // index.
            fl.setOnClickListener {
                if (!mIsAnswer) {
                    mIsAnswer = true
                    // A card without a choice set at tap time is turned into an explicit
                    // NullPointerException.
                    if (mWordCardItem?.choiceItems == null) {
                        throw NullPointerException()
                    } else {
                        // 判断对错
                        if (mWordCardItem?.choiceItems!!.rightIndex == index) {
                            ivAns.visibility = View.VISIBLE
                            ivAns.setBackgroundResource(R.mipmap.right_large)
                            GenApp.bus.post(NextPage())
                        } else {
                            ivAns.visibility = View.VISIBLE
                            ivAns.setBackgroundResource(R.mipmap.error_big)
                            GenApp.bus.post(RecallError(mWordCardItem!!.id))
                        }
                    }

                } else {
                    clear4Image()
                    if (mWordCardItem?.choiceItems == null) {
                        throw NullPointerException()
                    } else {
                        // 判断对错
                        if (mWordCardItem?.choiceItems!!.rightIndex == index) {
                            ivAns.visibility = View.VISIBLE
                            ivAns.setBackgroundResource(R.mipmap.right_large)
                            GenApp.bus.post(NextPage())
                        } else {
                            ivAns.visibility = View.VISIBLE
                            ivAns.setBackgroundResource(R.mipmap.error_big)
                            GenApp.bus.post(RecallError(mWordCardItem!!.id))
                        }
                    }

                }
            }
        }
    }

    /**
     * Hides the answer marks for as many slots as the current set has choices.
     */
    fun clear4Image() {
        val ivAnsList = arrayListOf<ImageView>(
            requireView().findViewById(R.id.iv_ans_1),
            requireView().findViewById(R.id.iv_ans_2),
            requireView().findViewById(R.id.iv_ans_3),
            requireView().findViewById(R.id.iv_ans_4)
        )
        mChoiceItem!!.choice!!.withIndex().forEach { (index, _) ->
            ivAnsList[index].visibility = View.GONE
        }
    }

    /**
     * The title becomes visible before the null check. Type 1 labels it as synonyms and type 2 as
     * an English explanation. Any other type keeps the layout's title text. With no choice set,
     * only the title is shown.
     */
    private fun init4Choice() {
        // 上边的标题
        requireView().findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
        when (mChoiceItem?.type) {
            1 -> requireView().findViewById<TextView>(R.id.tv_title).text = "近义词:"
            2 -> requireView().findViewById<TextView>(R.id.tv_title).text = "英文解释:"
            else -> {}
        }

        if (mChoiceItem == null) return

        val tvList = arrayListOf<TextView>(
            requireView().findViewById(R.id.tv_choice_1),
            requireView().findViewById(R.id.tv_choice_2),
            requireView().findViewById(R.id.tv_choice_3),
            requireView().findViewById(R.id.tv_choice_4)
        )

        // Same slot mapping as the image branch: choice i fills tv_choice_i+1 and makes it
        // visible.
        mChoiceItem!!.choice!!.withIndex().forEach { (index, s) ->
            val tvChoice = tvList[index]
            tvChoice.visibility = View.VISIBLE
            tvChoice.text = s
            // Same two-phase tap logic as the images: the first tap judges, and later taps reset
            // every option through clear4Choice and judge again. The tapped option gets a right or
            // error background and a trailing icon.
            tvChoice.setOnClickListener {
                if (!mIsAnswer) {
                    mIsAnswer = true
                    if (mWordCardItem?.choiceItems == null) {
                        throw NullPointerException()
                    } else {

                        // 判断对错
                        if (mWordCardItem?.choiceItems!!.rightIndex == index) {
                            tvChoice.setBackgroundResource(R.drawable.shape_choice_bac_right)
                            tvChoice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.spell_right, 0)

                            GenApp.bus.post(NextPage())
                        } else {
                            tvChoice.setBackgroundResource(R.drawable.shape_choice_bac_error)

                            tvChoice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.spell_error, 0)

                            GenApp.bus.post(RecallError(mWordCardItem!!.id))
                        }
                    }

                } else {
                    clear4Choice()
                    if (mWordCardItem?.choiceItems == null) {
                        throw NullPointerException()
                    } else {
                        // 判断对错
                        if (mWordCardItem?.choiceItems!!.rightIndex == index) {
                            tvChoice.setBackgroundResource(R.drawable.shape_choice_bac_right)
                            tvChoice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.spell_right, 0)

                            GenApp.bus.post(NextPage())
                        } else {
                            tvChoice.setBackgroundResource(R.drawable.shape_choice_bac_error)

                            tvChoice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.spell_error, 0)

                            GenApp.bus.post(RecallError(mWordCardItem!!.id))
                        }
                    }

                }
            }
        }

    }

    /**
     * Restores the default background and removes the trailing icon on every slot the current set
     * uses.
     */
    fun clear4Choice() {
        val tvList = arrayListOf<TextView>(
            requireView().findViewById(R.id.tv_choice_1),
            requireView().findViewById(R.id.tv_choice_2),
            requireView().findViewById(R.id.tv_choice_3),
            requireView().findViewById(R.id.tv_choice_4)
        )

        mChoiceItem!!.choice!!.withIndex().forEach { (index, _) ->
            val tvChoice = tvList[index]
            tvChoice.setBackgroundResource(R.drawable.shape_choice_bac)
            tvChoice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    /**
     * Runs when the page becomes visible. It zeroes the global GenApp error and success counters,
     * clears App.pop's popup, then posts CardTypeEvent with the card's fields and an empty string
     * for a null chExplain. mNum!! is reached only with a non-null card, and then mNum was also
     * set.
     */
    override fun onViewCreatedAndVisible() {
        if (mWordCardItem == null) return

        Log.d("iiiiii", "NewWord1Fragment,type-${mWordCardItem!!.type}, cardType-${mWordCardItem!!.cardType}, index-${mWordCardItem!!.index},num->$mNum")

        GenApp.sErrorNum = 0
        GenApp.sSuccessNum = 0
        App.pop.clearPopup()

        GenApp.bus.post(
            CardTypeEvent(
                mWordCardItem!!.type, mWordCardItem!!.cardType, mWordCardItem!!.index,
                mNum!!, mWordCardItem!!.id,mWordCardItem!!.headWord , mWordCardItem!!.mp3Url, mWordCardItem!!.chExplain ?: ""))
    }

    override fun onClick(v: View?) {
        // Only the speaker icon is handled; it posts SpeakWord with the card id.
        when(v!!.id){
            R.id.iv_speech_large->{
                GenApp.bus.post(SpeakWord(mWordCardItem!!.id))
            }
        }
    }

    override fun httpError(errorMsg: String) {
        context?.toast(errorMsg)
    }

    companion object {
        @JvmStatic
        fun newInstance(wordCardItem: WordCardItem?, num:Int) =
            ReviewWords4Fragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_WORD, wordCardItem)
                    putInt(KEY_NUM, num)
                }
            }
    }
}
