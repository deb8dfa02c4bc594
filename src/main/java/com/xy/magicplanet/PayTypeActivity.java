/*
 * Shows the payment accounts returned by Api.getPayType and lets the user open the binding screen
 * for each one. Data is fetched in initData and again whenever a PayRefreshEvent arrives. Tapping
 * a row first opens AuthenticationDialogActivity for a result, and only an OK result moves on to
 * BindPayActivity with the matching type.
 */
package com.xy.magicplanet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.xy.magicplanet.api.Api;
import com.xy.magicplanet.event.PayRefreshEvent;
import com.xy.magicplanet.model.PayTypeItem;
import com.galnovex.base.BaseActivity;
import com.galnovex.base.Bus;
import com.galnovex.net.JustCallback;

public class PayTypeActivity extends BaseActivity {

    /**
     * textview1 shows the ali value and textview2 the wx value set in getData.
     */
    @Bind(R.id.textview1)
    TextView textview1;
    @Bind(R.id.linear1)
    LinearLayout linear1;
    @Bind(R.id.textview2)
    TextView textview2;
    @Bind(R.id.linear2)
    LinearLayout linear2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_paytype;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showLeft();
        hideRight();

        setTitle("支付方式");
    }

    private void getData() {
        Api.getPayType(new JustCallback<PayTypeItem>(this) {
            @Override
            public void onSuccess(PayTypeItem result, String desc) {
                // A label is replaced only for a non-empty value other than "未绑定"; otherwise it
                // keeps its layout text or an earlier fetch's text, so a refresh never clears a
                // binding already shown.
                if (Util.isNotEmpty(result.getAli()) && !result.getAli().equals("未绑定")) {
                    textview1.setText("已绑定：" + result.getAli());
                }
                if (Util.isNotEmpty(result.getWx()) && !result.getWx().equals("未绑定")) {
                    textview2.setText("已绑定：" + result.getWx());
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getData();
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        // Re-fetching on each PayRefreshEvent updates the labels without restarting the activity.
        registerEventHandler(PayRefreshEvent.class, new Bus.Callback<PayRefreshEvent>() {
            @Override
            public void onEvent(PayRefreshEvent event) {
                getData();
            }
        });
    }

    @OnClick({R.id.left, R.id.linear1, R.id.linear2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.linear1:
                // The request code records which row was tapped, 1001 for the ali row and 1002 for
                // the wx row, and onActivityResult reads it back.
                Intent intent = new Intent(this, AuthenticationDialogActivity.class);
                intent.putExtra("check",false);
                startActivityForResult(intent, 1001);
                break;
            case R.id.linear2:
                // intent is the variable declared under the linear1 case, still in scope in this
                // switch block and assigned anew here.
                intent = new Intent(this, AuthenticationDialogActivity.class);
                intent.putExtra("check",false);
                startActivityForResult(intent, 1002);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled authentication does nothing. Any OK result whose code is not 1001 opens the
        // wechatpay screen, so a new request code added to onClick needs its own branch here.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                Intent intent = new Intent(this, BindPayActivity.class);
                intent.putExtra("type", "alipay");
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, BindPayActivity.class);
                intent.putExtra("type", "wechatpay");
                startActivity(intent);
            }
        }
    }
}
