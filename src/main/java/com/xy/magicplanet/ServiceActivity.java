/*
 * Declares an activity whose layout id is 0 and whose view, data and event setup hooks all do
 * nothing.
 */
package com.xy.magicplanet;

import android.os.Bundle;

import com.galnovex.base.BaseActivity;

public class ServiceActivity extends BaseActivity {

	@Override
	public int getLayoutId() {
		return 0;
	}

	@Override
	public void initView(Bundle savedInstanceState) {

	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	@Override
	public void initEvents(Bundle savedInstanceState) {

	}

}
