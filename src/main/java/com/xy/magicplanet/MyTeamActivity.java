/*
 * Shows the user's team summary above a list fragment and lets the user sort that list by one of
 * four columns. initView places a MyteamFragment in the placeholder container. initData fetches
 * the summary through Api.getMyteam and fills six text views. onClick handles back, opens
 * FarmLevelActivity, and handles four sort headers. Each sort tap updates the shared orderBy
 * string, and refresh then redraws the arrow icons from it and hands the same value to the
 * fragment before asking it to reload.
 */
package com.xy.magicplanet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.xy.magicplanet.api.Api;
import com.xy.magicplanet.fragment.MyteamFragment;
import com.xy.magicplanet.model.MyteamItem;
import com.galnovex.base.BaseActivity;
import com.galnovex.net.JustCallback;

public class MyTeamActivity extends BaseActivity {
	@Bind(R.id.imageview_four_down)
	ImageView imageviewFourDown;
	@Bind(R.id.imageview_four_up)
	ImageView imageviewFourUp;
	@Bind(R.id.imageview_one_down)
	ImageView imageviewOneDown;
	@Bind(R.id.imageview_one_up)
	ImageView imageviewOneUp;
	@Bind(R.id.imageview_three_down)
	ImageView imageviewThreeDown;
	@Bind(R.id.imageview_three_up)
	ImageView imageviewThreeUp;
	@Bind(R.id.imageview_two_down)
	ImageView imageviewTwoDown;
	@Bind(R.id.imageview_two_up)
	ImageView imageviewTwoUp;
	@Bind(R.id.textview1)
	TextView textview1;
	@Bind(R.id.textview2)
	TextView textview2;
	@Bind(R.id.textview3)
	TextView textview3;
	@Bind(R.id.textview4)
	TextView textview4;
	@Bind(R.id.textview5)
	TextView textview5;
	@Bind(R.id.textview6)
	TextView textview6;
	MyteamFragment	myteamFragment;
	/**
	 * Holds four columns as descending/ascending pairs. Each even index is a column's descending
	 * key and the next odd index is its ascending key. onClick and refresh both depend on this
	 * order.
	 */
	String[] orderbyArray = new String[]{"teamNoSelfPower desc","teamNoSelfPower","teamUserNum desc","teamUserNum","teamTitle desc","teamTitle","b.create_date desc","b.create_date"};
	/**
	 * The default key is teamNoSelfPower descending. The arrow icons change only once a sort tap
	 * calls refresh.
	 */
	String orderBy = orderbyArray[0];
	@Override
	public int getLayoutId() {
		return R.layout.activity_myteam;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		showLeft();
		hideRight();
		setTitle("我的团队");
		// The fragment is kept in a field because refresh later writes orderBy into it and
		// triggers its reload.
		myteamFragment = new MyteamFragment();
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
	    fragmentTransaction.replace(R.id.placeholder, myteamFragment);
	    fragmentTransaction.commit();
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		Api.getMyteam(new JustCallback<MyteamItem>(MyTeamActivity.this){

			@Override
			public void onSuccess(MyteamItem data, String msg) {
				textview1.setText(data.getTeamTitle());
				textview2.setText("团队人数 "+data.getTeamUserNum());
				// Joins two counts with a slash; for example, getInvitationUserNum 3 and
				// getInvitationUserAuthNum 5 display as 3/5.
				textview3.setText(data.getInvitationUserNum()+"/"+data.getInvitationUserAuthNum());
				textview4.setText(Util.getInteger(data.getTeamNoSelfPower()));
				textview5.setText(Util.getInteger(data.getTeamLargePower()));
				textview6.setText(Util.getInteger(data.getTeamSmallPower()));
			}
			
		});
	}

	@Override
	public void initEvents(Bundle savedInstanceState) {

	}

	@OnClick({ R.id.left, R.id.linear, R.id.linear1, R.id.linear2, R.id.linear3, R.id.linear4 })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left:
			finish();
			break;
		case R.id.linear:
			startActivity(new Intent(this,FarmLevelActivity.class));
			break;
		case R.id.linear1:
			// A header tap selects that column's descending key unless that key is already active,
			// in which case it switches to ascending. From the default, tapping linear1 gives
			// teamNoSelfPower, and tapping it again gives teamNoSelfPower desc. Tapping linear2
			// from any state except teamUserNum desc gives teamUserNum desc.
			if(orderBy.equals(orderbyArray[0])){
				orderBy = orderbyArray[1];
			}else{
				orderBy = orderbyArray[0];
			}
			refresh();
			break;
		case R.id.linear2:
			if(orderBy.equals(orderbyArray[2])){
				orderBy = orderbyArray[3];
			}else{
				orderBy = orderbyArray[2];
			}
			refresh();
			break;
		case R.id.linear3:
			if(orderBy.equals(orderbyArray[4])){
				orderBy = orderbyArray[5];
			}else{
				orderBy = orderbyArray[4];
			}
			refresh();
			break;
		case R.id.linear4:
			if(orderBy.equals(orderbyArray[6])){
				orderBy = orderbyArray[7];
			}else{
				orderBy = orderbyArray[6];
			}
			refresh();
			break;
		}
	}
	/**
	 * Sets all eight arrows to gray, then blackens the one matching orderBy: the down arrow for a
	 * descending key and the up arrow for an ascending one. Because orderBy only ever holds an
	 * array entry, exactly one arrow is black afterwards.
	 */
	private void refresh(){
		imageviewOneUp.setImageResource(R.drawable.up_gray);
		imageviewOneDown.setImageResource(R.drawable.down_gray);
		imageviewTwoUp.setImageResource(R.drawable.up_gray);
		imageviewTwoDown.setImageResource(R.drawable.down_gray);
		imageviewThreeUp.setImageResource(R.drawable.up_gray);
		imageviewThreeDown.setImageResource(R.drawable.down_gray);
		imageviewFourUp.setImageResource(R.drawable.up_gray);
		imageviewFourDown.setImageResource(R.drawable.down_gray);
		if(orderBy.equals(orderbyArray[0])){
			imageviewOneDown.setImageResource(R.drawable.down_black);
		}else if(orderBy.equals(orderbyArray[1])){
			imageviewOneUp.setImageResource(R.drawable.up_black);
		}else if(orderBy.equals(orderbyArray[2])){
			imageviewTwoDown.setImageResource(R.drawable.down_black);
		}else if(orderBy.equals(orderbyArray[3])){
			imageviewTwoUp.setImageResource(R.drawable.up_black);
		}else if(orderBy.equals(orderbyArray[4])){
			imageviewThreeDown.setImageResource(R.drawable.down_black);
		}else if(orderBy.equals(orderbyArray[5])){
			imageviewThreeUp.setImageResource(R.drawable.up_black);
		}else if(orderBy.equals(orderbyArray[6])){
			imageviewFourDown.setImageResource(R.drawable.down_black);
		}else if(orderBy.equals(orderbyArray[7])){
			imageviewFourUp.setImageResource(R.drawable.up_black);
		}
		// Both fragment fields are written before requestRefresh is called, so they are already in
		// place when it runs.
		myteamFragment.orderBy = orderBy;
		myteamFragment.refresh = true;
		myteamFragment.requestRefresh();
	}
}
