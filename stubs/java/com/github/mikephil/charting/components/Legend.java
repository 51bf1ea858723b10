// Stand-in for MPAndroidChart's Legend (the chart library is not served here).
package com.github.mikephil.charting.components;

/**
 * The stand-in charts draw no legend; the flag is only stored.
 */
public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
