/*
 * Displays the task screen's image at the full screen width, with its height scaled to keep the
 * drawable's aspect ratio.
 */
package com.xy.magicplanet.fragment;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.xy.magicplanet.R;
import com.galnovex.base.BaseFragment;

public class TaskFragment extends BaseFragment{
	@Override
	public int getLayoutId() {
		return R.layout.fragment_task;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		ImageView image = (ImageView) findViewById(R.id.imageview);
		float height = image.getDrawable().getIntrinsicHeight();
		float width = image.getDrawable().getIntrinsicWidth();
		int w = getResources().getDisplayMetrics().widthPixels;
		// Example: a 750×1334 drawable on a 1080-pixel-wide screen gives 1334 × 1080 / 750 =
		// 1920.96, which the cast cuts to 1920.
		int h = (int) (height * w / width);
		image.setLayoutParams(new LinearLayout.LayoutParams(w, h));
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		
	}

	@Override
	public void initEvents(Bundle savedInstanceState) {
		
	}
}
