/*
 * Renders one word card in a pager-style sequence, choosing which fields of a WordCardItem to show
 * from its cardType, and lets the user tap any English word in those fields to look it up in a
 * popup. The item and the total count arrive through fragment arguments written by newInstance and
 * read back in initViews. Note actions go through the injected NewWord2Presenter, which reports
 * back via deleteNoteSuccess or onHttpError. Card changes, speech requests and note updates are
 * broadcast on GenApp.bus rather than sent through direct callbacks.
 */
package cn.garberio.yiqibei.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import cn.garberio.appcore.core.GenApp
import cn.garberio.appcore.extention.toast
import cn.garberio.appcore.ui.base.BaseFragment
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.core.App
import cn.garberio.yiqibei.di.component.DaggerViewComponent
import cn.garberio.yiqibei.model.bus.AddOrUpdateNoteSuccess
import cn.garberio.yiqibei.model.bus.CardTypeEvent
import cn.garberio.yiqibei.model.bus.SpeakWord
import cn.garberio.yiqibei.model.pojo.WordCardItem
import cn.garberio.yiqibei.model.pojo.http.Note
import cn.garberio.yiqibei.ui.activity.NoteDetailActivity
import cn.garberio.yiqibei.ui.mvpview.NewWord2MvpView
import cn.garberio.yiqibei.ui.presenter.NewWord2Presenter
import cn.garberio.yiqibei.ui.splittext.CustomPopWindowHelper
import cn.garberio.yiqibei.ui.splittext.SplitTextViewHelper
import kotlinx.android.synthetic.main.fragment_new_word_2.*
import java.io.Serializable
import javax.inject.Inject

/**
 * Argument keys shared by newInstance, which writes them, and initViews, which reads them.
 */
private const val KEY_WORD = "KEY_WORD"
private const val KEY_NUM="KEY_NUM"

class NewWord2Fragment : BaseFragment(), NewWord2MvpView {

    companion object {
        /**
         * The item is stored as a Serializable argument, so it comes back as a copy after
         * recreation; num is the total card count shown after the slash, e.g. 20 gives "/20".
         */
        @JvmStatic
        fun newInstance(wordCardItem: WordCardItem?, num: Int): NewWord2Fragment {
            val fragment = NewWord2Fragment()
            val bundle = Bundle().run {
                putSerializable(KEY_WORD, wordCardItem)
                putInt(KEY_NUM, num)
                this
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getContentViewId(): Int
        = R.layout.fragment_new_word_2

    /**
     * Stays null if the fragment has no arguments; otherwise getInt yields the stored count.
     */
    private var mNum: Int? = null
    private var mWordCardItem: WordCardItem? = null
    /**
     * Set by updateNoteView to match whether the item currently carries non-empty note text.
     */
    private var mHasNote = false

    @Inject
    lateinit var mPresenter: NewWord2Presenter

    /**
     * One popup helper per fragment, shared by every tappable text view and dismissed with the
     * view.
     */
    val customPopWindowHelper = CustomPopWindowHelper()
    @SuppressLint("SetTextI18n")
    override fun initViews() {
        arguments?.let {
            mWordCardItem = it.getSerializable(KEY_WORD) as WordCardItem?
            mNum = it.getInt(KEY_NUM)
        }
        tv_speech.setOnClickListener(this@NewWord2Fragment)




        // A null cardType falls to 0, which hits the empty else branch and leaves every text view
        // at its layout defaults.
        when(mWordCardItem?.cardType ?: 0){


            // English-explanation card: the JSON explanation is flattened by the presenter into
            // one string, and the second section is hidden.
            1 -> {
                word.text = mWordCardItem?.headWord
                tv_speech.text = mWordCardItem?.usPhone

                tv_title_1.text = "英文解释"
                // The title text is set but the view is hidden, so only the content shows.
                tv_title_1.visibility = View.GONE
                val enExplain = mWordCardItem?.enExplain ?: ""
                tv_content_1.text = mPresenter.stringJson2List(enExplain)
                this.getWordTextview(tv_content_1, mPresenter.stringJson2List(enExplain))


                tv_title_2.visibility = View.GONE
                tv_content_2.visibility = View.GONE


                tv_index_2_1.text = mWordCardItem?.index.toString()
                tv_index_2_2.text = "/${mNum}"

            }
            // Chinese-explanation card: the first section gets the explanation and the second
            // shows the example sentences, flattened by the presenter's second converter.
            2 -> {
                word.text = mWordCardItem?.headWord
                tv_speech.text = mWordCardItem?.usPhone


                tv_title_1.text = "中文解释"
                tv_title_1.visibility = View.GONE
                val chExplain = mWordCardItem?.chExplain ?: ""
                tv_content_1.text = mPresenter.stringJson2List(chExplain)
                this.getWordTextview(tv_content_1, mPresenter.stringJson2List(chExplain))

                tv_title_2.visibility = View.GONE
                tv_content_2.visibility = View.VISIBLE
                val sentences = mWordCardItem?.sentences ?: ""
                tv_content_2.text = mPresenter.stringJson2List2(sentences)
                this.getWordTextview(tv_content_2, mPresenter.stringJson2List2(sentences))


                tv_index_2_1.text = mWordCardItem?.index.toString()
                tv_index_2_2.text = "/${mNum}"

            }
                // Memorizing card: the raw memorizing text is shown directly, with no JSON
                // conversion.
                3 -> {
                    word.text = mWordCardItem?.headWord
                    tv_speech.text = mWordCardItem?.usPhone


                    tv_title_1.text = "助记"
                    tv_content_1.text = mWordCardItem?.memorizing
                    val memorizing = mWordCardItem?.memorizing ?: ""
                    this.getWordTextview(tv_content_1, memorizing)


                    tv_title_2.visibility = View.GONE
                    tv_content_2.visibility = View.GONE


                    tv_index_2_1.text = mWordCardItem?.index.toString()
                    tv_index_2_2.text = "/${mNum}"

                }
                // Synonym/antonym card; when both are empty no branch runs and both sections keep
                // their previous state.
                4 -> {
                    word.text = mWordCardItem?.headWord
                    tv_speech.text = mWordCardItem?.usPhone

                    val synonyms = mWordCardItem?.synonyms

                    val opposites = mWordCardItem?.opposites


                    // With both lists present, synonyms fill the first section and opposites the
                    // second; with only one, it takes the first section and the second is hidden.
                    if (!synonyms.isNullOrEmpty() && !opposites.isNullOrEmpty()) {

                        tv_title_1.text = "近义词"
                        tv_content_1.text = synonyms
                        this.getWordTextview(tv_content_1, synonyms)


                        tv_title_2.visibility = View.VISIBLE
                        tv_content_2.visibility = View.VISIBLE
                        tv_title_2.text = "反义词"
                        tv_content_2.text = opposites
                        this.getWordTextview(tv_content_2, opposites)

                    } else if (!synonyms.isNullOrEmpty()) {
                        tv_title_1.text = "近义词"
                        tv_content_1.text = synonyms
                        this.getWordTextview(tv_content_1, synonyms)


                        tv_title_2.visibility = View.GONE
                        tv_content_2.visibility = View.GONE
                    } else if (!opposites.isNullOrEmpty()) {

                        tv_title_1.text = "反义词"
                        tv_content_1.text = opposites
                        this.getWordTextview(tv_content_1, opposites)


                        tv_title_2.visibility = View.GONE
                        tv_content_2.visibility = View.GONE
                    }


                    // Index and total are split across two views, e.g. index 3 of 20 gives "3" and
                    // "/20"; a null index prints "null".
                    tv_index_2_1.text = mWordCardItem?.index.toString()
                    tv_index_2_2.text = "/${mNum}"

                }
                else -> {
                }
            }

            iv_edit_note.setOnClickListener(this@NewWord2Fragment)
            iv_delete_note.setOnClickListener(this@NewWord2Fragment)

            // Runs for every card type, including the else branch, so the note area always matches
            // the item.
            updateNoteView()


    }

    /**
     * Shows the note block and delete button only for non-empty note text; deleteNoteSuccess
     * relies on this after blanking the text.
     */
    private fun updateNoteView() {
        val noteText = mWordCardItem?.note?.note
        if (!noteText.isNullOrEmpty()) {

            view_note.visibility = View.VISIBLE
            tv_note_content.visibility = View.VISIBLE
            iv_delete_note.visibility = View.VISIBLE
            tv_note_content.text = noteText
            mHasNote = true
        } else {
            view_note.visibility = View.GONE
            tv_note_content.visibility = View.GONE
            iv_delete_note.visibility = View.GONE
            mHasNote = false
        }
    }

    /**
     * Makes each run of ASCII letters and hyphens in text tappable; a tap passes the word plus its
     * position and size to the shared popup helper, which needs the fragment to be attached
     * because of context!!.
     */
    private fun getWordTextview(tv: TextView, text: String) {
        SplitTextViewHelper.SplitTextViewHelperBuilder(tv)
                .setSelectColor(Color.RED) // 点中后字体颜色变化
                .setSelectedDirection("fore") // 设置选中后背景色延伸方向
                .setRegular("\\b[a-zA-Z-]+\\b")     // 正则表达式为单词分解
                .setText(text)         // 所需分解的内容
                .setWordClick(object : SplitTextViewHelper.WordClick {
                    // 点中单词后的回调函数
                    override fun onWordClick(s: String, view: TextView, x: Int, y: Int, wordWidth: Int, wordHeight: Int, helper: SplitTextViewHelper) {
                        customPopWindowHelper.queryWord(context!!, view, x, y, wordWidth, wordHeight, s, helper)
                    }
                })
                .build()
    }


    /**
     * Called when the card becomes visible: it closes any popup left from the previous card, then
     * announces this card on the bus so listeners can follow the current card.
     */
    @SuppressLint("LogNotTimber")
    override fun onViewCreatedAndVisible() {
        val item = mWordCardItem
        if (item != null) {


            Log.d("iiiiii", "NewWord1Fragment" +
                    ",type-" +
                    "${item.type}" +
                    ", " +
                    "cardType-" +
                    "${item.cardType}" +
                    ", " +
                    "index-" +
                    "${item.index}" +
                    "," +
                    "num->" +
                    "${mNum}")



            App.pop.clearPopup()

            // mNum is forced non-null here; a card without a Chinese explanation sends an empty one.
            GenApp.bus.post(CardTypeEvent(
                    item.type,
                    item.cardType,
                    item.index,
                    mNum!!,
                    item.id,
                    item.headWord,
                    item.mp3Url,
                    item.chExplain ?: "")
            )

        }
    }

    /**
     * Injection must happen before initViews reads mPresenter, which is lateinit and would throw
     * if still unset.
     */
    override fun onFragmentInject() {
        DaggerViewComponent
                .builder()
                .appComponent(App.appComponent)
                .build()
                .inject(this)


        // Attaching the view lets the presenter call deleteNoteSuccess and onHttpError on this
        // fragment.
        mPresenter.attachView(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            // The delete button is visible only when note text is non-empty, but the item and its
            // note are still force-unwrapped here.
            R.id.iv_delete_note -> mPresenter.deleteNote(mWordCardItem!!.note!!.id)
            // Opens the note editor with the plan, word and unit identifiers; the existing note is
            // passed only when present, so the editor can tell creating from editing.
            R.id.iv_edit_note -> {
                val intent = Intent(this@NewWord2Fragment.context, NoteDetailActivity::class.java)
                mWordCardItem!!.apply {
                    intent.putExtra("KEY_PLAN_ID", planId)
                    intent.putExtra("KEY_WORD_ID", id)
                    intent.putExtra("KEY_WORD_HEAD", headWord)
                    intent.putExtra("KEY_WORD_EXP", chExplain)
                    intent.putExtra("KEY_PLAN_UNIT_ID", planUnitId)
                    if (note != null) {
                        intent.putExtra("KEY_NOTE", note as Serializable)
                    }
                }
                this@NewWord2Fragment.context!!.startActivity(intent)
            }
            R.id.tv_speech -> {
                // The request carries only the word id; whatever listens on the bus resolves the
                // audio.
                GenApp.bus.post(SpeakWord(mWordCardItem!!.id))
            }
        }
    }

    /**
     * Closes any open word popup so it does not outlive the view it was anchored to.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        customPopWindowHelper.dismiss()
    }

    override fun onHttpError(errorMsg: String?) {
        context!!.toast(errorMsg.toString())
    }

    /**
     * Clears the note text on the local item instead of refetching, then lets updateNoteView hide
     * the note block; an empty Note with the word id tells other listeners the note is gone.
     */
    override fun deleteNoteSuccess() {
        context!!.toast("笔记删除成功")
        mWordCardItem!!.note!!.apply {
            note = ""
        }
        updateNoteView()
        //将已删除的笔记同步
        GenApp.bus.post(AddOrUpdateNoteSuccess(Note(), mWordCardItem!!.id))
    }

}
