// Stand-in for MPAndroidChart's Entry (the chart library is not served here).
package com.github.mikephil.charting.data;

/**
 * One value of a data set, placed at the x label with index xIndex.
 */
public class Entry {
    private float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public void setVal(float val) {
        this.val = val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
