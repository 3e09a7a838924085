/*
 * Stand-in for MPAndroidChart's PieChart (the library is not served by Maven Central): draws the
 * slices of its PieData as shares of their total, each labelled, with a hole and a centre text.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.formatter.PercentFormatter;

public class PieChart extends View {
    private PieData data;
    private boolean usePercentValues;
    /**
     * Starts false in this stub, while MPAndroidChart's PieChart draws the hole unless it is
     * switched off.
     */
    private boolean drawHole;
    private float holeRadius = 50f;
    private String centerText = "";
    private Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) { usePercentValues = enabled; }
    public void setData(PieData data) { this.data = data; invalidate(); }
    public PieData getData() { return data; }
    public void setCenterText(String text) { centerText = text; invalidate(); }
    public String getCenterText() { return centerText; }
    /**
     * The description is kept but never drawn here; the library draws its text in a corner of the
     * chart.
     */
    public void setDescription(Description description) { this.description = description; }
    public void setDrawHoleEnabled(boolean enabled) { drawHole = enabled; }
    /**
     * Ignored in this stub; the library draws a translucent ring around the hole at this radius.
     */
    public void setTransparentCircleRadius(float percent) { }
    public void setHoleRadius(float percent) { holeRadius = percent; }

    /** The text shown on slice i: its share of the total in percent, or its raw value. */
    public String getSliceText(int i) {
        float total = 0;
        for (int k = 0; k < data.getEntryCount(); k++) total += data.getValue(k);
        float value = usePercentValues && total > 0 ? data.getValue(i) * 100f / total : data.getValue(i);
        PercentFormatter f = data.formatter;
        return data.getLabel(i) + " " + (f != null ? f.getFormattedValue(value) : String.valueOf(value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getEntryCount() == 0) return;
        float r = Math.min(getWidth(), getHeight()) / 2f - 4;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        RectF box = new RectF(cx - r, cy - r, cx + r, cy + r);
        float total = 0;
        for (int k = 0; k < data.getEntryCount(); k++) total += data.getValue(k);
        float start = -90;
        paint.setTextSize(data.valueTextSize * getResources().getDisplayMetrics().scaledDensity);
        for (int i = 0; i < data.getEntryCount(); i++) {
            float sweep = total > 0 ? 360f * data.getValue(i) / total : 0;
            paint.setColor(data.getColor(i));
            canvas.drawArc(box, start, sweep, true, paint);
            double mid = Math.toRadians(start + sweep / 2);
            paint.setColor(data.valueTextColor);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(getSliceText(i), cx + (float) Math.cos(mid) * r * 0.8f, cy + (float) Math.sin(mid) * r * 0.8f, paint);
            start += sweep;
        }
        if (drawHole) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, r * holeRadius / 100f, paint);
        }
        paint.setColor(Color.BLACK);
        String[] lines = centerText.split("\n");
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], cx, cy + (i - (lines.length - 1) / 2f) * paint.getTextSize(), paint);
        }
    }
}
