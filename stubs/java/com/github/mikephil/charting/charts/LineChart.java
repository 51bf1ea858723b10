// Stand-in for MPAndroidChart's LineChart (the chart library is not served here).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Draws the entries of one data set as a polyline over dashed grid lines, with the value labels
 * on the left and the x labels under the plot. Each entry sits at the x label of its index, and
 * the y range runs from zero (or the lowest value, if negative) to the highest value.
 * Touch, drag and zoom settings are only stored.
 */
public class LineChart extends View {
    private static final int GRID_STEPS = 4;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private LineData data;
    private String description = "";
    private String noDataText = "No chart data available.";
    private boolean drawGridBackground = true;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.LTGRAY);
        gridPaint.setStrokeWidth(density);
        gridPaint.setPathEffect(new DashPathEffect(new float[]{5 * density, 5 * density}, 0));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * The flag is only stored: no grid background is filled here, while the library fills one in
     * light grey by default.
     */
    public void setDrawGridBackground(boolean drawGridBackground) {
        this.drawGridBackground = drawGridBackground;
    }

    /**
     * The description is only stored and never drawn here, while the library writes it on the
     * chart.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    public void setPinchZoom(boolean pinchZoom) {
        this.pinchZoom = pinchZoom;
    }

    public void setNoDataText(String noDataText) {
        this.noDataText = noDataText;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void clear() {
        data = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSet() == null || data.getDataSet().getEntries().isEmpty()) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        LineDataSet dataSet = data.getDataSet();
        List<Entry> entries = new ArrayList<>(dataSet.getEntries());
        Collections.sort(entries, new Comparator<Entry>() {
            @Override
            public int compare(Entry a, Entry b) {
                return a.getXIndex() - b.getXIndex();
            }
        });

        float min = 0;
        float max = 0;
        for (Entry entry : entries) {
            min = Math.min(min, entry.getVal());
            max = Math.max(max, entry.getVal());
        }
        if (max == min) {
            max = min + 1;
        }

        // The plot area leaves room for the value labels on the left and the x labels below.
        float textHeight = textPaint.getTextSize();
        float left = getPaddingLeft() + textPaint.measureText(formatValue(max)) + 8 * density;
        float right = getWidth() - getPaddingRight() - 8 * density;
        float top = getPaddingTop() + textHeight;
        float bottom = getHeight() - getPaddingBottom() - textHeight * 2;

        textPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i <= GRID_STEPS; i++) {
            float value = min + (max - min) * i / GRID_STEPS;
            float y = bottom - (bottom - top) * i / GRID_STEPS;
            canvas.drawLine(left, y, right, y, gridPaint);
            canvas.drawText(formatValue(value), left - 4 * density, y + textHeight / 3, textPaint);
        }

        List<String> xVals = data.getXVals();
        int slots = Math.max(xVals.size() - 1, 1);
        float step = (right - left) / slots;
        textPaint.setTextAlign(Paint.Align.CENTER);
        float lastLabelEnd = -Float.MAX_VALUE;
        for (int i = 0; i < xVals.size(); i++) {
            String label = xVals.get(i);
            float x = left + step * i;
            float halfWidth = textPaint.measureText(label) / 2;
            // A label that would overlap the one before it is skipped.
            if (x - halfWidth >= lastLabelEnd + 2 * density) {
                canvas.drawText(label, x, bottom + textHeight * 1.5f, textPaint);
                lastLabelEnd = x + halfWidth;
            }
        }

        linePaint.setColor(dataSet.getColor());
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dataSet.getLineWidth() * density);
        Path path = new Path();
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            float x = left + step * entry.getXIndex();
            float y = bottom - (bottom - top) * (entry.getVal() - min) / (max - min);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, linePaint);

        linePaint.setColor(dataSet.getCircleColor());
        linePaint.setStyle(Paint.Style.FILL);
        for (Entry entry : entries) {
            float x = left + step * entry.getXIndex();
            float y = bottom - (bottom - top) * (entry.getVal() - min) / (max - min);
            canvas.drawCircle(x, y, dataSet.getCircleRadius() * density, linePaint);
        }
    }

    private static String formatValue(float value) {
        if (value == Math.round(value)) {
            return String.valueOf(Math.round(value));
        }
        return String.format("%.1f", value);
    }
}
