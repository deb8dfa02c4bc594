/*
 * Shows the user's trades in an OrderFragment placed in the placeholder container and passes it
 * the launching Intent's index extra. The activity closes when the back view is tapped.
 */
package com.xy.magicplanet;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.OnClick;

import com.xy.magicplanet.fragment.OrderFragment;
import com.galnovex.base.BaseActivity;

public class OrderActivity extends BaseActivity {
	OrderFragment	orderFragment;
	@Override
	public int getLayoutId() {
		return R.layout.activity_order;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		showLeft();
		hideRight();
		setTitle("我的交易");
		// A missing index extra defaults to 0. The value reaches the fragment through setKV before
		// the transaction is committed.
		int index = getIntent().getIntExtra("index", 0);
		orderFragment = new OrderFragment();
		orderFragment.setKV("index", index);
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
	    fragmentTransaction.replace(R.id.placeholder, orderFragment);
	    fragmentTransaction.commit();
	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	@Override
	public void initEvents(Bundle savedInstanceState) {

	}

	@OnClick(R.id.left)
	public void onClick(View view) {
		if(view.getId() == R.id.left){
			finish();
		}
	}
}
