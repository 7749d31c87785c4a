/*
 * Binds a list to RecyclerView rows through one layout and the subclass's convert, and reports
 * taps and long presses together with the tapped item.
 */
package cn.garberio.appcore.ui.viewpager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.garberio.appcore.ui.OnItemClickListener;
import cn.garberio.appcore.ui.ViewHolder;

import java.util.List;

/**
 * A RecyclerView adapter with one item layout for every view type. mDatas is the very list
 * passed in, so changes to that list show after a notify call.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;

    protected int mLayoutId;

    protected List<T> mDatas;

    private OnItemClickListener<T> mOnItemClickListener;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    public abstract void convert(ViewHolder holder, int position, T t);

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // convertView is null, so every holder gets a freshly inflated layout; its position stays
        // -1 until the first bind.
        final ViewHolder holder = ViewHolder.get(mContext, null, parent, mLayoutId, -1);
        // Listeners are set once per holder, and the position is read at click time, since a
        // holder is rebound to other rows.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // getAdapterPosition is -1 (NO_POSITION) while an update is pending or after the
                // row was removed; isItem then skips the callback.
                if (mOnItemClickListener != null && isItem(position)) {
                    mOnItemClickListener.onItemClick(parent, v, mDatas.get(position), position);
                }
            }
        });
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                // Returns false, leaving the long press unconsumed, when there is no listener or
                // the position is stale.
                return mOnItemClickListener != null && isItem(position)
                        && mOnItemClickListener.onItemLongClick(parent, v, mDatas.get(position), position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.updatePosition(position);
        // Only reached with a position below getItemCount, which is 0 for a null list.
        convert(holder, position, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    private boolean isItem(int position) {
        return mDatas != null && position >= 0 && position < mDatas.size();
    }
}
