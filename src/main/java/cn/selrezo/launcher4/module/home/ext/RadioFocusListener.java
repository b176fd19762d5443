/*
 * Focus handler for radio tiles: every change brings the view to the front, and gaining focus
 * plays a 100 ms scale from 1.0 to 1.06.
 */
package cn.selrezo.launcher4.module.home.ext;

import android.view.View;
import android.view.animation.Animation;

import cn.selrezo.setup.AnimationFactory;

class RadioFocusListener implements
		View.OnFocusChangeListener {

	final radioView radio;

	RadioFocusListener(radioView radioActivity) {
		this.radio = radioActivity;
	}

	public void onFocusChange(View view, boolean hasFocus) {
		view.bringToFront();
		AnimationFactory animationFactory = new AnimationFactory();
		animationFactory.setScaleParams(1.0F, 1.06F, 1.0F, 1.06F, 100L);
		Animation scaleAnimation = animationFactory.createScaleAnimation();
		if (hasFocus) {
			view.startAnimation(scaleAnimation);
			return;
		}
		// On losing focus a 1.0-to-1.0 alpha animation starts instead, replacing the scale
		// animation running on the view.
		Animation alphaAnimation = animationFactory.createAlphaAnimation(
				1.0F, 1.0F, 100, 0L);
		view.startAnimation(alphaAnimation);
	}
}
