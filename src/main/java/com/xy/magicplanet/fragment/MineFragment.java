/*
 * Shows a profile summary and works as a menu to other screens. getData fetches basic info through
 * Api.getBasicInfo, caches it in item and fills the bound views; it runs from initData, from
 * refresh and on each MineRefreshEvent. onClick receives taps on fifteen ids and either opens an
 * activity or, for real-name verification, asks the server for the current status and branches
 * from there. The unpaid-status branch starts a WeChat payment that records its prepayId and
 * registers a WechatPayEvent handler. That handler confirms the order with the server before it
 * opens the verification screen.
 */
package com.xy.magicplanet.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xy.magicplanet.AuthenticationActivity;
import com.xy.magicplanet.BasicInfoActivity;
import com.xy.magicplanet.HonorActivity;
import com.xy.magicplanet.MagicActivity;
import com.xy.magicplanet.MagicBeanActivity;
import com.xy.magicplanet.ManualAuthenticationActivity;
import com.xy.magicplanet.MemberLevelActivity;
import com.xy.magicplanet.MyTeamActivity;
import com.xy.magicplanet.OrderActivity;
import com.xy.magicplanet.R;
import com.xy.magicplanet.ShareActivity;
import com.xy.magicplanet.Util;
import com.xy.magicplanet.WalletActivity;
import com.xy.magicplanet.api.Api;
import com.xy.magicplanet.event.MineRefreshEvent;
import com.xy.magicplanet.event.WechatPayEvent;
import com.xy.magicplanet.model.AuthenticationResultItem;
import com.xy.magicplanet.model.BasicInfoItem;
import com.xy.magicplanet.model.WechatPayItem;
import com.galnovex.base.BaseActivity;
import com.galnovex.base.BaseFragment;
import com.galnovex.base.Bus;
import com.galnovex.net.JustCallback;
import com.galnovex.widget.CircleImageView;

import java.util.List;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These fields are filled by the view binder's bind and nulled by its unbind; getData's
     * network callback writes into them.
     */
    @Bind(R.id.imageview)
    CircleImageView circleImageView;
    @Bind(R.id.textview_name)
    TextView textviewName;
    @Bind(R.id.textview_invite)
    TextView textviewInvite;
    @Bind(R.id.textview_magicbean)
    TextView textviewMagicbean;
    @Bind(R.id.textview_magic)
    TextView textviewMagic;
    @Bind(R.id.textview_honor)
    TextView textviewHonor;
    @Bind(R.id.textview_wallet)
    TextView textviewWallet;
    @Bind(R.id.textview_level)
    TextView textviewLevel;
    @Bind(R.id.relative_auth)
    RelativeLayout relativeAuth;
    @Bind(R.id.relative_team)
    RelativeLayout relativeTeam;
    @Bind(R.id.relative_invite)
    RelativeLayout relativeInvite;
    @Bind(R.id.relative_city)
    RelativeLayout relativeCity;
    /**
     * Holds the last BasicInfoItem from getData; it is null until the first successful response,
     * and it is passed unchanged to BasicInfoActivity and returned by getItem.
     */
    BasicInfoItem item;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Views need no setup here; they get content only when getData's response arrives.
     */
    @Override
    public void initView(Bundle state) {

    }

    @Override
    public void initData(Bundle bundle) {
        // Loads the profile once; later reloads come from MineRefreshEvent or refresh().
        getData();
    }

    @Override
    public void initEvents(Bundle state) {
        // Any MineRefreshEvent posted on the Bus re-runs getData, so the poster needs no reference
        // to this fragment.
        registerEventHandler(MineRefreshEvent.class, new Bus.Callback<MineRefreshEvent>() {
            @Override
            public void onEvent(MineRefreshEvent mineRefreshEvent) {
                getData();
            }
        });
    }

    /**
     * This id list has to match the ids the binder attaches listeners to; an id that has a case in
     * the switch but is missing here would never be reached.
     */
    @OnClick({R.id.relative_trading, R.id.relative_buy,R.id.relative_sell,R.id.relative_finish,
            R.id.relative_auth,R.id.relative_team,R.id.relative_invite,R.id.relative_city,
            R.id.imageview,R.id.textview_name,
            R.id.linear_level,
            R.id.linear_magicbean,R.id.linear_magic,R.id.linear_honor,R.id.linear_wallet})
    @Override
    public void onClick(View v) {
        // Ids with no case, such as relative_city, which is click-bound, leave the switch without
        // doing anything.
        switch (v.getId()) {
            // All four order entries open OrderActivity and differ only in the index extra, 0 to
            // 3, which follows the order of OrderFragment's tab titles (trading, buy, sell,
            // finished).
            case R.id.relative_trading: {
                Intent intent = new Intent(getContext(),OrderActivity.class);
                intent.putExtra("index",0);
                startActivity(intent);
                break;
            }
            case R.id.relative_buy: {
                Intent intent = new Intent(getContext(),OrderActivity.class);
                intent.putExtra("index",1);
                startActivity(intent);
                break;
            }
            case R.id.relative_sell: {
                Intent intent = new Intent(getContext(),OrderActivity.class);
                intent.putExtra("index",2);
                startActivity(intent);
                break;
            }
            case R.id.relative_finish: {
                Intent intent = new Intent(getContext(),OrderActivity.class);
                intent.putExtra("index",3);
                startActivity(intent);
                break;
            }
            // The avatar and the name open the same screen with the cached item, which is still
            // null if getData has not succeeded yet.
            case R.id.imageview:
            case R.id.textview_name: {
                Intent intent = new Intent(getContext(), BasicInfoActivity.class);
                intent.putExtra("item",item);
                startActivity(intent);
                break;
            }
            case R.id.linear_level: {
                Intent intent = new Intent(getContext(), MemberLevelActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.linear_magicbean: {
                Intent intent = new Intent(getContext(), MagicBeanActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.linear_magic: {
                Intent intent = new Intent(getContext(), MagicActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.linear_honor: {
                Intent intent = new Intent(getContext(), HonorActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.linear_wallet: {
                Intent intent = new Intent(getContext(), WalletActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.relative_auth: {
                // The status is fetched again on each tap rather than cached, and only the first
                // element of the returned list is consulted.
                Api.getAuthenticationResult(new JustCallback<List<AuthenticationResultItem>>(getContext()) {
                    @Override
                    public void onSuccess(List<AuthenticationResultItem> entity, String desc) {
                        // A list with no entries means no verification record exists, and the
                        // outer else opens the manual form.
                        if (Util.isNotEmpty(entity)) {
                            AuthenticationResultItem item = entity.get(0);
                            // Statuses are compared as exact strings. An empty status opens the
                            // manual form, unpaid asks to pay, paid opens the verification screen,
                            // and returned-by-review shows the opinion and reopens the form. Any
                            // other status is only shown as a toast.
                            if (Util.isEmpty(item.getStatus())) {
                                Intent intent = new Intent(getContext(), ManualAuthenticationActivity.class);
                                startActivity(intent);
                            }
                            else if (item.getStatus().equals("未付款")) {
                                ((BaseActivity)getContext()).showConfirmDialog("实名认证费用未支付", "去支付", "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Only the positive button starts payment, and the dialog
                                        // is dismissed as soon as the order request is sent,
                                        // before its response arrives.
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            // The server creates the order, and its response
                                            // carries the prepay fields that the WeChat client
                                            // needs.
                                            Api.unifiedOrder("1", "1", new JustCallback<WechatPayItem>(getContext()) {
                                                @Override
                                                public void onSuccess(WechatPayItem item, String desc) {
                                                    try {
                                                        // Copies the server's prepay parameters into a
                                                        // PayReq; the sign also comes from the server, so
                                                        // nothing is signed on the device.
                                                        PayReq request = new PayReq();
                                                        request.appId = item.getAppid();
                                                        request.partnerId = item.getPartnerid();
                                                        request.prepayId = item.getPrepayid();
                                                        request.packageValue = "Sign=WXPay";
                                                        request.nonceStr = item.getNoncestr();
                                                        request.timeStamp = item.getTimestamp();
                                                        request.sign = item.getSign();

                                                        // The id is stored and the handler registered before
                                                        // sendReq, so a result event cannot arrive while no
                                                        // handler is waiting or an older id is stored.
                                                        prepayId = request.prepayId;
                                                        registerEvent(request.prepayId);

                                                        // sendReq only hands the request to the WeChat
                                                        // client; this callback learns nothing about the
                                                        // payment outcome, which registerEvent waits for as
                                                        // a WechatPayEvent.
                                                        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID");
                                                        api.sendReq(request);

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                            dialog.dismiss();
                                        }
                                    }
                                });
                            }
                            else if (item.getStatus().equals("已付款")) {
                                Intent intent = new Intent(getContext(), AuthenticationActivity.class);
                                startActivity(intent);
                            }
                            else if (item.getStatus().equals("审核退回")) {
                                // Shows the audit opinion, then reopens the manual form so the
                                // user can submit again.
                                showToast("审核退回："+item.getAuditOpinion());
                                Intent intent = new Intent(getContext(), ManualAuthenticationActivity.class);
                                startActivity(intent);
                            }
                            else {
                                showToast(item.getStatus());
                            }
                        }
                        else {
                            Intent intent = new Intent(getContext(), ManualAuthenticationActivity.class);
                            startActivity(intent);
                        }
                    }
                });
                break;
            }
            case R.id.relative_invite: {
                Intent intent = new Intent(getContext(),ShareActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.relative_team: {
                Intent intent = new Intent(getContext(),MyTeamActivity.class);
                startActivity(intent);
                break;
            }
        }
    }

    private void getData() {
        Api.getBasicInfo(new JustCallback<BasicInfoItem>(this) {
            @Override
            public void onSuccess(BasicInfoItem entity, String desc) {
                // item is replaced before the views are touched, so getItem and the basic-info
                // screen see the newest data even if a setter below throws.
                item = entity;
                // Without a photo URL the default avatar is set explicitly, which also replaces a
                // photo shown from an earlier response.
                if (Util.isNotEmpty(entity.getPhoto())) {
                    Picasso.with(getContext()).load(entity.getPhoto()).into(circleImageView);
                }
                else {
                    circleImageView.setImageResource(R.drawable.avatar_default);
                }
                textviewName.setText(entity.getNickName());
                textviewInvite.setText(entity.getMobile());
                // The four balances share one formatting call with the same argument, 6, so they
                // display alike.
                textviewMagicbean.setText(Util.formatNumber(entity.getMbAllAmount(),6));
                textviewMagic.setText(Util.formatNumber(entity.getBasePower(),6));
                textviewHonor.setText(Util.formatNumber(entity.getHonor(), 6));
                textviewWallet.setText(Util.formatNumber(entity.getTotalAmount(), 6));
                // The grade is shown in upper case and must be non-null here.
                textviewLevel.setText(entity.getGrade().toUpperCase());
            }
        });
    }

    /**
     * Holds the id of the payment currently awaited; it is set just before sendReq and overwritten
     * by the WechatPayEvent handler as soon as any event arrives.
     */
    String prepayId;
    /**
     * Called once per payment attempt with the id just stored in prepayId.
     */
    private void registerEvent(String prepayId) {

        // Each payment attempt registers the handler again, replacing the last one, and it compares
        // against this one field. The handler clears it, so a single event triggers at most one order
        // query, and events for older prepayIds are ignored.
        registerEventHandler(WechatPayEvent.class, new Bus.Callback<WechatPayEvent>() {
            @Override
            public void onEvent(WechatPayEvent event) {
                // Only a matching id leads to a query; the server's wxQueryOrder answer, not the
                // client event alone, decides the outcome, and only its success callback opens the
                // verification screen.
                if (event.prepayId.equals(MineFragment.this.prepayId)) {
                    Api.wxQueryOrder(event.prepayId, new JustCallback<String>(getContext()) {
                        @Override
                        public void onSuccess(String entity, String desc) {
                            Intent intent = new Intent(getContext(), AuthenticationActivity.class);
                            startActivity(intent);
                        }
                    });
                }
                MineFragment.this.prepayId = "";
            }
        });
    }

    public BasicInfoItem getItem() {
        return item;
    }

    /**
     * Public entry point for holders of this fragment to reload the profile, with the same effect
     * as a MineRefreshEvent.
     */
    public void refresh() {
        getData();
    }
}
