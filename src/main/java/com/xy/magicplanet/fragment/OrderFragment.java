/*
 * Hosts four OrderListFragment tabs, each given its own TYPE value, and opens on the tab named by
 * the index argument. An OrderRefreshEvent makes all four reload. The fragment fields are null
 * until initData runs, so the event handler depends on initData having completed first.
 */
package com.xy.magicplanet.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.xy.magicplanet.R;
import com.xy.magicplanet.event.OrderRefreshEvent;
import com.galnovex.base.Bus;
import com.galnovex.widget.TabPager;

public class OrderFragment extends TabPager {

    String[] tabTitles = {"交易中", "买单", "卖单", "已完成"};

    @Override
    public void initData(Bundle state) {
        super.initData(state);

        // Selected and unselected text share one color, so only the indicator marks the current
        // tab.
        mTabs.setTextSelectColor(getResources().getColor(R.color.black));
        mTabs.setTextUnselectColor(getResources().getColor(R.color.black));
        mTabs.setIndicatorColor(getResources().getColor(R.color.black));

        // The child fragment manager makes the tab pages owned by this fragment rather than by the
        // activity.
        FragmentManager fm = getChildFragmentManager();

        fragment1 = new OrderListFragment();
        // Each TYPE value is tied to its tab title only by its position in these calls; the values
        // do not follow the tab order numerically.
        fragment1.setKV("TYPE","20");
        addFragment(fm, tabTitles[0],fragment1);

        fragment2 = new OrderListFragment();
        fragment2.setKV("TYPE","10");
        addFragment(fm, tabTitles[1],fragment2);

        fragment3 = new OrderListFragment();
        fragment3.setKV("TYPE","30");
        addFragment(fm, tabTitles[2],fragment3);

        fragment4 = new OrderListFragment();
        fragment4.setKV("TYPE","40");
        addFragment(fm, tabTitles[3],fragment4);

        // index counts from 0 in tabTitles order.
        setCurrentItem(getInt("index"));
    }

    OrderListFragment fragment1;
    OrderListFragment fragment2;
    OrderListFragment fragment3;
    OrderListFragment fragment4;

    @Override
    public void initEvents(Bundle state) {
        super.initEvents(state);

        registerEventHandler(OrderRefreshEvent.class, new Bus.Callback<OrderRefreshEvent>() {
            @Override
            public void onEvent(OrderRefreshEvent orderRefreshEvent) {
                fragment1.requestRefresh();
                fragment2.requestRefresh();
                fragment3.requestRefresh();
                fragment4.requestRefresh();
            }
        });
    }
}
