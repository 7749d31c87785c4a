/*
 * Shows a web page or a raw HTML string inside a WebView, with a toolbar title and a progress bar.
 * initViews reads the "uri", "title" and "data" intent extras, configures the WebView, installs a
 * chrome client and then starts the load. The chrome client is set before the load starts so that
 * it receives every progress callback. The mTitle field links the intent to that callback: the
 * callback decides what the toolbar text becomes once the page finishes.
 */
package cn.garberio.yiqibei.ui.activity

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import cn.garberio.appcore.ui.base.BaseActivity
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.core.App
import cn.garberio.yiqibei.di.component.DaggerViewComponent

import kotlinx.android.synthetic.main.activity_webview.*

class WebViewActivity : BaseActivity() {
    // Replaced by the "title" extra when present; if that extra is an empty string, the page's own
    // title is shown once loading reaches 100.
    private var mTitle: String = "详情"
    override fun onClick(v: View?) {

    }



    override fun getContentViewId(): Int = R.layout.activity_webview

    override fun initViews() {

        tb_web_view.setNavigationIcon(R.mipmap.back_black)
        tb_web_view.setNavigationOnClickListener { onBackPressed() }

        // May be null; when it is null or empty, the "data" extra is loaded instead (see the
        // branch at the end).
        val uri = intent.getStringExtra("uri")
        if (intent.hasExtra("title")) {
            mTitle = intent.getStringExtra("title")
        }

        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to an external browser.
        wv_web.setWebViewClient(WebViewClient())

        wv_web.setHorizontalScrollBarEnabled(false)//水平不显示
        wv_web.settings.javaScriptEnabled = true//允许使用js

        // 开启DOM storage API 功能
        wv_web.settings.domStorageEnabled = true
        // 禁用应用缓存
        wv_web.settings.setAppCacheEnabled(false)
        //设置webview推荐使用的窗口
        wv_web.settings.useWideViewPort = true
        /**
         * 设置是否允许WebView使用File协议
         */
        wv_web.getSettings().setAllowFileAccess(true)
        // Every load bypasses the cache and goes to the network.
        wv_web.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        // The page starts at 25 percent zoom; wide viewport and overview mode below then fit it to
        // the screen width.
        wv_web.setInitialScale(25)//初始缩放为25%


        wv_web.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        //提高渲染的优先级

        //下面两个方法，可以设定网页自适应手机屏幕
        wv_web.settings.loadWithOverviewMode = true
        wv_web.settings.useWideViewPort = true

        //设置webview是否支持缩放
        wv_web.settings.setSupportZoom(true)
        //设置webview是否支持内置的缩放控件
        wv_web.settings.builtInZoomControls = true
        //不显示内置的缩放控件
        wv_web.settings.displayZoomControls = false

        wv_web.settings.defaultTextEncodingName = "utf-8"


        // Drives the progress bar and the title. For example, progress 30 shows the loading text
        // and sets the bar to 30, 70 only moves the bar, and 100 hides the bar and shows the final
        // title.
        wv_web.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                if (newProgress == 100) {
                    progressBar.visibility = View.INVISIBLE
                    // 网页加载完成
                    if (TextUtils.isEmpty(mTitle)) {
                        tv_web_view.text = view.title
                    } else {
                        tv_web_view.text = mTitle
                    }

                } else {
                    // 加载中
                    if (newProgress < 50) {
                        tv_web_view.text = "加载中..."
                    }

                    // The bar is hidden at 100, so a later navigation that reports progress makes
                    // it visible again.
                    if (View.INVISIBLE == progressBar.visibility) {
                        progressBar.visibility = View.VISIBLE
                    }
                    progressBar.progress = newProgress
                }
                super.onProgressChanged(view, newProgress)
            }

        }

        // "uri" takes priority over "data". The HTML string is loaded as UTF-8 text/html with no
        // base URL, so relative links in it have nothing to resolve against.
        if (!TextUtils.isEmpty(uri)) {
            wv_web.loadUrl(uri)
        } else {
            var data = intent.getStringExtra("data")
            Log.d("webdata", data)
            wv_web.loadDataWithBaseURL(null, data, "text/html", "utf-8", null)
        }
    }

    override fun onActivityInject() {
        DaggerViewComponent.builder()
                .appComponent(App.appComponent)
                .build()
                .inject(this)
    }
}
