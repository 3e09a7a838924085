/* Stand-in for MPAndroidChart's PieDataSet (the library is not served by Maven Central): the slices and their colours. */
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet {
    final List<PieEntry> entries;
    final String label;
    int[] colors = {0xFF9E9E9E};

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }
}
