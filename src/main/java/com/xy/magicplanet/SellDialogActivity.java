/*
 * Shows a dialog for selling against a market listing and sends the sale once the user has passed
 * an authorization dialog. initView fills in amount, price, quantity and payment-method icons from
 * the MarketListItem passed in the intent. initData then requests the user's basic info to show
 * grade and service charge. Submit checks the remark length, hides the keyboard and opens
 * AuthenticationDialogActivity for a result. Only a RESULT_OK reply to request 1001 calls sell().
 * The server's message then decides whether to prompt for identity verification, prompt for a
 * payment method, or report success and refresh the market.
 */
package com.xy.magicplanet;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.xy.magicplanet.api.Api;
import com.xy.magicplanet.event.AuthenticationEvent;
import com.xy.magicplanet.event.MarketRefreshEvent;
import com.xy.magicplanet.model.BasicInfoItem;
import com.xy.magicplanet.model.MarketListItem;
import com.galnovex.net.JustCallback;

public class SellDialogActivity extends BaseDialogActivity {

	@Override
	public int getLayoutId() {
		return R.layout.activity_selldialog;
	}

	MarketListItem item;

	@Override
	public void initView(Bundle savedInstanceState) {
		// Precondition: the launching intent must carry a MarketListItem under the key "item",
		// because the lines below read it without a check.
		item = (MarketListItem) getIntent().getSerializableExtra("item");
		textview1.setText(item.getMbAmountRmb());
		// The marquee scrolls only when the text is single-line and the view is selected, which is
		// why those calls follow.
		textview1.setEllipsize(TextUtils.TruncateAt.MARQUEE);//跑马灯效果
		textview1.setSingleLine(true);
		textview1.setSelected(true);
		textview1.setFocusable(true);
        textview1.setFocusableInTouchMode(true);

		textview2.setText(item.getMbPrice() + "$");
		textview3.setText(Util.getInteger(item.getMbQuantity()) + "个");
		// Left blank until the basic-info request in initData fills them in.
		textview4.setText("");
		textview5.setText("");

		// The pay type is matched by substring, so a value containing both "10" and "20" lights
		// both icons, and a null pay type shows both icons as off.
		if(item.getPayType()!=null && item.getPayType().contains("10")){
			imageviewAlipay.setImageResource(R.drawable.alipay_on);
		}else{
			imageviewAlipay.setImageResource(R.drawable.alipay_off);
		}
		if(item.getPayType()!=null && item.getPayType().contains("20")){
			imageviewWechatpay.setImageResource(R.drawable.wechatpay_on);
		}else {
			imageviewWechatpay.setImageResource(R.drawable.wechatpay_off);
		}
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		Api.getBasicInfo(new JustCallback<BasicInfoItem>(this) {

			@Override
			public void onSuccess(BasicInfoItem item, String msg) {
				// In this callback, item is the BasicInfoItem parameter, which hides the
				// MarketListItem field of the same name.
				textview4.setText(item.getGrade().toLowerCase());
				// An empty charge shows nothing; otherwise the value is multiplied by 100 through
				// Util and shown as a percentage, so 0.05 displays as 5 with a % sign.
				textview5.setText(Util.isEmpty(item.getServiceCharge()) ? "" : Util.multiply(item.getServiceCharge(),"100") + "%");
			}
		});
	}

	private boolean validate() {
		// The limit applies to the trimmed remark: 22 characters pass, 23 are rejected.
		if(edittext.getText().toString().trim().length()>22){
			showToast("备注字数过长！");
			return false;
		}
		return true;
	}

	private void sell(){
		if (item == null) {
			showToast("数据错误！");
			return;
		}
		//发布交易
		Api.sell(item.getId(), edittext.getText().toString().trim(), new JustCallback<String>(this) {

			@Override
			public void onSuccess(String data, String msg) {
				// These outcomes arrive through onSuccess and are told apart only by exact message
				// text. Either button closes the prompt and finishes this dialog, and only the
				// positive button posts AuthenticationEvent.
				if(msg.equals("用户未认证")){
					showConfirmDialog("请先在“我的”-“实名认证”中进行实名", "去实名", "关闭本次交易", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if(which==DialogInterface.BUTTON_POSITIVE){
								postEvent(new AuthenticationEvent());
							}
							dialog.dismiss();
							finish();
						}
					});
				}else if (msg.equals("用户未绑定支付方式")) {
					showConfirmDialog("请先绑定支付方式", "去设置", "取消本次发布",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (which == DialogInterface.BUTTON_POSITIVE) {
										Intent intent = new Intent(SellDialogActivity.this, PayTypeActivity.class);
										startActivity(intent);
									}
									dialog.dismiss();
									finish();
								}
							});
				} else {
					// Any other message counts as a completed listing. It is shown to the user,
					// and MarketRefreshEvent lets subscribers reload the market before the dialog
					// closes.
					showToast(msg);
					postEvent(new MarketRefreshEvent());
					finish();
				}
			}
		});
	}

	@OnClick({ R.id.cancel, R.id.close, R.id.submit })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
		case R.id.close:
			finish();
			break;
		case R.id.submit:
			if (!validate()) {
				return;
			}
			Util.hideKeyboard(edittext);
			//显示授权码对话框
			Intent intent = new Intent(this, AuthenticationDialogActivity.class);
			// The request code must match the check in onActivityResult, or the sale is never
			// sent.
			startActivityForResult(intent, 1001);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed authorization leaves the dialog open without selling.
		if(requestCode==1001 && resultCode==RESULT_OK){
			sell();
		}
	}

	@Override
	public void initEvents(Bundle savedInstanceState) {

	}

	/**
	 * The fields are package-private so the generated ViewBinder in this package can assign them.
	 */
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
	@Bind(R.id.edittext)
	EditText edittext;
	@Bind(R.id.imageview_alipay)
	ImageView imageviewAlipay;
	@Bind(R.id.imageview_wechatpay)
	ImageView imageviewWechatpay;
}
