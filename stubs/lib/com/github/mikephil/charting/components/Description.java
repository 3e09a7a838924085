/* Stand-in for MPAndroidChart's Description (the library is not served by Maven Central): the chart's caption. */
package com.github.mikephil.charting.components;

public class Description {
    public String text = "";

    public void setText(String text) {
        this.text = text;
    }
}
