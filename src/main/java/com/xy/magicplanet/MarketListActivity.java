/*
 * Shows the market list screen: a title bar with a back control and a MarketListFragment placed
 * into the placeholder container. The activity loads no data and registers no events of its own.
 */
package com.xy.magicplanet;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.OnClick;

import com.xy.magicplanet.fragment.MarketListFragment;
import com.galnovex.base.BaseActivity;

public class MarketListActivity extends BaseActivity {

	@Override
	public int getLayoutId() {
		return R.layout.activity_contribution;
	}

	MarketListFragment marketListFragment;

	@Override
	public void initView(Bundle savedInstanceState) {
		showLeft();
		hideRight();
		setTitle("买单列表");

		marketListFragment = new MarketListFragment();

		// replace removes any fragment already in the placeholder before adding the new one.
		// commit applies the change asynchronously, after initView returns.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.placeholder, marketListFragment);
		transaction.commit();

	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	@Override
	public void initEvents(Bundle savedInstanceState) {

	}

	@OnClick({ R.id.left, R.id.right })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			this.finish();
			break;

		}
	}

}
