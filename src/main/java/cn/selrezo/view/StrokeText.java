/*
 * A TextView that draws a black shadow of blur radius 2 with no offset around its glyphs, so the
 * shadow reads as an outline on every side.
 */
package cn.selrezo.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带描边的文字（对话框标题与内容），描边由贴字的深色阴影画出
 */
public class StrokeText extends TextView {

	private static final float STROKE_RADIUS = 2.0F;
	private static final int STROKE_COLOR = Color.BLACK;

	public StrokeText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initStroke();
	}

	private void initStroke() {
		setShadowLayer(STROKE_RADIUS, 0.0F, 0.0F, STROKE_COLOR);
	}
}
