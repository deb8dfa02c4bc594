/*
 * Shows the member level list, loaded in a single request from Api.getMemberlevelList. Each row
 * gives the level name, a percentage taken from extInfo2, and extInfo3 as text. The request
 * ignores page size and number, and canLoadMore returns false to turn off loading further pages.
 * Row clicks do nothing.
 */
package com.xy.magicplanet.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xy.magicplanet.R;
import com.xy.magicplanet.Util;
import com.xy.magicplanet.ViewHolder;
import com.xy.magicplanet.api.Api;
import com.xy.magicplanet.model.MemberlevelItem;
import com.galnovex.net.JustCallback;
import com.galnovex.widget.PtrListFragment;

import java.util.List;

public class MemberlevelListFragment extends PtrListFragment<MemberlevelItem> {

    @Override
    protected void onApiCalled(int pageSize, int pageNo, JustCallback<List<MemberlevelItem>> callback) {
        // pageSize and pageNo are ignored, and the full list arrives in one call.
        Api.getMemberlevelList(callback);
    }

    @Override
    protected void onItemClick(MemberlevelItem item) {

    }

    @Override
    public View onGetView(View convertView, ViewGroup parent, MemberlevelItem item) {
        ViewHolder holder = ViewHolder.getHolder(getActivity(), convertView, parent, R.layout.item_memberlevel);
        setData(holder, item);
        return holder.getmConvertView();
    }
    private void setData(ViewHolder holder, MemberlevelItem item){
        if(item!=null){
            ((TextView)holder.findViewById(R.id.textview1)).setText("会员等级"+item.getName());
            // The percentage is extInfo2 multiplied by "100" through Util.multiply, parsed as a
            // double and truncated to an int; for example, "0.155" becomes 15.5 and is shown as
            // "15%". An empty extInfo2 leaves textview2 as it was.
            if(Util.isNotEmpty(item.getExtInfo2())){
                ((TextView)holder.findViewById(R.id.textview2)).setText((int)Double.parseDouble(Util.multiply(item.getExtInfo2(), "100"))+"%");
            }
            ((TextView)holder.findViewById(R.id.textview3)).setText(item.getExtInfo3());
        }
    }
    @Override
    protected View onCreateEmptyView(ViewGroup parent) {
        return getActivity().getLayoutInflater().inflate(R.layout.empty_order_list, parent, false);
    }

    @Override
    public boolean canLoadMore() {
        // The whole list already arrives in one call, so no further pages are requested.
        return false;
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
