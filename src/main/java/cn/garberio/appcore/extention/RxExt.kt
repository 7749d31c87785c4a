package cn.garberio.appcore.extention

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/** Subscribes on the io scheduler and delivers on the main thread. */
fun <T> Flowable<T>.runOnMainThread(): Flowable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/** onNext for each item; onError gets the original Throwable. Adds no threading. */
fun <T> Flowable<T>.subscribeX(onNext: Consumer<in T>, onError: Consumer<in Throwable>): Disposable =
    subscribe(onNext, onError)

@JvmName("subscribeXOf")
fun <T> subscribeX(flowable: Flowable<T>, onNext: Consumer<in T>, onError: Consumer<in Throwable>): Disposable =
    flowable.subscribe(onNext, onError)
