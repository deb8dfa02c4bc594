/*
 * Binds a payout account to the user, with a receipt screenshot as proof. The "type" intent extra
 * chooses the title and hint, and later which bind API is called. Tapping linear opens image
 * selection, and the chosen image comes back as an ImgSelEvent. That image is compressed, an OSS
 * token is fetched into App's static fields, and the image is then uploaded through OssUploader,
 * which calls back onSuccess or onFailure on this activity. onSuccess records the image URL and
 * changes the upload label. validate reads that label, so submit is accepted only after an upload
 * has succeeded.
 */
package com.xy.magicplanet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.xy.magicplanet.api.Api;
import com.xy.magicplanet.event.PayRefreshEvent;
import com.xy.magicplanet.model.TokenItem;
import com.galnovex.base.BaseActivity;
import com.galnovex.base.Bus;
import com.galnovex.event.ImgSelEvent;
import com.galnovex.net.JustCallback;

import java.io.IOException;

public class BindPayActivity extends BaseActivity implements OssUploader.UploadListener {

    @Bind(R.id.edittext1)
    EditText edittext1;
    @Bind(R.id.edittext2)
    EditText edittext2;
    @Bind(R.id.textview_image)
    TextView textviewImage;

    /**
     * Holds the "type" extra as read in initView; onClick compares it again to pick the API.
     */
    String type;
    /**
     * Stays null until an upload succeeds; each later successful upload replaces it.
     */
    String imgUrl;

    @Override
    public void initView(Bundle savedInstanceState) {
        // The launching intent must carry "type". Any value other than "alipay" is treated as the
        // other account kind: it gets the second title and the account hint.
        type = getIntent().getStringExtra("type");
        showLeft();
        hideRight();
        if (type.equals("alipay")) {
            setTitle("支付宝");
        } else {
            setTitle("微信");
            edittext2.setHint("请输入您的微信账号");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        // Receives the result of selectOneImage, started from the linear click.
        registerEventHandler(ImgSelEvent.class, new Bus.Callback<ImgSelEvent>() {
            @Override
            public void onEvent(ImgSelEvent imgSelEvent) {
                final BaseActivity mContext = BindPayActivity.this;
                if (mContext != null) {
                    try {
                        // Only the first selected image is used. If compression throws
                        // IOException, it is logged and told, and the selection is dropped.
                        final String imagePath = mContext.compressImage(imgSelEvent.getImagePathList().get(0));
                        // The token request has only an onSuccess override, so when it does not
                        // succeed nothing here runs and the label stays unchanged.
                        Api.getOSSToken(new JustCallback<TokenItem>(BindPayActivity.this) {
                            @Override
                            public void onSuccess(TokenItem item, String msg) {
                                // The three credentials are written before uploadImage is called,
                                // so the upload starts only after the token has been stored.
                                App.OSS_ID = item.getAccessKeyId();
                                App.OSS_KEY = item.getAccessKeySecret();
                                App.OSS_TOKEN = item.getSecurityToken();
                                // This activity is passed as the UploadListener, so the result
                                // arrives in onFailure or onSuccess below.
                                OssUploader.uploadImage(BindPayActivity.this, imagePath, BindPayActivity.this);
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        showToast("图片处理失败");
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    /**
     * Checks run in order and stop at the first failure, showing one toast. Blank or
     * whitespace-only text counts as empty, because both fields are trimmed first.
     */
    private boolean validate() {
        if (TextUtils.isEmpty(edittext1.getText().toString().trim())) {
            showToast("请输入用户名");
            return false;
        } else if (TextUtils.isEmpty(edittext2.getText().toString().trim())) {
            showToast("请输入账号");
            return false;
        } else if (textviewImage.getText().toString().equals("上传")) {
            showToast("请上传收款截图");
            return false;
        } else {
            return true;
        }
    }

    @OnClick({R.id.left, R.id.linear, R.id.submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.submit:
                // imgUrl is set only in onSuccess, so the label check in validate is what keeps it
                // from being sent unset.
                if (validate()) {
                    if (type.equals("alipay")) {
                        // The same trimmed values that validate checked are sent, together with
                        // the stored image URL.
                        Api.bindAlipay(edittext1.getText().toString().trim(), edittext2.getText().toString().trim(), imgUrl, new JustCallback<String>(this) {
                            @Override
                            public void onSuccess(String strResp, String msg) {
                                showToast(msg);
                                // PayRefreshEvent is posted before finish so that subscribers
                                // reload the bound accounts.
                                postEvent(new PayRefreshEvent());
                                finish();
                            }
                        });
                    } else {
                        Api.bindWechatpay(edittext1.getText().toString().trim(), edittext2.getText().toString().trim(), imgUrl, new JustCallback<String>(this) {
                            @Override
                            public void onSuccess(String strResp, String msg) {
                                showToast(msg);
                                postEvent(new PayRefreshEvent());
                                finish();
                            }
                        });
                    }
                }
                break;
            case R.id.linear:
                selectOneImage();
                break;
        }
    }

    @Override
    public void onFailure(String path) {
        showToast("图片上传失败");
    }

    @Override
    public void onSuccess(String path, String url) {
        imgUrl = url;
        // Recolouring the label and changing its text together mark the upload as done. The text
        // change is what validate depends on.
        textviewImage.setTextColor(getResources().getColor(R.color.black));
        textviewImage.setText("已上传");
    }
}
