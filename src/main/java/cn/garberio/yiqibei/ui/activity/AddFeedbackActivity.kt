/*
 * Collects feedback text and optional images, then submits them through AddFeedbackPresenter.
 * Image slots in the adapter post ChooseImageEvent on the bus. That event opens a picture sheet,
 * which asks for the matching permission before it launches the gallery or the camera. The chosen
 * path comes back through onActivityResult. On submit, text alone is sent at once. With images,
 * the presenter first fetches an upload token, OssUploadHelper uploads the images, and
 * UploadImagesSuccessEvent then triggers the actual submission with comma-joined results. Bus
 * registration in initViews and unregistration in onDestroy bracket every subscriber method here.
 */
package cn.garberio.yiqibei.ui.activity

import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.util.Log
import android.view.View

import cn.garberio.appcore.core.GenApp
import cn.garberio.appcore.extention.ofColor
import cn.garberio.appcore.extention.toast
import cn.garberio.appcore.ui.PictureSheet
import cn.garberio.appcore.ui.base.BaseActivity
import cn.garberio.appcore.util.CameraMediaUtil
import cn.garberio.appcore.util.PermissionsUtil
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.core.App
import cn.garberio.yiqibei.di.component.DaggerViewComponent
import cn.garberio.yiqibei.model.bus.AddFeedback
import cn.garberio.yiqibei.model.bus.ChooseImageEvent
import cn.garberio.yiqibei.model.bus.UploadImagesFailEvent
import cn.garberio.yiqibei.model.bus.UploadImagesSuccessEvent
import cn.garberio.yiqibei.model.pojo.http.UploadTokenResponse
import cn.garberio.yiqibei.ui.adapter.FeedbackAddAdapter
import cn.garberio.yiqibei.ui.mvpview.AddFeedbackMvpView
import cn.garberio.yiqibei.ui.presenter.AddFeedbackPresenter
import cn.garberio.yiqibei.util.OssUploadHelper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_add_feedback.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AddFeedbackActivity : BaseActivity(), AddFeedbackMvpView {
    override fun getContentViewId() = R.layout.activity_add_feedback

    @Inject lateinit var mPresenter: AddFeedbackPresenter
    
    /**
     * Passed to FeedbackAddAdapter at construction; onActivityResult appends each picked image
     * path here before notifying the adapter.
     */
    val mImagesList = ArrayList<String>()

    override fun initViews() {
        iv_start.visibility = View.VISIBLE
        iv_start.setImageResource(R.mipmap.back_black)
        iv_start.setOnClickListener(this)

        tv_end.visibility = View.VISIBLE
        tv_end.text = "提交"
        tv_end.setTextColor(ofColor(R.color.green_dark))
        tv_end.setOnClickListener(this)

        tv_title.text = "我要反馈"

        // Must happen before any ChooseImageEvent or upload event can reach this activity's
        // @Subscribe methods.
        GenApp.bus.register(this)

        mAdapter = FeedbackAddAdapter(this, mImagesList)
        rv_add_feedback_imgs.adapter = mAdapter
        // Image slots are laid out three per row.
        rv_add_feedback_imgs.layoutManager = GridLayoutManager(this, 3)

        // Each option first requests its permission, and only the granted callback starts the
        // gallery or camera intent; any other choice does nothing.
        mPictureSheet = PictureSheet(this) { which ->
            if (which == PictureSheet.PICK_FROM_GALLERY) {
                PermissionsUtil.permissionOfWrite(this) {
                    //从相册选择
                    CameraMediaUtil.pickFromGallery(this@AddFeedbackActivity)
                }
            } else if (which == PictureSheet.PICK_FROM_CAMERA) {
                PermissionsUtil.permissionOfCamera(this) {
                    //拍照
                    CameraMediaUtil.pickFromCamera(this@AddFeedbackActivity)
                }
            }
        }
    }

    override fun onActivityInject() {
        DaggerViewComponent.builder()
                .appComponent(App.appComponent)
                .build()
                .inject(this)
        // Runs after inject because mPresenter is lateinit and unset until Dagger fills it.
        mPresenter.attachView(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_start -> {
                finish()
            }
            R.id.tv_end -> {
                // Empty content stops submission with a toast; whitespace-only text still passes
                // because isEmpty does not trim.
                if (et_content.text == null || et_content.text.isEmpty()) {
                    toast("请填写反馈内容")
                    return
                }
                Log.d("eeeeeeeee", mAdapter.data.toString())
                // Without images, feedback is sent with an empty image string. Otherwise
                // submission continues asynchronously: token, then upload, then
                // onUploadImageSuccess.
                if (mAdapter.data.isEmpty()) {
                    mPresenter.addFeedback(et_content.text.toString(), "")
                } else {
                    mPresenter.getToken()
                }
            }
        }
    }

    /**
     * Assigned in initViews; onClick and getTokenSuccess read it, so they depend on initViews
     * having run first.
     */
    lateinit var mAdapter: FeedbackAddAdapter

    override fun getTokenSuccess(uploadTokenResponse: UploadTokenResponse) {
        // The helper is built on a new thread, but uploadImage is called on the main thread under
        // the "avatar/" prefix, using the adapter's data.
        Observable.create<OssUploadHelper> { e ->
            e.onNext(OssUploadHelper(uploadTokenResponse))
        }.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { ossUploadHelper ->
                    ossUploadHelper.uploadImage("avatar/", mAdapter.data)
                }
    }

    override fun addFeedbackSuccess() {
        toast("提交成功")
        // The AddFeedback event lets other bus subscribers react to the new entry before this
        // screen closes.
        GenApp.bus.post(AddFeedback())
        finish()
    }

    override fun httpError(errorMsg: String) {
        toast(errorMsg)
    }

    /**
     * 选中需要布局
     */
    var mChooseImagePos = 0
    /**
     * The slot position is saved before the sheet opens, so the later activity result can refresh
     * that adapter item.
     */
    @Subscribe
    fun onAddImage(chooseImageEvent: ChooseImageEvent) {
        mChooseImagePos = chooseImageEvent.pos
        mPictureSheet.show()
    }
    
    /**
     * 打开照相机或者图库返回
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or capture leaves the image list unchanged.
        if (resultCode != RESULT_OK) {
            return
        }
        // The branches treat request code 1 as the gallery result and 2 as the camera result; any
        // other code is ignored.
        when (requestCode) {
            1 -> {
                // Both the intent data and the resolved path are forced non-null, so a null from
                // either throws here.
                val realPathFromUri = CameraMediaUtil.getRealPathFromUri(this, data!!.data)!!
                Log.e("999999999", "22----" + realPathFromUri.toString())
                //从相册返回
                mImagesList.add(realPathFromUri)
                // The path is appended at the end of mImagesList, while only the item at
                // mChooseImagePos is reported as changed.
                mAdapter.notifyItemChanged(mChooseImagePos)
            }
            2 -> {
                //拍照返回结果
                val filePath = CameraMediaUtil.getFilePath()
                Log.e("999999999", "11----" + filePath.toString())
                mImagesList.add(filePath)
                mAdapter.notifyItemChanged(mChooseImagePos)
            }
        }
    }

    private lateinit var mPictureSheet: PictureSheet

    /**
     * 上传图片成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadImageSuccess(uploadImagesSuccessEvent: UploadImagesSuccessEvent) {
        // Joins the results with commas and no trailing separator: ["a","b","c"] becomes "a,b,c",
        // and an empty result list gives "".
        val stringBuilder = StringBuilder()
        for (s in uploadImagesSuccessEvent.results.withIndex()) {
            stringBuilder.append(s.value)
            if (s.index < uploadImagesSuccessEvent.results.size - 1) {
                stringBuilder.append(',')
            }
        }
        mPresenter.addFeedback(et_content.text.toString(), stringBuilder.toString())
    }

    /**
     * 上传图片失败
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadImageFail(uploadImagesFailEvent: UploadImagesFailEvent) {
        // No submission happens on failure; tapping submit again with images still present
        // requests a fresh token.
        toast("上传图片失败")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initViews so the bus no longer delivers events to the
        // destroyed activity.
        GenApp.bus.unregister(this)
    }
}
