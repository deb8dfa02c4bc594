/*
 * Bottom tab bar that pairs a CommonTabLayout with a ViewPager of fragments. Callers add pages
 * with addPager, which appends a tab entity and a fragment to two parallel lists at the same
 * index. They then call setViewPager once to attach an adapter over that fragment list and to link
 * selection both ways: a page change moves the tab highlight, and a tab tap moves the pager
 * without animation. Reselecting the current tab over and over drives a counter that any real tab
 * switch resets.
 */
package com.xy.magicplanet.view;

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
import com.xy.magicplanet.R;
import com.galnovex.Application;
import com.galnovex.widget.ViewPager;

import java.util.ArrayList;

public class BottomBar extends RelativeLayout {
    CommonTabLayout tabLayout;
    View line;
    ViewPager mViewPager;
    /**
     * mTabEntities and mFragments are parallel: index i of each belongs to the same page, so
     * getTitle(i) and getItem(i) describe one tab.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * Counts consecutive reselects of the current tab. It is zeroed on each real tab change and on
     * reaching the threshold.
     */
    private int count = 0;
    /**
     * This constructor inflates nothing, so tabLayout and line stay null; the null checks in
     * setTitleColor and setLineColor allow for that.
     */
    public BottomBar(Context context) {
        super(context);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated without attaching and then added by hand, so its root becomes a
        // single child of this RelativeLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_bottom_bar, this, false);
        addView(view);
        tabLayout= (CommonTabLayout) view.findViewById(R.id.cft_ctl);
        line=view.findViewById(R.id.line);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Here attachToRoot is true, which adds the inflated views directly, so they are looked up
        // on this view itself.
        LayoutInflater.from(context).inflate(R.layout.widget_bottom_bar, this,true);
        tabLayout= (CommonTabLayout) findViewById(R.id.cft_ctl);
        line=findViewById(R.id.line);
    }

    public void setTitleColor(int selectedColor,int normalColor){
        if(null!=tabLayout){
            tabLayout.setTextSelectColor(selectedColor);
            tabLayout.setTextUnselectColor(normalColor);
        }
    }


    public void setLineColor(int color){
        if(null!=line){
            line.setBackgroundColor(color);
        }
    }

    /**
     * Icons reach TabEntity as selected then normal, matching its constructor order even though
     * this method takes them the other way round. setTabData gets the full list each time,
     * rebuilding every tab.
     */
    public void addPager(String title,int normalIcon,int selectedIcon,Fragment fragment){
        mTabEntities.add(new TabEntity(title,selectedIcon,normalIcon));
        mFragments.add(fragment);
        tabLayout.setTabData(mTabEntities);
    }

    /**
     * Call this after every addPager. The offscreen limit is fixed from the fragment count at this
     * moment, so with three pages all three stay loaded when switching.
     */
    public void setViewPager(FragmentManager fm, ViewPager vp){
        mViewPager=vp;
        mViewPager.setIsScrollable(false);
        mViewPager.setOffscreenPageLimit(mFragments.size());
        // The adapter reads mFragments live, so position i always maps to the fragment that was
        // added i-th.
        mViewPager.setAdapter(new FragmentPagerAdapter(fm) {
            @Override
            public Fragment getItem(int i) {
                return mFragments.get(i);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });

        mViewPager.addOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step when the page changes from code, such as through
                // selectItem.
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                count=0;
                // Passing false skips the slide animation and jumps straight to the chosen page.
                mViewPager.setCurrentItem(position,false);

            }

            @Override
            public void onTabReselect(int position) {
                // 13 consecutive reselects copy the device info
                count++;
                if(count>=13){
                    count=0;
                    Application.getInstance().copyDeviceInfo();
                }

            }
        });
    }

    /**
     * Needs setViewPager to have run first, since mViewPager is assigned only there. The page
     * listener then moves the tab highlight.
     */
    public void selectItem(int i){
        mViewPager.setCurrentItem(i,false);
    }

    public int getSelectedItemIndex(){
        return tabLayout.getCurrentTab();
    }

    /**
     * Looks up the layout's current tab index in the same list the tabs were built from.
     */
    public String getSelTitle(){
        return mTabEntities.get(tabLayout.getCurrentTab()).getTabTitle();
    }

    public String getTitle(int index){
        return mTabEntities.get(index).getTabTitle();
    }

    public Fragment getItem(int index){
        return mFragments.get(index);
    }

    /**
     * Adapts one page's title and its two icon resources to the tab library's CustomTabEntity
     * interface.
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
}
