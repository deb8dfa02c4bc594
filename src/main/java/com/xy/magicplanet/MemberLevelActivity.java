/*
 * Shows the user's member level and contribution above a MemberlevelListFragment. initView sets
 * the title and places the fragment. initData loads basic info once and fills the two text views
 * when the request succeeds. Tapping the contribution line opens ContributionActivity.
 */
package com.xy.magicplanet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.xy.magicplanet.api.Api;
import com.xy.magicplanet.fragment.MemberlevelListFragment;
import com.xy.magicplanet.model.BasicInfoItem;
import com.galnovex.base.BaseActivity;
import com.galnovex.net.JustCallback;

public class MemberLevelActivity extends BaseActivity {

	@Bind(R.id.textview_level)
	TextView textviewLevel;
	@Bind(R.id.textview_contribution)
	TextView textviewContribution;

	@Override
	public int getLayoutId() {
		return R.layout.activity_memberlevel;
	}

	MemberlevelListFragment memberlevelListFragment;

	@Override
	public void initView(Bundle savedInstanceState) {
		showLeft();
		hideRight();
		setTitle("会员等级");

		memberlevelListFragment = new MemberlevelListFragment();

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.placeholder, memberlevelListFragment);
		transaction.commit();

	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// The callback updates the views only on success; until then they keep whatever text the
		// layout gives them. The grade is upper-cased, so "v3" shows as "V3". The contribution is
		// appended to a fixed label, so 120 shows as 当前贡献值120.
		Api.getBasicInfo(new JustCallback<BasicInfoItem>(this) {
			@Override
			public void onSuccess(BasicInfoItem body, String msg) {
				textviewLevel.setText(body.getGrade().toUpperCase());
				textviewContribution.setText("当前贡献值" + body.getContribution());
			}
		});
	}

	@Override
	public void initEvents(Bundle savedInstanceState) {

	}

	@OnClick({ R.id.left, R.id.textview_contribution })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			this.finish();
			break;
		case R.id.textview_contribution:
			startActivity(new Intent(this, ContributionActivity.class));
			break;

		}
	}

}
