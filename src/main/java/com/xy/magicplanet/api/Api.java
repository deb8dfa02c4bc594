/*
 * Exposes the app's server calls as static methods. A static initializer gets one ApiInterface
 * implementation from HttpUtil.getService, and each method builds the matching request from that
 * interface and passes it with the caller's JustCallback to HttpUtil.callService, with null as the
 * third argument in every case. Results reach the caller only through the callback, typed per
 * method. The wrapper names differ from the interface method names, so match a wrapper to its
 * endpoint by the interface call inside it.
 */
package com.xy.magicplanet.api;

import com.xy.magicplanet.model.AuthItem;
import com.xy.magicplanet.model.AuthenticationResultItem;
import com.xy.magicplanet.model.BasicInfoItem;
import com.xy.magicplanet.model.ContributionItem;
import com.xy.magicplanet.model.FarmLevelItem;
import com.xy.magicplanet.model.MarketHeaderItem;
import com.xy.magicplanet.model.MarketListItem;
import com.xy.magicplanet.model.MemberlevelItem;
import com.xy.magicplanet.model.MyteamItem;
import com.xy.magicplanet.model.MyteamListItem;
import com.xy.magicplanet.model.OrderDetailItem;
import com.xy.magicplanet.model.OrderListItem;
import com.xy.magicplanet.model.PayTypeItem;
import com.xy.magicplanet.model.PriceItem;
import com.xy.magicplanet.model.ShareItem;
import com.xy.magicplanet.model.TokenItem;
import com.xy.magicplanet.model.WechatPayItem;
import com.galnovex.net.HttpUtil;
import com.galnovex.net.JustCallback;

import java.util.List;

public class Api {
    /**
     * This field is shared by every method and set once when the class is first loaded, so an
     * exception from getService surfaces as a class initialization error on first use of Api.
     */
    private static ApiInterface apiInterface = null;

    static {
        apiInterface = HttpUtil.getService(ApiInterface.class);
    }

    /**
     * The account calls forward their strings unchanged, and nothing here trims, validates or
     * null-checks them.
     */
    public static void login(String mobile, String password, JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.login(mobile, password), callback, null);
    }

    public static void register(String mobile, String password, String payPassword, String invitationCode, String smsCode, JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.register(mobile, password, payPassword, invitationCode, smsCode), callback, null);
    }

    /**
     * sendRegSmsCode and sendUpdateSmsCode take the same argument and differ only in the interface
     * method they call.
     */
    public static void sendRegSmsCode(String mobile, JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.sendRegSmsCode(mobile), callback, null);
    }

    public static void sendUpdateSmsCode(String mobile, JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.sendUpdateSmsCode(mobile), callback, null);
    }

    public static void updateUserPassword(String mobile, String smsCode, String password, JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.updateUserPassword(mobile, smsCode, password), callback, null);
    }

    /**
     * Nothing here checks pageCount or pageNo. Any int, including 0 or a negative, is passed on
     * as given.
     */
    public static void getMarketList(int pageCount, int pageNo, JustCallback<List<MarketListItem>> callback) {
        HttpUtil.callService(apiInterface.tradingFloor(pageCount, pageNo), callback, null);
    }

    /**
     * This call takes no arguments and returns a single MarketHeaderItem rather than a list.
     */
    public static void getMarketHeader(JustCallback<MarketHeaderItem> callback) {
        HttpUtil.callService(apiInterface.tradingFloorSum(), callback, null);
    }

    /**
     * mbPrice and mbQuantity are Strings, so no numeric check happens before the call.
     */
    public static void createOrder(String mbPrice, String mbQuantity, String payPassword, String ifPhone, JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.publishOrder(mbPrice, mbQuantity, payPassword, ifPhone), callback, null);
    }

    /**
     * id and remarks go to tradingForSale in that order.
     */
    public static void sell(String id, String remarks, JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.tradingForSale(id, remarks), callback, null);
    }

    public static void authenticatePassword(String payPassword, JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.tradingPasswordForConfim(payPassword), callback, null);
    }

    /**
     * Argument order flips here: pageNo comes before pageCount, both in this method and in the
     * interface call, while getMarketList and the other paged methods take pageCount first. Both
     * are ints, so swapped arguments compile and silently exchange the two values.
     */
    public static void getOrderList(String type, int pageNo, int pageCount, JustCallback<List<OrderListItem>> callback) {
        HttpUtil.callService(apiInterface.myTradingList(type, pageNo, pageCount), callback, null);
    }

    public static void getOrderDetail(String id, JustCallback<OrderDetailItem> callback) {
        HttpUtil.callService(apiInterface.tradingDetailInfo(id), callback, null);
    }

    public static void cancelOrder(String id, JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.cancelOrder(id), callback, null);
    }

    /**
     * orderType is passed as a String with no check of its value.
     */
    public static void confirmOrder(String id, String orderType, JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.tradingForConfirm(id, orderType), callback, null);
    }

    public static void getMemberlevelList(JustCallback<List<MemberlevelItem>> callback) {
        HttpUtil.callService(apiInterface.memberDescription(), callback, null);
    }

    /**
     * getContribution, getHonor, getMagicbean, getMagic and getBill all yield
     * List<ContributionItem> and take pageCount before pageNo. For example, getBill(20, 1, cb)
     * passes 20 then 1 to walletDetail.
     */
    public static void getContribution(int pageCount, int pageNo, JustCallback<List<ContributionItem>> callback) {
        HttpUtil.callService(apiInterface.contributionDetail(pageCount, pageNo), callback, null);
    }

    public static void getHonor(int pageCount, int pageNo, JustCallback<List<ContributionItem>> callback) {
        HttpUtil.callService(apiInterface.honorDetail(pageCount, pageNo), callback, null);
    }

    public static void getMagicbean(int pageCount, int pageNo, JustCallback<List<ContributionItem>> callback) {
        HttpUtil.callService(apiInterface.mbDeail(pageCount, pageNo), callback, null);
    }

    public static void getMagic(int pageCount, int pageNo, JustCallback<List<ContributionItem>> callback) {
        HttpUtil.callService(apiInterface.magicDetail(pageCount, pageNo), callback, null);
    }

    public static void getMyteam(JustCallback<MyteamItem> callback) {
        HttpUtil.callService(apiInterface.myTeam(), callback, null);
    }

    /**
     * orderBy is forwarded as given, after the two paging ints.
     */
    public static void getMyteamList(int pageCount, int pageNo, String orderBy, JustCallback<List<MyteamListItem>> callback) {
        HttpUtil.callService(apiInterface.myTeamDetail(pageCount, pageNo, orderBy), callback, null);
    }

    /**
     * WalletActivity.initData uses this call to fill its three amount views.
     */
    public static void getBasicInfo(JustCallback<BasicInfoItem> callback) {
        HttpUtil.callService(apiInterface.basicInformation(), callback, null);
    }

    public static void getBill(int pageCount, int pageNo, JustCallback<List<ContributionItem>> callback) {
        HttpUtil.callService(apiInterface.walletDetail(pageCount, pageNo), callback, null);
    }

    /**
     * Unlike updateUserPassword, this call sends no mobile, only the smsCode and the new password.
     */
    public static void changeLoginPassword(String smsCode, String password, JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.updateLoginPassword(smsCode, password), callback, null);
    }

    public static void changePayPassword(String oldPassword, String newPassword, JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.updatePayPassword(oldPassword, newPassword), callback, null);
    }

    public static void getFarmLevel(JustCallback<List<FarmLevelItem>> callback) {
        HttpUtil.callService(apiInterface.framGrade(), callback, null);
    }

    /**
     * nickName and imageUrl always travel together through avatarUpdate.
     */
    public static void changeBasicInfo(String nickName, String imageUrl, JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.avatarUpdate(nickName, imageUrl), callback, null);
    }

    public static void complaintOrder(String id, String reason, JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.complaintOrder(id, reason), callback, null);
    }

    public static void complaintUpload(String id, String imageUrl, JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.complaintUpload(id, imageUrl), callback, null);
    }

    public static void cancelComplaint(String id, JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.complaintOrderForCancel(id), callback, null);
    }

    /**
     * bindAlipay and bindWechatpay take the same three strings in the same order and differ only
     * in calling bandAlipay or bandWechatpay.
     */
    public static void bindAlipay(String nickName, String account, String imageUrl, JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.bandAlipay(nickName, account, imageUrl), callback, null);
    }

    public static void bindWechatpay(String nickName, String account, String imageUrl, JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.bandWechatpay(nickName, account, imageUrl), callback, null);
    }

    public static void getAuthToken(String name, String idCard, JustCallback<AuthItem> callback) {
        HttpUtil.callService(apiInterface.realNameAuthToFace(name, idCard), callback, null);
    }

    /**
     * All five values are positional Strings, so swapping frontImageUrl and backImageUrl compiles
     * and is not caught here.
     */
    public static void manualAuthentication(String name, String idCard, String frontImageUrl, String backImageUrl, String imageUrl, JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.nameAuthForArtificial(name, idCard, frontImageUrl, backImageUrl, imageUrl), callback, null);
    }

    public static void getPayType(JustCallback<PayTypeItem> callback) {
        HttpUtil.callService(apiInterface.payWay(), callback, null);
    }

    /**
     * The result arrives as a String, not a number.
     */
    public static void getPersonalMagicBean(JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.personalMBNumber(), callback, null);
    }

    public static void getAuthenticationResult(JustCallback<List<AuthenticationResultItem>> callback) {
        HttpUtil.callService(apiInterface.artificial(), callback, null);
    }

    public static void getPrice(JustCallback<PriceItem> callback) {
        HttpUtil.callService(apiInterface.exchangeRate(), callback, null);
    }

    public static void getOSSToken(JustCallback<TokenItem> callback) {
        HttpUtil.callService(apiInterface.getToken(), callback, null);
    }

    public static void getShareInfo(JustCallback<ShareItem> callback) {
        HttpUtil.callService(apiInterface.shareInfo(), callback, null);
    }

    public static void authCallback(String bizId, JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.realNameToPass(bizId), callback, null);
    }

    public static void resetPayPassword(String loginName, String smsCode, String newPassword, JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.forgetPayPassword(loginName, smsCode, newPassword), callback, null);
    }

    /**
     * unifiedOrder yields a WechatPayItem, while wxQueryOrder takes only the id and yields a
     * String.
     */
    public static void unifiedOrder(String id, String number, JustCallback<WechatPayItem> callback) {
        HttpUtil.callService(apiInterface.unifiedOrder(id, number), callback, null);
    }

    public static void wxQueryOrder(String id, JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.wxQueryOrder(id), callback, null);
    }

    /**
     * loginName, mobile and smsCode are all Strings passed in that order, so swapped arguments are
     * not caught here.
     */
    public static void bindMobile(String loginName, String mobile, String smsCode, JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.bindMobile(loginName, mobile, smsCode), callback, null);
    }


}
