// Stand-in for MPAndroidChart's YAxis (the chart library is not served here).
package com.github.mikephil.charting.components;

/**
 * Style settings of a y axis, only stored. The stand-in LineChart always draws dashed grid
 * lines with labels on the left, starting from zero.
 */
public class YAxis {
    private boolean enabled = true;
    private boolean drawZeroLine;
    private int axisLineColor;
    private float axisMinValue;
    private float[] gridDash;
    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;

    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new float[]{lineLength, spaceLength, phase};
    }

    public void removeAllLimitLines() {
        // The stand-in keeps no limit lines.
    }

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    public void setAxisLineColor(int color) {
        this.axisLineColor = color;
    }

    public void setAxisMinValue(float min) {
        this.axisMinValue = min;
    }

    public void setDrawZeroLine(boolean drawZeroLine) {
        this.drawZeroLine = drawZeroLine;
    }
}
