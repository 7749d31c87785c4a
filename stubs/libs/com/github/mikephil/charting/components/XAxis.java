// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), written for this app.
package com.github.mikephil.charting.components;

/** The stand-in chart always draws the x axis at the bottom. */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }
}
