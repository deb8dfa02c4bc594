/*
 * A bottom navigation bar that wraps a tab layout and drives a ViewPager. addPager registers each
 * tab together with its fragment, so tab i always shows fragment i. setViewPager then links the
 * two both ways: a tab tap moves the pager, and a page change highlights the tab. Reselecting the
 * current tab 13 times in a row calls copyDeviceInfo on the Application instance.
 */
package com.galnovex.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.galnovex.Application;

import java.util.ArrayList;

public class BottomBar extends RelativeLayout {
    /**
     * Counts consecutive reselects of the current tab. Any switch to another tab resets it.
     */
    private int count=0;
    CommonTabLayout tabLayout;
    View line;
    ViewPager mViewPager;
    /**
     * Kept parallel with mFragments by addPager, so index i in one matches index i in the other.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Supplies the tab layout with a title and the selected and unselected icon resources.
     */
    class TabEntity implements CustomTabEntity {
        public String title;
        public int selectedIcon;
        public int unSelectedIcon;
        public TabEntity(String title,int selectedIcon,int unSelectedIcon){
            this.title=title;
            this.selectedIcon=selectedIcon;
            this.unSelectedIcon=unSelectedIcon;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unSelectedIcon;
        }
    }
    public BottomBar(Context context) {
        this(context, null);
    }

    /**
     * Inflates without attaching and then adds the inflated view as this bar's child. The
     * three-argument constructor instead inflates straight into this view. Both paths look up the
     * tab layout and line views afterwards.
     */
    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 通过 LayoutInflater 将布局资源文件转为View对象
        View view = LayoutInflater.from(context).inflate(R.layout.widget_bottom_bar, this,false);


        addView(view);

        //将 subView 定义为全局变量
        tabLayout = view.findViewById(R.id.cft_ctl);
        line=view.findViewById(R.id.line);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_bottom_bar, this, true);
        tabLayout=findViewById(R.id.cft_ctl);
        line=findViewById(R.id.line);

    }

    public void setTitleColor(int selectColor,int unSelectColor) {
        if(tabLayout!=null)
        {
            tabLayout.setTextSelectColor(selectColor);
            tabLayout.setTextUnselectColor(unSelectColor);
        }
    }
    public void setLineColor(int color) {
        if (line!=null)
        {
            line.setBackgroundColor(color);
        }
    }

    /**
     * Takes the unselected icon before the selected one, while TabEntity takes them the other way
     * round. Each call passes the whole tab list to the tab layout again.
     */
    public void addPager(String title, int unSelectedIcon, int selectedIcon,Fragment fragment){
        mTabEntities.add(new TabEntity(title, selectedIcon, unSelectedIcon));
        mFragments.add(fragment);
        tabLayout.setTabData(mTabEntities);
    }
    /**
     * Call this after all addPager calls. The offscreen limit is fixed here from the current
     * count, for example 4 tabs gives a limit of 4, which keeps every page alive. The adapter
     * reads the lists live.
     */
    public void setViewPager(FragmentManager mFragmentManager,ViewPager viewPager){
        mViewPager=viewPager;
        mViewPager.setIsScrollable(false);
        viewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(new FragmentPagerAdapter(mFragmentManager) {
            @Override
            public Fragment getItem(int position) {return mFragments.get(position);
            }
            @Override
            public int getCount() { return mFragments.size();
            }
        });
        // Keeps the tab highlight in step when the page changes by other means, such as
        // selectItem.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            @Override
            public void onPageScrollStateChanged(int state) { }
        });
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                count=0;
                mViewPager.setCurrentItem(position, true);

            }
            @Override
            public void onTabReselect(int position) {
                // Example: the 13th consecutive tap on the selected tab triggers the copy and
                // resets the count to 0. A tab switch in between starts the count over.
                count++;
                if(count>=13){
                    count=0;
                    Application.getInstance().copyDeviceInfo();
                }
            }
        });
    }
    /**
     * Requires setViewPager to have run first, because mViewPager is only assigned there. The tab
     * highlight follows through the page listener.
     */
    public void selectItem(int index){
        mViewPager.setCurrentItem(index, true);
    }

    public int getSelectedItemIndex() {
        return tabLayout.getCurrentTab();
    }

    /**
     * The tab layout's current index is used directly in mTabEntities, which works because the
     * tabs were set from that same list.
     */
    public String getSelTitle() {
        return mTabEntities.get(tabLayout.getCurrentTab()).getTabTitle();
    }
    public String getTitle(int position) {
        return mTabEntities.get(position).getTabTitle();
    }

    public Fragment getItem(int position){
        return mFragments.get(position);
    }
}
