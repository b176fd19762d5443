/*
 * Ease-out cubic curve f(t) = (t-1)^3 + 1, which PulseOutlineView uses to shape its outline fade.
 */
package cn.selrezo.launcher4.module.basic;

import android.view.animation.Interpolator;

// 三次方减速插值器
class EaseOutCubicInterpolator implements Interpolator {
    final PulseOutlineView view;


    EaseOutCubicInterpolator(PulseOutlineView view) {
        this.view = view;
    }

    @Override
    public float getInterpolation(float input) {
        // Example: 0.5 becomes -0.5, and (-0.125) + 1 = 0.875. An input of 0 maps to 0 and 1 maps
        // to 1.
        input -= 1.0f;
        return input * (input * input) + 1.0F;
    }
}
