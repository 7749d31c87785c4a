// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), written for this app.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * A plain line chart: the x axis along the bottom and the left y axis, each labelled at its two
 * ends, one line per data set in its colour, the legend labels at the top left and the
 * description at the bottom right. Without entries it shows the no-data text. There are no
 * gestures, no grid and no value labels.
 */
public class LineChart extends View {

    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private LineData mData;
    private String mNoDataText = "No chart data available.";
    /**
     * Gray in this stub; the library's default no-data text colour is an orange-yellow.
     */
    private int mNoDataTextColor = Color.GRAY;
    private boolean mDragEnabled = true;
    /** Share of the width the lines are drawn over; animateX runs it from 0 to 1. */
    private float mPhaseX = 1f;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty in this stub; the library fills the area behind the grid when this is on.
     */
    public void setDrawGridBackground(boolean enabled) {
    }

    public Legend getLegend() {
        return mLegend;
    }

    /**
     * Ignored, as this stub draws no value labels; the library draws them only while the entry
     * count stays below this number.
     */
    public void setMaxVisibleValueCount(int count) {
    }

    public Description getDescription() {
        return mDescription;
    }

    /**
     * Ignored, as this stub has no gestures; in the library it switches all touch handling on or
     * off.
     */
    public void setTouchEnabled(boolean enabled) {
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    /**
     * Kept only: with no gestures in this stub, the flag changes nothing.
     */
    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /**
     * Ignored in this stub; the library allows zooming by gesture when this is on.
     */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    /**
     * The right axis can be configured but is never drawn in this stub, whereas the library draws
     * it by default.
     */
    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /** Null until setData is called. */
    public LineData getData() {
        return mData;
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    /**
     * Only redraws in this stub, which needs no more because onDraw finds the data ranges afresh;
     * the library recomputes ranges and offsets here.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
        invalidate();
    }

    public void setNoDataTextColor(int color) {
        mNoDataTextColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        int setCount = mData == null ? 0 : mData.getDataSetCount();
        for (int i = 0; i < setCount; i++) {
            List<Entry> values = mData.getDataSetByIndex(i).getValues();
            for (int j = 0; values != null && j < values.size(); j++) {
                Entry e = values.get(j);
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        mPaint.setStyle(Paint.Style.FILL);
        if (minX > maxX) {
            mPaint.setColor(mNoDataTextColor);
            mPaint.setTextSize(12 * density);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText == null ? "" : mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        if (maxY == minY) {
            maxY += 1;
        }
        float left = 48 * density, right = getWidth() - 16 * density;
        float top = 32 * density, bottom = getHeight() - 40 * density;
        float spanX = maxX - minX;

        if (mXAxis.isEnabled()) {
            setText(mXAxis, density);
            canvas.drawLine(left, bottom, right, bottom, mPaint);
            mPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(format(mXAxis, minX), left, bottom + mPaint.getTextSize() + 4 * density, mPaint);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(format(mXAxis, maxX), right, bottom + mPaint.getTextSize() + 4 * density, mPaint);
        }
        if (mAxisLeft.isEnabled()) {
            setText(mAxisLeft, density);
            canvas.drawLine(left, top, left, bottom, mPaint);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(format(mAxisLeft, maxY), left - 4 * density, top + mPaint.getTextSize() / 2, mPaint);
            canvas.drawText(format(mAxisLeft, minY), left - 4 * density, bottom, mPaint);
        }
        if (mLegend.isEnabled()) {
            setText(mLegend, density);
            mPaint.setTextAlign(Paint.Align.LEFT);
            float x = left;
            for (int i = 0; i < setCount; i++) {
                String label = mData.getDataSetByIndex(i).getLabel();
                if (label != null) {
                    canvas.drawText(label, x, mPaint.getTextSize() + 4 * density, mPaint);
                    x += mPaint.measureText(label) + 16 * density;
                }
            }
        }
        if (mDescription.isEnabled() && mDescription.getText() != null) {
            setText(mDescription, density);
            mPaint.setTextAlign(mDescription.getTextAlign());
            canvas.drawText(mDescription.getText(), right, getHeight() - 4 * density, mPaint);
        }

        canvas.save();
        canvas.clipRect(left, 0, left + (right - left) * mPhaseX, getHeight());
        mPaint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < setCount; i++) {
            LineDataSet set = mData.getDataSetByIndex(i);
            List<Entry> values = set.getValues();
            if (values == null || values.isEmpty()) {
                continue;
            }
            mPath.reset();
            float prevX = 0, prevY = 0;
            for (int j = 0; j < values.size(); j++) {
                Entry e = values.get(j);
                float x = spanX == 0 ? (left + right) / 2 : left + (e.getX() - minX) / spanX * (right - left);
                float y = bottom - (e.getY() - minY) / (maxY - minY) * (bottom - top);
                if (j == 0) {
                    mPath.moveTo(x, y);
                } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                    mPath.cubicTo((prevX + x) / 2, prevY, (prevX + x) / 2, y, x, y);
                } else {
                    mPath.lineTo(x, y);
                }
                prevX = x;
                prevY = y;
            }
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(mPath, mPaint);
            if (values.size() == 1) {
                // A single entry makes no line: mark it with a dot.
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(prevX, prevY, set.getLineWidth() * density, mPaint);
                mPaint.setStyle(Paint.Style.STROKE);
            }
        }
        canvas.restore();
    }

    private void setText(ComponentBase component, float density) {
        mPaint.setColor(component.getTextColor());
        mPaint.setTextSize(component.getTextSize() * density);
        mPaint.setStrokeWidth(density);
    }

    private static String format(AxisBase axis, float value) {
        if (axis.getValueFormatter() != null) {
            return axis.getValueFormatter().getFormattedValue(value, axis);
        }
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }
}
