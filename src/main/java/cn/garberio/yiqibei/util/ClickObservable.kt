package cn.garberio.yiqibei.util

import android.view.View

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Emits the clicked view on every click of [view].
 */
class ClickObservable(private val view: View) : ObservableOnSubscribe<Any> {

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        view.setOnClickListener {
            if (!emitter.isDisposed) {
                emitter.onNext(it)
            }
        }
        emitter.setCancellable { view.setOnClickListener(null) }
    }
}
