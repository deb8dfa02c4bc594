/*
 * Settings screen with a back button, three rows that each open a password or payment-method
 * screen, and a logout button. The logout button asks for confirmation before acting.
 */
package com.xy.magicplanet;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.galnovex.base.BaseActivity;

public class SettingActivity extends BaseActivity {

	@Override
	public int getLayoutId() {
		return R.layout.activity_setting;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		showLeft();
		hideRight();
		setTitle("设置");
	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	@Override
	public void initEvents(Bundle savedInstanceState) {

	}

	@OnClick({ R.id.left, R.id.relative1, R.id.relative2, R.id.relative3, R.id.submit })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			finish();
			break;
		case R.id.relative1:
			startActivity(new Intent(this, ChangePayPasswordActivity.class));
			break;
		case R.id.relative2:
			startActivity(new Intent(this, ChangeLoginPasswordActivity.class));
			break;
		case R.id.relative3:
			startActivity(new Intent(this, PayTypeActivity.class));
			break;
		case R.id.submit:
			// Logout and closing the screen happen only on the positive button. Any other choice
			// leaves the user signed in and this screen open.
			showConfirmDialog("确认退出当前账号吗？", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (which == DialogInterface.BUTTON_POSITIVE) {
						App.getInstance().logout();
						finish();
					}
				}

			});
			break;
		}
	}

}
