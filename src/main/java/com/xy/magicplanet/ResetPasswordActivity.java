/*
 * Resets the login password by SMS. The verify button sends an update code to the typed mobile,
 * and submit checks the form, then sends the mobile, code and new password, closing on success.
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
 * 忘记登录密码：凭手机验证码设置新密码
 */
public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Fields by role: 1 mobile, 2 SMS code, 3 new password, 4 the same password again.
     */
    EditText edittext1;
    EditText edittext2;
    EditText edittext3;
    EditText edittext4;
    VerifyCode verify;

    @Override
    public int getLayoutId() {
        return R.layout.activity_resetpassword;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showLeft();
        hideRight();
        setTitle("找回登录密码");

        edittext1 = $(R.id.edittext1);
        edittext2 = $(R.id.edittext2);
        edittext3 = $(R.id.edittext3);
        edittext4 = $(R.id.edittext4);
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

    private boolean validate() {
        hideKeyBoard();
        if (!Util.isMobileNO(edittext1.getText().toString().trim())) {
            showToast("请输入正确的手机号");
            return false;
        } else if (Util.isEmpty(edittext2)) {
            showToast("请输入验证码");
            return false;
        } else if (!Util.checkPassword(edittext3.getText().toString().trim())) {
            showToast("登录密码必须是6-20位字母和数字的组合");
            return false;
        } else if (!edittext3.getText().toString().equals(edittext4.getText().toString())) {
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
                String mobile = edittext1.getText().toString().trim();
                if (!Util.isMobileNO(mobile)) {
                    showToast("请输入正确的手机号");
                    break;
                }
                verify.countDown(60);
                // Uses the update code request, the same one the pay-password reset uses, not the
                // registration one.
                Api.sendUpdateSmsCode(mobile, new JustCallback<String>(this) {
                    @Override
                    public void onSuccess(String strResp, String msg) {
                        showToast("短信验证码发送成功");
                    }
                });
                break;
            case R.id.submit:
                if (validate()) {
                    // Only the new password is sent; the confirmation field stays local.
                    Api.updateUserPassword(edittext1.getText().toString().trim(), edittext2.getText().toString().trim(),
                            edittext3.getText().toString().trim(), new JustCallback<String>(this) {
                                @Override
                                public void onSuccess(String strResp, String msg) {
                                    showToast(msg);
                                    finish();
                                }
                            });
                }
                break;
        }
    }
}
