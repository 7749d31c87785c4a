package cn.garberio.appcore.ui.base

/**
 * A screen a presenter talks to. onPost shows the progress indicator, onPostEnd hides it; calls
 * need not be balanced.
 */
interface MvpView {

    fun onPost()

    fun onPost(msg: String)

    fun onPostEnd()
}
