/*
 * Focus animation for home_all views: gaining focus plays a 100 ms scale from 1.0 to 1.06, and
 * losing focus starts a 1.0-to-1.0 alpha animation that replaces the scale. Unlike the radio and
 * game handlers, it does not bring the view to the front.
 */
package cn.selrezo.launcher4.module.home_all;

import android.view.View;
import android.view.animation.Animation;

import cn.selrezo.setup.AnimationFactory;

class HomeFocusListener implements View.OnFocusChangeListener {
    final home_all home;

    HomeFocusListener(home_all homeParm) {
        super();
        this.home = homeParm;
    }

    //焦点变化时播放的动画
    public void onFocusChange(View view, boolean hasFocus) {
        AnimationFactory animationFactory = new AnimationFactory();
        animationFactory.setScaleParams(1.0F, 1.06F, 1.0F, 1.06F, 100);
        Animation scaleAnimation = animationFactory.createScaleAnimation();//得到一个缩放动画
        if (hasFocus)
            view.startAnimation(scaleAnimation);//开始动画
        else {
            Animation alphaAnimation = animationFactory.createAlphaAnimation(
                    1.0F, 1.0F, 100, 0);
            view.startAnimation(alphaAnimation);
        }
    }
}
