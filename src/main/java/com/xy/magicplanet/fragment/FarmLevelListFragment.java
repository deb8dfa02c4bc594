/*
 * Shows the farm level table from Api.getFarmLevel as one unpaged list. Each FarmLevelItem becomes
 * an item_farmlevel row with its name, two labelled values taken from extInfo4 and extInfo5, and a
 * reward line chosen by its code. The row whose code equals the title string read in initData is
 * drawn highlighted, and every other row is drawn plain.
 */
package com.xy.magicplanet.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.magicplanet.R;
import com.xy.magicplanet.ViewHolder;
import com.xy.magicplanet.api.Api;
import com.xy.magicplanet.model.FarmLevelItem;
import com.galnovex.net.JustCallback;
import com.galnovex.widget.PtrListFragment;

import java.util.List;

public class FarmLevelListFragment extends PtrListFragment<FarmLevelItem> {

    /**
     * setData compares this with each item's code, so it must be non-null before rows bind; a null
     * title makes title.equals throw NullPointerException.
     */
    String title ;
    @Override
    public void initEvents(Bundle savedInstanceState) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        title = getString("title");
    }

    @Override
    protected void onApiCalled(int pageSize, int pageNo, JustCallback<List<FarmLevelItem>> listener) {
        // pageSize and pageNo are ignored because the whole list comes back in one request, which
        // is why canLoadMore returns false.
        Api.getFarmLevel(listener);
    }

    @Override
    protected void onItemClick(FarmLevelItem item) {

    }

    @Override
    public View onGetView(View view, ViewGroup parent, FarmLevelItem item) {
        ViewHolder holder = ViewHolder.getHolder(getActivity(), view, parent, R.layout.item_farmlevel);
        setData(holder,item);
        return holder.getmConvertView();
    }

    private void setData(ViewHolder holder, FarmLevelItem item) {
        if (item != null) {
            ((TextView) holder.findViewById(R.id.textview1)).setText(item.getName());
            ((TextView) holder.findViewById(R.id.textview2)).setText("团队魔力  "+item.getExtInfo4());
            ((TextView) holder.findViewById(R.id.textview3)).setText("小区魔力  "+item.getExtInfo5());
            TextView reward = ((TextView) holder.findViewById(R.id.textview4));
            // getCode must be non-null. A code other than 10, 20, 30, 40 or 50 sets no reward text
            // and leaves textview4 as it was.
            if (item.getCode().equals("10")){
                reward.setText("奖励：无");
            }else if (item.getCode().equals("20")){
                // extInfo2 is read as a fraction and turned into a whole percent by multiplying by
                // 100 and truncating toward zero, so "0.05" shows 5%. A null or non-numeric
                // extInfo2 throws from parseDouble.
                reward.setText("奖励：一个初级土壤，享受"+(int)(Double.parseDouble(item.getExtInfo2())*100)+"%全国交易分红");
            }else if (item.getCode().equals("30")){
                reward.setText("奖励：一个中级土壤，享受"+(int)(Double.parseDouble(item.getExtInfo2())*100)+"%全国交易分红");
            }else if (item.getCode().equals("40")){
                reward.setText("奖励：一个进阶土壤，享受"+(int)(Double.parseDouble(item.getExtInfo2())*100)+"%全国交易分红");
            }else if (item.getCode().equals("50")){
                reward.setText("奖励：一个高级土壤，享受"+(int)(Double.parseDouble(item.getExtInfo2())*100)+"%全国交易分红");
            }
            // Both branches set the same four text colours, the background and the icon
            // visibility, so each bind fixes the row's whole styling whatever the view showed
            // before.
            if (title.equals(item.getCode())){
                ((TextView) holder.findViewById(R.id.textview1)).setTextColor(getResources().getColor(R.color.white));
                ((TextView) holder.findViewById(R.id.textview2)).setTextColor(getResources().getColor(R.color.white));
                ((TextView) holder.findViewById(R.id.textview3)).setTextColor(getResources().getColor(R.color.white));
                ((TextView) holder.findViewById(R.id.textview4)).setTextColor(getResources().getColor(R.color.white));
                ((LinearLayout) holder.findViewById(R.id.linear)).setBackground(getResources().getDrawable(R.drawable.btn_c15_blue));
                ((ImageView) holder.findViewById(R.id.imageview)).setVisibility(View.VISIBLE);
            }else {
                ((TextView) holder.findViewById(R.id.textview1)).setTextColor(getResources().getColor(R.color.black));
                ((TextView) holder.findViewById(R.id.textview2)).setTextColor(getResources().getColor(R.color.black));
                ((TextView) holder.findViewById(R.id.textview3)).setTextColor(getResources().getColor(R.color.black));
                ((TextView) holder.findViewById(R.id.textview4)).setTextColor(getResources().getColor(R.color.black));
                ((LinearLayout) holder.findViewById(R.id.linear)).setBackground(getResources().getDrawable(R.drawable.btn_c15_lightgray));
                ((ImageView) holder.findViewById(R.id.imageview)).setVisibility(View.GONE);

            }
        }
    }


    @Override
    protected View onCreateEmptyView(ViewGroup parent) {
        return getActivity().getLayoutInflater().inflate(R.layout.empty_order_list, parent, false);
    }
    @Override
    public boolean canLoadMore() {
        return false;
    }
    @Override
    protected int dividerHeight() {
        return 1;
    }
}
