/*
 * Keeps home_all's title indicator line and title scroller in step with the pager, through fields
 * shared on home. translationX holds the line's current offset, lastTranslationX the start of the
 * next move, currentPage the page last selected, and isScrolling whether the pager is settling.
 * Dragging moves the line through onPageScrolled, and settling snaps it back. Selecting a page
 * jumps the line to that page and highlights its title.
 */
package cn.selrezo.launcher4.module.home_all;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import cn.selrezo.home_all.R;

public class PageChangeListener implements
    ViewPager.OnPageChangeListener {
    final home_all home;
    protected PageChangeListener(home_all homeActivity) {
        this.home = homeActivity;
    }

    public void onPageSelected(int pageIndex) {
        // A zero-duration translation with fill-after moves the line at once and leaves it there.
        // With itemWidth 200, selecting page 2 puts the line at 400 and scrolls the titles to 200,
        // one item before the selected one.
        Animation animation = new TranslateAnimation(this.home.translationX, this.home.itemWidth * pageIndex, 0.0F, 0.0F);
        this.home.lastTranslationX = (this.home.itemWidth * pageIndex);
        this.home.currentPage = pageIndex;
        animation.setFillAfter(true);
        animation.setDuration(0L);
        this.home.titleLine.startAnimation(animation);
        this.home.titleView.smoothScrollTo((this.home.currentPage - 1) * this.home.itemWidth, 0);
        // Only page 0 has extra work: while its layout0_w text is still empty, startLunarService
        // is called again on each selection.
        switch (this.home.currentPage) {
            case 0:
                TextView textView = (TextView)this.home.findViewById(R.id.home_all_layout0_w);
                if (textView.getText().length() == 0) {
                    this.home.startLunarService();
                }
        }

        this.home.pager.invalidate();
        this.home.highlightItem(pageIndex);
    }

    /**
     * 页面切换进度变化监听
     *
     * @param index                当前页
     * @param positionOffset       偏移量
     * @param positionOffsetPixels 偏移像素
     */
    public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {
        // Tracks the finger only while dragging. Once onPageScrollStateChanged() sets isScrolling for settling, this
        // block is skipped.
        if (!this.home.isScrolling) {
            Animation animation = null;
            // Example with itemWidth 200 and currentPage 1: dragging forward at offset 0.25 gives
            // 250. Dragging back (index 0) at offset 0.75 gives 200 - 50 = 150.
            if (this.home.currentPage == index)
                this.home.translationX = (this.home.itemWidth * this.home.currentPage + (int) (this.home.itemWidth * positionOffset));
            if (this.home.currentPage == index + 1)
                this.home.translationX = (this.home.itemWidth * this.home.currentPage - (int) (this.home.itemWidth * (1.0F - positionOffset)));
            // Each step starts from lastTranslationX, so successive instant moves chain. If index
            // is neither currentPage nor currentPage - 1, translationX keeps its old value.
            animation = new TranslateAnimation(this.home.lastTranslationX, this.home.translationX, 0.0F, 0.0F);
            animation.setFillAfter(true);
            animation.setDuration(0L);
            this.home.titleLine.clearAnimation();
            this.home.titleLine.startAnimation(animation);
            this.home.titleView.invalidate();
            this.home.lastTranslationX = this.home.translationX;
        }
    }

    /**
     * 页面滑动状态改变监听
     *
     * @param state    状态，0:空闲，1:拖动，2：自动滑向目标页
     */
    public void onPageScrollStateChanged(int state) {
        // The idle state changes nothing, and dragging turns tracking in onPageScrolled back on.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            this.home.isScrolling = false;
        } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
            this.home.isScrolling = true;
            this.home.lastTranslationX = (this.home.currentPage * this.home.itemWidth);
            // Snaps only when the pager's current item still equals currentPage. With itemWidth
            // 200 and currentPage 1, a line dragged to 260 moves back to 200 over 1 ms.
            if (this.home.pager.getCurrentItem() == this.home.currentPage) {
                this.home.titleLine.clearAnimation();
                Animation animation = new TranslateAnimation(this.home.translationX, this.home.currentPage * this.home.itemWidth, 0.0F, 0.0F);
                animation.setFillAfter(true);
                animation.setDuration(1L);
                this.home.titleLine.startAnimation(animation);
                this.home.titleView.invalidate();
                this.home.translationX = (this.home.currentPage * this.home.itemWidth);
            }
        }
    }

}
