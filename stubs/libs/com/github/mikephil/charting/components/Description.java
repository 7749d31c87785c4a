// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), written for this app.
package com.github.mikephil.charting.components;

import android.graphics.Paint;

/** Drawn by the chart at its bottom right corner. */
public class Description extends ComponentBase {

    private String mText = "";
    private Paint.Align mTextAlign = Paint.Align.RIGHT;

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public Paint.Align getTextAlign() {
        return mTextAlign;
    }

    public void setTextAlign(Paint.Align align) {
        mTextAlign = align;
    }
}
