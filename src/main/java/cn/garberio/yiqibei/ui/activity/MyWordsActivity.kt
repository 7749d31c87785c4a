/*
 * Shows the user's saved word list and fetches a printable PDF of it. The presenter is injected in
 * onActivityInject, which attaches this view; initViews sets up the title bar and asks the
 * presenter for words, answered through getMyWordSuccess or httpError. Tapping the end text checks
 * write permission before asking the presenter for the print URL, and a later grant under request
 * code 402 triggers the same request. downloadWordSuccess gets a local file path and opens it as a
 * PDF.
 */
package cn.garberio.yiqibei.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.support.v4.content.FileProvider
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import cn.garberio.appcore.extention.ofColor
import cn.garberio.appcore.extention.toast
import cn.garberio.appcore.ui.base.BaseActivity
import cn.garberio.appcore.util.PermissionsUtil
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.core.App
import cn.garberio.yiqibei.di.component.DaggerViewComponent
import cn.garberio.yiqibei.model.pojo.http.MyWordItem
import cn.garberio.yiqibei.ui.adapter.MyWordsAdapter
import cn.garberio.yiqibei.ui.mvpview.MyWordsMvpView
import cn.garberio.yiqibei.ui.presenter.MyWordsPresenter
import com.liulishuo.filedownloader.FileDownloader
import kotlinx.android.synthetic.main.activity_my_words.*
import java.io.File
import javax.inject.Inject

class MyWordsActivity : BaseActivity() , MyWordsMvpView, View.OnClickListener{
    override fun downloadWordSuccess(path: String) {
        toast("下载成功")
        // Offer the downloaded file to an app that can open it
        try {
            val file = File(path)
            val intent = Intent(Intent.ACTION_VIEW)
            if(Build.VERSION.SDK_INT >= 24){
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                val contentUri = FileProvider.getUriForFile(this,"cn.garberio.yiqibei.fileProvider", file)
                intent.setDataAndType(contentUri, "application/pdf")

            }else{
                intent.setDataAndType(Uri.fromFile(file), "application/pdf")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    @Inject
    lateinit var mPresenter: MyWordsPresenter

    override fun getContentViewId() = R.layout.activity_my_words

    override fun initViews() {
        iv_start.setVisibility(View.VISIBLE)
        iv_start.setImageResource(R.mipmap.back_black)
        tv_title.setText("我的生词库")
        tv_end.setVisibility(View.VISIBLE)
        tv_end.setText("打印")
        tv_end.setTextColor(ofColor(R.color.green_dark))
        // The downloader library is set up here with this context, before any print request.
        FileDownloader.setup(this@MyWordsActivity)
        iv_start.setOnClickListener(this)
        tv_end.setOnClickListener(this)
        // mPresenter is lateinit, so this call throws if injection has not run yet.
        mPresenter.getMyWords()

    }



    override fun onActivityInject() {
        DaggerViewComponent.builder().appComponent(App.appComponent).build().inject(this)
        mPresenter.attachView(this)
    }

    override fun getMyWordSuccess(list: List<MyWordItem>) {
        if(list.isNotEmpty()){
            tv_no_words.setVisibility(View.GONE)
            // The cast requires the presenter to pass an ArrayList; any other List type throws
            // here.
            rv_my_words.setAdapter(MyWordsAdapter(this,list as ArrayList<MyWordItem>))
            rv_my_words.setLayoutManager(LinearLayoutManager(this))
        }else{
            tv_no_words.setVisibility(View.VISIBLE)
            tv_word.setVisibility(View.GONE)
            tv_error_num.setVisibility(View.GONE)
            view.setVisibility(View.GONE)
        }


    }

    override fun httpError(errorMsg: String) {
        toast(errorMsg)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_start -> finish()
            // If the grant comes later under request code 402, onRequestPermissionsResult repeats
            // this call.
            R.id.tv_end -> PermissionsUtil.permissionOfWrite(this@MyWordsActivity) {
                mPresenter.getPrintUrl()
            }

        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            402 -> {
                // Only the first entry is checked; an interrupted request arrives with empty
                // arrays and does nothing.
                if (permissions.isNotEmpty() && grantResults.isNotEmpty() && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mPresenter.getPrintUrl()
                }
            }
        }
    }

}
