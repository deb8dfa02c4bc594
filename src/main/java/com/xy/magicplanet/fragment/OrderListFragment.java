/*
 * Shows a pull-to-refresh, paged list of orders filtered by one status string, styles each row by
 * its order's status and type, and opens a detail screen on tap. The filter is kept in status.
 * setStatus stores it and records it under KEY with setKV, initData reassigns it from
 * getString(KEY), and onApiCalled sends it with each page request. onGetView binds rows through
 * setData.
 */
package com.xy.magicplanet.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.magicplanet.OrderDetailActivity;
import com.xy.magicplanet.R;
import com.xy.magicplanet.Util;
import com.xy.magicplanet.ViewHolder;
import com.xy.magicplanet.api.Api;
import com.xy.magicplanet.model.OrderListItem;
import com.galnovex.net.JustCallback;
import com.galnovex.widget.PtrListFragment;

import java.util.List;

public class OrderListFragment extends PtrListFragment<OrderListItem> {
	String status;
	public static final String KEY = "TYPE";

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
		// Recorded under KEY, the same key initData reads back with getString to reassign status.
		setKV(KEY, status);
		
	}

	@Override
	protected View onCreateEmptyView(ViewGroup parent) {
		return getActivity().getLayoutInflater().inflate(
				R.layout.empty_order_list, parent, false);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		status = getString(KEY);
	}

	@Override
	protected void onApiCalled(int pageSize, int pageNo,
			JustCallback<List<OrderListItem>> callback) {
		// The arguments go as pageNo then pageSize, the reverse of this method's parameter order.
		Api.getOrderList(status, pageNo, pageSize, callback);
	}

	@Override
	public View onGetView(View convertView, ViewGroup parent, OrderListItem item) {
		ViewHolder holder = ViewHolder.getHolder(getActivity(), convertView,
				parent, R.layout.item_trade);
		// The list passes in a recycled convertView when it has one, so setData writes every text
		// and colour it uses instead of relying on layout defaults.
		setData(holder, item);
		return holder.getmConvertView();
	}

	@Override
	public void initEvents(Bundle savedInstanceState) {

	}

	@SuppressWarnings("deprecation")
	private void setData(ViewHolder holder, OrderListItem item) {
		// A null item writes nothing, so a recycled row keeps its previous content.
		if (item != null) {
			((TextView) holder.findViewById(R.id.textview1)).setText(item
					.getName());
			((TextView) holder.findViewById(R.id.textview2)).setText(item
					.getStatus());
			((TextView) holder.findViewById(R.id.textview3)).setText("魔豆");
			((TextView) holder.findViewById(R.id.textview4)).setText(item
					.getIssueDate());
			((TextView) holder.findViewById(R.id.textview5))
					.setText(item.getMbPrice() + "$");
			((TextView) holder.findViewById(R.id.textview6)).setText(Util
					.getInteger(item.getMbQuantity()));
			((TextView) holder.findViewById(R.id.textview7))
					.setText(item.getMbAmount() + "￥");
			// Each branch sets the background and both title colours, so a recycled row never
			// keeps the previous order's styling. getStatus() must not be null here or equals
			// throws. Example: 匹配失败 gives a c_F04134 background with white text, and 订单关闭 gives
			// c_EBEBEB with black text.
			if (item.getStatus().equals("订单冻结")
					|| item.getStatus().equals("匹配失败")) {
				((LinearLayout) holder.findViewById(R.id.linear))
						.setBackgroundColor(getResources().getColor(
								R.color.c_F04134));
				((TextView) holder.findViewById(R.id.textview1)).setTextColor(getResources().getColor(R.color.white));
				((TextView) holder.findViewById(R.id.textview2)).setTextColor(getResources().getColor(R.color.white));
			} else if (item.getStatus().equals("已取消")
					|| item.getStatus().equals("订单关闭")) {
				((LinearLayout) holder.findViewById(R.id.linear))
						.setBackgroundColor(getResources().getColor(
								R.color.c_EBEBEB));
				((TextView) holder.findViewById(R.id.textview1)).setTextColor(getResources().getColor(R.color.black));
				((TextView) holder.findViewById(R.id.textview2)).setTextColor(getResources().getColor(R.color.black));
			} else {
				((LinearLayout) holder.findViewById(R.id.linear))
						.setBackgroundColor(getResources().getColor(
								R.color.white));
				((TextView) holder.findViewById(R.id.textview1)).setTextColor(getResources().getColor(R.color.black));
				((TextView) holder.findViewById(R.id.textview2)).setTextColor(getResources().getColor(R.color.black));
				// Only the default branch tints the status text by type: "10" gets c_1467FF and
				// any other type gets c_FF9900.
				if (item.getOrderType().equals("10")) {
					((TextView) holder.findViewById(R.id.textview2))
							.setTextColor(getResources().getColor(
									R.color.c_1467FF));
				} else {
					((TextView) holder.findViewById(R.id.textview2))
							.setTextColor(getResources().getColor(
									R.color.c_FF9900));
				}
			}
			// Types other than "10" and "20" set no image, so the ImageView keeps any drawable it
			// already showed.
			if(item.getOrderType().equals("10")){
				((ImageView) holder.findViewById(R.id.imageview)).setImageResource(R.drawable.ic_buy);
			}else if(item.getOrderType().equals("20")){
				((ImageView) holder.findViewById(R.id.imageview)).setImageResource(R.drawable.ic_sell);
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onItemClick(OrderListItem item) {
		// Orders with status 匹配失败 open nothing; any other status opens OrderDetailActivity with
		// status, type and id extras.
		if (!item.getStatus().equals("匹配失败")) {
			Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
			intent.putExtra("status", item.getStatus());
			intent.putExtra("type", item.getOrderType());
			intent.putExtra("id", item.getId());
			startActivity(intent);
		}
	}

}
