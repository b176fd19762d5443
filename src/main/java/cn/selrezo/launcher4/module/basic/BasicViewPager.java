/*
 * A ViewPager that keeps a chosen PageTransition and a map from page position to an arbitrary
 * object. Both are only written in this class. outlineColor is a static shared by every instance
 * and defaults to white.
 */
package cn.selrezo.launcher4.module.basic;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.HashMap;

/**
 * 首页翻页容器：记录翻页效果与各页对象（目前只用 Standard，即普通平移）
 */
public class BasicViewPager extends ViewPager {

    public static int outlineColor = Color.WHITE;

    private PageTransition transitionEffect = PageTransition.Standard;
    /**
     * Setting the same position again replaces its earlier object.
     */
    private HashMap<Integer, Object> objects = new HashMap<Integer, Object>();

    public BasicViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(PageTransition effect) {
        transitionEffect = effect;
    }

    public void setObjectForPosition(Object obj, int position) {
        objects.put(Integer.valueOf(position), obj);
    }
}
