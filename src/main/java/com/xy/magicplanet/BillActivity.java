/*
 * Shows the bill list by placing a new BillListFragment into R.id.placeholder of the layout it
 * shares with the contribution screen. The left button closes the screen; this activity loads no
 * data of its own.
 */
package com.xy.magicplanet;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.xy.magicplanet.fragment.BillListFragment;
import com.galnovex.base.BaseActivity;

/**
 * 账单明细：在 R.id.placeholder 中放一个 BillListFragment，与 ContributionActivity 共用布局
 */
public class BillActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_contribution;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showLeft();
        hideRight();
        setTitle("账单明细");

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so any fragment already in the placeholder is removed and only
        // one list sits there.
        ft.replace(R.id.placeholder, new BillListFragment());
        ft.commit();

        $(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

    }
}
