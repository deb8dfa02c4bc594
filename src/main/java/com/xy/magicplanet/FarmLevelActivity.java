/*
 * Shows the farm-level title page. It sets up the header with a back button and a rules button.
 * Once basic info arrives from the server, it places a FarmLevelListFragment in the placeholder
 * container, with the title text passed as the "title" value. The rules button opens
 * FarmerRuleActivity and the back button finishes the activity.
 */
package com.xy.magicplanet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.OnClick;

import com.xy.magicplanet.api.Api;
import com.xy.magicplanet.fragment.FarmLevelListFragment;
import com.xy.magicplanet.model.BasicInfoItem;
import com.galnovex.base.BaseActivity;
import com.galnovex.net.JustCallback;

public class FarmLevelActivity extends BaseActivity {

    /**
     * Stays null until getBasicInfo succeeds; if the request fails, no fragment is shown.
     */
    FarmLevelListFragment farmLevelListFragment;

    @Override
    public void initView(Bundle savedInstanceState) {
        showLeft();
        showRight("获得规则");
        setTitle("农场主称号");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Api.getBasicInfo(new JustCallback<BasicInfoItem>(FarmLevelActivity.this) {
            @Override
            public void onSuccess(BasicInfoItem data, String msg) {
                farmLevelListFragment = new FarmLevelListFragment();
                farmLevelListFragment.setKV("title", data.getTramTitle());
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // replace rather than add, so a second success swaps out the earlier fragment
                // instead of stacking another one.
                fragmentTransaction.replace(R.id.placeholder, farmLevelListFragment);
                fragmentTransaction.commit();
            }
        });
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_farmlevel;
    }

    @OnClick({R.id.left, R.id.right})
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.left:
            finish();
            break;
        case R.id.right:
            Intent intent = new Intent(this, FarmerRuleActivity.class);
            startActivity(intent);
            break;
        default:
            break;
        }
    }
}
