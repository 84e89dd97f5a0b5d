// A small replacement of MPAndroidChart, which no registry serves: only the members this app calls.
package com.github.mikephil.charting.components;

/**
 * The chart's description label; this app only switches it off, so it is never drawn.
 */
public class Description {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
