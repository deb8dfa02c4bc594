/*
 * Binds a mobile number to the account passed in "loginname". The verify button sends a code to
 * the typed number, and submit sends the account, number and code. On success it starts the main
 * screen, then calls the app's popAllActivityExceptOne with MainActivity.
 */
package com.xy.magicplanet;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.xy.magicplanet.api.Api;
import com.galnovex.base.BaseActivity;
import com.galnovex.net.JustCallback;
import com.galnovex.widget.VerifyCode;

/**
 * 绑定手机号：登录时服务器答复“用户未绑定手机”后打开，登录账号由 "loginname" 传入
 */
public class BindMobileActivity extends BaseActivity implements View.OnClickListener {

    EditText edittext1;
    EditText edittext2;
    VerifyCode verify;
    String loginName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bindmobile;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showLeft();
        hideRight();
        setTitle("绑定手机号");

        // If the extra is absent, this is null and is sent as is.
        loginName = getIntent().getStringExtra("loginname");
        edittext1 = $(R.id.edittext1);
        edittext2 = $(R.id.edittext2);
        verify = $(R.id.verify);
        $(R.id.left).setOnClickListener(this);
        $(R.id.submit).setOnClickListener(this);
        verify.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View view) {
        // The number is read once before the switch, so the verify and submit branches validate
        // the same trimmed text.
        final String mobile = edittext1.getText().toString().trim();
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.verify:
                if (!Util.isMobileNO(mobile)) {
                    showToast("请输入正确的手机号");
                    break;
                }
                // The countdown starts before the request, so the button stays locked for 60 s
                // even if sending fails.
                verify.countDown(60);
                // The registration code request is used here, not the update one used by the
                // password screens.
                Api.sendRegSmsCode(mobile, new JustCallback<String>(this) {
                    @Override
                    public void onSuccess(String strResp, String msg) {
                        showToast("短信验证码发送成功");
                    }
                });
                break;
            case R.id.submit:
                hideKeyBoard();
                // Checks stop at the first failure: number format first, then a non-empty code.
                if (!Util.isMobileNO(mobile)) {
                    showToast("请输入正确的手机号");
                } else if (Util.isEmpty(edittext2)) {
                    showToast("请输入验证码");
                } else {
                    Api.bindMobile(loginName, mobile, edittext2.getText().toString().trim(), new JustCallback<String>(this) {
                        @Override
                        public void onSuccess(String strResp, String msg) {
                            showToast(msg);
                            // The login screen is still open underneath: close it and this one.
                            Router.getInstance().startMainActivity(BindMobileActivity.this);
                            getApp().popAllActivityExceptOne(MainActivity.class);
                        }
                    });
                }
                break;
        }
    }
}
