/*
 * Base screen that fixes the setup order for subclasses and shows one progress dialog for MvpView
 * calls.
 */
package cn.garberio.appcore.ui.base

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View

/**
 * onCreate runs setContentView(getContentViewId()), initStatusBar(), onActivityInject() and
 * initViews() in that order; every onResume runs resumeViews(). onClick is left to subclasses.
 */
abstract class BaseActivity : AppCompatActivity(), View.OnClickListener, MvpView {

    /**
     * Created with the activity; it makes its dialog on the first onPost.
     */
    private val mPostProgress = PostProgress()

    abstract fun getContentViewId(): Int

    abstract fun onActivityInject()

    abstract fun initViews()

    open fun initStatusBar() {
    }

    open fun resumeViews() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentViewId())
        initStatusBar()
        // Injection runs after the layout is set and before initViews, so injected fields are
        // ready when views are wired.
        onActivityInject()
        initViews()
    }

    override fun onResume() {
        super.onResume()
        resumeViews()
    }

    override fun onPost() {
        onPost("")
    }

    override fun onPost(msg: String) {
        mPostProgress.show(this, msg)
    }

    override fun onPostEnd() {
        mPostProgress.dismiss()
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy so that a showing dialog is closed while its window
        // still exists.
        mPostProgress.dismiss()
        super.onDestroy()
    }

    class InitViewException(msg: String) : RuntimeException(msg)
}
