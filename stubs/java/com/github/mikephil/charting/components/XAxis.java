// Stand-in for MPAndroidChart's XAxis (the chart library is not served here).
package com.github.mikephil.charting.components;

/**
 * Style settings of the x axis, only stored. The stand-in LineChart always draws the labels
 * under the plot and skips a label that would overlap the one before it.
 */
public class XAxis {
    private XAxisPosition position = XAxisPosition.BOTTOM;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private int spaceBetweenLabels = 4;

    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public void setDrawAxisLine(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public void setSpaceBetweenLabels(int spaceBetweenLabels) {
        this.spaceBetweenLabels = spaceBetweenLabels;
    }
}
