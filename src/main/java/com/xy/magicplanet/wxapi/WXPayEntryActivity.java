package com.xy.magicplanet.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xy.magicplanet.Delegate;
import com.xy.magicplanet.event.WechatPayEvent;
import com.galnovex.base.Bus;

/**
 * 微信支付结果回调（微信 SDK 约定的类名）。Whatever the result says, the order's paid state is
 * asked of the server afterwards: farm purchases (extData "PAY…") go to Delegate, every other
 * payment is posted as a WechatPayEvent for the page that waits on its prepayId.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Delegate.WECHAT_APPID);
        // handleIntent returns false for an intent that WeChat cannot handle. No callback will
        // follow, so this screen closes at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Store the new intent so that getIntent() matches the one being handled.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are acted on. Every other response type just closes this screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayResp payResp = (PayResp) resp;
            // A null extData, or one not starting with "PAY", takes the event path below.
            if (payResp.extData != null && payResp.extData.startsWith("PAY")) {
                Delegate.handleWechatPayResult(getApplicationContext(), payResp.extData);
            } else {
                Bus.getDefault().postEvent(new WechatPayEvent(payResp.prepayId));
            }
        }
        // Finish in every case. This screen sets no content view and only passes the result on.
        finish();
    }
}
