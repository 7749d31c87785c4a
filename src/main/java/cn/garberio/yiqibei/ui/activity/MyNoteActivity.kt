/*
 * Lists the user's notes, and a long press deletes one after the user confirms. initViews asks
 * MyNotesPresenter for the notes. getMyNoteSuccess keeps them in mList and builds mAdapter over
 * that list. A long press goes to showDeleteDialog, then to the presenter's deleteNote, and comes
 * back as deleteNoteSuccess with the same row position. mList and mAdapter are shared state
 * between these callbacks: both are set only when a non-empty list arrives, and deleteNoteSuccess
 * relies on that.
 */
package cn.garberio.yiqibei.ui.activity

import android.content.DialogInterface
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewGroup

import cn.garberio.appcore.extention.ofColor
import cn.garberio.appcore.extention.toast
import cn.garberio.appcore.ui.OnItemClickListener
import cn.garberio.appcore.ui.base.BaseActivity
import cn.garberio.appcore.util.alert.AlertHelper
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.core.App
import cn.garberio.yiqibei.di.component.DaggerViewComponent
import cn.garberio.yiqibei.model.pojo.http.MyNoteItem
import cn.garberio.yiqibei.ui.adapter.MyNoteAdapter
import cn.garberio.yiqibei.ui.mvpview.MyNoteMvpView
import cn.garberio.yiqibei.ui.presenter.MyNotesPresenter
import kotlinx.android.synthetic.main.activity_my_note.*

import javax.inject.Inject

class MyNoteActivity : BaseActivity(), MyNoteMvpView {


    override fun getContentViewId() = R.layout.activity_my_note

    override fun initViews() {
        iv_start.visibility = View.VISIBLE
        iv_start.setImageResource(R.mipmap.back_black)
        tv_title.text = "我的笔记"

        tv_end.visibility = View.VISIBLE
        tv_end.text = "打印"
        tv_end.setTextColor(this.ofColor(R.color.green_dark))

        iv_start.setOnClickListener(this)
        tv_end.setOnClickListener(this)

        // The result arrives in getMyNoteSuccess, or in httpError if the request fails.
        mPresenter.getMyNote()
    }

    @Inject
    lateinit var mPresenter: MyNotesPresenter

    /**
     * Holds the list handed to mAdapter; deleteNoteSuccess removes rows from it by position.
     */
    lateinit var mList: ArrayList<MyNoteItem>

    /**
     * Assigned only in the non-empty branch of getMyNoteSuccess.
     */
    lateinit var mAdapter: MyNoteAdapter
    override fun onActivityInject() {
        DaggerViewComponent.builder()
                .appComponent(App.appComponent)
                .build()
                .inject(this)
        mPresenter.attachView(this)
    }

    override fun getMyNoteSuccess(list: List<MyNoteItem>) {
        mList = list as ArrayList<MyNoteItem>
        // For an empty result mList is still assigned, but mAdapter is not, and the "no notes"
        // text replaces the list.
        if(!mList.isEmpty()){
            rv_my_words.visibility = View.VISIBLE
            mAdapter = MyNoteAdapter(this, mList)
            rv_my_words.adapter = mAdapter
            rv_my_words.layoutManager = LinearLayoutManager(this)
            tv_no_note.visibility = View.GONE

            // A long press passes the note's id, which the server needs, and its row position,
            // which the list needs, to the confirmation dialog. Returning true reports the long
            // press as handled.
            mAdapter.setOnItemClickListener(object: OnItemClickListener<MyNoteItem> {
                override fun onItemLongClick(parent: ViewGroup, view: View, t: MyNoteItem, position: Int): Boolean {
                    showDeleteDialog(t.id, position)
                    return true
                }

                override fun onItemClick(parent: ViewGroup, view: View?, t: MyNoteItem, position: Int) {

                }

            })
        }else{
            rv_my_words.visibility = View.GONE
            tv_no_note.visibility = View.VISIBLE
        }
    }

    /**
     * Confirm closes the dialog, then asks the presenter to delete. Cancel only closes it. The
     * position is passed through so that deleteNoteSuccess can drop that row without reloading the
     * list.
     */
    fun showDeleteDialog(noteId: Int, position: Int) {
        AlertHelper.showTipDialog(this, "确定删除笔记？", DialogInterface.OnClickListener { _, _ ->
           AlertHelper.dismissTipDialog()
            mPresenter.deleteNote(noteId, position)
        }, DialogInterface.OnClickListener { _, _ ->
            AlertHelper.dismissTipDialog()
        })
    }

    override fun httpError(errorMsg: String) {
        toast(errorMsg)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_start -> finish()
        }
    }

    override fun deleteNoteSuccess(position: Int) {
        // The row is removed before notifyItemRemoved, so the list already has its new size when
        // the adapter is told. For example, with 3 notes, deleting position 1 leaves 2 and
        // animates that row away. Deleting the last remaining note makes the size 0, which hides
        // the list and shows the "no notes" text.
        mList.removeAt(position)
        mAdapter.notifyItemRemoved(position)
        if(mList.size == 0){
            rv_my_words.visibility = View.GONE
            tv_no_note.visibility = View.VISIBLE
        }
    }

}
