/*
 * Static '魔豆规则' rules page. It inflates its layout, shows the back button and title, and closes
 * itself when the back button is clicked; it loads no data and registers no events.
 */
package com.xy.magicplanet;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.galnovex.base.BaseActivity;

public class MagicBeanRuleActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_magicbeantrule;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showLeft();
        setTitle("魔豆规则");
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

    }

    @OnClick(R.id.left)
    public void onClick(View view) {
        if (view.getId() == R.id.left) {
            finish();
        }
    }
}
