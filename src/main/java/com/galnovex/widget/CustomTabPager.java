/*
 * Replaces the SlidingTabLayout in a tab pager layout with a tab view inflated from mTabViewRes.
 * initView takes the tab layout out of its parent and stops it from listening to the ViewPager. It
 * then inflates the custom view into that same parent at index 0 and passes it to
 * onCustomTabCreated.
 */
package com.galnovex.widget;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.SlidingTabLayout;

public abstract class CustomTabPager extends TabPager {
    protected ViewGroup mTabContainer;
    protected View mTabView;

    protected int mTabViewRes;

    @Override
    public void initView(Bundle bundle) {
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mTabs = (SlidingTabLayout) findViewById(R.id.tab);

        mTabContainer = (ViewGroup) mTabs.getParent();
        mTabContainer.removeView(mTabs);
        mViewPager.removeOnPageChangeListener(mTabs);

        createTabView();
    }

    /**
     * This uses mTabContainer, so setTabViewRes with a nonzero id must come after initView. A
     * resource id of 0 leaves the container without a tab view, and a new id replaces the previous
     * view.
     */
    private void createTabView() {
        if (mTabViewRes != 0) {
            if (mTabView != null)
                mTabContainer.removeView(mTabView);

            mTabView = getLayoutInflater(null).inflate(mTabViewRes, mTabContainer, false);
            mTabContainer.addView(mTabView, 0);
            onCustomTabCreated(mTabView);
        }
    }

    protected abstract void onCustomTabCreated(View tabView);

    public void setTabViewRes(@LayoutRes int tabViewRes) {
        mTabViewRes = tabViewRes;
        createTabView();
    }
}
