/*
 * Static honor-value rules page whose only action is the back button, which finishes the activity.
 */
package com.xy.magicplanet;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.galnovex.base.BaseActivity;

public class HonorRuleActivity extends BaseActivity {

    @Override
    public void initView(Bundle savedInstanceState) {
        // No right header button is set up here, and onClick handles only R.id.left.
        showLeft();
        setTitle("荣誉值规则");
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_honorrule;
    }

    @OnClick(R.id.left)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            default:
                break;
        }
    }
}
