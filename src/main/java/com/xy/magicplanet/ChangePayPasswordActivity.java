/*
 * Changes the payment password. The old password, the new one and its confirmation are checked,
 * and the new one must pass Util.checkPayPassword. The right header button opens
 * ResetPayPasswordActivity as an alternative. When a ResetPayPasswordEvent arrives on the bus,
 * this screen finishes as well.
 */
package com.xy.magicplanet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.xy.magicplanet.api.Api;
import com.xy.magicplanet.event.ResetPayPasswordEvent;
import com.galnovex.base.BaseActivity;
import com.galnovex.base.Bus;
import com.galnovex.net.JustCallback;

public class ChangePayPasswordActivity extends BaseActivity {

    @Bind(R.id.edittext1)
    EditText edittext1;
    @Bind(R.id.edittext2)
    EditText edittext2;
    @Bind(R.id.edittext3)
    EditText edittext3;

    @Override
    public void initView(Bundle savedInstanceState) {
        showLeft();
        showRight("忘记密码");
        setTitle("修改支付密码");
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        // Closes this screen when a reset is reported, so the user does not return to a change
        // form that no longer applies.
        registerEventHandler(ResetPayPasswordEvent.class, new Bus.Callback<ResetPayPasswordEvent>() {
            @Override
            public void onEvent(ResetPayPasswordEvent resetPayPasswordEvent) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_changepaypassword;
    }

    /**
     * Checks stop at the first failure and show its toast; the keyboard is hidden first, so the
     * toast is visible.
     */
    private boolean validate() {
        hideKeyBoard();
        if(Util.isEmpty(edittext1)){
            showToast("请输入原密码");
            return false;
        } else if(Util.isEmpty(edittext2)){
            showToast("请输入新密码");
            return false;
        } else if(Util.isEmpty(edittext3)){
            showToast("请确认新密码");
            return false;
        } else if(!edittext2.getText().toString().equals(edittext3.getText().toString())){
            showToast("两次输入的密码不一致");
            return false;
        } else if(!Util.checkPayPassword(edittext2.getText().toString().trim())){
            showToast("支付密码必须是6位数字");
            return false;
        } else {
            return true;
        }
    }

    @OnClick({R.id.left, R.id.right, R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.right:
                startActivity(new Intent(this, ResetPayPasswordActivity.class));
                break;
            case R.id.submit:
                if(validate()){
                    hideKeyBoard();
                    // Only the trimmed old and new passwords are sent; the confirmation stays
                    // local.
                    Api.changePayPassword(edittext1.getText().toString().trim(), edittext2.getText().toString().trim(), new JustCallback<String>(this) {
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
