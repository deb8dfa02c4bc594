/*
 * Home screen with a five-slot bottom bar over a ViewPager: web home, bean shop, an empty middle
 * slot, market and mine. Each page selection restyles the shared toolbar and refreshes that page's
 * fragment. The toolbar's left and right buttons act on the page last selected, kept in
 * currentPosition. A logout event sends the user to login and closes this screen, and an
 * authentication event jumps to the mine page.
 */
package com.xy.magicplanet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.xy.magicplanet.event.AuthenticationEvent;
import com.xy.magicplanet.fragment.MarketFragment;
import com.xy.magicplanet.fragment.MineFragment;
import com.xy.magicplanet.fragment.TaskFragment;
import com.xy.magicplanet.fragment.WebViewFragment;
import com.xy.magicplanet.view.BottomBar;
import com.galnovex.base.BaseActivity;
import com.galnovex.base.Bus;
import com.galnovex.event.LogoutEvent;
import com.galnovex.widget.ViewPager;

/**
 * 首页
 */
public class MainActivity extends BaseActivity {
    /**
     * Indices follow the addPager order in initView. Slot 2 holds the blank placeholder, so market
     * is 3 and mine is 4.
     */
    public static final int INDEX_MAIN = 0;
    public static final int INDEX_TASK = 1;
    public static final int INDEX_MARKET = 3;
    public static final int INDEX_MINE = 4;

    @Bind(R.id.line)
    View line;

    @Bind(R.id.toolbar)
    RelativeLayout toolbar;

    @Bind(R.id.view_pager)
    ViewPager viewPager;

    @Bind(R.id.bottom_bar)
    BottomBar bottomBar;

    WebViewFragment webViewFragment;
    TaskFragment taskFragment;
    MarketFragment marketFragment;
    MineFragment mineFragment;
    /**
     * Bare Fragment with no content, behind the title-less tab with transparent icons.
     */
    Fragment placeholderFragment;
    /**
     * Written by onPageSelected and read by onClick; it starts at INDEX_MAIN.
     */
    int currentPosition = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        hideToolbar();
        hideLeft();
        hideRight();

        webViewFragment = new WebViewFragment();
        taskFragment = new TaskFragment();
        marketFragment = new MarketFragment();
        mineFragment = new MineFragment();
        placeholderFragment = new Fragment();

        bottomBar.setTitleColor(getResources().getColor(R.color.c_1467FF), getResources().getColor(R.color.black));
        bottomBar.setLineColor(getResources().getColor(R.color.c_EBEBEB));
        // Insertion order fixes each tab's pager index, so reordering these calls changes what the
        // INDEX_ constants point at.
        bottomBar.addPager("首页", R.drawable.ic_main, R.drawable.ic_main_sel, webViewFragment);
        bottomBar.addPager("魔豆商城", R.drawable.ic_task, R.drawable.ic_task_sel, taskFragment);
        bottomBar.addPager("", R.drawable.transparent, R.drawable.transparent, placeholderFragment);
        bottomBar.addPager("市场", R.drawable.ic_trade, R.drawable.ic_trade_sel, marketFragment);
        bottomBar.addPager("我的", R.drawable.ic_mine, R.drawable.ic_mine_sel, mineFragment);
        bottomBar.setViewPager(getSupportFragmentManager(), viewPager);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        registerOneTimeUpdateEvent(R.drawable.push);

        registerEventHandler(LogoutEvent.class, new Bus.Callback<LogoutEvent>() {
            @Override
            public void onEvent(LogoutEvent event) {
                Router.getInstance().startLoginActivity(MainActivity.this);
                finish();
            }
        });

        registerEventHandler(AuthenticationEvent.class, new Bus.Callback<AuthenticationEvent>() {
            @Override
            public void onEvent(AuthenticationEvent event) {
                //认证成功,跳到我的页面
                viewPager.setCurrentItem(MainActivity.INDEX_MINE, false);
            }
        });
    }

    @OnPageChange(value = R.id.view_pager,
            callback = OnPageChange.Callback.PAGE_SELECTED)
    void onPageSelected(int position) {
        // Recorded before restyling, so onClick acts on the page now shown.
        currentPosition = position;

        // Each case sets the divider, toolbar color and buttons from scratch, because one toolbar
        // serves every page. Position 2, the blank slot, matches no case and leaves the toolbar as
        // the previous page set it.
        switch (position) {
            case INDEX_MAIN:
                line.setVisibility(View.GONE);
                toolbar.setBackgroundColor(getResources().getColor(R.color.white));

                hideToolbar();
                hideLeft();
                hideRight();

                // The home page reloads its data on every selection, as market and mine do below.
                // The shop page gets no refresh call here.
                webViewFragment.getData();

                break;
            case INDEX_TASK:
                line.setVisibility(View.VISIBLE);
                toolbar.setBackgroundColor(getResources().getColor(R.color.white));

                showToolbar();
                setTitle("魔豆商城");
                hideLeft();
                hideRight();
                break;

            case INDEX_MARKET:
                line.setVisibility(View.VISIBLE);
                toolbar.setBackgroundColor(getResources().getColor(R.color.white));

                showToolbar();
                setTitle("市场");
                hideLeft();
                showRight("我的交易");

                marketFragment.refresh();

                break;

            case INDEX_MINE:
                line.setVisibility(View.GONE);
                toolbar.setBackgroundColor(getResources().getColor(R.color.c_004FE1));

                showToolbar();
                setTitle("");
                // The mine page uses drawable buttons instead of text, on the c_004FE1 toolbar
                // color with an empty title.
                showLeft(getResources().getDrawable(R.drawable.ic_mine_left));
                showRight(getResources().getDrawable(R.drawable.ic_mine_right));

                mineFragment.refresh();

                break;
        }
    }

    @OnClick({R.id.left, R.id.right, R.id.game})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                // Left acts only on the mine page, and only once mineFragment holds an item, which
                // goes to BasicInfoActivity as extra 'item'. On any other page the click does
                // nothing.
                if (currentPosition == INDEX_MARKET) {
                } else if (currentPosition == INDEX_MINE) {
                    if (mineFragment != null && mineFragment.getItem() != null) {
                        Intent intent = new Intent(this, BasicInfoActivity.class);
                        intent.putExtra("item", mineFragment.getItem());
                        startActivity(intent);
                    }
                }
                break;

            case R.id.right:
                // Right opens OrderActivity on the market page, where it reads '我的交易', and
                // SettingActivity on the mine page. Elsewhere it does nothing.
                if (currentPosition == INDEX_MARKET) {
                    startActivity(new Intent(this, OrderActivity.class));
                } else if (currentPosition == INDEX_MINE) {
                    startActivity(new Intent(this, SettingActivity.class));
                }
                break;

            case R.id.game:
                // Starts an activity by implicit action string. If nothing on the device handles
                // that action, startActivity throws ActivityNotFoundException.
                startActivity(new Intent("com.xy.magicplanet.farm"));
                break;
        }
    }
}
