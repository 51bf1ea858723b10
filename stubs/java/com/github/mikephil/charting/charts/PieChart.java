// Stand-in for MPAndroidChart's PieChart (the chart library is not served here).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

/**
 * Draws one slice per entry, each as large as its share of the total and in its data set colour,
 * leaves a hole of holeRadius percent in the middle and writes the centre text in it. Each value
 * is written next to its slice (outside it for OUTSIDE_SLICE), as a percentage when percent
 * values are used. Offsets are in dp. Touch, rotation and animation settings are only stored:
 * the chart is drawn at once in its final state.
 */
public class PieChart extends View {
    private final Legend legend = new Legend();
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint centerTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final float scaledDensity;
    private PieData data;
    private String description = "";
    private CharSequence centerText = "";
    private boolean usePercentValues;
    private boolean drawHoleEnabled = true;
    private boolean drawCenterText = true;
    /**
     * The flag is never read: the slice names are never drawn here, while the library writes each
     * entry's x value on its slice when this is on.
     */
    private boolean drawSliceText = true;
    private boolean rotationEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;
    private float dragDecelerationFrictionCoef = 0.9f;
    private float[] extraOffsets = new float[4];

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        centerTextPaint.setColor(Color.BLACK);
        centerTextPaint.setTextSize(12 * scaledDensity);
    }

    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
    }

    /**
     * The description is only stored and never drawn here, while the library writes it on the
     * chart.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets = new float[]{left, top, right, bottom};
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        this.dragDecelerationFrictionCoef = coef;
    }

    public void setDrawHoleEnabled(boolean drawHoleEnabled) {
        this.drawHoleEnabled = drawHoleEnabled;
    }

    public void setHoleColor(int holeColor) {
        this.holeColor = holeColor;
    }

    /**
     * The transparent circle settings are only stored: no translucent ring is drawn around the
     * hole here, unlike the library, which draws one when its radius exceeds the hole radius.
     */
    public void setTransparentCircleColor(int color) {
        this.transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        this.transparentCircleAlpha = alpha;
    }

    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadius = percent;
    }

    public void setDrawCenterText(boolean drawCenterText) {
        this.drawCenterText = drawCenterText;
    }

    public void setRotationAngle(float angle) {
        this.rotationAngle = angle;
    }

    public void setRotationEnabled(boolean rotationEnabled) {
        this.rotationEnabled = rotationEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTapEnabled = enabled;
    }

    public void setDrawSliceText(boolean drawSliceText) {
        this.drawSliceText = drawSliceText;
    }

    /**
     * The stand-in never highlights a slice, so there is nothing to clear.
     */
    public void highlightValues(Object[] highlights) {
        invalidate();
    }

    public void setCenterText(CharSequence centerText) {
        this.centerText = centerText == null ? "" : centerText;
        invalidate();
    }

    public void animateY(int durationMillis, Easing.EasingOption option) {
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft() + extraOffsets[0] * density;
        float top = getPaddingTop() + extraOffsets[1] * density;
        float right = getWidth() - getPaddingRight() - extraOffsets[2] * density;
        float bottom = getHeight() - getPaddingBottom() - extraOffsets[3] * density;
        float centerX = (left + right) / 2;
        float centerY = (top + bottom) / 2;
        float radius = Math.min(right - left, bottom - top) / 2;
        if (radius <= 0) {
            return;
        }

        if (data != null && data.getDataSet() != null) {
            PieDataSet dataSet = data.getDataSet();
            valuePaint.setColor(data.getValueTextColor());
            valuePaint.setTextSize(data.getValueTextSize() * scaledDensity);
            boolean outside = dataSet.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
            if (outside) {
                // Room for the values written around the pie.
                radius -= valuePaint.getTextSize() * 2.5f;
            }
            if (radius > 0) {
                drawSlices(canvas, dataSet, centerX, centerY, radius, outside);
            }
        }

        if (drawCenterText && centerText.length() > 0) {
            int textWidth = (int) (radius * (drawHoleEnabled ? holeRadius / 100f : 1f) * 1.6f);
            if (textWidth > 0) {
                StaticLayout layout = new StaticLayout(centerText, centerTextPaint, textWidth,
                        Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
                canvas.save();
                canvas.translate(centerX - textWidth / 2f, centerY - layout.getHeight() / 2f);
                layout.draw(canvas);
                canvas.restore();
            }
        }
    }

    private void drawSlices(Canvas canvas, PieDataSet dataSet, float centerX, float centerY,
            float radius, boolean outside) {
        List<Entry> entries = dataSet.getEntries();
        float total = 0;
        for (Entry entry : entries) {
            total += Math.abs(entry.getVal());
        }
        if (total <= 0) {
            return;
        }

        float inner = drawHoleEnabled ? radius * holeRadius / 100f : 0;
        float ring = radius - inner;
        float middle = inner + ring / 2;
        RectF oval = new RectF(centerX - middle, centerY - middle, centerX + middle, centerY + middle);
        // A slice is a stroke along the middle of the ring, as thick as the ring; without a hole
        // the stroke covers the whole disc.
        slicePaint.setStyle(Paint.Style.STROKE);
        slicePaint.setStrokeWidth(ring);
        float gap = (float) Math.toDegrees(dataSet.getSliceSpace() * density / radius);

        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float share = Math.abs(entries.get(i).getVal()) / total;
            float sweep = share * 360f;
            float drawn = entries.size() > 1 ? Math.max(sweep - gap, 0) : sweep;
            slicePaint.setColor(dataSet.getColor(i));
            canvas.drawArc(oval, angle + (sweep - drawn) / 2, drawn, false, slicePaint);

            double mid = Math.toRadians(angle + sweep / 2);
            String text = valueText(entries.get(i).getVal(), share);
            float textRadius = outside ? radius + valuePaint.getTextSize() * 1.2f : middle;
            float x = centerX + (float) Math.cos(mid) * textRadius;
            float y = centerY + (float) Math.sin(mid) * textRadius;
            if (outside) {
                slicePaint.setColor(dataSet.getValueLineColor());
                slicePaint.setStrokeWidth(density);
                canvas.drawLine(centerX + (float) Math.cos(mid) * radius * 0.95f,
                        centerY + (float) Math.sin(mid) * radius * 0.95f,
                        centerX + (float) Math.cos(mid) * (radius + valuePaint.getTextSize() * 0.5f),
                        centerY + (float) Math.sin(mid) * (radius + valuePaint.getTextSize() * 0.5f),
                        slicePaint);
                slicePaint.setStrokeWidth(ring);
                valuePaint.setTextAlign(Math.cos(mid) >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
            } else {
                valuePaint.setTextAlign(Paint.Align.CENTER);
            }
            canvas.drawText(text, x, y + valuePaint.getTextSize() / 3, valuePaint);
            angle += sweep;
        }

        if (drawHoleEnabled && Color.alpha(holeColor) > 0) {
            holePaint.setColor(holeColor);
            canvas.drawCircle(centerX, centerY, inner, holePaint);
        }
    }

    private String valueText(float value, float share) {
        float shown = usePercentValues ? share * 100f : value;
        if (data.getValueFormatter() != null) {
            return data.getValueFormatter().getFormattedValue(shown);
        }
        return String.valueOf(shown);
    }
}
