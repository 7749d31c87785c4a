// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), written for this app.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/** The stand-in chart draws lines only: icons, circles, values and fill are never drawn. */
public class LineDataSet {

    /**
     * Only two of the library's four modes exist in this stub: stepped and cubic lines are
     * missing.
     */
    public enum Mode {
        LINEAR, HORIZONTAL_BEZIER
    }

    private List<Entry> mValues;
    private final String mLabel;
    private float mLineWidth = 1f;
    private int mColor = Color.rgb(140, 234, 255);
    private Mode mMode = Mode.LINEAR;

    public LineDataSet(List<Entry> values, String label) {
        mValues = values;
        mLabel = label;
    }

    public List<Entry> getValues() {
        return mValues;
    }

    public void setValues(List<Entry> values) {
        mValues = values;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setDrawIcons(boolean enabled) {
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    /**
     * Any width is kept in this stub; the library clamps it to between 0.2 and 10 and converts it
     * to pixels.
     */
    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setDrawCircles(boolean enabled) {
    }

    public void setDrawValues(boolean enabled) {
    }

    public void setDrawFilled(boolean enabled) {
    }

    public Mode getMode() {
        return mMode;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }
}
