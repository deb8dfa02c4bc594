/*
 * Invite-friends screen: it fetches share info from the server and shows a QR code that encodes
 * the invitation link. The title's right button triggers the WeChat share helper, and the left
 * button closes the screen.
 */
package com.xy.magicplanet;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.xy.magicplanet.api.Api;
import com.xy.magicplanet.model.ShareItem;
import com.galnovex.base.BaseActivity;
import com.galnovex.net.JustCallback;

public class ShareActivity extends BaseActivity {

	@Override
	public int getLayoutId() {
		return R.layout.activity_share;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		showLeft();
		showRight("分享");
		setTitle("邀请好友");
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// The callback is built with the application instance rather than this activity.
		Api.getShareInfo(new JustCallback<ShareItem>(App.getInstance()){
			
			@Override
			public void onSuccess(ShareItem item, String msg) {
				if(item!=null && Util.isNotEmpty(item.getPageUrl())){
					// The link is the page URL with the invitation code appended as a query
					// parameter, so a page P and code C become P?invitationCode=C.
					url = item.getPageUrl() + "?invitationCode=" + item.getInvitationCode();
					bitmap = BitmapFactory.decodeResource(App.getInstance().getResources(), R.drawable.wechat_share_thumb);
					try {
						// The QR code is 600 pixels. If creating it throws, the trace is printed
						// and the view is never made visible.
						imageview.setImageBitmap(QRCodeUtil.createQRCode(url,600));
						imageview.setVisibility(View.VISIBLE);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	@Override
	public void initEvents(Bundle savedInstanceState) {

	}

	@OnClick({ R.id.left, R.id.right })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			finish();
			break;
		case R.id.right:
			// The share call takes no arguments, so it does not use the url or bitmap fields set
			// in initData.
			Util.shareWechatUrl();
			break;
		}
	}

	
	String url;
	Bitmap bitmap;
	@Bind(R.id.imageview)
	ImageView imageview;
	
}
