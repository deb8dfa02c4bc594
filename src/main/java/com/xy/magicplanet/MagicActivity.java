/*
 * Screen for the '魔力明细' details. It places a MagicListFragment in the placeholder container and
 * fills textview1 with the base power value from Api.getBasicInfo. It also offers a back button
 * and a link to the rules page. The layout and fragment are set up in initView; the label's value
 * is fetched in initData.
 */
package com.xy.magicplanet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.xy.magicplanet.api.Api;
import com.xy.magicplanet.fragment.MagicListFragment;
import com.xy.magicplanet.model.BasicInfoItem;
import com.galnovex.base.BaseActivity;
import com.galnovex.net.JustCallback;

/**
 * 魔力明细
 */
public class MagicActivity extends BaseActivity {
    MagicListFragment magicListFragment;

    @Bind(R.id.textview1)
    TextView textview1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_magic;
    }

    @Override

    public void initView(Bundle savedInstanceState) {

        showLeft();
        showRight("规则");
        setTitle("魔力明细");

        magicListFragment = new MagicListFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace swaps out whatever already sits in R.id.placeholder, so only this fragment stays
        // in the container.
        transaction.replace(R.id.placeholder, magicListFragment);
        transaction.commit();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Api.getBasicInfo(new JustCallback<BasicInfoItem>(this) {
            @Override
            public void onSuccess(BasicInfoItem data, String msg) {
                // Only the success path touches the label; every other outcome is left to
                // JustCallback.
                textview1.setText(data.getBasePower());
            }
        });
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

    }

    @OnClick({R.id.left, R.id.right})
    public void onClick(View view) {
        // Left closes this screen, right opens MagicRuleActivity, and any other id does nothing.
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;

            case R.id.right:
                startActivity(new Intent(this, MagicRuleActivity.class));

                break;
        }
    }
}
