/*
 * Shows one word card: it reads the card and a count from its arguments, loads the picture, the
 * index label and the note block, and wires click handlers for speech, note editing and note
 * deletion. When the page becomes visible, it clears the shared popup and posts a CardTypeEvent
 * describing the card on the app bus. Note deletion goes through the injected presenter, which is
 * attached in onFragmentInject. On success the presenter calls back deleteNoteSuccess, which
 * blanks the note locally, redraws the note block and posts AddOrUpdateNoteSuccess.
 */
package cn.garberio.yiqibei.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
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
import cn.garberio.yiqibei.ui.mvpview.NewWord1MvpView
import cn.garberio.yiqibei.ui.presenter.NewWord1Presenter
import com.bumptech.glide.Glide
import java.io.Serializable
import javax.inject.Inject

/**
 * Argument keys written by newInstance and read back in initViews.
 */
private const val KEY_WORD = "KEY_WORD"
private const val KEY_NUM="KEY_NUM"

class NewWord1Fragment : BaseFragment(),NewWord1MvpView{

    companion object {
        @JvmStatic
        fun newInstance(wordCardItem: WordCardItem?,num:Int) =
                NewWord1Fragment().apply {
                    // The card may be null and is stored as a Serializable. The num value is shown
                    // after the slash in the index label.
                    val bundle = Bundle()
                    bundle.putSerializable(KEY_WORD,wordCardItem)
                    bundle.putInt(KEY_NUM,num)
                    arguments = bundle
                }
    }

    @Inject
    lateinit var mPresenter: NewWord1Presenter
    override fun getContentViewId(): Int = R.layout.fragment_new_word_1

    private var mWordCardItem: WordCardItem?=null
    /**
     * Null until initViews reads the arguments. Once a bundle exists, getInt yields 0 if the key
     * is missing.
     */
    private var mNum:Int?=null
    override fun initViews() {

        arguments?.let {
            // The cast is to a nullable type, so a null card stays null instead of throwing.
            mWordCardItem=it.getSerializable(KEY_WORD) as WordCardItem?
            mNum=it.getInt(KEY_NUM)
        }

        requireView().findViewById<ImageView>(R.id.iv_speech_large).setOnClickListener(this)

        Glide.with(context!!).load(mWordCardItem?.picture).into(requireView().findViewById(R.id.iv_img))
        requireView().findViewById<TextView>(R.id.tv_index_1_1).text = mWordCardItem?.index.toString()
        // With index 3 and num 20, the two labels read "3" and "/20".
        requireView().findViewById<TextView>(R.id.tv_index_1_2).text = "/"+mNum
        requireView().findViewById<ImageView>(R.id.iv_edit_note).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_delete_note).setOnClickListener(this)
        updateNoteView()

    }

    // Shows the note block only when the word has a non-empty note
    private fun updateNoteView() {
        val content = mWordCardItem?.note?.note
        if (content != null && content.isNotEmpty()){
            requireView().findViewById<View>(R.id.view_note).visibility=View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_note_content).visibility=View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_delete_note).visibility=View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_note_content).text=content
          mHasNote=true
        }else{
            requireView().findViewById<View>(R.id.view_note).visibility=View.GONE
            requireView().findViewById<TextView>(R.id.tv_note_content).visibility=View.GONE
            requireView().findViewById<ImageView>(R.id.iv_delete_note).visibility=View.GONE
          mHasNote=false
        }

    }

    private var mHasNote=false
    override fun onViewCreatedAndVisible() {
        mWordCardItem?.let {
            Log.d("iiiiii","NewWord1Fragment,"+"type-${it.type}, cardType-${it.cardType}, ${"index-${it.index}"},"+"num->${mNum}")
            // The shared popup is cleared before the new card is announced, so a popup opened for
            // the previous card does not carry over.
            App.pop.clearPopup()
            // mNum is force-unwrapped here; a missing chExplain is sent as an empty one.
            GenApp.bus.post(CardTypeEvent(it.type,it.cardType,it.index,mNum!!,
                    it.id,it.headWord,it.mp3Url,it.chExplain ?: ""))
        }

    }

    override fun onFragmentInject() {
        DaggerViewComponent.builder()
                .appComponent(App.appComponent)
                .build()
                .inject(this)

        // Attaching the view lets the presenter call back onHttpError and deleteNoteSuccess on
        // this fragment.
        mPresenter.attachView(this)
    }

    override fun onClick(v: View?) {
        // Every branch force-unwraps the card. The delete branch also unwraps the note. That
        // button is visible only when updateNoteView found non-empty note text.
        when(v!!.id){
            R.id.iv_speech_large->{
                GenApp.bus.post(SpeakWord(mWordCardItem!!.id))
            }
            R.id.iv_edit_note->{
                context!!.startActivity(Intent(context,NoteDetailActivity::class.java).apply {
                    mWordCardItem!!.let {
                        putExtra("KEY_PLAN_ID",it.planId)
                        putExtra("KEY_WORD_ID",it.id)
                        putExtra("KEY_WORD_HEAD",it.headWord)
                        putExtra("KEY_WORD_EXP",it.chExplain)
                        putExtra("KEY_PLAN_UNIT_ID",it.planUnitId)
                        // KEY_NOTE is added only when the card already has a note. Without a note,
                        // the activity receives no KEY_NOTE extra.
                        if (null!=it.note){
                            putExtra("KEY_NOTE",it.note as Serializable)
                        }
                    }

                })
            }
            R.id.iv_delete_note->{
                mPresenter.deleteNote(mWordCardItem!!.note!!.id)
            }
        }
    }

    override fun onHttpError(errorMsg: String?) {
        context!!.toast("$errorMsg")
    }

    override fun deleteNoteSuccess() {
        context!!.toast("笔记删除成功")
        mWordCardItem!!.let {
            // The note text is blanked rather than the note being set to null. The isNotEmpty
            // check in updateNoteView then sends it down the hidden branch.
            it.note!!.note=""
            updateNoteView()
        }
        // An empty Note is paired with the word id and posted on the bus, so listeners learn that
        // this word's note was removed.
        GenApp.bus.post(AddOrUpdateNoteSuccess(Note(),mWordCardItem!!.id))
    }
}
