/*
 * Static rules page for the farm-level title: it shows only a back button, which finishes the
 * activity, and draws its text in fake bold.
 */
package com.xy.magicplanet;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galnovex.base.BaseActivity;

public class FarmerRuleActivity extends BaseActivity {

    @Bind(R.id.textview)
    TextView textview;

    @Override
    public void initView(Bundle savedInstanceState) {
        showLeft();
        hideRight();
        setTitle("获得规则");
        // textview must already be bound here, so view binding has to run before initView.
        textview.getPaint().setFakeBoldText(true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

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

    @Override
    public int getLayoutId() {
        return R.layout.activity_farmerrule;
    }
}
