/*
 * A dialog-style screen for filing a complaint against an order. The order id comes from the "id"
 * intent extra and is sent with the trimmed reason text. On success, complaint-finished and
 * order-refresh events are posted before the dialog closes.
 */
package com.xy.magicplanet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.xy.magicplanet.api.Api;
import com.xy.magicplanet.event.ComplaintFinishEvent;
import com.xy.magicplanet.event.OrderRefreshEvent;
import com.galnovex.net.JustCallback;

public class ComplaintDialogActivity extends BaseDialogActivity {

    /**
     * Read once in initView and passed unchanged to complaintOrder; a missing extra leaves it
     * null.
     */
    String id;

    @Bind(R.id.edittext)
    EditText edittext;

    @Override
    public void initView(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_complaintdialog;
    }

    private boolean validate() {
        // Whitespace-only input counts as empty, because the text is trimmed before the check.
        if (TextUtils.isEmpty(edittext.getText().toString().trim())) {
            showToast("请输入申诉理由");
            return false;
        } else {
            return true;
        }
    }

    @OnClick({R.id.close, R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.submit:
                if (validate()) {
                    // The keyboard is hidden before the request, so the response toast is not
                    // covered.
                    Util.hideKeyboard(edittext);
                    Api.complaintOrder(id, edittext.getText().toString().trim(), new JustCallback<String>(this) {
                        @Override
                        public void onSuccess(String strResp, String msg) {
                            showToast(msg);
                            // Both events are posted before finish, so the complaint flow and
                            // order lists can react while this dialog closes.
                            postEvent(new ComplaintFinishEvent());
                            postEvent(new OrderRefreshEvent());
                            finish();
                        }
                    });
                }
                break;
        }
    }
}
