/*
 * Shows the contribution value details screen. It gives BaseActivity its layout and, in initView,
 * sets a header with a back button, a "rules" label on the right and a title. It then puts a new
 * ContributionListFragment into the placeholder container. The back button is wired to onClick by
 * the generated binder and closes the activity.
 */
package com.xy.magicplanet;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.OnClick;

import com.xy.magicplanet.fragment.ContributionListFragment;
import com.galnovex.base.BaseActivity;

public class ContributionActivity extends BaseActivity {
    ContributionListFragment contributionListFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contribution;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showLeft();
        showRight("规则");
        setTitle("贡献值明细");

        contributionListFragment = new ContributionListFragment();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes any fragment already in the placeholder, such as one restored after
        // recreation, before adding the new list fragment.
        ft.replace(R.id.placeholder, contributionListFragment);
        ft.commit();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

    }

    @OnClick({R.id.left})
    public void onClick(View view) {
        // Only the left id is handled, and any other view id does nothing.
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
        }
    }
}
