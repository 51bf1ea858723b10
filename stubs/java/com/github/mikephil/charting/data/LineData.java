// Stand-in for MPAndroidChart's LineData (the chart library is not served here).
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The x labels of a line chart and its one data set.
 */
public class LineData {
    private final List<String> xVals;
    private final LineDataSet dataSet;

    public LineData(List<String> xVals, LineDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public LineDataSet getDataSet() {
        return dataSet;
    }
}
