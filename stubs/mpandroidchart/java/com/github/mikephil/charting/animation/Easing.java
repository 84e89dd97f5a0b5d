// A small replacement of MPAndroidChart, which no registry serves: only the members this app calls.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

/**
 * Easing curves for chart animations.
 */
public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }

    /**
     * Returns the interpolator for the given option.
     */
    public static TimeInterpolator getEasingFunctionFromOption(EasingOption easing) {
        switch (easing) {
            case EaseInOutQuad:
            default:
                return new TimeInterpolator() {
                    @Override
                    public float getInterpolation(float input) {
                        float t = input * 2f;
                        if (t < 1f) {
                            return 0.5f * t * t;
                        }
                        t -= 1f;
                        return -0.5f * (t * (t - 2f) - 1f);
                    }
                };
        }
    }
}
