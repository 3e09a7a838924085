/* Stand-in for MPAndroidChart's PieEntry (the library is not served by Maven Central): one slice. */
package com.github.mikephil.charting.data;

public class PieEntry {
    final float value;
    final String label;
    final Object data;

    public PieEntry(float value, String label, Object data) {
        this.value = value;
        this.label = label;
        this.data = data;
    }
}
