/*
 * Shows MyteamListItem rows fetched page by page from Api.getMyteamList in a pull-to-refresh list.
 * PtrListFragment calls onApiCalled to load a page and onGetView to render each row. The public
 * orderBy and refresh fields let a caller change the sort and make the next load restart at page
 * 1. A divider is shown under a row when the next row's sortNum differs.
 */
package com.xy.magicplanet.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xy.magicplanet.R;
import com.xy.magicplanet.Util;
import com.xy.magicplanet.ViewHolder;
import com.xy.magicplanet.api.Api;
import com.xy.magicplanet.model.MyteamListItem;
import com.galnovex.net.JustCallback;
import com.galnovex.support.imageloader.ImageLoaderManager;
import com.galnovex.widget.PtrListFragment;

import java.util.List;

public class MyteamFragment extends PtrListFragment<MyteamListItem> {

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void initEvents(Bundle bundle) {

    }

    @Override
    protected void onItemClick(MyteamListItem listItem) {

    }

    @Override
    protected void onApiCalled(int perPageSize, int pageNo, JustCallback<List<MyteamListItem>> cb) {

        // refresh is a one-shot flag: it is cleared, pageNo is reset to 1 and page 1 is requested
        // with a fixed size of 10, ignoring the arguments. Otherwise the base class's size and
        // page are passed through. An empty orderBy falls back to teamNoSelfPower descending in
        // both branches.
        if (refresh) {
            refresh = false;
            this.pageNo = 1;
            Api.getMyteamList(10, 1, orderBy.equals("") ? "teamNoSelfPower desc" : orderBy, cb);
        }
        else {
            Api.getMyteamList(perPageSize, pageNo, orderBy.equals("") ? "teamNoSelfPower desc" : orderBy, cb);
        }
    }

    @Override
    public View onGetView(View convertView, ViewGroup parent, MyteamListItem item) {
        ViewHolder vh = ViewHolder.getHolder(getActivity(), convertView, parent, R.layout.item_myteam);
        setData(vh, item);
        return vh.getmConvertView();
    }

    private void setData(ViewHolder vh, MyteamListItem item) {

        // A null item sets nothing, so the row keeps whatever the reused view held. The second
        // line is blank when the nickname equals the login name, and the registration text keeps
        // only the part of createDate before its first space.
        if (item != null) {
            ((TextView)vh.findViewById(R.id.textview1)).setText(item.getLoginName());
            ((TextView)vh.findViewById(R.id.textview2)).setText(item.getNickName().equals(item.getLoginName()) ? "" : item.getNickName());
            ((TextView)vh.findViewById(R.id.textview3)).setText("团队人数　" + item.getTeamUserNum());
            ((TextView)vh.findViewById(R.id.textview4)).setText("团队总魔力　" + item.getTeamNoSelfPower());
            ((TextView)vh.findViewById(R.id.textview5)).setText("直推人数　" + item.getInvitationUserNum());
            ((TextView)vh.findViewById(R.id.textview6)).setText("直推未实名人数　" + item.getInvitationUserAuthNum());
            ((TextView)vh.findViewById(R.id.textview7)).setText(Util.isNotEmpty(item.getCreateDate()) ? "注册时间" + item.getCreateDate().split(" ")[0] : "");

            ((TextView)vh.findViewById(R.id.textview_image)).setText(item.getTeamTitle());

            // textview8 is shown only when the item has a name; its text is not set here.
            if (Util.isEmpty(item.getName())) {
                vh.findViewById(R.id.textview8).setVisibility(View.GONE);
            }
            else {
                vh.findViewById(R.id.textview8).setVisibility(View.VISIBLE);
            }

            if (Util.isEmpty(item.getPhoto())) {
                ImageLoaderManager.displayImage("", (ImageView) vh.findViewById(R.id.imageview));
            }
            else {
                // photo may hold several URLs separated by ';', and only the first one is loaded.
                ImageLoaderManager.displayImage(item.getPhoto().split(";")[0], (ImageView) vh.findViewById(R.id.imageview));
            }

            if (showDivider(item)) {
                vh.findViewById(R.id.divider).setVisibility(View.VISIBLE);
            }
            else {
                vh.findViewById(R.id.divider).setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected View onCreateEmptyView(ViewGroup parent) {
        return getActivity().getLayoutInflater().inflate(R.layout.empty_order_list, parent, false);
    }

    public String orderBy = "";
    public boolean refresh = false;

    /**
     * Finds the row by identity, not equals, then compares its sortNum with the next row's; the
     * last row and an item not in the list get no divider. Example: sortNums 1, 1, 2 give a
     * divider only under the second row. The scan makes each call linear in the list size.
     */
    private boolean showDivider(MyteamListItem item) {
        int pos = -1;
        for (int i = 0; i < getDataList().size(); i++) {

            if (getDataList().get(i) == item) {
                pos = i;
                break;
            }
        }

        return pos != -1 && pos != getDataList().size() - 1 ? !item.getSortNum().equals(getDataList().get(pos+1).getSortNum()) : false;
    }

    @Override
    protected int dividerHeight() {
        return 2;
    }
}
