/*
 * Shows a paged, pull-to-refresh list of contribution records fetched through Api.getMagicbean,
 * each row filled from a ContributionItem into the item_contribution layout. PtrListFragment
 * drives the loading through onApiCalled and builds each row with onGetView. This class supplies
 * only the request, the row binding, an empty-state view and a one-unit divider.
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

public class MagicbeanListFragment extends PtrListFragment<ContributionItem> {

    @Override
    protected void onApiCalled(int pageSize, int pageNo, JustCallback<List<ContributionItem>> callback) {
        // pageSize and pageNo are passed through unchanged, and the callback hands the list back
        // to the base class.
        Api.getMagicbean(pageSize, pageNo, callback);
    }

    @Override
    protected void onItemClick(ContributionItem item) {

    }

    @Override
    public View onGetView(View convertView, ViewGroup parent, ContributionItem item) {
        // convertView is handed to getHolder so a recycled row can be reused; setData then writes
        // all three texts for a non-null item.
        ViewHolder holder = ViewHolder.getHolder(getActivity(), convertView, parent, R.layout.item_contribution);
        setData(holder, item);
        return holder.getmConvertView();
    }
    private void setData(ViewHolder holder, ContributionItem item){
        // A null item sets nothing, so the row keeps whatever texts its view already had.
        if(item!=null){
            ((TextView)holder.findViewById(R.id.textview1)).setText(item.getChangeDesc());
            ((TextView)holder.findViewById(R.id.textview2)).setText(item.getChangeDate());
            ((TextView)holder.findViewById(R.id.textview3)).setText(item.getChangeCount());
        }
    }

    @Override
    protected View onCreateEmptyView(ViewGroup parent) {
        // attachToRoot is false, so the view comes back unattached and parent only supplies its
        // layout params.
        return getActivity().getLayoutInflater().inflate(R.layout.empty_order_list, parent, false);
    }

    @Override
    protected int dividerHeight() {
        return 1;
    }

    @Override
    public void initEvents(Bundle state) {

    }

    @Override
    public void initData(Bundle state) {

    }
}
