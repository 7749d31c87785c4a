package cn.garberio.appcore.ui;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T> {

    void onItemClick(ViewGroup parent, View view, T t, int position);

    /** Returns true when the long press is consumed. */
    boolean onItemLongClick(ViewGroup parent, View view, T t, int position);
}
