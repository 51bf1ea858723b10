// Stand-in for MPAndroidChart's Easing (the chart library is not served here).
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }
}
