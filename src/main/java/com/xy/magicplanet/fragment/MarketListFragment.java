/*
 * Lists market entries page by page from Api.getMarketList, showing name, price, quantity, buy
 * count and which of two payment methods each entry accepts. Tapping an entry opens
 * SellDialogActivity with that item, except when the entry's name matches the logged-in user. A
 * MarketRefreshEvent on the bus triggers requestRefresh, and MarketFragment.refresh calls
 * requestRefresh directly.
 */
package com.xy.magicplanet.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xy.magicplanet.App;
import com.xy.magicplanet.R;
import com.xy.magicplanet.SellDialogActivity;
import com.xy.magicplanet.Util;
import com.xy.magicplanet.ViewHolder;
import com.xy.magicplanet.api.Api;
import com.xy.magicplanet.event.MarketRefreshEvent;
import com.xy.magicplanet.model.MarketListItem;
import com.galnovex.base.Bus;
import com.galnovex.net.JustCallback;
import com.galnovex.widget.PtrListFragment;

import java.util.List;

public class MarketListFragment extends PtrListFragment<MarketListItem> {

    @Override
    protected void onApiCalled(int pageSize, int pageNo, JustCallback<List<MarketListItem>> callback) {
        Api.getMarketList(pageSize, pageNo, callback);
    }

    @Override
    protected void onItemClick(MarketListItem item) {
        // An entry whose name equals the current user's name is skipped, so users cannot open the
        // sell dialog on their own listing.
        if (item.getName().equals(App.getInstance().getUserName())) {
            return;
        }
        Intent intent = new Intent(getActivity(), SellDialogActivity.class);
        // The whole item is passed as an extra, which requires MarketListItem to be Serializable
        // or Parcelable for this putExtra call to compile.
        intent.putExtra("item", item);
        startActivity(intent);
    }

    @Override
    public View onGetView(View convertView, ViewGroup parent, MarketListItem item) {
        ViewHolder holder = ViewHolder.getHolder(getActivity(), convertView, parent, R.layout.item_market);
        setData(holder, item);
        return holder.getmConvertView();
    }

    @Override
    public void initEvents(Bundle state) {
        // The handler is registered through the base class, and each event simply calls
        // requestRefresh.
        registerEventHandler(MarketRefreshEvent.class, new Bus.Callback<MarketRefreshEvent>() {
            @Override
            public void onEvent(MarketRefreshEvent marketRefreshEvent) {
                requestRefresh();
            }
        });
    }

    @Override
    public void initData(Bundle state) {

    }

    private void setData(ViewHolder holder, MarketListItem item) {
        if (item != null) {
            ((TextView) holder.findViewById(R.id.textview1)).setText(item.getName());
            ((TextView) holder.findViewById(R.id.textview2)).setText(item.getMbPrice());
            ((TextView) holder.findViewById(R.id.textview3)).setText(Util.getInteger(item.getMbQuantity()));
            ((TextView) holder.findViewById(R.id.textview4)).setText(Util.getInteger(item.getBuyNumber()));
            // With no pay type at all, both icons are shown off.
            if (item.getPayType() == null) {
                ((ImageView) holder.findViewById(R.id.imageview_alipay)).setImageResource(R.drawable.alipay_off);
                ((ImageView) holder.findViewById(R.id.imageview_wechatpay)).setImageResource(R.drawable.wechatpay_off);
            } else {
                // Pay type is matched by substring and each method independently: "10" lights
                // alipay and "20" lights wechatpay, so "10,20" lights both and "20" lights only
                // wechatpay. Every branch sets both icons, so a recycled row never keeps the
                // previous entry's icons.
                if (item.getPayType().contains("10")) {
                    ((ImageView) holder.findViewById(R.id.imageview_alipay)).setImageResource(R.drawable.alipay_on);
                } else {
                    ((ImageView) holder.findViewById(R.id.imageview_alipay)).setImageResource(R.drawable.alipay_off);
                }
                if (item.getPayType().contains("20")) {
                    ((ImageView) holder.findViewById(R.id.imageview_wechatpay)).setImageResource(R.drawable.wechatpay_on);
                } else {
                    ((ImageView) holder.findViewById(R.id.imageview_wechatpay)).setImageResource(R.drawable.wechatpay_off);
                }
            }

        }
    }

    @Override
    protected View onCreateEmptyView(ViewGroup parent) {
        // attachToRoot is false, so the view is returned unattached.
        return getActivity().getLayoutInflater().inflate(R.layout.empty_order_list, parent, false);
    }
}
