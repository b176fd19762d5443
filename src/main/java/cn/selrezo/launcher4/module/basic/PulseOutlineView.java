/*
 * Frame layout that draws a 2 dp rectangular outline, inset 5 dp from its edges, over its
 * children. As an Animatable it can fade that outline out. start() records the start time and
 * posts OutlineFadeRunnable, which updates outlineAlpha and invalidates each frame. dispatchDraw
 * reads that alpha and the shared BasicViewPager.outlineColor when it paints. The outline stays
 * fully opaque until start() is called.
 */
package cn.selrezo.launcher4.module.basic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import cn.selrezo.home_all.R;
import cn.selrezo.setup.LauncherHelper2;

public class PulseOutlineView extends FrameLayout implements Animatable {

    private Paint outlinePaint;
    /**
     * Animation clock value taken in start(), which OutlineFadeRunnable reads to measure elapsed
     * time.
     */
    long startTimeMillis;
    private boolean running = false;
    /**
     * Outline opacity from 0 to 1, scaled to 0..255 when drawn.
     */
    float outlineAlpha = 1.0F;
    final Interpolator interpolator = new EaseOutCubicInterpolator(this);
    final Runnable frameUpdater = new OutlineFadeRunnable(this);

    public PulseOutlineView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        this.outlinePaint = new Paint();
        this.outlinePaint.setAntiAlias(true);
        this.outlinePaint
                .setStrokeWidth(LauncherHelper2.dpToPx(getResources(), 2));
        this.outlinePaint.setColor(getResources().getColor(R.color.holo_blue));
        this.outlinePaint.setStyle(Paint.Style.STROKE);
        int padding = LauncherHelper2.dpToPx(getResources(), 10);
        // The 10 dp padding keeps the children clear of the outline drawn 5 dp in.
        this.setPadding(padding, padding, padding, padding);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int inset = LauncherHelper2.dpToPx(getResources(), 5);
        // The colour is synced on every draw, so a change to the shared outlineColor appears on
        // the next redraw.
        if (outlinePaint.getColor() != BasicViewPager.outlineColor)
            outlinePaint.setColor(BasicViewPager.outlineColor);
        // Alpha is set after the colour because setColor also replaces the paint's alpha. For
        // example, 0.875 becomes 223.
        outlinePaint.setAlpha((int) (255.0F * this.outlineAlpha));
        canvas.drawRect(
                new Rect(inset, inset, getMeasuredWidth() - inset, getMeasuredHeight() - inset),
                this.outlinePaint);
    }

    @Override
    public boolean isRunning() {
        return this.running;
    }

    public void setOutlineAlpha(float alpha) {
        this.outlineAlpha = alpha;
    }

    @Override
    public void start() {
        // The guard means a second start() while running neither resets the clock nor posts a
        // second frame loop.
        if (!this.running) {
            this.running = true;
            this.startTimeMillis = AnimationUtils.currentAnimationTimeMillis();
            post(this.frameUpdater);
        }
    }

    @Override
    public void stop() {
        // This only clears the flag, which lets start() run again. Frames already posted keep
        // running until 500 ms have elapsed.
        if (this.running)
            this.running = false;
    }
}
