/*
 * Maps animation progress to a decaying sine wave that overshoots 1 and settles there, a
 * spring-like bounce whose period is set by factor.
 */
package com.daltevel.mmcarsdb.ui.Interpolators;

import android.view.animation.Interpolator;

public class CustomSpringInterpolator implements Interpolator {

    private float factor;

    public CustomSpringInterpolator(float factor) {
        this.factor = factor;
    }

    public CustomSpringInterpolator() {
        this.factor = 0.3f;
    }

    public float getInterpolation(float input) {
        // At input 0 this gives sin(-π/2) + 1 = 0; at input 1 the 2^-10 envelope shrinks the swing
        // to about 0.001, so output ends near 1.
        return (float)(Math.pow(2, -10 * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);
    }
}
