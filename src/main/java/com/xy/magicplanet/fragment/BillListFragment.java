/*
 * Lists ContributionItem entries page by page. onApiCalled forwards the requested page size, the
 * page number and the callback to Api.getBill. onGetView binds each item into an item_contribution
 * row showing its description, date and count. Apart from that Api call, its code matches
 * ContributionListFragment, HonorListFragment and MagicListFragment.
 */
package com.xy.magicplanet.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xy.magicplanet.R;
import com.xy.magicplanet.ViewHolder;
import com.xy.magicplanet.api.Api;
import com.xy.magicplanet.model.ContributionItem;
import com.galnovex.net.JustCallback;
import com.galnovex.widget.PtrListFragment;

import java.util.List;

public class BillListFragment extends PtrListFragment<ContributionItem> {

    @Override
    public void initEvents(Bundle savedInstanceState) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onApiCalled(int pageSize, int pageNo, JustCallback<List<ContributionItem>> listener) {
        Api.getBill(pageSize, pageNo, listener);
    }

    @Override
    protected void onItemClick(ContributionItem item) {

    }

    @Override
    public View onGetView(View view, ViewGroup parent, ContributionItem item) {
        ViewHolder holder = ViewHolder.getHolder(getActivity(), view, parent, R.layout.item_contribution);
        setData(holder,item);
        return holder.getmConvertView();
    }

    private void setData(ViewHolder holder, ContributionItem item) {
        // A null item skips binding and leaves the row's three TextViews as they were.
        if (item != null) {
            ((TextView) holder.findViewById(R.id.textview1)).setText(item.getChangeDesc());
            ((TextView) holder.findViewById(R.id.textview2)).setText(item.getChangeDate());
            ((TextView) holder.findViewById(R.id.textview3)).setText(item.getChangeCount());
        }
    }


    @Override
    protected View onCreateEmptyView(ViewGroup parent) {
        // Passing parent with attachToRoot false gives the empty view the parent's layout
        // parameters without adding it, so the inflated layout's own root is returned.
        return getActivity().getLayoutInflater().inflate(R.layout.empty_order_list, parent, false);
    }

    @Override
    protected int dividerHeight() {
        return 1;
    }
}
