// Stand-in for WheelPicker 1.1.3 (com.aigestudio.wheelpicker), written for this app.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the selected item in the middle with two neighbours above and below it. There is no
 * fling: a drag moves the selection by the rows dragged, and a tap chooses the row tapped (a tap
 * on the middle row moves to the next one, wrapping round). Only a selection made by touch is
 * reported to the listener; setSelectedItemPosition reports nothing.
 */
public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private static final int VISIBLE_NEIGHBOURS = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRowHeight;
    private final int mTouchSlop;
    private List mData = new ArrayList();
    private int mSelectedItemPosition;
    private OnItemSelectedListener mOnItemSelectedListener;
    private float mDownY;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mPaint.setTextSize(18 * density);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mRowHeight = 36 * density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public List getData() {
        return mData;
    }

    public void setData(List data) {
        // A null list becomes an empty one in this stub, whereas the library's setData throws a
        // NullPointerException on null data.
        mData = data == null ? new ArrayList() : data;
        mSelectedItemPosition = clamp(mSelectedItemPosition);
        requestLayout();
        invalidate();
    }

    public int getSelectedItemPosition() {
        return mSelectedItemPosition;
    }

    public void setSelectedItemPosition(int position) {
        setSelectedItemPosition(position, true);
    }

    /** There is no animation here, so animated changes nothing. */
    public void setSelectedItemPosition(int position, boolean animated) {
        mSelectedItemPosition = clamp(position);
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    private int clamp(int position) {
        return Math.max(0, Math.min(position, mData.size() - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0;
        for (Object item : mData) {
            width = Math.max(width, mPaint.measureText(String.valueOf(item)));
        }
        int desiredWidth = (int) width + (int) mRowHeight + getPaddingLeft() + getPaddingRight();
        int desiredHeight = (int) (mRowHeight * (2 * VISIBLE_NEIGHBOURS + 1)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float baseline = (mPaint.descent() + mPaint.ascent()) / 2;
        for (int offset = -VISIBLE_NEIGHBOURS; offset <= VISIBLE_NEIGHBOURS; offset++) {
            int position = mSelectedItemPosition + offset;
            if (position < 0 || position >= mData.size()) {
                continue;
            }
            mPaint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(mData.get(position)), centerX, centerY + offset * mRowHeight - baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (mData.isEmpty()) {
                    return true;
                }
                float dragged = event.getY() - mDownY;
                int position;
                if (Math.abs(dragged) > mTouchSlop) {
                    // Dragging up brings the later items to the middle.
                    position = clamp(mSelectedItemPosition - Math.round(dragged / mRowHeight));
                } else {
                    performClick();
                    int rows = Math.round((event.getY() - getHeight() / 2f) / mRowHeight);
                    position = rows == 0 ? (mSelectedItemPosition + 1) % mData.size() : clamp(mSelectedItemPosition + rows);
                }
                mSelectedItemPosition = position;
                invalidate();
                if (mOnItemSelectedListener != null) {
                    mOnItemSelectedListener.onItemSelected(this, mData.get(position), position);
                }
                return true;
            default:
                return true;
        }
    }
}
