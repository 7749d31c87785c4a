package cn.garberio.appcore.ui.base;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

/**
 * Holds the attached view. A view that is a LifecycleOwner (support activities and fragments) is
 * detached by itself when it is destroyed.
 */
public class BasePresenter<V extends MvpView> {

    private V mMvpView;

    public void attachView(final V view) {
        mMvpView = view;
        if (view instanceof LifecycleOwner) {
            final Lifecycle lifecycle = ((LifecycleOwner) view).getLifecycle();
            lifecycle.addObserver(new GenericLifecycleObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event != Lifecycle.Event.ON_DESTROY) return;
                    lifecycle.removeObserver(this);
                    if (mMvpView == view) detachView();
                }
            });
        }
    }

    public void detachView() {
        mMvpView = null;
    }

    /** The attached view, or null once detached. */
    public V getMvpView() {
        return mMvpView;
    }
}
