// A small replacement of MPAndroidChart, which no registry serves: only the members this app calls.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/**
 * Writes a value as a percentage with one decimal, e.g. 42.5 gives "42.5 %".
 */
public class PercentFormatter {

    private DecimalFormat format = new DecimalFormat("###,###,##0.0");

    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
