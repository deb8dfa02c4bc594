/*
 * Runs the market screen: a header of price figures, the user's available magic bean balance, and
 * a nested MarketListFragment of entries. initView places the list as a child fragment. initData
 * makes two separate Api calls, one for the header and one for the balance. refresh repeats both
 * calls and also reloads the list. The header response is kept so the buy button can pass its left
 * average price to CreateOrderDialogActivity, while sell opens MarketListActivity.
 */
package com.xy.magicplanet.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.xy.magicplanet.CreateOrderDialogActivity;
import com.xy.magicplanet.MarketListActivity;
import com.xy.magicplanet.R;
import com.xy.magicplanet.Util;
import com.xy.magicplanet.api.Api;
import com.xy.magicplanet.model.MarketHeaderItem;
import com.galnovex.base.BaseFragment;
import com.galnovex.net.JustCallback;

public class MarketFragment extends BaseFragment {
    @Bind(R.id.textview1)
    TextView textview1;
    @Bind(R.id.textview4)
    TextView textview4;
    @Bind(R.id.textview2)
    TextView textview2;
    @Bind(R.id.textview5)
    TextView textview5;
    @Bind(R.id.textview3)
    TextView textview3;
    @Bind(R.id.textview6)
    TextView textview6;
    @Bind(R.id.textview_magicbean)
    TextView textviewMagicbean;
    /**
     * Set only in initView; refresh dereferences it, so refresh must not run before initView.
     */
    MarketListFragment marketListFragment;
    /**
     * Null until the header call succeeds with a non-null item.
     */
    MarketHeaderItem headerItem;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_market;
    }

    @Override
    public void initView(Bundle state) {
        marketListFragment = new MarketListFragment();
        // The list is this fragment's child, so it is saved, restored and removed with it.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment already sits in the placeholder, so the container
        // never holds two list fragments.
        transaction.replace(R.id.placeholder, marketListFragment);
        // commit is asynchronous, so the list may not be attached yet when initView returns.
        transaction.commit();

    }

    @Override
    public void initEvents(Bundle state) {
    }

    @Override
    public void initData(Bundle state) {
        getData();
    }
    @OnClick({R.id.buy, R.id.sell})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.buy:
                intent = new Intent(getActivity(), CreateOrderDialogActivity.class);
                // Before the header arrives headerItem is null, so the extra "average" is the
                // string "-".
                intent.putExtra("average", headerItem!=null?headerItem.getAvergePriceLeft():"-");
                getActivity().startActivity(intent);
                break;
            case R.id.sell:
                intent = new Intent(getActivity(), MarketListActivity.class);
                getActivity().startActivity(intent);
                break;
        }
    }
    public void getData(){

        // The two requests run independently and either may finish first; each callback only
        // touches its own views.
        Api.getMarketHeader(new JustCallback<MarketHeaderItem>(this){
            @Override
            public void onSuccess(MarketHeaderItem item,String msg) {
                if(item!=null) {
                    headerItem = item;
                    // Each figure is a label line followed by the left and right values joined by
                    // "/"; for example, left 1.2 and right 1.5 show as "1.2/1.5" under the label.
                    textview1.setText("均价(昨/今)\n" + item.getAvergePriceLeft() + "/" + item.getAvergePriceRight());
                    textview2.setText("最高(昨/今)\n" + item.getMaxPriceLeft() + "/" + item.getMaxPriceRight());
                    // Only the current price is null-checked here, and it shows "-" when absent.
                    textview3.setText("当前\n" + (item.getNowPriceRight()==null?"-":item.getNowPriceRight()));
                    textview4.setText("成交(昨/今)\n" + item.getDealPriceLeft() + "/" + item.getDealPriceRight());
                    textview5.setText("买量\n" + Util.getInteger(item.getBuyNumber()));
                    textview6.setText("涨跌\n" + item.getZdPercent());
                }
            }

        });
        Api.getPersonalMagicBean(new JustCallback<String>(this){
            @Override
            public void onSuccess(String item,String msg) {
                if(item!=null) {
                    textviewMagicbean.setText("当前可用魔豆：" + item);
                }
            }

        });
    }
    /**
     * Reloads the header, the balance and the child list together.
     */
    public void refresh(){
        getData();
        marketListFragment.requestRefresh();
    }
}
