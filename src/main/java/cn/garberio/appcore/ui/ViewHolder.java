/*
 * Lets adapters bind an item layout by view id. get inflates or wraps the root view, getView finds
 * each child once, and the chainable setters write through getView.
 */
package cn.garberio.appcore.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A RecyclerView holder over one item layout; child views are looked up once and cached by id.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keyed by view id, so each findViewById runs once per holder rather than on every bind.
     */
    private final SparseArray<View> mViews = new SparseArray<>();

    private final View mConvertView;

    private int mPosition;

    public ViewHolder(View itemView, int position) {
        super(itemView);
        mConvertView = itemView;
        mPosition = position;
    }

    /** Wraps convertView, or inflates layoutId into parent (not attached) when it is null. */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            // attachToRoot is false because parent only supplies layout params; the RecyclerView
            // adds the view itself.
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        return new ViewHolder(convertView, position);
    }

    /** The item's root view. */
    public View getConvertView() {
        return mConvertView;
    }

    /**
     * T is taken from the caller's target type. A wrong type throws ClassCastException where the
     * result is assigned, not here.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public void updatePosition(int position) {
        mPosition = position;
    }

    /**
     * Returns this so calls can chain, e.g. setText(a, s).setVisible(b, false).
     */
    public ViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView tv = getView(viewId);
        tv.setTextColor(color);
        return this;
    }

    /** VISIBLE when visible, else GONE. */
    public ViewHolder setVisible(int viewId, boolean visible) {
        // GONE also drops the view's layout space, unlike INVISIBLE.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
