/* Stand-in for MPAndroidChart's PercentFormatter (the library is not served by Maven Central): shows a share as "12.5 %". */
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class PercentFormatter {
    public String getFormattedValue(float value) {
        return new DecimalFormat("###,###,##0.0").format(value) + " %";
    }
}
