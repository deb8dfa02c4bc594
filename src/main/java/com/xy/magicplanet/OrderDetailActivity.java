/*
 * Shows one trade order to either the buyer or the seller, using the intent extras status, type
 * and id. initView sets titles, texts, colours and visible sections from the status label. getData
 * loads the order from the server and fills the fields, the payment images, the complaint images
 * and the countdown; when the countdown ends, onTimeup calls getData again. Button taps are routed
 * by the button's current label to the confirm, cancel, mark-paid or complaint flows, and each of
 * these posts OrderRefreshEvent and closes the screen on success. For complaint evidence, picked
 * images are uploaded one by one, and the upload callbacks collect the URLs and submit them
 * together.
 */
package com.xy.magicplanet;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.xy.magicplanet.api.Api;
import com.xy.magicplanet.event.ComplaintFinishEvent;
import com.xy.magicplanet.event.OrderRefreshEvent;
import com.xy.magicplanet.model.OrderDetailItem;
import com.xy.magicplanet.model.TokenItem;
import com.xy.magicplanet.view.Timer;
import com.galnovex.base.BaseActivity;
import com.galnovex.base.Bus;
import com.galnovex.base.ImageMultiPreviewActivity;
import com.galnovex.event.ImgSelEvent;
import com.galnovex.net.JustCallback;
import com.galnovex.widget.MultiImageGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.nereo.image_selector.MultiImageSelectorActivity;

/**
 * Serves as its own OSS upload listener (onSuccess/onFailure) and as the countdown's time-up
 * listener (onTimeup), so upload results and timer expiry come back into this activity.
 */
public class OrderDetailActivity extends BaseActivity implements OssUploader.UploadListener, Timer.TimeupListener {

    @Bind(R.id.btn_right_complaint)
    TextView btnRightComplaint;
    @Bind(R.id.linear_traderule)
    LinearLayout linearTraderule;
    @Bind(R.id.linear_complaintrule)
    LinearLayout linearComplaintrule;

    /**
     * The status label as the caller passed it; initView and getData compare it against fixed
     * Chinese strings, so it must match them exactly.
     */
    String status;
    /**
     * A type of "10" means the buyer's view; any other value is the seller's view. It is also
     * passed to confirmOrder.
     */
    String type;
    /**
     * The order id; every Api call on this screen and the ComplaintDialogActivity launch use it.
     */
    String id;
    /**
     * Derived from type in initView and used later to pick descriptions, the service charge row
     * and the buyer's transfer countdown.
     */
    boolean isBuy = false;

    @Bind(R.id.linear_header)
    LinearLayout linearHeader;
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_mobile)
    TextView tvMobile;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_quantity)
    TextView tvQuantity;
    @Bind(R.id.tv_amount)
    TextView tvAmount;
    @Bind(R.id.tv_orderinfo)
    TextView tvOrderinfo;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.tv_desc1)
    TextView tvDesc1;
    @Bind(R.id.linear_mobile)
    LinearLayout linearMobile;
    @Bind(R.id.linear_orderinfo)
    LinearLayout linearOrderinfo;
    @Bind(R.id.linear_time)
    LinearLayout linearTime;
    @Bind(R.id.relative_images)
    RelativeLayout relativeImages;
    @Bind(R.id.imageview1)
    ImageView imageview1;
    @Bind(R.id.imageview2)
    ImageView imageview2;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.tv_complaint)
    TextView tvComplaint;
    @Bind(R.id.tv_grade)
    TextView tvGrade;
    @Bind(R.id.tv_servicecharge)
    TextView tvServicecharge;
    @Bind(R.id.relative_servicecharge)
    RelativeLayout relativeServicecharge;

    @Bind(R.id.linear_complaint_number)
    LinearLayout linearComplaintNumber;
    @Bind(R.id.tv_complaint_number)
    TextView tvComplaintNumber;
    @Bind(R.id.linear_complaint)
    LinearLayout linearComplaint;
    @Bind(R.id.linear_images)
    LinearLayout linearImages;
    @Bind(R.id.btn_left_complaint)
    TextView btnLeftComplaint;
    @Bind(R.id.linear_btn_complaint)
    LinearLayout linearBtnComplaint;
    @Bind(R.id.tv_complaint_label)
    TextView tvComplaintLabel;
    @Bind(R.id.tv_nickname_label)
    TextView tvNicknameLabel;

    @Bind(R.id.images)
    MultiImageGridView images;

    /**
     * The countdown widget is bound to the tv_desc2 id, so it sits where a second description line
     * would be.
     */
    @Bind(R.id.tv_desc2)
    Timer timer;

    @Bind(R.id.btn_left)
    TextView btnLeft;

    @Bind(R.id.btn_right)
    TextView btnRight;
    @Bind(R.id.linear_btn)
    LinearLayout linearBtn;

    /**
     * Payment image URLs from the last fetch; urlList holds them in the order Alipay then WeChat
     * and feeds the preview for imageview1/imageview2.
     */
    String alipayImageUrl;
    String wechatImageUrl;
    ArrayList<String> urlList = new ArrayList<>();
    /**
     * Target count for the current upload batch, set from the size of the selection.
     */
    int imgNum = 0;
    /**
     * URLs of uploads that have finished in the current batch; it is cleared on each new
     * selection.
     */
    List<String> imageUrlList = new ArrayList<>();
    /**
     * Complaint images already on the server, in grid order; tapping a grid image opens the
     * preview at the same index in this list.
     */
    List<String> uploadedUrlList = new ArrayList<>();

    /**
     * Request code for the image selector started by the upload-evidence button.
     */
    static final int REQ_CODE_PHOTO = 1828;

    @Override
    public int getLayoutId() {
        return R.layout.activity_orderdetail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showLeft();
        hideRight();
        // All three extras must be present, because type and status are compared with equals right
        // away.
        status = getIntent().getStringExtra("status");
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");
        timer.setTimeupListener(this);
        // Buyers get the "(买)" title and a "卖家" label; sellers get the "(卖)" title, a "买家" label
        // and an orange header.
        if (type.equals("10")) {
            setTitle("订单详情(买)");
            isBuy = true;
            tvNicknameLabel.setText("卖家");
        } else {
            setTitle("订单详情(卖)");
            tvNicknameLabel.setText("买家");
            linearHeader.setBackgroundColor(getResources().getColor(R.color.c_FF9900));
        }
        tvStatus.setText(status);
        // Any status not listed below keeps the layout's default texts and buttons. The button
        // labels set here are read back in onClick to decide what a tap does.
        if (status.equals("去付款")) {
            tvDesc1.setText("商家已接单，等待买家付款");
            btnLeft.setText("取消订单");
            // This exact label is what makes btn_right start the mark-paid flow in onClick.
            btnRight.setText(getResources().getString(R.string.biao_ji_fu_kuan));
        } else if (status.equals("待付款")) {
            tvDesc1.setText("商家已接单，等待买家付款");
            linearBtn.setVisibility(View.GONE);
        } else if (status.equals("已付款")) {
            // A paid order leaves the buyer nothing to do, so both buttons are hidden and the
            // countdown in getData shows when the beans arrive.
            if (isBuy) {
                tvDesc1.setText("等待卖家放豆");
                btnLeft.setText("60秒后魔豆自动转入");
                btnLeft.setTextColor(getResources().getColor(R.color.black));
                btnLeft.setClickable(false);
                btnLeft.setVisibility(View.GONE);
                btnRight.setVisibility(View.GONE);
            } else {
                tvDesc1.setText("等待卖家放豆");
                // With this label btn_left confirms receipt instead of cancelling, and the "申诉"
                // label makes btn_right open the complaint flow. The seller does not see the
                // payment images.
                btnLeft.setText(getResources().getString(R.string.que_ren_fu_kuan));
                btnLeft.setTextColor(getResources().getColor(R.color.white));
                btnLeft.setBackground(getResources().getDrawable(R.drawable.btn_c5_lightgreen));
                btnRight.setText("申诉");
                btnRight.setTextColor(getResources().getColor(R.color.white));
                btnRight.setBackground(getResources().getDrawable(R.drawable.btn_c5_orange));
                relativeImages.setVisibility(View.GONE);
            }
        } else if (status.equals("已完成")) {
            if (isBuy) {
                tvDesc1.setText("卖家已确认付款，资产已放行");
            } else {
                tvDesc1.setText("资产已发出，交易结束");
                relativeImages.setVisibility(View.GONE);
            }
            linearBtn.setVisibility(View.GONE);
        } else if (status.equals("未匹配")) {
            tvDesc1.setText("正在匹配商家");
            btnLeft.setText("取消订单");
            btnRight.setVisibility(View.GONE);
        } else if (status.equals("已取消")) {
            linearBtn.setVisibility(View.GONE);
        } else if (status.equals("订单冻结")) {
            linearHeader.setBackgroundColor(getResources().getColor(R.color.c_F04134));
            if (isBuy) {
                tvDesc1.setText("卖家因某些原因发起了订单申诉，请及时与对方联系并上传付款截图。");
            } else {
                tvDesc1.setText("您已成功发起申诉，游戏客服已介入，请及时上传凭证，方便客服及时处理。");
                btnRightComplaint.setText("上传申诉凭证");
            }
            linearBtn.setVisibility(View.GONE);
            linearTraderule.setVisibility(View.GONE);
            linearComplaintNumber.setVisibility(View.VISIBLE);
            linearComplaint.setVisibility(View.VISIBLE);
            linearBtnComplaint.setVisibility(View.VISIBLE);
            if (isBuy) {
                btnLeftComplaint.setVisibility(View.GONE);
                tvComplaintLabel.setText("卖家描述");
            } else {
                linearComplaintrule.setVisibility(View.VISIBLE);
            }
        } else if (status.equals("申诉成功")) {
            linearHeader.setBackgroundColor(getResources().getColor(R.color.c_004FE1));
            if (isBuy) {
                tvDesc1.setText("本次交易中，买家（您）赢得了申诉，魔豆已进入您的账户。");
            } else {
                tvDesc1.setText("魔豆退回");
            }
            linearBtn.setVisibility(View.GONE);
            linearTraderule.setVisibility(View.GONE);
            linearComplaintNumber.setVisibility(View.VISIBLE);
            linearComplaint.setVisibility(View.VISIBLE);
            if (isBuy) {
                btnLeftComplaint.setVisibility(View.GONE);
                tvComplaintLabel.setText("卖家描述");
            } else {
                linearComplaintrule.setVisibility(View.VISIBLE);
            }
        } else if (status.equals("订单关闭")) {
            linearHeader.setBackgroundColor(getResources().getColor(R.color.c_EBEBEB));
            tvStatus.setTextColor(getResources().getColor(R.color.black));
            tvDesc1.setTextColor(getResources().getColor(R.color.black));
            timer.setTextColor(getResources().getColor(R.color.black));
            linearBtn.setVisibility(View.GONE);
            linearTraderule.setVisibility(View.GONE);
            linearComplaintNumber.setVisibility(View.VISIBLE);
            linearComplaint.setVisibility(View.VISIBLE);
            if (isBuy) {
                tvDesc1.setText("魔豆及交易手续费退回给卖家,判罚平台收取买家本次交易手续"
                        + " 费同等数量魔豆3次及以上,除魔豆惩罚账户48小时不可登录");
                btnLeftComplaint.setVisibility(View.GONE);
                tvComplaintLabel.setText("卖家描述");
            } else {
                tvDesc1.setText("判定恶意申诉,判订单交易正常完成;2次内判罚平台收取本次交易"
                        + " 手续费同等数量魔豆;3次及以上,除魔豆惩罚,账户48小时不可登录");
                linearComplaintrule.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Data is loaded once the views are set up; onTimeup repeats this call.
        getData();
    }

    /**
     * Fetches the order and fills the screen. Because it can run more than once, it rebuilds state
     * from scratch where a repeat would duplicate it.
     */
    public void getData() {
        Api.getOrderDetail(id, new JustCallback<OrderDetailItem>(this) {
            @Override
            public void onSuccess(OrderDetailItem item, String mess) {
                if (item != null) {
                    alipayImageUrl = item.getAliPayImageUrl();
                    wechatImageUrl = item.getWebchatImageUrl();
                    // The list is cleared first so that a second fetch does not append the same
                    // URLs again.
                    urlList.clear();
                    if (Util.isNotEmpty(alipayImageUrl)) {
                        urlList.add(alipayImageUrl);
                    }
                    if (Util.isNotEmpty(wechatImageUrl)) {
                        urlList.add(wechatImageUrl);
                    }
                    tvNickname.setText(item.getNickName());
                    tvName.setText(item.getName());
                    tvMobile.setText(item.getMobile());
                    tvAmount.setText(item.getMbAmount() + "￥");
                    tvPrice.setText(item.getMbPrice() + "$");
                    tvQuantity.setText(Util.getInteger(item.getMbQuantity()) + " 魔豆");
                    tvOrderinfo.setText(item.getIntentOrderId());
                    tvTime.setText(Util.getTimestr(item.getDv()));
                    tvRemark.setText(item.getRemarks());
                    tvComplaintNumber.setText(item.getComplainId());
                    // WeChat is preferred for imageview1 and Alipay goes in imageview2 only when
                    // both exist; with only Alipay it takes imageview1. With no image at all the
                    // whole image block is hidden.
                    if (Util.isEmpty(item.getAliPayImageUrl()) && Util.isEmpty(item.getWebchatImageUrl())) {
                        relativeImages.setVisibility(View.GONE);
                    } else if (Util.isNotEmpty(item.getWebchatImageUrl())) {
                        Picasso.with(OrderDetailActivity.this).load(item.getWebchatImageUrl()).into(imageview1);
                        imageview1.setClickable(true);
                        if (Util.isNotEmpty(item.getAliPayImageUrl())) {
                            Picasso.with(OrderDetailActivity.this).load(item.getAliPayImageUrl()).into(imageview2);
                            imageview2.setClickable(true);
                        }
                    } else if (Util.isNotEmpty(item.getAliPayImageUrl())) {
                        Picasso.with(OrderDetailActivity.this).load(item.getAliPayImageUrl()).into(imageview1);
                        imageview1.setClickable(true);
                    }
                    // The grid has no way to empty it, so it is filled only once (getData runs
                    // again after the countdown).
                    if (Util.isNotEmpty(item.getImageUrl()) && uploadedUrlList.isEmpty()) {
                        images.setItemLayout(R.layout.item_complaint_image);
                        images.setEditable(true);
                        linearImages.setVisibility(View.VISIBLE);
                        // The images string is ';'-separated, the same format that onSuccess builds
                        // for uploads. A new list is made so that grid positions line up with
                        // preview indexes.
                        uploadedUrlList = new ArrayList<>(Arrays.asList(item.getImageUrl().split(";")));
                        for (String string : uploadedUrlList) {
                            images.addData(new MultiImageGridView.ItemData(string));
                        }
                        images.setEditable(false);
                    }
                    if (Util.isNotEmpty(item.getSellerComplain())) {
                        tvComplaint.setText(item.getSellerComplain());
                    }

                    // Only the seller sees the grade and service charge row, which opens
                    // MemberLevelActivity when tapped.
                    if (!isBuy) {
                        relativeServicecharge.setVisibility(View.VISIBLE);
                        tvGrade.setText(item.getSellerGrade());
                        tvServicecharge.setText(item.getServiceCharge() + " 魔豆");
                    }
                    // The failure date is used as the countdown value. It must parse as a long
                    // greater than 0; otherwise the timer stays as it was. Any exception while
                    // parsing or setting it hides the timer instead of failing the whole fill.
                    try {
                        if (Util.isNotEmpty(item.getFailureDate()) && Long.parseLong(item.getFailureDate()) > 0) {
                            // Only the two unpaid states and the buyer's paid state show a
                            // countdown. The unpaid states count down to automatic cancel; the
                            // buyer's paid state counts down to the bean transfer.
                            if (status.equals("去付款")) {
                                timer.setVisibility(View.VISIBLE);
                                timer.setLabel("");
                                timer.setTimeFormat("剩余%2d时%02d分%02d秒自动取消");
                                timer.setText(Long.parseLong(item.getFailureDate()));
                            } else if (status.equals("待付款")) {
                                timer.setVisibility(View.VISIBLE);
                                timer.setLabel("");
                                timer.setTimeFormat("剩余%2d时%02d分%02d秒自动取消");
                                timer.setText(Long.parseLong(item.getFailureDate()));
                            } else if (status.equals("已付款") && isBuy) {
                                timer.setVisibility(View.VISIBLE);
                                timer.setLabel("");
                                timer.setTimeFormat("剩余%2d时%02d分%02d秒魔豆将转入您的账户");
                                timer.setText(Long.parseLong(item.getFailureDate()));
                            }
                        }
                    } catch (Exception e) {
                        timer.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        // The complaint screen started from btn_right leads here on completion, so this order view
        // closes.
        registerEventHandler(ComplaintFinishEvent.class, new Bus.Callback<ComplaintFinishEvent>() {
            @Override
            public void onEvent(ComplaintFinishEvent event) {
                finish();
            }
        });

        // Starts a new evidence batch from the picked paths. Each path gets its own upload, and
        // results come back through onSuccess/onFailure.
        registerEventHandler(ImgSelEvent.class, new Bus.Callback<ImgSelEvent>() {
            @Override
            public void onEvent(ImgSelEvent imgSelEvent) {
                if (OrderDetailActivity.this != null) {
                    final List<String> pathList = imgSelEvent.getImagePathList();
                    // imgNum records how many uploads onSuccess must collect before it sends them;
                    // a new selection starts the collection over. An empty selection starts no uploads.
                    imgNum = pathList.size();
                    imageUrlList.clear();
                    if (Util.isNotEmpty(pathList)) {
                        // One token request per path. Each success overwrites the shared App.OSS_*
                        // credentials just before that upload starts, and s is captured so each
                        // callback uploads its own file.
                        for (final String s : pathList) {
                            Api.getOSSToken(new JustCallback<TokenItem>(OrderDetailActivity.this) {
                                @Override
                                public void onSuccess(TokenItem item, String mess) {
                                    App.OSS_ID = item.getAccessKeyId();
                                    App.OSS_KEY = item.getAccessKeySecret();
                                    App.OSS_TOKEN = item.getSecurityToken();
                                    OssUploader.uploadImage(OrderDetailActivity.this, s, OrderDetailActivity.this);
                                }
                            });
                        }
                    }
                }
            }
        });

        // Grid taps are handled through the binder below, which puts a click listener on each
        // image view.
        images.setClickListener(new MultiImageGridView.OnClickListener() {
            @Override
            public void onItemClick(int position, Object object) {

            }

            @Override
            public void onSubItemClick(int pos, int subId, Object object) {

            }

            @Override
            public void onAddClick() {

            }
        });

        images.setBinder(new MultiImageGridView.Binder() {
            @Override
            public void onBindView(int viewId, View convertView, int pos, MultiImageGridView.ItemData data) {
                // The position is stored as the view's tag so that onClickImg can open the preview
                // at the matching index of uploadedUrlList.
                if (viewId == R.id.image) {
                    convertView.setTag(pos);
                    convertView.setOnClickListener(onClickImg);
                }
            }
        });
    }

    /**
     * One handler for all bound clicks, branching on view id; btn_left and btn_right then branch
     * again on their current label.
     */
    @OnClick({R.id.left, R.id.btn_left, R.id.btn_right, R.id.linear_mobile, R.id.linear_orderinfo,
            R.id.linear_time, R.id.imageview1, R.id.imageview2, R.id.relative_servicecharge,
            R.id.linear_complaint_number, R.id.btn_left_complaint, R.id.btn_right_complaint})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.btn_left:
                // When initView gave the seller the confirm label, this confirms receipt of
                // payment; every other label cancels the order.
                if (btnLeft.getText().toString().equals(getResources().getString(R.string.que_ren_fu_kuan))) {
                    showConfirmDialog("是否确认买家已付款？", "确定", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                // The same confirmOrder call serves the buyer's mark-paid and the
                                // seller's confirm, with type telling them apart.
                                Api.confirmOrder(id, type, new JustCallback<String>(OrderDetailActivity.this) {
                                    @Override
                                    public void onSuccess(String item, String mess) {
                                        showToast(mess);
                                        // Other screens listening for OrderRefreshEvent are told
                                        // to reload before this one closes.
                                        postEvent(new OrderRefreshEvent());
                                        finish();
                                    }
                                });
                            }
                        }
                    });
                } else {
                    showConfirmDialog("是否取消订单？", "确定", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                Api.cancelOrder(id, new JustCallback<String>(OrderDetailActivity.this) {
                                    @Override
                                    public void onSuccess(String item, String mess) {
                                        showToast(mess);
                                        postEvent(new OrderRefreshEvent());
                                        finish();
                                    }
                                });
                            }
                        }
                    });
                }
                break;
            // Cancelling a complaint is offered only where the button stays visible, which
            // initView allows only for the seller.
            case R.id.btn_left_complaint:
                showConfirmDialog("是否取消申诉？", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            Api.cancelComplaint(id, new JustCallback<String>(OrderDetailActivity.this) {
                                @Override
                                public void onSuccess(String item, String mess) {
                                    showToast(mess);
                                    postEvent(new OrderRefreshEvent());
                                    finish();
                                }
                            });
                        }
                    }
                });
                break;
            case R.id.btn_right:
                // btn_right starts mark-paid for the buyer's unpaid label and the complaint flow
                // for the seller's "申诉" label; any other label does nothing.
                if (btnRight.getText().toString().equals(getResources().getString(R.string.biao_ji_fu_kuan))) {
                    showConfirmDialog("是否标记已付款？", "确定", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                dialog.dismiss();
                                Api.confirmOrder(id, type, new JustCallback<String>(OrderDetailActivity.this) {
                                    @Override
                                    public void onSuccess(String item, String mess) {
                                        showToast(mess);
                                        postEvent(new OrderRefreshEvent());
                                        finish();
                                    }
                                });
                            }
                        }
                    });
                } else if (btnRight.getText().toString().equals("申诉")) {
                    // The positive button ("继续申诉") opens the complaint form for this order; that
                    // form's ComplaintFinishEvent later closes this screen.
                    showConfirmDialog("恶意申诉将受到魔豆处罚或账号停用等惩罚，是否继续申诉？", "继续申诉", "取消申诉",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        Intent intent = new Intent(OrderDetailActivity.this, ComplaintDialogActivity.class);
                                        intent.putExtra("id", id);
                                        startActivity(intent);
                                        dialog.dismiss();
                                    }
                                }
                            });
                }
                break;
            case R.id.btn_right_complaint:
                // The selector allows up to three images in multi-select mode; the picked paths
                // come back through the ImgSelEvent handler.
                Intent intent = new Intent(this, MultiImageSelectorActivity.class);
                // 最大图片选择数量
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 3);
                // 设置模式 (支持 单选/MultiImageSelectorActivity.MODE_SINGLE 或者 多选/MultiImageSelectorActivity.MODE_MULTI)
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE,
                        MultiImageSelectorActivity.MODE_MULTI);
                this.startActivityForResult(intent, REQ_CODE_PHOTO);
                break;
            case R.id.linear_mobile:
                // Taps the mobile row to dial the number currently shown in tvMobile.
                if (Util.isNotEmpty(tvMobile)) {
                    Util.dial(this, tvMobile.getText().toString());
                }
                break;
            case R.id.linear_orderinfo:
                // The order number, time and complaint number rows each copy their displayed text.
                Util.copyText(this, tvOrderinfo.getText().toString());
                break;
            case R.id.linear_time:
                Util.copyText(this, tvTime.getText().toString());
                break;
            case R.id.linear_complaint_number:
                Util.copyText(this, tvComplaintNumber.getText().toString());
                break;
            case R.id.imageview1:
                // The index follows the order of urlList, which is [Alipay, WeChat]. With both
                // images, imageview1 shows WeChat, so the index is 1; with one image, imageview1
                // shows that one at index 0.
                intent = new Intent(this, ImageMultiPreviewActivity.class);
                intent.putStringArrayListExtra("image_multi_preview", urlList);
                intent.putExtra("currentIndex", urlList.size() == 1 ? 0 : 1);
                startActivity(intent);
                break;
            case R.id.imageview2:
                intent = new Intent(this, ImageMultiPreviewActivity.class);
                intent.putStringArrayListExtra("image_multi_preview", urlList);
                // imageview2 is filled only when both images exist, and then it shows Alipay,
                // which is index 0.
                intent.putExtra("currentIndex", 0);
                startActivity(intent);
                break;
            case R.id.relative_servicecharge:
                startActivity(new Intent(this, MemberLevelActivity.class));
                break;
        }
    }

    /**
     * Opens the full-screen preview of the server's complaint images, starting at the tapped grid
     * position.
     */
    View.OnClickListener onClickImg = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(OrderDetailActivity.this, ImageMultiPreviewActivity.class);
            // The cast holds because uploadedUrlList is only ever assigned an ArrayList.
            intent.putStringArrayListExtra("image_multi_preview", (ArrayList) uploadedUrlList);
            intent.putExtra("currentIndex", ((Integer) (v.getTag())).intValue());
            startActivity(intent);
        }
    };


    /** A failed upload is told, so the user can pick the pictures again. */
    @Override
    public void onFailure(String path) {
        showToast("图片上传失败，请重新选择");
    }

    /**
     * Collects each uploaded URL, in the order the uploads finish. When the count equals imgNum,
     * it joins them with ';' and submits the complaint evidence. For example, URLs a, b and c
     * become "a;b;c", the same format getData splits.
     */
    @Override
    public void onSuccess(String localPath, String url) {
        imageUrlList.add(url);
        // If any upload in the batch fails, the count never reaches imgNum and nothing is
        // submitted until a new selection resets the batch.
        if (imageUrlList.size() == imgNum) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < imageUrlList.size(); i++) {
                sb.append(imageUrlList.get(i));
                if (i != (imageUrlList.size() - 1)) {
                    sb.append(";");
                }
            }
            String uploadUrls = sb.toString();
            // After the evidence is accepted, the order list is told to refresh and this screen
            // closes.
            Api.complaintUpload(id, uploadUrls, new JustCallback<String>(this) {
                @Override
                public void onSuccess(String item, String mess) {
                    showToast(mess);
                    postEvent(new OrderRefreshEvent());
                    finish();
                }
            });
        }
    }

    @Override
    public void onTimeup() {
        timer.setVisibility(View.INVISIBLE);
        getData();
    }

    private boolean validate() {
        return true;
    }
}
