/*
 * Shows a word's headword and explanation and lets the user read, write and save a note on that
 * word. initViews reads the plan, word and unit ids, the word text and an optional Note from the
 * launching Intent. A non-empty note opens the screen locked with the end button reading "修改";
 * otherwise it opens editable with "保存". The mIsEdit flag and mNoteContentOld steer the end-button
 * clicks into unlocking, adding, updating or just relocking. When the presenter reports success,
 * addOrUpdateNoteSuccess posts AddOrUpdateNoteSuccess with mWordId on the app bus and closes the
 * screen.
 */
package cn.garberio.yiqibei.ui.activity

import android.view.View

import cn.garberio.appcore.core.GenApp
import cn.garberio.appcore.extention.ofColor
import cn.garberio.appcore.extention.toast
import cn.garberio.appcore.ui.base.BaseActivity
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.core.App
import cn.garberio.yiqibei.di.component.DaggerViewComponent
import cn.garberio.yiqibei.model.bus.AddOrUpdateNoteSuccess
import cn.garberio.yiqibei.model.pojo.http.Note
import cn.garberio.yiqibei.ui.mvpview.NoteDetailMvpView
import cn.garberio.yiqibei.ui.presenter.NoteDetailPresenter
import kotlinx.android.synthetic.main.activity_node_detail.*

import javax.inject.Inject

class NoteDetailActivity : BaseActivity(), NoteDetailMvpView {

    override fun onActivityInject() {
        // Fills the @Inject mPresenter and attaches this view, so the presenter's results come
        // back through onHttpError and addOrUpdateNoteSuccess; initViews uses mPresenter, so
        // injection must already have run.
        DaggerViewComponent.builder().appComponent(App.appComponent).build().inject(this)
        mPresenter.attachView(this)
    }

    override fun initViews() {
        iv_start.visibility = View.VISIBLE
        iv_start.setImageResource(R.mipmap.back_black)
        iv_start.setOnClickListener(this)

        tv_title.text = "添加笔记"
        tv_end.visibility = View.VISIBLE
        tv_end.setTextColor(ofColor(R.color.color54BE60))
        tv_end.setOnClickListener(this)

        // Missing int extras fall back to -1, and these ids are passed unchanged to addNote or
        // updateNote.
        mPlanId = intent.getIntExtra(KEY_PLAN_ID,-1)
        mWordId = intent.getIntExtra(KEY_WORD_ID,-1)
        mPlanUnitId = intent.getIntExtra(KEY_PLAN_UNIT_ID,-1)
        mWordHead = intent.getStringExtra(KEY_WORD_HEAD)
        mWordEXP = intent.getStringExtra(KEY_WORD_EXP)
        mNote = intent.getSerializableExtra(KEY_NOTE) as Note?
        mNote?.note.let {
            // The let runs even when mNote is null, so it is null in that case too; null or empty
            // text counts as no note, leaving mNoteContentOld empty so the first save goes through
            // addNote.
            if(it!= null && it.isNotEmpty()){
                tv_end.text = "修改"
                et_content.setText(it)
                et_content.isFocusable = false
                et_content.isClickable = false
                et_content.isEnabled = false
                mIsEdit = false
                // onClick compares the edited text against this to choose between updating and
                // simply relocking.
                mNoteContentOld = it
            }else{
                tv_end.text = "保存"
                et_content.isFocusable = true
                et_content.isClickable = true
                et_content.isEnabled = true
                et_content.requestFocus()
                mIsEdit = true
            }
        }

        tv_head_word.text = mWordHead
        tv_exp.text = mPresenter.stringJson2List(mWordEXP)
    }

    override fun onHttpError(errorMsg: String?) {
        // A null message shows an empty toast.
        toast(errorMsg?:"")
    }

    /**
     * Both branches store the saved text the same way; only the toast differs.
     */
    override fun addOrUpdateNoteSuccess(isAdd: Boolean, note: Note) {
        tv_end.text = "修改"
        et_content.isFocusable = false
        et_content.isClickable = false
        et_content.isEnabled = false
        mIsEdit = false
        if(isAdd){
            toast("添加笔记成功")
            mNoteContentOld = note.note.toString()
        }else{
            toast("更新笔记成功")
            mNoteContentOld = note.note.toString()
        }
        // ReciteWordCardActivity subscribes to this event to copy the note into its word cards.
        GenApp.bus.post(AddOrUpdateNoteSuccess(note,mWordId))
        finish()
    }

    companion object {
        const val KEY_WORD_ID = "KEY_WORD_ID"
        const val KEY_PLAN_ID = "KEY_PLAN_ID"
        const val KEY_PLAN_UNIT_ID = "KEY_PLAN_UNIT_ID"
        const val KEY_WORD_HEAD = "KEY_WORD_HEAD"
        const val KEY_WORD_EXP = "KEY_WORD_EXP"
        const val KEY_NOTE = "KEY_NOTE"
    }

    //region fields
    override fun getContentViewId() = R.layout.activity_node_detail

    @Inject lateinit var mPresenter: NoteDetailPresenter

    //计划id
    private var mPlanId = -1
    //单词id
    private var mWordId = -1
    //单元的Id
    private var mPlanUnitId = -1
    //单词头
    private var mWordHead = ""
    //单词中文释义
    private var mWordEXP = ""
    //笔记
    private var mNote:Note? = null
    //笔记内容
    private var mNoteContentOld = ""

    /**
     * True while the text field is editable and the end button reads "保存".
     */
    private var mIsEdit = false

    //endregion
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_end ->{
                if(!mIsEdit){
                    tv_end.text = "保存"
                    et_content.isFocusable = true
                    et_content.isFocusableInTouchMode = true
                    et_content.isClickable = true
                    et_content.isEnabled = true
                    et_content.requestFocus()
                    mIsEdit = true
                }else{
                    // Empty text shows a toast and stays in edit mode, so nothing is sent.
                    if(et_content.text.isEmpty()){
                        toast("请输入笔记内容")
                        return
                    }
                    val note = et_content.text.toString()
                    // Empty old content means the word had no note, e.g. a Note whose text was "",
                    // so this is an add.
                    if(mNoteContentOld.isEmpty()){
                        mPresenter.addNote(mWordId,mPlanId,mPlanUnitId,note)
                    }else{
                        // Unchanged text only relocks the field, with no request.
                        if(mNoteContentOld == et_content.text.toString()){
                            tv_end.text = "修改"
                            et_content.isFocusable = false
                            et_content.isClickable = false
                            et_content.isEnabled = false
                            mIsEdit = false
                        }else{
                            // In initViews a non-empty mNoteContentOld comes from mNote; the
                            // note's own id and planUnitId are sent here, not mPlanUnitId.
                            mPresenter.updateNote(mWordId,mPlanId,mNote!!.id,mNote!!.planUnitId,note)
                        }
                    }
                }
            }
            R.id.iv_start ->{
                finish()
            }
        }
    }
}
