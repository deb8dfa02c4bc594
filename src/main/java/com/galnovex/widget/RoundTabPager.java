/*
 * A TabPager variant that uses a round-tab layout. Its initView sets only tab spacing and
 * visibility and applies none of the parent's colors.
 */
package com.galnovex.widget;

import android.os.Bundle;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;

/**
 *  圆形TAB PAGER
 */

public class RoundTabPager extends TabPager {

    @Override
    public int getLayoutId() {
        return R.layout.widget_round_tab_pager;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mTabs = (SlidingTabLayout) findViewById(R.id.tab);

        mTabs.setTabSpaceEqual(isTabSpaceEqual()); //均匀的分开tab
        mTabs.setVisibility(tabVisible ? View.VISIBLE : View.GONE);
    }
}
