/*
 * Lets the user view and edit their profile: nickname, gender, birthday and avatar. On start the
 * presenter loads the profile and `getProfileSuccess` fills the form. Saving then takes one of two
 * paths. If a new avatar image was picked, `getToken` leads to `getTokenSuccess`, which uploads
 * the image, and the upload-success bus event calls `updateProfile` with the remote URL. Otherwise
 * `updateProfile` is called at once with `mFilePath`. `updateProfileSuccess` merges the edits into
 * the locally stored user info, broadcasts `UpdateUserInfo` and closes the screen.
 */
package cn.garberio.yiqibei.ui.activity

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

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
import cn.garberio.yiqibei.model.bus.UpdateUserInfo
import cn.garberio.yiqibei.model.bus.UploadImagesFailEvent
import cn.garberio.yiqibei.model.bus.UploadImagesSuccessEvent
import cn.garberio.yiqibei.model.pojo.http.UploadTokenResponse
import cn.garberio.yiqibei.model.pojo.http.UserInfo
import cn.garberio.yiqibei.ui.mvpview.UserMvpView
import cn.garberio.yiqibei.ui.presenter.UserPresenter
import cn.garberio.yiqibei.util.OssUploadHelper
import cn.garberio.yiqibei.util.PaperDbUtil

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bumptech.glide.Glide

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserActivity : BaseActivity(), UserMvpView{

    /**
     * Gender code sent to `updateProfile` and stored locally: 0 until set, 1 from
     * `updateGender(false)` (the man option), 2 from `updateGender(true)` (the woman option).
     */
    var mGender = 0
    /**
     * Set only in `onActivityResult` after an image is picked, and never cleared; it decides
     * whether saving must upload first.
     */
    var mIsAvantarChanged = false

    override fun getContentViewId(): Int = R.layout.activity_user

    /**
     * Built in `initViews`, so tapping the avatar before `initViews` runs would hit an
     * uninitialized lateinit.
     */
    private lateinit var mPictureSheet: PictureSheet

    /**
     * Must be injected before `initViews` calls `getProfile`, or the lateinit access throws.
     */
    @Inject
    lateinit var mPresenter: UserPresenter

    override fun initViews() {

        findViewById<ImageView>(R.id.iv_start).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_start).setImageResource(R.mipmap.back_black)
        findViewById<TextView>(R.id.tv_end).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_end).text = "保存"
        findViewById<TextView>(R.id.tv_end).setTextColor(ofColor(this, R.color.green_dark))
        // Registered here and unregistered in `onDestroy`; without it the upload result events
        // never reach `onUploadImageSuccess` or `onUploadImageFail`.
        GenApp.bus.register(this)

        initListener()

        // Gallery picking is gated on the write permission and camera picking on the camera
        // permission; the chosen image comes back through `onActivityResult`.
        mPictureSheet = PictureSheet(this
        ) { position ->
            if (position == PictureSheet.PICK_FROM_GALLERY) {
                PermissionsUtil.permissionOfWrite(this
                ) { CameraMediaUtil.pickFromGallery(this) }
            } else if (position == PictureSheet.PICK_FROM_CAMERA) {
                PermissionsUtil.permissionOfCamera(this
                ) { CameraMediaUtil.pickFromCamera(this) }
            }
        }

        // Asynchronous; the form is filled later by `getProfileSuccess`, or `httpError` shows a
        // toast.
        mPresenter.getProfile()

    }

    fun initListener(){
        findViewById<ImageView>(R.id.iv_start).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_end).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_birthday).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_man).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_woman).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_birthday).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.fl_avatar).setOnClickListener(this)
    }

    override fun onActivityInject() {
        DaggerViewComponent
                .builder()
                .appComponent(App.appComponent)
                .build()
                .inject(this)

        // Attaching here lets the presenter call back into this activity through `UserMvpView`.
        mPresenter.attachView(this)
    }

    /**
     * Builds the helper on a new thread, then on the main thread uploads the single path in
     * `mFilePath` under the "avatar/" prefix. The activity then waits for an upload success or
     * fail event on the bus.
     */
    override fun getTokenSuccess(uploadTokenResponse: UploadTokenResponse) {
        //上传图片到oss
        Observable.create (ObservableOnSubscribe<OssUploadHelper> { e -> e.onNext(
                OssUploadHelper(uploadTokenResponse)) })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {it.uploadImage("avatar/", arrayListOf(mFilePath))}

    }

    /**
     * Remote avatar URL, set only by `onUploadImageSuccess`, and only read when
     * `mIsAvantarChanged` is true.
     */
    var mAvatarUrl = ""
    override fun updateProfileSuccess() {

        toast("修改成功")

        val userInfo = PaperDbUtil.getUserInfo()
        // With no stored user there is nothing to merge, so the screen just closes.
        if (userInfo == null) {
            finish()
            return
        }

        // The stored avatar is overwritten only after an upload, so an unchanged avatar keeps its
        // saved value.
        if (mIsAvantarChanged) {
            userInfo.avatar = mAvatarUrl
        }

        userInfo.gender = mGender

        userInfo.nickname = findViewById<EditText>(R.id.et_nickname).text.toString()

        PaperDbUtil.saveUserInfo(userInfo)

        // Lets other bus subscribers refresh their copy of the user info.
        GenApp.bus.post(UpdateUserInfo())

        finish()
    }

    override fun httpError(errorMsg: String) {
        toast(errorMsg)
    }

    override fun getProfileSuccess(userInfo: UserInfo) {

        Log.d("99999999","nickname" + userInfo.nickname)

        findViewById<EditText>(R.id.et_nickname).setText(userInfo.nickname)
        // A null or blank avatar leaves the default image. Otherwise the URL goes into
        // `mFilePath`, so saving without a new pick sends the existing URL back.
        userInfo.avatar?.apply {
            if (isNotBlank()) {
                Glide.with(this@UserActivity).load(this).into(findViewById<CircleImageView>(R.id.civ_me))
                mFilePath = this
            }
        }

        // Any value other than 1 or 2 leaves both options unselected and `mGender` unchanged.
        if (userInfo.gender == 1) {
            updateGender(false)
        } else if (userInfo.gender == 2) {
            updateGender(true)
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_start -> this.finish()
            R.id.tv_end -> {
                // A new image has to be uploaded before the profile can reference it. Otherwise
                // `mFilePath` already holds the existing URL, or stays empty if there was none.
                if (mIsAvantarChanged) {
                    mPresenter.getToken()
                } else {
                    mPresenter.updateProfile(mFilePath, findViewById<EditText>(R.id.et_nickname).text.toString(), mGender)
                }
            }
            R.id.fl_avatar -> mPictureSheet.show()

            R.id.tv_man -> {
                // Tapping the option that is already selected does nothing; for example, with
                // `mGender` at 1, tapping man skips `updateGender`.
                if (mGender == 0 || mGender == 2) {
                    this.updateGender(false)
                }
            }

            R.id.tv_woman -> {
                if (mGender == 0 || mGender == 1) {
                    updateGender(true)
                }
            }

            R.id.tv_birthday -> this.showDatePicker()
        }
    }

    /**
     * Keeps `mGender` and the two selection states in step, so exactly one option shows as
     * selected.
     */
    fun updateGender(isWomen: Boolean) {
        mGender =
            if (isWomen) {
                2
            } else {
                1
            }
        findViewById<TextView>(R.id.tv_man).isSelected = !isWomen
        findViewById<TextView>(R.id.tv_woman).isSelected = isWomen
    }

    //日期格式
    val s = SimpleDateFormat("yyyy-MM-dd")
    fun showDatePicker() {
        //时间选择器
        val pvTime = TimePickerBuilder(this, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?) {
                //选中事件回调
                findViewById<TextView>(R.id.tv_birthday).text = s.format(date)
            }
        })
                .setSubmitText("确定")
                .setSubmitColor(ofColor(this, R.color.green_dark))
                .setCancelText("取消")
                .setCancelColor(ofColor(this, R.color.txt_bottom_gray))

        // Pre-selects the picker at the date already shown; when the field is empty the picker
        // opens at its default date.
        if (findViewById<TextView>(R.id.tv_birthday).text.isNotEmpty()) {
            val cal = Calendar.getInstance()
            cal.time = Date(s.parse(findViewById<TextView>(R.id.tv_birthday).text.toString()).time)
            pvTime.setDate(cal)
        }


        pvTime.build().show()
    }

    /**
     * Holds either the local path of a newly picked image or the remote avatar URL loaded by
     * `getProfileSuccess`.
     */
    private var mFilePath = ""
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed pick leaves the path, flag and preview unchanged.
        if (resultCode != Activity.RESULT_OK)
            return
        when (requestCode) {
            // This branch takes its path from `CameraMediaUtil.getFilePath()` and does not read
            // the returned intent.
            2 -> {
                mFilePath = CameraMediaUtil.getFilePath()
                Log.e("999999999","11----" + mFilePath.toString())
                mIsAvantarChanged = true
                Glide.with(this).load(mFilePath).into(findViewById<CircleImageView>(R.id.civ_me))
            }
            // This branch resolves the Uri in the returned intent to a file path.
            1 -> {
                mFilePath = CameraMediaUtil.getRealPathFromUri(
                        this, data!!.data)!!
                Log.e("999999999","22----" + mFilePath.toString())
                mIsAvantarChanged = true
                Glide.with(this).load(mFilePath).into(findViewById<CircleImageView>(R.id.civ_me))
            }
            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadImageSuccess(uploadImagesSuccessEvent: UploadImagesSuccessEvent) {
        // Only one path is uploaded in `getTokenSuccess`, so the first result is the avatar URL.
        mAvatarUrl = uploadImagesSuccessEvent.results[0]
        Log.d("aaaaa", "onUploadImageSuccess: " + mAvatarUrl)
        mPresenter.updateProfile(mAvatarUrl, findViewById<EditText>(R.id.et_nickname).text.toString(), mGender)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadImageFail(uploadImagesFailEvent: UploadImagesFailEvent) {
        // `mIsAvantarChanged` stays true, so the next save requests a token and uploads again.
        toast("上传图片失败")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in `initViews`, so the bus no longer delivers events to a
        // destroyed activity.
        GenApp.bus.unregister(this)
    }
}
