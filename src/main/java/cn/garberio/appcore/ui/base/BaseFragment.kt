package cn.garberio.appcore.ui.base

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * onFragmentInject runs once per instance (onCreate); initViews runs on every view creation.
 * onViewCreatedAndVisible runs whenever the view exists and the fragment is visible to the user
 * (a ViewPager page becoming current, or a view created while visible).
 */
abstract class BaseFragment : Fragment(), View.OnClickListener, MvpView {

    private val mPostProgress = PostProgress()

    abstract fun getContentViewId(): Int

    abstract fun onFragmentInject()

    abstract fun initViews()

    open fun onViewCreatedAndVisible() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onFragmentInject()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getContentViewId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        if (userVisibleHint) onViewCreatedAndVisible()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && view != null) onViewCreatedAndVisible()
    }

    /** The fragment's view; throws IllegalStateException when there is none. */
    fun requireView(): View =
        view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView() or this was called before onCreateView().")

    override fun onPost() {
        onPost("")
    }

    override fun onPost(msg: String) {
        mPostProgress.show(activity, msg)
    }

    override fun onPostEnd() {
        mPostProgress.dismiss()
    }

    override fun onDestroy() {
        mPostProgress.dismiss()
        super.onDestroy()
    }
}
