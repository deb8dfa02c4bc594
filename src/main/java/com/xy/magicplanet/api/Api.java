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

/**
 * Static facade. Every method passes its arguments unchanged to one ApiInterface call and hands
 * the callback to HttpUtil.callService. Facade names often differ from interface names (sell →
 * tradingForSale, getFarmLevel → framGrade, bindAlipay → bandAlipay), so search for both when
 * tracing an endpoint.
 */
public class Api {
    private static ApiInterface apiInterface = null;

    static {
        // Runs once, when Api is first used, and every method shares this one service. If
        // getService throws here, class initialization fails and every later use of Api fails with
        // it.
        apiInterface = HttpUtil.getService(ApiInterface.class);
    }

    public static void login(String mobile, String password, JustCallback<String> callback) {
        // The third argument is null in every call in this class.
        HttpUtil.callService(apiInterface.login(mobile, password), callback, null);
    }

    /**
     * mobile and phoneNumber are separate String arguments passed in this order. Swapping them at
     * a call site is not caught at compile time.
     */
    public static void register(String mobile, String smsCode, String password, String phoneNumber, String invitationCode, JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.register(mobile, smsCode, password, phoneNumber, invitationCode), callback, null);
    }

    public static void sendRegSmsCode(String mobile, JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.sendRegSmsCode(mobile), callback, null);
    }

    public static void sendUpdateSmsCode(String mobile, JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.sendUpdateSmsCode(mobile), callback, null);
    }

    public static void updateUserPassword(String mobile, String newPassword, String smsCode, JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.updateUserPassword(mobile, newPassword, smsCode), callback, null);
    }

    /**
     * Nothing here checks pageNumber or pageSize. Any int, including 0 or a negative, is passed on
     * as given.
     */
    public static void getMarketList(int pageNumber, int pageSize, JustCallback<List<MarketListItem>> callback) {
        HttpUtil.callService(apiInterface.tradingFloor(pageNumber, pageSize), callback, null);
    }

    public static void getMarketHeader(JustCallback<MarketHeaderItem> callback) {
        HttpUtil.callService(apiInterface.tradingFloorSum(), callback, null);
    }

    /**
     * number and price are Strings, so no numeric check happens before the call.
     */
    public static void createOrder(String userName, String number, String price, String remark, JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.publishOrder(userName, number, price, remark), callback, null);
    }

    /**
     * Only sell, confirmOrder, bindAlipay, bindWechatpay and unifiedOrder take an xAuthToken from
     * the caller. The other methods pass none.
     */
    public static void sell(String orderId, String xAuthToken, JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.tradingForSale(orderId, xAuthToken), callback, null);
    }

    /**
     * The value named amount is passed as the only argument of tradingPasswordForConfim.
     */
    public static void authenticatePassword(String amount, JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.tradingPasswordForConfim(amount), callback, null);
    }

    public static void getOrderList(String status, int pageNumber, int pageSize, JustCallback<List<OrderListItem>> callback) {
        HttpUtil.callService(apiInterface.myTradingList(status, pageNumber, pageSize), callback, null);
    }

    public static void getOrderDetail(String id, JustCallback<OrderDetailItem> callback) {
        HttpUtil.callService(apiInterface.tradingDetailInfo(id), callback, null);
    }

    public static void cancelOrder(String id, JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.cancelOrder(id), callback, null);
    }

    public static void confirmOrder(String id, String xAuthToken, JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.tradingForConfirm(id, xAuthToken), callback, null);
    }

    public static void getMemberlevelList(JustCallback<List<MemberlevelItem>> callback) {
        HttpUtil.callService(apiInterface.memberDescription(), callback, null);
    }

    /**
     * getContribution, getHonor, getMagicbean, getMagic and getBill all parse into
     * List<ContributionItem>. A change to ContributionItem affects all five lists.
     */
    public static void getContribution(int pageNumber, int pageSize, JustCallback<List<ContributionItem>> callback) {
        HttpUtil.callService(apiInterface.contributionDetail(pageNumber, pageSize), callback, null);
    }

    public static void getHonor(int pageNumber, int pageSize, JustCallback<List<ContributionItem>> callback) {
        HttpUtil.callService(apiInterface.honorDetail(pageNumber, pageSize), callback, null);
    }

    public static void getMagicbean(int pageNumber, int pageSize, JustCallback<List<ContributionItem>> callback) {
        HttpUtil.callService(apiInterface.mbDeail(pageNumber, pageSize), callback, null);
    }

    public static void getMagic(int pageNumber, int pageSize, JustCallback<List<ContributionItem>> callback) {
        HttpUtil.callService(apiInterface.magicDetail(pageNumber, pageSize), callback, null);
    }

    public static void getMyteam(JustCallback<MyteamItem> callback) {
        HttpUtil.callService(apiInterface.myTeam(), callback, null);
    }

    /**
     * userName comes after the paging arguments, the reverse of the order used by createOrder and
     * the bind methods.
     */
    public static void getMyteamList(int pageNumber, int pageSize, String userName, JustCallback<List<MyteamListItem>> callback) {
        HttpUtil.callService(apiInterface.myTeamDetail(pageNumber, pageSize, userName), callback, null);
    }

    public static void getBasicInfo(JustCallback<BasicInfoItem> callback) {
        HttpUtil.callService(apiInterface.basicInformation(), callback, null);
    }

    public static void getBill(int pageNumber, int pageSize, JustCallback<List<ContributionItem>> callback) {
        HttpUtil.callService(apiInterface.walletDetail(pageNumber, pageSize), callback, null);
    }

    public static void changeLoginPassword(String oldPassword, String newPassword, JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.updateLoginPassword(oldPassword, newPassword), callback, null);
    }

    public static void changePayPassword(String oldPassword, String newPassword, JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.updatePayPassword(oldPassword, newPassword), callback, null);
    }

    public static void getFarmLevel(JustCallback<List<FarmLevelItem>> callback) {
        HttpUtil.callService(apiInterface.framGrade(), callback, null);
    }

    public static void changeBasicInfo(String img, String name, JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.avatarUpdate(img, name), callback, null);
    }

    public static void complaintOrder(String id, String reason, JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.complaintOrder(id, reason), callback, null);
    }

    public static void complaintUpload(String id, String objectName, JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.complaintUpload(id, objectName), callback, null);
    }

    public static void cancelComplaint(String id, JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.complaintOrderForCancel(id), callback, null);
    }

    public static void bindAlipay(String userName, String account, String xAuthToken, JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.bandAlipay(userName, account, xAuthToken), callback, null);
    }

    public static void bindWechatpay(String userName, String account, String xAuthToken, JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.bandWechatpay(userName, account, xAuthToken), callback, null);
    }

    public static void getAuthToken(String name, String idCode, JustCallback<AuthItem> callback) {
        HttpUtil.callService(apiInterface.realNameAuthToFace(name, idCode), callback, null);
    }

    public static void manualAuthentication(String name, String idCode, String backObjectName, String faceObjectName, String phoneObjectName, JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.nameAuthForArtificial(name, idCode, backObjectName, faceObjectName, phoneObjectName), callback, null);
    }

    public static void getPayType(JustCallback<PayTypeItem> callback) {
        HttpUtil.callService(apiInterface.payWay(), callback, null);
    }

    /**
     * The result is typed String, not a model class.
     */
    public static void getPersonalMagicBean(JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.personalMBNumber(), callback, null);
    }

    /**
     * This method yields a list of AuthenticationResultItem rather than a single item.
     */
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

    public static void authCallback(String verifyToken, JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.realNameToPass(verifyToken), callback, null);
    }

    public static void resetPayPassword(String mobile, String newPassword, String smsCode, JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.forgetPayPassword(mobile, newPassword, smsCode), callback, null);
    }

    public static void unifiedOrder(String id, String xAuthToken, JustCallback<WechatPayItem> callback) {
        HttpUtil.callService(apiInterface.unifiedOrder(id, xAuthToken), callback, null);
    }

    public static void wxQueryOrder(String id, JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.wxQueryOrder(id), callback, null);
    }

    public static void bindMobile(String smsCode, String mobile, String openId, JustCallback<String> callback) {
        HttpUtil.callService(apiInterface.bindMobile(smsCode, mobile, openId), callback, null);
    }


}
