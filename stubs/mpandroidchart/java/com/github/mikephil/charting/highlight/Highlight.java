// A small replacement of MPAndroidChart, which no registry serves: only the members this app calls.
package com.github.mikephil.charting.highlight;

/**
 * A highlighted value of a chart. This app only clears highlights (passes null), so it carries
 * nothing.
 */
public class Highlight {
}
