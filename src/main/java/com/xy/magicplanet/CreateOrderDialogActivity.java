/*
 * Dialog-style screen for creating an order. initView sets the price hint from the "average"
 * intent extra and adds focus listeners that refresh the totals. initData fetches the allowed
 * price range into priceItem and shows it in tvPrice. The submit click runs validate, which needs
 * priceItem to be loaded, and then submitOrder sends the fields and the service flag to
 * Api.createOrder. The server's reply message decides between opening a confirm dialog and closing
 * with a market refresh event.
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
import com.xy.magicplanet.model.PriceItem;
import com.galnovex.net.JustCallback;

public class CreateOrderDialogActivity extends BaseDialogActivity {

    @Bind(R.id.edittext1)
    EditText edittext1;
    @Bind(R.id.edittext2)
    EditText edittext2;
    @Bind(R.id.edittext3)
    EditText edittext3;
    @Bind(R.id.service)
    ImageView service;
    @Bind(R.id.textview1)
    TextView textview1;
    @Bind(R.id.textview2)
    TextView textview2;
    @Bind(R.id.tv_price)
    TextView tvPrice;

    /**
     * Stays null until Api.getPrice succeeds with data. The CNY total and the price range check in
     * validate both depend on it.
     */
    PriceItem priceItem;
    /**
     * Toggled by the service image and sent to createOrder as "10" when true and "20" when false.
     * It starts true, which matches showing the on icon.
     */
    boolean ifPhone = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_createorderdialog;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // A missing extra, or one containing "-", gets the generic "enter unit price" hint. Any
        // other value is shown as yesterday's average price in dollars.
        String average = getIntent().getStringExtra("average");
        if (average == null || average.contains("-")) {
            edittext1.setHint("请输入单价");
        } else {
            edittext1.setHint(average + "$ 昨日成交均价");
        }
        edittext1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Totals refresh only when a field loses focus and both price and quantity are
                // filled; textview1 gets price times quantity, textview2 that product times
                // priceItem.getUsdToRmb() once the price data has come.
                if (!hasFocus) {
                    if (Util.isNotEmpty(edittext1) && Util.isNotEmpty(edittext2)) {
                        textview1.setText(Util.multiply(edittext1.getText().toString().trim(), edittext2.getText().toString().trim()));
                        if (priceItem != null)
                            textview2.setText(Util.multiply(Util.multiply(edittext1.getText().toString().trim(), edittext2.getText().toString().trim()), priceItem.getUsdToRmb()));
                    }
                }
            }
        });
        // Same refresh as the edittext1 listener, so leaving either the price field or the
        // quantity field updates the totals.
        edittext2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (Util.isNotEmpty(edittext1) && Util.isNotEmpty(edittext2)) {
                        textview1.setText(Util.multiply(edittext1.getText().toString().trim(), edittext2.getText().toString().trim()));
                        if (priceItem != null)
                            textview2.setText(Util.multiply(Util.multiply(edittext1.getText().toString().trim(), edittext2.getText().toString().trim()), priceItem.getUsdToRmb()));
                    }
                }
            }
        });
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The result is stored only when it is non-null. A null result leaves priceItem null, and
        // submit keeps showing the "still loading" toast.
        Api.getPrice(new JustCallback<PriceItem>(this) {
            @Override
            public void onSuccess(PriceItem priceItem, String msg) {
                if (priceItem != null) {
                    CreateOrderDialogActivity.this.priceItem = priceItem;

                    // Displays "min-max$" and blanks a missing end, so a range with no maximum of
                    // 5 appears as "5-$".
                    tvPrice.setText((Util.isEmpty(priceItem.getMdPrice()) ? "" : priceItem.getMdPrice())
                            + "-" + (Util.isEmpty(priceItem.getMdMaxPrice()) ? "" : priceItem.getMdMaxPrice()) + "$");
                }
            }
        });
    }

    @OnClick({R.id.service, R.id.close, R.id.cancel, R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            // cancel falls through to close, and both just finish without submitting.
            case R.id.cancel:
            case R.id.close:
                finish();
                break;
            case R.id.service:
                // Flips the flag first and then picks the icon from its new value, so the icon
                // always matches what will be sent.
                ifPhone = !ifPhone;
                if (ifPhone) {
                    service.setImageResource(R.drawable.ic_on);
                } else {
                    service.setImageResource(R.drawable.ic_off);
                }
                break;
            case R.id.submit:
                // validate shows its own toast on failure, so the click simply returns.
                if (!validate()) {
                    return;
                }
                submitOrder();
                break;
        }
    }

    /**
     * 验证录入数据
     *
     * @return 是否通过验证
     */
    private boolean validate() {
        // Checks run in a fixed order: price entered, range loaded, price within range, quantity,
        // password. The first failure shows its toast and stops.
        if (TextUtils.isEmpty(edittext1.getText())) {
            showToast("请输入单价");
            return false;
        } else if (priceItem == null) {
            // The price range is still loading, or its request failed.
            showToast("正在获取价格区间，请稍后");
            return false;
        } else {
            try {
                // A compare result of -1 means the entered price is below getMdPrice. With a
                // minimum of 5, entering 4 is rejected with "cannot be less than 5".
                if (Util.compare(edittext1.getText().toString().trim(), priceItem.getMdPrice()) == -1) {
                    showToast("单价不能小于" + priceItem.getMdPrice());
                    return false;
                }
                // The upper bound is checked only when getMdMaxPrice is non-empty, so a range
                // without a maximum accepts any price at or above the minimum.
                if (Util.isNotEmpty(priceItem.getMdMaxPrice()) && Util.compare(edittext1.getText().toString().trim(), priceItem.getMdMaxPrice()) == 1) {
                    showToast("单价不能大于" + priceItem.getMdMaxPrice());
                    return false;
                }
            } catch (Exception e) {
                // Any exception from the comparisons fails validation without showing a toast.
                return false;
            }
        }
        if (TextUtils.isEmpty(edittext2.getText())) {
            showToast("请输入交易数量");
            return false;
        }
        if (TextUtils.isEmpty(edittext3.getText())) {
            showToast("请输入交易密码");
            return false;
        }
        return true;
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // Sends the trimmed price, quantity and password text, followed by the service flag code.
        Api.createOrder(
                edittext1.getText().toString().trim(),
                edittext2.getText().toString().trim(),
                edittext3.getText().toString().trim(),
                ifPhone ? "10" : "20",
                new JustCallback<String>(this) {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // Two exact server messages are treated as blockers and open confirm
                        // dialogs: user not verified, and no payment method bound. Any other
                        // message counts as success and is shown as a toast, followed by a
                        // MarketRefreshEvent and finish.
                        if (msg.equals("用户未认证")) {
                            CreateOrderDialogActivity.this.showConfirmDialog("请先在“我的”-“实名认证”中进行实名",
                                    "去实名",
                                    "关闭本次交易",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Only the positive button posts AuthenticationEvent.
                                            // Either button dismisses the dialog and closes this
                                            // screen.
                                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                                CreateOrderDialogActivity.this.postEvent(new AuthenticationEvent());
                                            }
                                            dialog.dismiss();
                                            CreateOrderDialogActivity.this.finish();
                                        }
                                    });
                        } else if (msg.equals("用户未绑定支付方式")) {
                            CreateOrderDialogActivity.this.showConfirmDialog("请先绑定支付方式",
                                    "去设置",
                                    "取消本次发布",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The positive button opens PayTypeActivity before
                                            // this screen finishes, so the user comes back to the
                                            // previous screen rather than this dialog.
                                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                                Intent intent = new Intent(CreateOrderDialogActivity.this, PayTypeActivity.class);
                                                CreateOrderDialogActivity.this.startActivity(intent);
                                            }
                                            dialog.dismiss();
                                            CreateOrderDialogActivity.this.finish();
                                        }
                                    });
                        } else {
                            CreateOrderDialogActivity.this.showToast(msg);
                            CreateOrderDialogActivity.this.postEvent(new MarketRefreshEvent());
                            CreateOrderDialogActivity.this.finish();
                        }
                    }
                });
    }
}
