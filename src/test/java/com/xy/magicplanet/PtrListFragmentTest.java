package com.xy.magicplanet;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galnovex.widget.PtrListFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.*;

/**
 * PtrListFragment's paging, through the bill list as the app hosts it: mine tab → wallet → 账单明细.
 */
public class PtrListFragmentTest extends AppTestCase {

    /** Logs in, opens the bill screen the way a user does and returns its list fragment. */
    private static PtrListFragment<?> bills(String name, String password) {
        Activity main = login(name, password);
        ((ViewGroup) main.findViewById(R.id.cft_ctl)).getChildAt(MainActivity.INDEX_MINE).performClick();
        click(main, R.id.linear_wallet);
        Activity wallet = follow();
        click(wallet, R.id.right);
        FragmentActivity bill = (FragmentActivity) follow();
        assertTrue(bill instanceof BillActivity);
        return (PtrListFragment<?>) bill.getSupportFragmentManager().findFragmentById(R.id.placeholder);
    }

    private static boolean loaded(PtrListFragment<?> list) {
        return !((SwipeRefreshLayout) list.getView().findViewById(R.id.ptr_refresh)).isRefreshing();
    }

    @Test
    public void firstPageThenNextPageAppendedThenRefreshStartsOver() {
        // The seeded user 1 has 12 wallet rows: a full first page of 10, then 2.
        PtrListFragment<?> list = bills("13800000001", "a123456");
        assertTrue(waitFor(() -> list.getDataList().size() >= 10));
        List<Object> first = new ArrayList<>(list.getDataList().subList(0, 10));

        ListView lv = list.getView().findViewById(R.id.ptr_list);
        lv.setSelection(lv.getAdapter().getCount() - 1);
        assertTrue(waitFor(() -> list.getDataList().size() == 12 && loaded(list)));
        assertEquals(first, list.getDataList().subList(0, 10));
        assertEquals(12, new HashSet<>(list.getDataList()).size());

        // A refresh asks for page 1 again and replaces the rows.
        list.requestRefresh();
        assertTrue(waitFor(() -> list.getDataList().size() == 10 && loaded(list)));
    }

    @Test
    public void emptyListShowsEmptyView() {
        // A team member with no wallet rows.
        PtrListFragment<?> list = bills("13800000008", "123456");
        assertTrue(waitFor(() -> loaded(list)));
        ListView lv = list.getView().findViewById(R.id.ptr_list);
        assertEquals(0, list.getDataList().size());
        assertEquals(View.VISIBLE, lv.getEmptyView().getVisibility());
        assertEquals(View.GONE, lv.getVisibility());
    }
}
