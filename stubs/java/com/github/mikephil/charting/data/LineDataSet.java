// Stand-in for MPAndroidChart's LineDataSet (the chart library is not served here).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/**
 * The entries of one line and how the stand-in LineChart draws them. Widths and radii are in dp.
 */
public class LineDataSet {
    private final List<Entry> entries;
    private final String label;
    private float lineWidth = 1f;
    private float circleRadius = 4f;
    private int color = Color.rgb(140, 234, 255);
    private int circleColor = Color.rgb(140, 234, 255);
    private boolean drawCircleHole = true;
    private boolean drawValues = true;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setCircleRadius(float circleRadius) {
        this.circleRadius = circleRadius;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public int getCircleColor() {
        return circleColor;
    }

    /**
     * Only stored, with no getter, so it changes nothing here, unlike MPAndroidChart, where it
     * decides whether circles get a hole.
     */
    public void setDrawCircleHole(boolean drawCircleHole) {
        this.drawCircleHole = drawCircleHole;
    }

    /**
     * Likewise only stored; MPAndroidChart uses it to decide whether value labels are drawn.
     */
    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }
}
