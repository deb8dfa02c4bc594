/*
 * Screen for the '魔豆明细' bean details. It hosts a MagicbeanListFragment in the placeholder
 * container and shows the amount and frozen amount from Api.getBasicInfo in its two labels. Its
 * buttons go back and to MagicBeanRuleActivity. It follows the same steps as MagicActivity, with a
 * different fragment, layout and pair of values.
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
import com.xy.magicplanet.fragment.MagicbeanListFragment;
import com.xy.magicplanet.model.BasicInfoItem;
import com.galnovex.base.BaseActivity;
import com.galnovex.net.JustCallback;

public class MagicBeanActivity extends BaseActivity {
    MagicbeanListFragment magicbeanListFragment;


    @Bind(R.id.textview1)
    TextView textview1;
    @Bind(R.id.textview2)
    TextView textview2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_magicbean;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showLeft();
        showRight("规则");
        setTitle("魔豆明细");

        magicbeanListFragment = new MagicbeanListFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace removes any fragment already in the placeholder before adding this one.
        transaction.replace(R.id.placeholder, magicbeanListFragment);
        transaction.commit();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Api.getBasicInfo(new JustCallback<BasicInfoItem>(this) {
            @Override
            public void onSuccess(BasicInfoItem data, String msg) {
                // A single basic-info response fills both labels: textview1 gets the amount and
                // textview2 the frozen amount.
                textview1.setText(data.getAmount());
                textview2.setText(data.getMbFrozenAmount());
            }
        });
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

    }

    @OnClick({R.id.left, R.id.right})
    public void onClick(View view) {
        // Left closes this screen, right opens the bean rules, and any other id does nothing.
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;

            case R.id.right:
                startActivity(new Intent(this, MagicBeanRuleActivity.class));

                break;
        }
    }
}
