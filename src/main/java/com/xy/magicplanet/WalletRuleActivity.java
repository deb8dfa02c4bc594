/*
 * Shows a screen whose title is set from label text and has no data loading or events. Its only
 * action is the left header button, which finishes the activity.
 */
package com.xy.magicplanet;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.galnovex.base.BaseActivity;

public class WalletRuleActivity extends BaseActivity {
    @Override
    public void initView(Bundle savedInstanceState) {
        showLeft();
        setTitle("提现规则");
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_walletrule;
    }

    @OnClick(R.id.left)
    public void onClick(View view) {
        // No other view is bound, so this check is the only branch.
        if (view.getId() == R.id.left)
            finish();
    }

}
