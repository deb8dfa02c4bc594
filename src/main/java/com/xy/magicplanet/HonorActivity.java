/*
 * Honor-value detail page. The header gets a back button and a rules button, and a
 * HonorListFragment is placed in the placeholder container as soon as the view is set up, with no
 * request made first. The rules button opens HonorRuleActivity, and the back button finishes the
 * activity.
 */
package com.xy.magicplanet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.OnClick;

import com.xy.magicplanet.fragment.HonorListFragment;
import com.galnovex.base.BaseActivity;

public class HonorActivity extends BaseActivity {

    HonorListFragment honorListFragment;

    @Override
    public void initView(Bundle savedInstanceState) {
        showLeft();
        showRight("规则");
        setTitle("荣誉值明细");


        honorListFragment = new HonorListFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.placeholder, honorListFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        // The activity_contribution layout must contain the placeholder container used by the
        // fragment transaction in initView.
        return R.layout.activity_contribution;
    }

    @OnClick({R.id.left, R.id.right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.right:
                Intent intent = new Intent(this, HonorRuleActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
