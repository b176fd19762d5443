/*
 * Custom ImageView that draws an analog clock: a face bitmap scaled into a computed size, plus
 * minute and hour hands for the current time. The screen-size constructor uses desk_clock_bg and
 * scales it against 1280x800. The layout constructor uses the view's own drawable at scale 1. Both
 * constructors set the size, centre and hand lengths, then post the first redraw for the next
 * minute boundary. run() redraws and reposts itself every minute until onDetachedFromWindow
 * removes it.
 */
package cn.selrezo.launcher4.module.home_all;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.selrezo.home_all.R;

import com.calnevex.util.FilesOption;

import java.util.Calendar;

public class DeskClock extends ImageView implements Runnable {
    private float centerX;
    private float centerY;
    /**
     * Bound to the looper of the thread that constructs the view. It drives the first aligned
     * redraw and every later one.
     */
    private Handler handler = new Handler();
    private int height = 0;
    private int hourHandLength;
    private int minuteHandLength;
    private float scale;
    private int width = 0;
    private Bitmap clockFace;

    public DeskClock(Context context, int screenWidth, int screenHeight) {
        super(context);
        this.clockFace = BitmapFactory
                .decodeResource(getResources(), R.drawable.desk_clock_bg);
        initClockForScreen(screenWidth, screenHeight);
    }

    public DeskClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        // After super(context, attrs), getDrawable() returns the drawable set by the layout
        // attributes, and that becomes the face bitmap.
        this.clockFace = FilesOption.drawableToBitmap(getDrawable());
        initClock();
    }

    public void initClock() {
        this.scale = 1.0F;
        this.width = ((int) (this.scale * this.clockFace.getWidth()));
        this.height = ((int) (this.scale * this.clockFace.getHeight()));
        this.centerX = (this.width / 2);
        this.centerY = (this.height / 2);
        // Example: a 200 px face gives minuteHandLength 7*100/12 = 58 and hourHandLength 0.9*50 =
        // 45.
        this.minuteHandLength = (7 * (this.width / 2) / 12);
        this.hourHandLength = ((int) (0.9D * (this.centerX / 2.0F)));
        // At 12:00:45 the first tick is 15000 ms away, so redraws land on minute boundaries.
        this.handler.postDelayed(this,
                1000 * (60 - Calendar.getInstance().get(Calendar.SECOND)));
    }

    // 以1280x800为基准，按屏幕尺寸缩放大小
    public void initClockForScreen(int screenWidth, int screenHeight) {
        this.scale = 1.5F;
        // Width and height scale separately. A 200x200 face on a 1920x1080 screen gives
        // 200*1.5*1920/1280 = 450 wide by 200*1.5*1080/800 = 405 high, so screens that are not
        // 16:10 stretch the face.
        this.width = (int) (this.clockFace.getWidth() * this.scale
                * screenWidth / 1280.0F);
        this.height = (int) (this.clockFace.getHeight() * this.scale
                * screenHeight / 800.0F);
        this.centerX = (this.width / 2);
        this.centerY = (this.height / 2);
        // With width 450, minuteHandLength is 7*225/12 = 131 and hourHandLength is 0.9*112.5 =
        // 101.
        this.minuteHandLength = (7 * (this.width / 2) / 12);
        this.hourHandLength = ((int) (0.9D * (this.centerX / 2.0F)));
        this.handler.postDelayed(this,
                1000 * (60 - Calendar.getInstance().get(Calendar.SECOND)));
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending tick so the handler stops redrawing a detached view.
        this.handler.removeCallbacks(this);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        float cx = this.centerX;
        float cy = this.centerY;
        paint.setStrokeWidth(3.0F);
        Calendar calendar = Calendar.getInstance();
        // HOUR is the 12-hour field, so hour runs from 0 to 11.
        int minute = calendar.get(Calendar.MINUTE);
        int hour = calendar.get(Calendar.HOUR);
        float[] direction = {1.0F, 1.0F, 1.0F};
        Rect srcRect = new Rect();
        Rect dstRect = new Rect();
        srcRect.left = 0;
        srcRect.top = 0;
        srcRect.right = this.clockFace.getWidth();
        srcRect.bottom = this.clockFace.getHeight();
        dstRect.left = 0;
        dstRect.top = 0;
        dstRect.bottom = this.height;
        dstRect.right = this.width;
        canvas.drawBitmap(this.clockFace, srcRect, dstRect, paint);
        // Angles run anticlockwise from 3 o'clock. Minute 0 gives (360 + 90) % 360 = 90, straight
        // up, and minute 15 gives 0, pointing right.
        double minuteAngle = (360 - (minute * 6 - 90)) % 360;
        // The hour hand also moves minute*30/60 degrees, in integer steps. At 3:30 the base angle
        // is 0 and 15 is taken off, so the hand points halfway toward 4.
        double hourAngle = (360 - (hour * 30 - 90)) % 360 - minute * 30 / 60;
        double minuteRadians = Math.toRadians(minuteAngle);
        double hourRadians = Math.toRadians(hourAngle);
        int minuteEndX = (int) (cx + this.minuteHandLength * Math.cos(minuteRadians));
        // The sine is subtracted because screen y grows downward.
        int minuteEndY = (int) (cy - this.minuteHandLength * Math.sin(minuteRadians));
        int hourEndX = (int) (cx + this.hourHandLength * Math.cos(hourRadians));
        int hourEndY = (int) (cy - this.hourHandLength * Math.sin(hourRadians));
        int[] minuteColors = {Color.RED, Color.GREEN, Color.BLUE,
                Color.YELLOW};
        // The gradient spans a fixed 100 px diagonal from the view's corner and repeats, whatever
        // the hand's position.
        Shader minuteShader = new LinearGradient(0.0F, 0.0F, 100.0F, 100.0F,
                minuteColors, null, Shader.TileMode.REPEAT);
        paint.setShader(minuteShader);
        paint.setMaskFilter(new EmbossMaskFilter(direction, 0.4F, 6.0F, 3.5F));
        canvas.drawLine(cx, cy, minuteEndX, minuteEndY, paint);
        Paint hourPaint = new Paint();
        hourPaint.setDither(true);
        hourPaint.setAntiAlias(true);
        hourPaint.setStrokeWidth(4.0F);
        int[] hourColors = {Color.GREEN, Color.BLUE, Color.YELLOW};
        Shader hourShader = new LinearGradient(0.0F, 0.0F, 100.0F, 100.0F,
                hourColors, null, Shader.TileMode.REPEAT);
        hourPaint.setShader(hourShader);
        canvas.drawLine(cx, cy, hourEndX, hourEndY, hourPaint);
        // The blur is set after the hour line is drawn, so only the centre dot of radius 5 gets
        // it.
        hourPaint.setMaskFilter(new BlurMaskFilter(10.0F, BlurMaskFilter.Blur.SOLID));
        canvas.drawCircle(cx, cy, 5.0F, hourPaint);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the parent's measure specs and always reports the size computed at construction.
        setMeasuredDimension(this.width, this.height);
    }

    public void run() {
        invalidate();
        // The first delay lands on a minute boundary, and each 60 s repost keeps later redraws
        // close to one.
        this.handler.postDelayed(this, 60 * 1000L);
    }
}
