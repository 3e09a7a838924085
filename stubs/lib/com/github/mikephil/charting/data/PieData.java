/* Stand-in for MPAndroidChart's PieData (the library is not served by Maven Central): a data set with its value text settings. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.PercentFormatter;

public class PieData {
    public final PieDataSet dataSet;
    public PercentFormatter formatter;
    public float valueTextSize = 13f;
    public int valueTextColor = 0xFF000000;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    /**
     * Accepts only a PercentFormatter here, whereas the library's setter takes any value
     * formatter.
     */
    public void setValueFormatter(PercentFormatter formatter) {
        this.formatter = formatter;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getEntryCount() {
        return dataSet.entries.size();
    }

    public float getValue(int i) {
        return dataSet.entries.get(i).value;
    }

    public String getLabel(int i) {
        return dataSet.entries.get(i).label;
    }

    public int getColor(int i) {
        return dataSet.colors[i % dataSet.colors.length];
    }
}
