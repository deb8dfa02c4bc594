/*
 * Login screen. It checks that the phone and password fields are filled in and sends them through
 * Api.login. Depending on the server's message, it saves the session and opens either phone
 * binding or the main screen. The toolbar's right button leads to registration, and the
 * forget-password view leads to password reset.
 */
package com.xy.magicplanet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.xy.magicplanet.api.Api;
import com.galnovex.base.BaseActivity;
import com.galnovex.base.Bus;
import com.galnovex.event.LogoutEvent;
import com.galnovex.net.JustCallback;
import com.galnovex.util.SharedPreferencesUtil;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

    @Bind(R.id.phone)
    EditText phone;

    @Bind(R.id.password)
    EditText password;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        hideLeft();
        showRight("注册");
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        registerOneTimeUpdateEvent(R.drawable.push);

        registerEventHandler(LogoutEvent.class, new Bus.Callback<LogoutEvent>() {
            @Override
            public void onEvent(LogoutEvent event) {

            }
        });
    }

    /**
     * Checks phone before password and returns false at the first empty field, so at most one
     * toast is shown per attempt.
     */
    private boolean validate() {
        if(TextUtils.isEmpty(phone.getText())) {
            showToast("请输入手机号");
            return false;
        }

        if(TextUtils.isEmpty(password.getText())) {
            showToast("请输入密码");
            return false;
        }

        return true;
    }

    @OnClick({ R.id.right, R.id.login, R.id.forget_password })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                if(validate()) {
                    // Held as a final local so the callback can still store the number as the
                    // account after the request returns.
                    final String phoneNumber = phone.getText().toString();
                    Api.login(phoneNumber, password.getText().toString(), new JustCallback<String>(this) {
                        @Override
                        public void onSuccess(String data, String msg) {
                            // There are three outcomes, chosen by message text. A message
                            // containing '用户未绑定手机' still stores the token, then opens
                            // BindMobileActivity with the number as 'loginname'. A message equal
                            // to '登录成功' stores it and moves on to the main screen. Anything else
                            // is only shown as a toast.
                            if(msg.contains("用户未绑定手机")) {
                                LoginActivity.this.login(data, phoneNumber);

                                Intent intent = new Intent(LoginActivity.this, BindMobileActivity.class);
                                intent.putExtra("loginname", phoneNumber);
                                LoginActivity.this.startActivity(intent);
                            } else if(msg.equals("登录成功")) {
                                LoginActivity.this.login(data, phoneNumber);

                                // Finishing before the main screen starts keeps this screen off
                                // the back stack, so back from the main screen does not return
                                // here.
                                LoginActivity.this.finish();
                                Router.getInstance().startMainActivity(LoginActivity.this);
                            } else
                                LoginActivity.this.showToast(msg);
                        }
                    });
                }
                break;

            case R.id.right:
                startActivity(new Intent(this, RegisterActivity.class));

                break;

            case R.id.forget_password:
                startActivity(new Intent(this, ResetPasswordActivity.class));

                break;

        }
    }

    /**
     * Persists the account under key 'UA' and the int 1 under 'LT' in shared preferences, then
     * hands the token and account to the application object.
     */
    private void login(String token, String account) {
        //保存用户账号
        SharedPreferencesUtil.saveString(LoginActivity.this, "UA", account);
        SharedPreferencesUtil.saveInt(this, "LT", 1);

        getApp().login(token, account);
    }

}
