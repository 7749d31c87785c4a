// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), written for this app.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {

    private boolean mDrawGridLines = true;
    private IAxisValueFormatter mValueFormatter;

    /** Kept only: the stand-in chart draws no grid. */
    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    /** Null until one is set; the chart then writes plain numbers. */
    public IAxisValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }
}
