package com.xy.magicplanet;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovex.widget.PtrListFragment;
import com.xy.magicplanet.model.ContributionItem;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

/**
 * PtrListFragment's paging, through the bill list as the app hosts it: mine tab → wallet → 账单明细.
 */
public class PtrListFragmentTest extends AppTestCase {

    /** Logs in, opens the bill screen the way a user does and returns its list fragment. */
    private static PtrListFragment<?> bills(String name, String password) {
        // Each call logs in afresh, so the fragment belongs to the user passed in.
        Activity main = login(name, password);
        ((ViewGroup) main.findViewById(R.id.cft_ctl)).getChildAt(MainActivity.INDEX_MINE).performClick();
        assertTrue(waitFor(() -> main.findViewById(R.id.linear_wallet) != null));
        click(main, R.id.linear_wallet);
        Activity wallet = follow();
        click(wallet, R.id.right);
        FragmentActivity bill = (FragmentActivity) follow();
        assertTrue(bill instanceof BillActivity);
        return (PtrListFragment<?>) bill.getSupportFragmentManager().findFragmentById(R.id.placeholder);
    }

    private static boolean loaded(PtrListFragment<?> list) {
        // A list counts as loaded only once the swipe indicator has stopped; a size check alone
        // could pass in the middle of a load.
        return !((SwipeRefreshLayout) list.getView().findViewById(R.id.ptr_refresh)).isRefreshing();
    }

    private static String date(PtrListFragment<?> list, int i) {
        return ((ContributionItem) list.getDataList().get(i)).getChangeDate();
    }

    @Test
    public void firstPageThenNextPageAppendedThenRefreshStartsOver() {
        // The seeded user 1 has 12 wallet rows (trades may add more): a full first page of 10, then the rest.
        PtrListFragment<?> list = bills("13800000001", "a123456");
        // The wait allows more than 10 rows, so the exact check below fails on a page larger than
        // 10 instead of waiting past it.
        assertTrue(waitFor(() -> list.getDataList().size() >= 10 && loaded(list)));
        assertEquals(10, list.getDataList().size());
        ListView lv = list.getView().findViewById(R.id.ptr_list);
        assertEquals(View.GONE, lv.getEmptyView().getVisibility());
        // A copy, because subList is a live view of the data list; the copy keeps page 1 for
        // comparison once the next page is appended.
        List<Object> first = new ArrayList<>(list.getDataList().subList(0, 10));
        // Scrolled to the end of the shown list, as a user does.
        assertTrue(waitFor(() -> lv.getChildCount() > 0));
        // At most 20 half-height scrolls; the loop stops as soon as the adapter's last row is
        // visible.
        for (int i = 0; i < 20 && lv.getLastVisiblePosition() < lv.getAdapter().getCount() - 1; i++) {
            lv.scrollListBy(lv.getHeight() / 2);
        }
        assertTrue(waitFor(() -> list.getDataList().size() > 10 && loaded(list)));
        assertEquals(first, list.getDataList().subList(0, 10));
        // The next page holds the older rows, not page 1 again: the times go on falling.
        for (int i = 1; i < list.getDataList().size(); i++) {
            // The change dates are compared as strings, so the order only holds while every date
            // has the same fixed-width format.
            assertTrue(date(list, i - 1).compareTo(date(list, i)) >= 0);
        }

        // A refresh asks for page 1 again and replaces the rows.
        list.requestRefresh();
        // Exactly 10 rows after a refresh shows the 12 or more rows were replaced, not added to.
        assertTrue(waitFor(() -> list.getDataList().size() == 10 && loaded(list)));
    }

    @Test
    public void emptyListShowsEmptyView() {
        // A team member with no wallet rows.
        PtrListFragment<?> list = bills("13800000010", "123456");
        assertTrue(waitFor(() -> loaded(list)));
        ListView lv = list.getView().findViewById(R.id.ptr_list);
        assertEquals(0, list.getDataList().size());
        assertEquals(View.VISIBLE, lv.getEmptyView().getVisibility());
        assertEquals("暂无数据", ((TextView) lv.getEmptyView()).getText().toString());
        assertEquals(View.GONE, lv.getVisibility());
    }
}
