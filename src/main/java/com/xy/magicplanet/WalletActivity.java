/*
 * Shows the wallet screen. initView sets up the back button and a right header button with label
 * text, and initData requests the basic info once and writes three amounts into the bound text
 * views. Clicks either finish the screen or open BillActivity or WalletRuleActivity. The text
 * views are set by WalletActivity$$ViewBinder.bind and cleared by its unbind.
 */
package com.xy.magicplanet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.xy.magicplanet.api.Api;
import com.xy.magicplanet.model.BasicInfoItem;
import com.galnovex.base.BaseActivity;
import com.galnovex.net.JustCallback;

public class WalletActivity extends BaseActivity {

    /**
     * textview1, textview2 and textview3 receive the total, withdraw and frozen amounts, in that
     * order.
     */
    @Bind(R.id.textview1)
    TextView textview1;
    @Bind(R.id.textview2)
    TextView textview2;
    @Bind(R.id.textview3)
    TextView textview3;

    @Override
    public void initView(Bundle savedInstanceState) {
        showLeft();
        showRight("账单明细");
    }

    @OnClick({R.id.left, R.id.right,R.id.rule})
    public void onClick(View view) {
        // Any id other than left, right or rule matches no case and does nothing.
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.right:
                startActivity(new Intent(this, BillActivity.class));
                break;
            case R.id.rule:
                startActivity(new Intent(this, WalletRuleActivity.class));
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The work is asynchronous: initData returns at once, and the amounts appear only when
        // onSuccess runs. No failure handling is overridden here, so on error the three views keep
        // their layout text.
        Api.getBasicInfo(new JustCallback<BasicInfoItem>(this) {
            @Override
            public void onSuccess(BasicInfoItem response, String msg) {
                textview1.setText(response.getTotalAmount());
                textview2.setText(response.getWithDrawAmount());
                textview3.setText(response.getFrozenAmount());
            }
        });
    }

    /**
     * No listeners are set here, because all clicks come through the onClick bindings.
     */
    @Override
    public void initEvents(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet;
    }
}
