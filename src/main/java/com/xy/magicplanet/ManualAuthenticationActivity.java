/*
 * Collects a real name, an ID number and three ID photos and submits them for manual identity
 * review. Tapping a photo slot's text view records the slot in viewId and opens a picker. The
 * picked image arrives as an ImgSelEvent and is compressed, and an OSS token request runs before
 * the upload. The uploader's onSuccess then stores the remote URL as the text view's tag and the
 * local path as the image view's tag. Submit checks the fields and all three URL tags, sends them,
 * posts AuthenticationFinishEvent and closes the screen.
 */
package com.xy.magicplanet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.xy.magicplanet.api.Api;
import com.xy.magicplanet.event.AuthenticationFinishEvent;
import com.xy.magicplanet.model.TokenItem;
import com.galnovex.base.BaseActivity;
import com.galnovex.base.Bus;
import com.galnovex.event.ImgSelEvent;
import com.galnovex.net.JustCallback;
import com.galnovex.support.imageloader.ImageLoaderManager;

import java.io.IOException;

public class ManualAuthenticationActivity extends BaseActivity implements OssUploader.UploadListener{

	@Bind(R.id.edittext1)
	EditText edittext1;
	@Bind(R.id.edittext2)
	EditText edittext2;
	@Bind(R.id.imageview1)
	ImageView imageview1;
	@Bind(R.id.textview1)
	TextView textview1;
	@Bind(R.id.imageview2)
	ImageView imageview2;
	@Bind(R.id.textview2)
	TextView textview2;
	@Bind(R.id.imageview3)
	ImageView imageview3;
	@Bind(R.id.textview3)
	TextView textview3;

	String imageUrl;
	String frontImageUrl;
	String backImageUrl;

	@Override
	public int getLayoutId() {
		return R.layout.activity_manualreview;
	}

	/**
	 * Records which photo slot (textview1..3) started the last pick, so onSuccess knows where the
	 * result goes. If two picks overlap, both land in the slot clicked last.
	 */
	int viewId;

	@Override
	public void initView(Bundle savedInstanceState) {
		showLeft();
		hideRight();
		setTitle("实名信息 人工审核");
	}

	private void getData() {

	}

	@Override
	public void initData(Bundle savedInstanceState) {
		getData();
	}

	@Override
	public void initEvents(Bundle savedInstanceState) {
		// Handles each picked image. Only the first path in the list is used, and an empty list
		// throws at get(0).
		registerEventHandler(ImgSelEvent.class, new Bus.Callback<ImgSelEvent>() {
			@Override
			public void onEvent(ImgSelEvent e) {
				final BaseActivity self=ManualAuthenticationActivity.this;
				if (self != null) {
					String path = e.getImagePathList().get(0);
					try {
						final String compressImage=self.compressImage(path);
						// A token is fetched anew for every upload. Its three parts are stored on
						// App before uploadImage is called, with this activity as the listener for
						// onSuccess and onFailure.
						Api.getOSSToken(new JustCallback<TokenItem>(ManualAuthenticationActivity.this) {
							@Override
							public void onSuccess(TokenItem body, String msg) {
								App.OSS_ID = body.getAccessKeyId();
								App.OSS_KEY = body.getAccessKeySecret();
								App.OSS_TOKEN = body.getSecurityToken();
								OssUploader.uploadImage(ManualAuthenticationActivity.this, compressImage, ManualAuthenticationActivity.this);
							}
						});
					} catch (IOException e1) {
						// If compression fails, no token request or upload happens and the slot
						// keeps its previous tags; the user is told.
						e1.printStackTrace();
						showToast("图片处理失败");
					}
				}
			}
		});
	}

	/**
	 * Checks run in screen order and stop at the first failure with its own toast, so only one
	 * message shows per tap. Name and ID number are trimmed first, so a blank-only entry counts as
	 * empty. A photo slot passes only once its text view holds an uploaded URL as its tag; a null
	 * tag counts as empty.
	 */
	private boolean validate() {
		if (TextUtils.isEmpty(edittext1.getText().toString().trim())) {
			showToast("请输入真实姓名");
			return false;
		}
		if (TextUtils.isEmpty(edittext2.getText().toString().trim())) {
			showToast("请输入身份证号");
			return false;
		}
		if (!Util.isIdNO(edittext2.getText().toString().trim())) {
			showToast("请输入正确的身份证号");
			return false;
		}
		if (TextUtils.isEmpty((CharSequence) textview1.getTag())) {
			showToast("请上传身份证正面照");
			return false;
		}
		if (TextUtils.isEmpty((CharSequence) textview2.getTag())) {
			showToast("请上传身份证背面照");
			return false;
		}
		if (TextUtils.isEmpty((CharSequence) textview3.getTag())) {
			showToast("请上传手持证明照");
			return false;
		}
		return true;
	}

	@OnClick({ R.id.left, R.id.submit, R.id.textview1, R.id.textview2, R.id.textview3 , R.id.imageview1, R.id.imageview2, R.id.imageview3})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left:
			finish();
			break;
		case R.id.submit:
			if (validate()) {
				// The three tags sent here are the remote URLs set in onSuccess, not the local
				// paths kept on the image views.
				Api.manualAuthentication(edittext1.getText().toString().trim(), edittext2.getText().toString().trim(), (String) textview1.getTag(), (String) textview2.getTag(),
						(String) textview3.getTag(), new JustCallback<String>(ManualAuthenticationActivity.this) {
							@Override
							public void onSuccess(String body, String msg) {
								showToast(msg);
								postEvent(new AuthenticationFinishEvent());
								finish();
							}
						});
			}
			break;
		case R.id.imageview1:
		case R.id.imageview2:
		case R.id.imageview3:
			// Image view tags hold the local file path, set only after a successful upload, so
			// tapping a slot that has no upload yet does nothing.
			if(view.getTag()==null) return;
			showImage((String) view.getTag());
			break;
		case R.id.textview1:
		case R.id.textview2:
		case R.id.textview3:
			viewId = view.getId();
			selectOneImage();
			break;
		}
	}

	@Override
	public void onFailure(String path) {
		showToast("图片上传失败");
	}

	@Override
	public void onSuccess(String path, String url) {
		if (viewId == R.id.textview1) {
			imageview1.setTag(path);
			textview1.setTag(url);
			ImageLoaderManager.displayLocalImage(path, imageview1);
		} else if (viewId == R.id.textview2) {
			imageview2.setTag(path);
			textview2.setTag(url);
			ImageLoaderManager.displayLocalImage(path, imageview2);
		} else if (viewId == R.id.textview3) {
			imageview3.setTag(path);
			textview3.setTag(url);
			ImageLoaderManager.displayLocalImage(path, imageview3);
		}
	}

}
