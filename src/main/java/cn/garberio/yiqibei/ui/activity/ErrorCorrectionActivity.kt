/*
 * Lets the user report a problem with one word. Plan id, word id, headword and explanation come
 * from intent extras; the explanation is formatted by the presenter before display. The error
 * types are then requested, and when they arrive getErrorTypesSuccess builds the three-column grid
 * adapter. Submitting reads the selected ids and contents from that adapter, adds the free text
 * and passes them to submitWordError. Success toasts and finishes, and errors toast the message.
 */
package cn.garberio.yiqibei.ui.activity

import android.support.v7.widget.GridLayoutManager
import android.view.View
import cn.garberio.appcore.extention.dp2px
import cn.garberio.appcore.extention.ofColor
import cn.garberio.appcore.extention.toast
import cn.garberio.appcore.ui.base.BaseActivity
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.core.App
import cn.garberio.yiqibei.di.component.DaggerViewComponent
import cn.garberio.yiqibei.model.pojo.http.ErrorTypeItem
import cn.garberio.yiqibei.ui.adapter.ErrorCorrectionAdapter
import cn.garberio.yiqibei.ui.decorators.WordGrideDivider
import cn.garberio.yiqibei.ui.mvpview.ErrorCorrectionMvpView
import cn.garberio.yiqibei.ui.presenter.ErrorCorrectionPresenter
import kotlinx.android.synthetic.main.activity_error_correction.*
import java.io.IOException
import java.util.ArrayList
import javax.inject.Inject

class ErrorCorrectionActivity :BaseActivity() , ErrorCorrectionMvpView {

    override fun getContentViewId() = R.layout.activity_error_correction

    companion object {
        /**
         * Extra keys the caller fills; the two ids fall back to -1 when absent.
         */
        const val KEY_WORD_ID = "KEY_WORD_ID"
        const val KEY_WORD_HEAD = "KEY_WORD_HEAD"
        const val KEY_WORD_EXP = "KEY_WORD_EXP"
        const val KEY_PLAN_ID = "KEY_PLAN_ID"
    }

    @Inject
    lateinit var mPresenter:ErrorCorrectionPresenter

    /**
     * Stays -1 when the caller omits the plan id, and is sent to submitWordError as is.
     */
    private var mPlanId = -1
    private var mWordId = -1

    private var mWordHead = ""

    private var mWordEXP = ""

    @Throws(IOException::class)
    override fun initViews() {
        iv_start.visibility = View.VISIBLE
        iv_start.setImageResource(R.mipmap.back_black)
        iv_start.setOnClickListener(this)

        tv_title.text ="单词纠错"
        tv_end.visibility = View.VISIBLE
        tv_end.setTextColor(ofColor(R.color.color54BE60))
        tv_end.text = "提交"
        tv_end.setOnClickListener(this)

        mPlanId = intent.getIntExtra(KEY_PLAN_ID,-1)
        mWordId = intent.getIntExtra(KEY_WORD_ID, -1)
        mWordHead = intent.getStringExtra(KEY_WORD_HEAD)
        mWordEXP = intent.getStringExtra(KEY_WORD_EXP)

        tv_head_word.text = mWordHead
        // The raw explanation string goes through the presenter's stringJson2List, and its result
        // is shown.
        tv_exp.text = mPresenter.stringJson2List(mWordEXP)



        // The types arrive asynchronously, so mAdapter stays uninitialized until
        // getErrorTypesSuccess runs.
        mPresenter.getErrorTypes()
    }

    /**
     * Created only in getErrorTypesSuccess; the submit handler reads the user's selection from it.
     */
    private lateinit var mAdapter:ErrorCorrectionAdapter

    override fun getErrorTypesSuccess(errorTypes: List<ErrorTypeItem>) {
        // The cast requires the presenter to deliver an ArrayList; any other List implementation
        // throws ClassCastException here.
        mAdapter = ErrorCorrectionAdapter(this, errorTypes as ArrayList<ErrorTypeItem>)

        rv_error.adapter = mAdapter
        rv_error.layoutManager = GridLayoutManager(this, 3)

        // Cells are spaced 6dp apart, converted to pixels.
        rv_error.addItemDecoration(WordGrideDivider(dp2px(6f)))
    }

    override fun onHttpError(errorMsg: String?) {
        // A null message is shown as an empty toast.
        toast(this,errorMsg?:"")
    }

    override fun submitErrorSuccess() {
        toast(this,"提交成功")
        finish()
    }

    override fun onActivityInject() {
        DaggerViewComponent.builder().appComponent(App.appComponent).build().inject(this)

        mPresenter.attachView(this)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.iv_start -> {
                finish()
            }
            R.id.tv_end ->{
                // At least one error type must be chosen (none can be before the types arrive);
                // otherwise no request is sent.
                if(!::mAdapter.isInitialized || mAdapter.mSelectedIds.isEmpty()) {
                    toast(this,"请选择错误类型")
                    return
                }

                // Sends the adapter's selected ids as one string, their contents, and the typed
                // text, which may be empty.
                mPresenter.submitWordError(mWordId, mPlanId, mAdapter.getSelectedIdsStr(),
                        mAdapter.getSelectedContents(), et_content.text.toString())

            }
        }
    }
}
