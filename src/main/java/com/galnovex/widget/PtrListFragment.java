package com.galnovex.widget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.galnovex.base.BaseFragment;
import com.galnovex.net.JustCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新 + 分页加载的列表
 *
 * Page 1 is loaded when the view is ready and on every pull or requestRefresh; scrolling to the
 * end loads the next page while canLoadMore() allows it and the last page came back full.
 */
public abstract class PtrListFragment<T> extends BaseFragment {

    /**
     * A response shorter than this ends paging. Example: 25 rows come as 10, 10, 5 and paging
     * stops after page 3; 20 rows need a third, empty page before it stops.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * The page being loaded or last loaded, from 1. Read again when the response arrives, so a
     * subclass that sets it back to 1 in onApiCalled gets its response treated as page 1.
     */
    protected int pageNo = 1;

    private final List<T> dataList = new ArrayList<>();
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private View footerView;
    private boolean loading = false;
    private boolean hasMore = true;
    /** Tells the latest request apart, so an older response arriving late is dropped. */
    private int requestSeq = 0;

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return onGetView(convertView, parent, dataList.get(position));
        }
    };

    /**
     * Loads one page: pageSize rows of page pageNo (from 1), in that argument order.
     */
    protected abstract void onApiCalled(int pageSize, int pageNo, JustCallback<List<T>> callback);

    public abstract View onGetView(View convertView, ViewGroup parent, T item);

    protected abstract void onItemClick(T item);

    /**
     * Shown in place of the list while it has no rows; null shows nothing.
     */
    protected View onCreateEmptyView(ViewGroup parent) {
        return null;
    }

    /** In px. */
    protected int dividerHeight() {
        return 0;
    }

    public boolean canLoadMore() {
        return true;
    }

    public List<T> getDataList() {
        // The live list behind the adapter, not a copy.
        return dataList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_ptr_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.ptr_refresh);
        listView = (ListView) findViewById(R.id.ptr_list);
        FrameLayout container = (FrameLayout) findViewById(R.id.ptr_container);

        listView.setDividerHeight(dividerHeight());
        View emptyView = onCreateEmptyView(container);
        if (emptyView != null) {
            container.addView(emptyView);
            // The list shows the empty view in its place while the adapter has no rows.
            listView.setEmptyView(emptyView);
        }
        footerView = getActivity().getLayoutInflater().inflate(R.layout.widget_ptr_footer, listView, false);
        footerView.setVisibility(View.GONE);
        // Added before setAdapter, which older systems require for footers. It is not selectable,
        // and its position (dataList.size()) is skipped by the click check below.
        listView.addFooterView(footerView, null, false);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < dataList.size()) {
                    PtrListFragment.this.onItemClick(dataList.get(position));
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The footer counts as an item, so the end is reached when it comes into view.
                if (!loading && hasMore && canLoadMore() && !dataList.isEmpty()
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    // With no rows the footer alone fills the end, so without the empty check page
                    // 2 would be asked for before page 1 arrives.
                    loadMore();
                }
            }
        });
        // The list sits in a frame, so the refresh layout asks the list whether it can still scroll
        // up before starting a pull.
        refreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
                // While the empty view is shown the list is hidden, so a pull is always allowed.
                return listView.getVisibility() == View.VISIBLE && listView.canScrollVertically(-1);
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestRefresh();
            }
        });
    }

    /**
     * The first page is asked for here, after initData, since subclasses read their arguments
     * there.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestRefresh();
    }

    /**
     * Reloads from page 1; the rows are replaced when it arrives. Works before the view exists too.
     */
    public void requestRefresh() {
        // A refresh during a next-page load supersedes it: load bumps requestSeq, and the older
        // response is dropped.
        pageNo = 1;
        if (refreshLayout != null) {
            // Null before initView; the request still goes out.
            refreshLayout.setRefreshing(true);
        }
        load();
    }

    private void loadMore() {
        pageNo++;
        if (footerView != null) {
            footerView.setVisibility(View.VISIBLE);
        }
        load();
    }

    private void load() {
        loading = true;
        // Each load gets a new number; only the callback holding the latest one may change state.
        final int seq = ++requestSeq;
        onApiCalled(PAGE_SIZE, pageNo, new JustCallback<List<T>>(null) {
            private boolean succeeded = false;

            @Override
            public void onSuccess(List<T> data, String desc) {
                if (seq != requestSeq) {
                    return;
                }
                succeeded = true;
                // pageNo is read at response time, not captured with the request. hasMore changes
                // only on a successful response.
                if (pageNo == 1) {
                    dataList.clear();
                }
                if (data != null) {
                    dataList.addAll(data);
                }
                // A short page is the last one.
                hasMore = data != null && data.size() >= PAGE_SIZE;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // A dropped request leaves loading true until the latest one completes, so no
                // next-page load starts meanwhile.
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                // A failed next page is asked for again on the next scroll to the end.
                if (!succeeded && pageNo > 1) {
                    // Only pages after the first step back; a failed page 1 keeps the old rows and
                    // hasMore as they were.
                    pageNo--;
                }
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
            }
        });
    }
}
