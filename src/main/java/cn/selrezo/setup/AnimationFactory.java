/*
 * Builds view animations that keep their end state: a scale animation from parameters stored
 * earlier, and an alpha animation from its own arguments. Call setScaleParams before
 * createScaleAnimation, or the defaults give a zero-length scale from 1 to 1.
 */
package cn.selrezo.setup;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * 界面条目的缩放与透明度动画
 */
public class AnimationFactory {

	private float fromX = 1.0F;
	private float toX = 1.0F;
	private float fromY = 1.0F;
	private float toY = 1.0F;
	private long duration = 0L;

	/**
	 * 设置缩放参数
	 * @param fromX 起始横向比例
	 * @param toX 结束横向比例
	 * @param fromY 起始纵向比例
	 * @param toY 结束纵向比例
	 * @param duration 时长（毫秒）
	 */
	public void setScaleParams(float fromX, float toX, float fromY, float toY, long duration) {
		this.fromX = fromX;
		this.toX = toX;
		this.fromY = fromY;
		this.toY = toY;
		this.duration = duration;
	}

	/**
	 * 以自身中心缩放，结束后保持
	 */
	public Animation createScaleAnimation() {
		// Both pivots are 0.5 relative to the view, so setScaleParams(1, 1.2F, 1, 1.2F, 200) grows
		// it 20% about its center over 200 ms.
		ScaleAnimation animation = new ScaleAnimation(fromX, toX, fromY, toY,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		animation.setDuration(duration);
		animation.setFillAfter(true);
		return animation;
	}

	/**
	 * 透明度动画，结束后保持
	 */
	public Animation createAlphaAnimation(float fromAlpha, float toAlpha, long duration, long startOffset) {
		AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
		animation.setDuration(duration);
		animation.setStartOffset(startOffset);
		animation.setFillAfter(true);
		return animation;
	}
}
