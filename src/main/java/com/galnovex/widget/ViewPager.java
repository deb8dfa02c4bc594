/*
 * Turns finger swiping on and off. While the flag is false, both touch hooks return false before
 * the support pager sees the event, so the pager neither pages nor keeps the touch.
 */
package com.galnovex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off; setCurrentItem works either way.
 */
public class ViewPager extends android.support.v4.view.ViewPager {

    private boolean isScrollable = true;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsScrollable(boolean isScrollable) {
        this.isScrollable = isScrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isScrollable && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here also leaves child views free to handle their own touches while
        // swiping is off.
        return isScrollable && super.onInterceptTouchEvent(ev);
    }
}
