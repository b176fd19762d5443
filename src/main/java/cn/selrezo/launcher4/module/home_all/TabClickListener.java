/*
 * Handles clicks on the home tabs: it plays a short 1.07-to-1.0 scale-down over 100 ms on the
 * tapped view, then moves the pager to the page index held in the view's Integer tag.
 */
package cn.selrezo.launcher4.module.home_all;

import android.view.View;

import cn.selrezo.setup.AnimationFactory;

class TabClickListener implements View.OnClickListener {
    final home_all home;

    TabClickListener(home_all home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        AnimationFactory animationFactory = new AnimationFactory();
        animationFactory.setScaleParams(1.07f, 1.0f, 1.07f, 1.0f, 100L);
        v.startAnimation(animationFactory.createScaleAnimation());
        this.home.currentPage = ((Integer) v.getTag()).intValue();
        this.home.pager.setCurrentItem(this.home.currentPage);
    }
}
