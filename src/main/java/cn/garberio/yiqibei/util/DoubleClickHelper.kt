/*
 * Runs a click action at most once per time window for a view, dropping repeat taps that come
 * inside the window. Both overloads wrap the view in a ClickObservable source and throttle it with
 * RxJava. They differ only in whether a Runnable or a View.OnClickListener is invoked.
 */
package cn.garberio.yiqibei.util

import android.view.View

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

object DoubleClickHelper {

    /**
     * 窗口期(毫秒)
     */
    private const val windowDuration = 400

    /**
     * 响应点击事件
     * @param view 点击事件响应控件
     * @param runnable 点击事件
     * @param durationMillis 时间间隔(毫秒)
     */
    @JvmOverloads
    fun click(
        view: View?,
        runnable: Runnable?,
        durationMillis: Int = windowDuration
    ) {
        // A null view or a null action makes the call a no-op.
        if (view == null || runnable == null) {
            return
        }
        // throttleFirst passes the first click and ignores further ones for durationMillis, which
        // is 400 ms by default.
        Observable.create(ClickObservable(view))
                .throttleFirst(durationMillis.toLong(), TimeUnit.MILLISECONDS)
                .subscribe({
                    runnable.run()
                })
    }

    /**
     * 响应点击事件
     * @param view 点击事件响应控件
     * @param listener 点击事件
     * @param durationMillis 时间间隔(毫秒)
     */
    @JvmOverloads
    fun click(
        view: View?,
        listener: View.OnClickListener?,
        durationMillis: Int = windowDuration
    ) {
        if (view == null || listener == null) {
            return
        }
        Observable.create(ClickObservable(view))
                .throttleFirst(durationMillis.toLong(), TimeUnit.MILLISECONDS)
                .subscribe({
                    // The listener receives the same view that was passed in here.
                    listener.onClick(view)
                })
    }
}
