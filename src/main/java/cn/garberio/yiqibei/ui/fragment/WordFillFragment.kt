/*
 * Runs one spelling card: the head word's letters become empty slots in a grid, and letters come
 * from a popup keyboard or a grid of keys. Typed letters are kept in mSelectedWords and posted on
 * the app bus as AddLetter events, which onAddLetter hands to the fill adapter. A SpellWord event
 * passes the result and the attempt count to mPresenter, which answers through the WordFillMvpView
 * callbacks near the end of the class. onFragmentInject must have run before any click or event
 * reaches mPresenter.
 */
package cn.garberio.yiqibei.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View

import cn.garberio.appcore.core.GenApp
import cn.garberio.appcore.extention.dp2px
import cn.garberio.appcore.extention.toast
import cn.garberio.appcore.ui.base.BaseFragment
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.core.App
import cn.garberio.yiqibei.di.component.DaggerViewComponent
import cn.garberio.yiqibei.model.bus.AddLetter
import cn.garberio.yiqibei.model.bus.AddOrUpdateNoteSuccess
import cn.garberio.yiqibei.model.bus.CardTypeEvent
import cn.garberio.yiqibei.model.bus.SpellWord
import cn.garberio.yiqibei.model.pojo.WordCardItem
import cn.garberio.yiqibei.model.pojo.http.Note
import cn.garberio.yiqibei.ui.activity.NoteDetailActivity
import cn.garberio.yiqibei.ui.adapter.WordsFillAdapter
import cn.garberio.yiqibei.ui.adapter.WordsMenuAdapter
import cn.garberio.yiqibei.ui.decorators.WordGrideDivider
import cn.garberio.yiqibei.ui.decorators.WordGrideKeyDivider
import cn.garberio.yiqibei.ui.mvpview.WordFillMvpView
import cn.garberio.yiqibei.ui.presenter.WordFillPresenter
import cn.garberio.yiqibei.ui.view.CustomKeyboardView

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_word_fill.*

import org.greenrobot.eventbus.Subscribe

/**
 * Bundle keys written by newInstance and read back in initViews.
 */
private const val KEY_WORD = "KEY_WORD"
private const val KEY_NUM = "KEY_NUM"

/**
 **   desc: 填词页
 */
@SuppressLint("LogNotTimber")
class WordFillFragment : BaseFragment(), WordFillMvpView {

    private var mWordCardItem: WordCardItem? = null
    /**
     * Total card count shown after the slash; -1 hides the index labels, and
     * onViewCreatedAndVisible requires it to be non-null.
     */
    private var mNum: Int? = null
    private var mWordsFillAdapter: WordsFillAdapter? = null
    private var mWordsMenuAdapter: WordsMenuAdapter? = null
    private var mHasNote: Boolean = false

    /**
     * Attempt number sent to handleWord; it starts at 1 and grows by one on each spell-again tap.
     */
    private var mSpellTimes: Int = 1

    @Inject lateinit var mPresenter: WordFillPresenter

    override fun getContentViewId(): Int
        = R.layout.fragment_word_fill

    private var mResumeCount = 0

    /**
     * Letters typed so far, in order; onInput stops adding at the head word's length, and both
     * delete paths drop the last one.
     */
    private val mSelectedWords = ArrayList<String>()

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        arguments?.let {
            // Without arguments both fields stay null; getInt gives 0 when the key is missing.
            mWordCardItem = it.getSerializable(KEY_WORD) as WordCardItem?
            mNum = it.getInt(KEY_NUM)
        }

        GenApp.bus.register(this)

        // For example, index 3 with mNum 20 shows "3" and "/20"; with -1 the labels keep their
        // layout text.
        if(mNum != -1) {
            tv_index_fill_1.text = mWordCardItem?.index.toString()
            tv_index_fill_2.text = "/$mNum"
        }


        val arrayWord = ArrayList<String>()

        // Splits the word into one-letter strings, so "cat" becomes c, a, t; the !! requires a
        // card with a head word.
        mWordCardItem?.headWord!!.forEach { arrayWord.add(it.toString()) }

        // Both branches build a new adapter with one column per letter, so a five-letter word
        // fills one row of five; the second branch also empties the old adapter and the typed
        // letters first.
        if (mWordsFillAdapter == null) {
            Log.d("pppppp", "1")
            mWordsFillAdapter =
                    WordsFillAdapter(context!!, arrayWord)
            rv_fill_words.adapter = mWordsFillAdapter
            rv_fill_words.layoutManager = GridLayoutManager(context, arrayWord.size)
            rv_fill_words.addItemDecoration(WordGrideDivider(GenApp.instance.dp2px(2F)))
        } else {
            Log.d("pppppp", "2")
            mWordsFillAdapter?.clear()
            mSelectedWords.clear()
            mWordsFillAdapter =
                    WordsFillAdapter(context!!, arrayWord)
            rv_fill_words.adapter = mWordsFillAdapter
            rv_fill_words.layoutManager = GridLayoutManager(context, arrayWord.size)
            rv_fill_words.addItemDecoration(WordGrideDivider(GenApp.instance.dp2px(2F)))
        }


        // Keys in keyboard row order for the 10-column grid: q to p fill row one, a to l plus the
        // empty entry fill row two, and z to m start row three.
        val fakeWords = arrayListOf("q", "w", "e", "r", "t", "y", "u",
                "i", "o", "p", "a", "s", "d", "f", "g", "h", "j", "k", "l", "", "z",
                "x", "c", "v", "b", "n", "m")

        mWordsMenuAdapter = WordsMenuAdapter(context!!, fakeWords, mWordCardItem?.headWord!!.length)
        rv_words.adapter = mWordsMenuAdapter
        rv_words.layoutManager = GridLayoutManager(context, 10)
        rv_words.addItemDecoration(WordGrideKeyDivider(2f))

        tv_delete.setOnClickListener(this)
        btn_spell_again.setOnClickListener(this)
        iv_edit_note.setOnClickListener(this)
        iv_delete_note.setOnClickListener(this)

        // update note view
        updateNoteView()
    }

    /**
     * Shows the note views only when the card has non-empty note text, so the empty text set by
     * deleteNoteSuccess hides them again.
     */
    private fun updateNoteView() {
        if (mWordCardItem != null && mWordCardItem?.note != null && mWordCardItem?.note?.note != null && mWordCardItem?.note?.note!!.isNotEmpty()) {
            view_note.visibility = View.VISIBLE
            tv_note_content.visibility = View.VISIBLE
            iv_delete_note.visibility = View.VISIBLE
            tv_note_content.text = mWordCardItem?.note?.note
            mHasNote = true
        } else {
            view_note.visibility = View.GONE
            tv_note_content.visibility = View.GONE
            iv_delete_note.visibility = View.GONE
            mHasNote = false
        }
    }

    /**
     * Announces the card now on screen with a CardTypeEvent, then opens the keyboard popup; a
     * fragment with no card does neither.
     */
    override fun onViewCreatedAndVisible() {
        if (mWordCardItem == null) return
        // Requires mNum to be non-null; a missing chExplain is sent as an empty one.
        Log.d("iiiiii", "NewWord1Fragment,type-${mWordCardItem!!.type}, cardType-${mWordCardItem!!.cardType}, index-${mWordCardItem!!.index},num->$mNum")
        GenApp.bus.post(CardTypeEvent(mWordCardItem!!.type, mWordCardItem!!.cardType, mWordCardItem!!.index
                , mNum!!, mWordCardItem!!.id, mWordCardItem!!.headWord, mWordCardItem!!.mp3Url, mWordCardItem!!.chExplain ?: ""))
        initPopupWindow()
    }

    override fun onResume() {
        super.onResume()
        mResumeCount++
    }

    @Subscribe
    fun onAddLetter(addLetter: AddLetter) {
        // Every live spelling card is on the bus; only the one on screen takes the letters.
        if (!userVisibleHint) return
        // Type 2 is the finished flag that onInput sends with the letter filling the last slot, so
        // the key grid and the delete key are hidden.
        if (addLetter.type == 2) {
            // answer select finished
            rv_words.visibility = View.GONE
            tv_delete.visibility = View.GONE
        }
        mWordsFillAdapter!!.onAddLetter(addLetter)
    }

    @Subscribe
    fun checkIsRight(spellWord: SpellWord) {
        // Same visibility guard as onAddLetter; the presenter gets the card, the result and
        // mSpellTimes before the right or wrong icon is set.
        if (!userVisibleHint) return
        iv_spell.visibility = View.VISIBLE

        Log.d("handleWord", "mWordCardItem-------${mWordCardItem?.type},:::isSpellRight-------${spellWord.isSpellRight},:::mSpellTimes-------$mSpellTimes")

        mPresenter.handleWord(mWordCardItem!!, spellWord.isSpellRight, mSpellTimes)

        if (spellWord.isSpellRight) {
            iv_spell.setBackgroundResource(R.mipmap.spell_right)
        } else {
            iv_spell.setBackgroundResource(R.mipmap.spell_error)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.btn_spell_again -> { // 再拼一次
                // Resets this attempt: typed letters and both adapters are cleared and mSpellTimes
                // rises, so a second try reaches handleWord with 2.
                mSelectedWords.clear()
                tv_delete.visibility = View.VISIBLE
                iv_spell.visibility = View.GONE
                btn_spell_again.visibility = View.GONE
                mWordsFillAdapter?.clear()
                mWordsMenuAdapter?.clear()
                mSpellTimes++
            }

            R.id.tv_delete -> { // 删除键
                // The guard keeps removeAt off an empty list; the adapter's deleteLetter runs
                // either way.
                if (mSelectedWords.size > 0) {
                    mSelectedWords.removeAt(mSelectedWords.lastIndex)
                }
                mWordsFillAdapter?.deleteLetter()
            }

            R.id.iv_edit_note -> { // 编辑笔记
                // Passes the card's plan, word, explanation and unit to the note editor; KEY_NOTE
                // is added only when a note exists.
                val intent = Intent(context, NoteDetailActivity::class.java)
                intent.putExtra("KEY_PLAN_ID", mWordCardItem!!.planId)
                intent.putExtra("KEY_WORD_ID", mWordCardItem!!.id)
                intent.putExtra("KEY_WORD_HEAD", mWordCardItem!!.headWord)
                intent.putExtra("KEY_WORD_EXP", mWordCardItem!!.chExplain)
                intent.putExtra("KEY_PLAN_UNIT_ID", mWordCardItem!!.planUnitId)
                if (mWordCardItem!!.note != null)
                    intent.putExtra("KEY_NOTE", mWordCardItem!!.note)
                context!!.startActivity(intent)
            }

            R.id.iv_delete_note -> { // 删除笔记
                // The !! calls require a note on the card.
                mPresenter.deleteNote(mWordCardItem!!.note!!.id)
            }
        }
    }

    override fun onFragmentInject() {
        // Builds the Dagger component that fills mPresenter, then attaches this fragment as its
        // view; touching mPresenter before this point hits an uninitialized lateinit.
        DaggerViewComponent.builder()
                .appComponent(App.appComponent)
                .build()
                .inject(this)

        mPresenter.attachView(this)
    }

    companion object {

        /**
         * Stores the card and count in the arguments Bundle, which Android keeps across fragment
         * recreation; pass -1 as num to hide the index labels.
         */
        @JvmStatic
        fun newInstance(wordCardItem: WordCardItem?, num: Int) =
                WordFillFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable(KEY_WORD, wordCardItem)
                        putInt(KEY_NUM, num)
                    }
                }
    }

    override fun canSpellAgain() {
        // Reveals only the button whose click starts the next attempt.
        btn_spell_again.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Pairs with the register calls in initViews so a destroyed view gets no more events.
        GenApp.bus.unregister(this)
        mWordsMenuAdapter?.let { GenApp.bus.unregister(it) }
    }
    // ------------------------------------------------- mvp view ---------------------------------------------------------
    override fun onHttpError(errorMsg: String?) {
        // A null message shows as the text null, since the string template turns null into that
        // word.
        context!!.toast("$errorMsg")
    }

    override fun deleteNoteSuccess() {
        context!!.toast("笔记删除成功")

        // 本地清空笔记内容
        mWordCardItem!!.note!!.note = ""
        updateNoteView()

        GenApp.bus.post(AddOrUpdateNoteSuccess(Note(), mWordCardItem!!.id))
    }

    fun initPopupWindow() {
        // Skips the popup when the fragment is no longer attached to a context.
        if (context == null) return
        val contentView =
                LayoutInflater.from(context).inflate(R.layout.dialog_koyboard, null)
        val keyboardView =
                contentView.findViewById<CustomKeyboardView>(R.id.key_board)

        keyboardView.setOnKeyListener(object : CustomKeyboardView.OnKeyListener {
            override fun onInput(text: String) {
                // The enter key and letters past the word length are ignored; for "cat", c and a
                // post finished 1 and t posts 2.
                if (text != "enter") {
                    if (mSelectedWords.size <
                            mWordCardItem?.headWord!!.length) {
                        mSelectedWords.add(text)

                        var finished = 1
                        if (mSelectedWords.size ==
                                mWordCardItem?.headWord!!.length) {
                            finished = 2
                        }
                        GenApp.bus.post(AddLetter(text, finished))
                    }
                }
            }

            override fun onDelete() {
                // Mirrors the delete key in onClick.
                if (mSelectedWords.size > 0) {
                    mSelectedWords.removeAt(mSelectedWords.lastIndex)
                }
                mWordsFillAdapter?.deleteLetter()
            }

        })
        App.pop
                .showPopupWindow(contentView)
    }

    /**
     * Returns the live list itself, so callers see and can change the letters typed so far.
     */
    val selectedWords : ArrayList<String> get() = mSelectedWords
}
