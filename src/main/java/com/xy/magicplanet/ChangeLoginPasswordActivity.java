/*
 * Changes the login password, using an SMS code sent to the account's mobile number. initData
 * creates a 60-second countdown and loads the mobile number into textview. verify sends a code to
 * that number and disables itself until the countdown ends. submit validates the code and the new
 * password twice, then sends the code and new password. onClick and onDestroy use mTimeCount, so
 * initData must have run before them.
 */
package com.xy.magicplanet;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.xy.magicplanet.api.Api;
import com.xy.magicplanet.model.BasicInfoItem;
import com.galnovex.base.BaseActivity;
import com.galnovex.net.JustCallback;

public class ChangeLoginPasswordActivity extends BaseActivity {

    @Bind(R.id.textview)
    TextView textview;
    @Bind(R.id.edittext1)
    EditText edittext1;
    @Bind(R.id.verify)
    LinearLayout verify;
    @Bind(R.id.verify_textview)
    TextView verifyTextview;
    @Bind(R.id.edittext2)
    EditText edittext2;
    @Bind(R.id.edittext3)
    EditText edittext3;
    /**
     * Created in initData and shared by the verify click, which starts it, and onDestroy, which
     * cancels it.
     */
    TimeCount mTimeCount;

    @Override
    public void initView(Bundle savedInstanceState) {
        showLeft();
        hideRight();
        setTitle("修改登录密码");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Runs for 60 seconds and ticks each second; onTick shows the whole seconds left.
        mTimeCount = new TimeCount(60000, 1000);
        getMobile();
    }

    /**
     * Called at start and again whenever verify or submit finds textview empty, so a failed first
     * load is retried on the next tap.
     */
    private void getMobile() {
        Api.getBasicInfo(new JustCallback<BasicInfoItem>(this) {
            @Override
            public void onSuccess(BasicInfoItem item, String msg) {
                // A null item or an empty mobile leaves textview as it was, and the next tap
                // retries.
                if(item != null && Util.isNotEmpty(item.getMobile())){
                    textview.setText(item.getMobile());
                }
            }
        });
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_changeloginpassword;
    }

    private boolean validate() {
        hideKeyBoard();
        // Without a mobile number, submit fails without a toast and only triggers another fetch.
        if(Util.isEmpty(textview)){
            getMobile();
            return false;
        } else if(Util.isEmpty(edittext1)){
            showToast("请输入验证码");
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
        } else if(edittext2.getText().toString().trim().length() < 6 || edittext2.getText().toString().trim().length() > 20){
            showToast("密码长度必须是6-20位");
            return false;
        } else {
            return true;
        }
    }

    @OnClick({R.id.left, R.id.verify, R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.verify:
                // With no mobile number loaded, nothing is sent and the fetch is retried, as in
                // validate. Otherwise verify stays disabled until TimeCount.onFinish, whether or
                // not the SMS request succeeds.
                if (Util.isEmpty(textview)) {
                    getMobile();
                    break;
                }
                verify.setClickable(false);
                mTimeCount.start();
                // The code is sent to the number displayed in textview, which getMobile filled in.
                Api.sendRegSmsCode(textview.getText().toString(), new JustCallback<String>(this) {
                    @Override
                    public void onSuccess(String strResp, String msg) {
                        showToast("短信验证码发送成功");
                    }
                });
                break;
            case R.id.submit:
                if(validate()){
                    hideKeyBoard();
                    // Only the code and the new password are sent; the confirmation field is
                    // checked only locally.
                    Api.changeLoginPassword(edittext1.getText().toString().trim(), edittext2.getText().toString().trim(), new JustCallback<String>(this) {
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

    @Override
    public void onDestroy() {
        // The timer is cancelled before super.onDestroy so that no later tick or finish touches
        // the views of a destroyed screen.
        mTimeCount.cancel();
        super.onDestroy();
    }

    /**
     * As a non-static inner class, it writes straight to the activity's verifyTextview and verify.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction: 42500 ms left shows "42s".
            verifyTextview.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            verifyTextview.setText("发送验证码");
            // Restores the label and clickability, so another code can be requested.
            verify.setClickable(true);
        }
    }
}
