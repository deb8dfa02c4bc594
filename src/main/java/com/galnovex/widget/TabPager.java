/*
 * A fragment that pairs the package's ViewPager with a SlidingTabLayout and holds parallel lists
 * of titles and fragments. Callers add pages with addFragment and then call setCurrentItem. Its
 * first call builds the adapter over those lists and binds the tabs, and isSetup records that step
 * so later additions refresh the adapter and tabs. Page-change listeners are kept in a list so
 * that ones added before the view exists can be attached in initEvents.
 */
package com.galnovex.widget;

import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.galnovex.base.BaseActivity;
import com.galnovex.base.BaseFragment;

import java.util.ArrayList;

/**
 *  TAB PAGER
 */

public class TabPager extends BaseFragment {

    protected ViewPager mViewPager;

    protected SlidingTabLayout mTabs;

    /**
     * Remembered so that visibility set before initView is applied once the tabs exist.
     */
    protected boolean tabVisible = true;

    /**
     * Becomes true once setCurrentItem has built the adapter.
     */
    protected boolean isSetup = false;

    /**
     * Holds the manager from the most recent addFragment call; it is used only when the adapter is
     * built.
     */
    protected FragmentManager mFragmentManager;
    /**
     * Titles and fragments are parallel lists: index i of each belongs to page i.
     */
    protected ArrayList<String> mTitles = new ArrayList<>();
    protected ArrayList<Fragment> mFragments = new ArrayList<>();

    protected ArrayList<android.support.v4.view.ViewPager.OnPageChangeListener> mOnPageChangeListeners = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.widget_tab_pager;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mTabs = (SlidingTabLayout) findViewById(R.id.tab);
        // Tabs share the width evenly unless a subclass overrides isTabSpaceEqual.
        mTabs.setTabSpaceEqual(isTabSpaceEqual()); //均匀的分开tab

        // 未选中字体
        mTabs.setTextUnselectColor(getResources().getColor(R.color.color_txt_lv2));
        // 选中字体
        mTabs.setTextSelectColor(getResources().getColor(R.color.colorAccent));
        mTabs.setUnderlineColor(getResources().getColor(R.color.color_thin_line));
        mTabs.setUnderlineHeight(0.5f);
        mTabs.setIndicatorColor(getResources().getColor(R.color.colorAccent));
        mTabs.setVisibility(tabVisible ? View.VISIBLE : View.GONE);

    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        // Attaches listeners that were added before the pager existed.
        for (android.support.v4.view.ViewPager.OnPageChangeListener listener : mOnPageChangeListeners) {
            mViewPager.addOnPageChangeListener(listener);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    public void setPagerScrollable(boolean isScrollable) {
        // Requires initView to have run.
        mViewPager.setIsScrollable(isScrollable);
    }

    public void setTabVisible(boolean visible) {
        tabVisible = visible;
        if (mTabs != null) {
            mTabs.setVisibility(this.tabVisible ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isTabVisible(){
        return tabVisible;
    }

    // tab 是否均分宽度
    protected boolean isTabSpaceEqual() {
        return true;
    }

    /**
     * 添加
     */
    public void addFragment(FragmentManager fragmentManager, String title,
                            Fragment fragment) {
        this.mFragmentManager = fragmentManager;
        this.mTitles.add(title);
        this.mFragments.add(fragment);
        // Before setup the adapter does not exist yet, and setCurrentItem reads the lists when it
        // builds one.
        if (this.isSetup) {
            mViewPager.getAdapter().notifyDataSetChanged();
            mTabs.notifyDataSetChanged();
        }
    }

    public void setTitle(int position, String title) {
        // An out-of-range position, or any other exception, is caught and ignored.
        try {
            mTitles.set(position, title);
            if (mTabs != null) {
                mTabs.getTitleView(position).setText(title);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 首次调用时初始化，然后切换到指定项
     */
    public void setCurrentItem(int pos) {
        // The first call needs at least one addFragment before it, because the adapter uses the
        // FragmentManager from that call.
        if (!this.isSetup) {
            // The adapter reads the lists live, so notifyDataSetChanged after addFragment exposes
            // new pages.
            mViewPager.setAdapter(new FragmentPagerAdapter(this.mFragmentManager) {

                @Override
                public Fragment getItem(int position) {
                    return mFragments.get(position);
                }

                @Override
                public int getCount() {
                    return mFragments.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return mTitles.get(position);
                }
            });
            mTabs.setViewPager(mViewPager);
            isSetup = true;
        }

        this.mViewPager.setCurrentItem(pos);
    }

    /**
     * 获取当前项
     */
    public int getCurrentItem() {
        return this.mViewPager.getCurrentItem();
    }

    /**
     * 获取Fragment
     */
    public Fragment getFragment(int position) {
        // Returns null for a position outside 0 to size-1 instead of throwing.
        if (position >= 0 && position < this.mFragments.size()) {
            return this.mFragments.get(position);
        }
        return null;
    }

    public void addOnPageChangeListener(android.support.v4.view.ViewPager.OnPageChangeListener l) {
        mOnPageChangeListeners.add(l);
        // The listener is stored for initEvents and also attached at once when the pager already
        // exists.
        if (mViewPager != null) {
            mViewPager.addOnPageChangeListener(l);
        }
    }

    public void setTextColor(@ColorInt int normal, @ColorInt int select) {
        if (mTabs != null) {
            mTabs.setTextUnselectColor(normal);
            mTabs.setTextSelectColor(select);
            // The indicator follows the selected text color.
            mTabs.setIndicatorColor(select);
        }
    }

    // 指示器颜色
    public void setIndicatorColor(@ColorInt int color) {
        // Requires initView to have run.
        mTabs.setIndicatorColor(color);
    }

    /**
     * Colors only the tab strip.
     */
    @Override
    public void setBackgroundColor(@ColorInt int color) {
        if (mTabs != null) {
            mTabs.setBackgroundColor(color);
        }
    }

    public void setUnderLineHeight(int dp) {
        if (mTabs != null) {
            // Converts the argument through the host's getDimension, so the host activity must be
            // a BaseActivity.
            mTabs.setUnderlineHeight(((BaseActivity)getActivity()).getDimension(dp));
        }
    }

}
