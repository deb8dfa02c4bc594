/*
 * Asks for the pay password, checks it locally and sends it to the server; the caller learns the
 * outcome only through the activity result. The "check" extra lets a caller skip the six-digit
 * format check while an empty entry is still rejected.
 */
package com.xy.magicplanet;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.xy.magicplanet.api.Api;
import com.galnovex.net.JustCallback;

/**
 * 授权码对话框：输入支付密码，服务器确认后以 RESULT_OK 返回；关闭则为 RESULT_CANCELED
 */
public class AuthenticationDialogActivity extends BaseDialogActivity implements View.OnClickListener {

    EditText edittext;
    /**
     * "check" (default true) also checks the six-digit format before asking the server.
     */
    boolean check;

    @Override
    public int getLayoutId() {
        return R.layout.activity_authenticationdialog;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // A missing extra reads as true, so callers that pass nothing get the format check.
        check = getIntent().getBooleanExtra("check", true);
        edittext = $(R.id.edittext);
        $(R.id.close).setOnClickListener(this);
        $(R.id.cancel).setOnClickListener(this);
        $(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

    }

    private boolean validate() {
        String password = edittext.getText().toString().trim();
        // The empty check runs whether or not check is set.
        if (password.length() == 0) {
            showToast("请输入支付密码");
            return false;
        } else if (check && !Util.checkPayPassword(password)) {
            showToast("支付密码必须是6位数字");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Finishing without setResult leaves the default result, which the caller sees as a
            // cancel.
            case R.id.close:
            case R.id.cancel:
                finish();
                break;
            case R.id.submit:
                if (validate()) {
                    // The keyboard is hidden before the request. If the request fails, onSuccess
                    // never runs, so the dialog stays open for another try.
                    Util.hideKeyboard(edittext);
                    Api.authenticatePassword(edittext.getText().toString().trim(), new JustCallback<String>(this) {
                        @Override
                        public void onSuccess(String strResp, String msg) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }
                break;
        }
    }
}
