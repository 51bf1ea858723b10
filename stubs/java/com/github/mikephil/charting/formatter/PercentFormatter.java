// Stand-in for MPAndroidChart's PercentFormatter (the chart library is not served here).
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/**
 * Formats a percent value with one decimal, for example 12.345 as "12.3 %".
 */
public class PercentFormatter {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
