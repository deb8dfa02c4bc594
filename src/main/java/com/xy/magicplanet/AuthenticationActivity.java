/*
 * Collects a real name and an ID number, checks them locally, then makes two requests in a row:
 * the first returns an item whose bizId the second sends back to confirm the check. On success it
 * posts MineRefreshEvent and closes. The manual-review button opens another screen and leaves this
 * one open until an AuthenticationFinishEvent arrives.
 */
package com.xy.magicplanet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.xy.magicplanet.api.Api;
import com.xy.magicplanet.event.AuthenticationFinishEvent;
import com.xy.magicplanet.event.MineRefreshEvent;
import com.xy.magicplanet.model.AuthItem;
import com.galnovex.base.BaseActivity;
import com.galnovex.base.Bus;
import com.galnovex.net.JustCallback;

/**
 * 实名认证（认证费已支付）：姓名与身份证号交服务器核验，右上角可改走人工审核
 */
public class AuthenticationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the real name; edittext2 holds the ID number.
     */
    EditText edittext1;
    EditText edittext2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_authentication;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showLeft();
        showRight("人工审核");
        setTitle("实名认证");

        edittext1 = $(R.id.edittext1);
        edittext2 = $(R.id.edittext2);
        $(R.id.left).setOnClickListener(this);
        $(R.id.right).setOnClickListener(this);
        $(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        // A manual review submitted from here ends this screen too.
        registerEventHandler(AuthenticationFinishEvent.class, new Bus.Callback<AuthenticationFinishEvent>() {
            @Override
            public void onEvent(AuthenticationFinishEvent event) {
                finish();
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, so only one toast shows. The name only
     * has to be non-empty, while the ID number is trimmed before Util.isIdNO sees it.
     */
    private boolean validate() {
        hideKeyBoard();
        if (Util.isEmpty(edittext1)) {
            showToast("请输入真实姓名");
            return false;
        } else if (!Util.isIdNO(edittext2.getText().toString().trim())) {
            showToast("请输入正确的身份证号");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            // This screen is not finished here; it stays underneath until the handler registered
            // in initEvents closes it.
            case R.id.right:
                startActivity(new Intent(this, ManualAuthenticationActivity.class));
                break;
            case R.id.submit:
                if (validate()) {
                    // The server opens a verification for name and ID; its bizId then confirms it.
                    Api.getAuthToken(edittext1.getText().toString().trim(), edittext2.getText().toString().trim(), new JustCallback<AuthItem>(this) {
                        @Override
                        public void onSuccess(AuthItem item, String msg) {
                            // The second call is nested in the first one's success, so it only
                            // runs once a bizId exists. The refresh event and finish run only from
                            // the inner success.
                            Api.authCallback(item.getBizId(), new JustCallback<String>(AuthenticationActivity.this) {
                                @Override
                                public void onSuccess(String strResp, String msg) {
                                    showToast(msg);
                                    postEvent(new MineRefreshEvent());
                                    finish();
                                }
                            });
                        }
                    });
                }
                break;
        }
    }
}
