/*
 * Runs one frame of PulseOutlineView's fade. It computes the outline alpha from the time elapsed
 * since start() and invalidates the view. It then reposts itself every 16 ms until 500 ms have
 * passed, at which point alpha is set to 0 and the view is stopped.
 */
package cn.selrezo.launcher4.module.basic;

import android.view.animation.AnimationUtils;

// 轮廓渐变动画
class OutlineFadeRunnable implements Runnable {
    final PulseOutlineView view;


    OutlineFadeRunnable(PulseOutlineView view) {
        this.view = view;
    }

    @Override
    public void run() {
        final long duration = 500L;
        long currentTime = AnimationUtils.currentAnimationTimeMillis() - view.startTimeMillis;
        if (currentTime >= duration) {
            view.outlineAlpha = 0.0F;
            view.invalidate();
            view.stop();
            return;
        }

        // Progress runs backwards so that alpha falls from 1 to 0. At 250 ms, 1 - 0.5 = 0.5, which
        // the ease-out curve maps to 0.875.
        float alpha = view.interpolator.getInterpolation(1.0F - currentTime / ((float) duration));
        view.outlineAlpha = alpha;
        view.invalidate();
        view.postDelayed(view.frameUpdater, 16L);
    }
}
