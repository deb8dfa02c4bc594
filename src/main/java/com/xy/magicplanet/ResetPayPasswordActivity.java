/*
 * Resets the pay password for the signed-in user. initData fetches the profile so the account's
 * mobile shows in textview, and the verify button sends an update code to that number. Submit
 * sends the app's stored user name, the code and the new pay password, then posts
 * ResetPayPasswordEvent before finishing.
 */
package com.xy.magicplanet;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.xy.magicplanet.api.Api;
import com.xy.magicplanet.event.ResetPayPasswordEvent;
import com.xy.magicplanet.model.BasicInfoItem;
import com.galnovex.base.BaseActivity;
import com.galnovex.net.JustCallback;
import com.galnovex.widget.VerifyCode;

/**
 * 忘记支付密码：验证码发到账号绑定的手机，成功后同时关闭修改支付密码页
 */
public class ResetPayPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shows the account's mobile and is also where the verify branch reads the number from. It
     * stays empty until getMobile succeeds.
     */
    TextView textview;
    EditText edittext1;
    EditText edittext2;
    EditText edittext3;
    VerifyCode verify;

    @Override
    public int getLayoutId() {
        return R.layout.activity_resetpaypassword;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showLeft();
        hideRight();
        setTitle("重置支付密码");

        textview = $(R.id.textview);
        edittext1 = $(R.id.edittext1);
        edittext2 = $(R.id.edittext2);
        edittext3 = $(R.id.edittext3);
        verify = $(R.id.verify);
        $(R.id.left).setOnClickListener(this);
        $(R.id.submit).setOnClickListener(this);
        verify.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getMobile();
    }

    /**
     * Leaves textview untouched when the item or its mobile is empty, so the verify branch still
     * sees no number and fetches again.
     */
    private void getMobile() {
        Api.getBasicInfo(new JustCallback<BasicInfoItem>(this) {
            @Override
            public void onSuccess(BasicInfoItem item, String msg) {
                if (item != null && Util.isNotEmpty(item.getMobile())) {
                    textview.setText(item.getMobile());
                }
            }
        });
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

    }

    /**
     * The code only has to be non-empty; the pay password must pass the six-digit check and then
     * match the confirmation.
     */
    private boolean validate() {
        hideKeyBoard();
        if (Util.isEmpty(edittext1)) {
            showToast("请输入验证码");
            return false;
        } else if (!Util.checkPayPassword(edittext2.getText().toString().trim())) {
            showToast("支付密码必须是6位数字");
            return false;
        } else if (!edittext2.getText().toString().equals(edittext3.getText().toString())) {
            showToast("两次输入的密码不一致");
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
            case R.id.verify:
                // Without the account's mobile nothing is sent; the fetch is retried instead.
                if (Util.isEmpty(textview)) {
                    getMobile();
                    break;
                }
                verify.countDown(60);
                Api.sendUpdateSmsCode(textview.getText().toString(), new JustCallback<String>(this) {
                    @Override
                    public void onSuccess(String strResp, String msg) {
                        showToast("短信验证码发送成功");
                    }
                });
                break;
            case R.id.submit:
                if (validate()) {
                    // The account is identified by the app's stored user name, not by the mobile
                    // shown on screen.
                    Api.resetPayPassword(getApp().getUserName(), edittext1.getText().toString().trim(),
                            edittext2.getText().toString().trim(), new JustCallback<String>(this) {
                                @Override
                                public void onSuccess(String strResp, String msg) {
                                    showToast(msg);
                                    postEvent(new ResetPayPasswordEvent());
                                    finish();
                                }
                            });
                }
                break;
        }
    }
}
