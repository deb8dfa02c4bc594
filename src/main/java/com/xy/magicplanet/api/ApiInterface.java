/*
 * Declares the client side of the app's HTTP API as a Retrofit service interface, so it holds no
 * state and Retrofit supplies the implementation at runtime. Every method maps to one POST under
 * /mlxq/app and returns an rx Observable of BaseResponse wrapping the decoded payload: a plain
 * String for most actions, and a model type or list of models for queries. Methods with parameters
 * send them as URL-encoded form fields named by their @Field keys, and the rest send no fields.
 * The paged calls share the pageCount and pageNo keys.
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
import com.galnovex.net.BaseResponse;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ApiInterface {

    /**
     * 登录接口
     */
    @FormUrlEncoded
    @POST("/mlxq/app/login")
    Observable<BaseResponse<String>> login(@Field("loginName") String loginName,
                                           @Field("password") String password);

    /**
     * 手机认证注册接口
     */
    @FormUrlEncoded
    @POST("/mlxq/app/regist")
    Observable<BaseResponse<String>> register(
            @Field("mobile") String mobile,
            @Field("password") String password,
            @Field("payPassword") String payPassword,
            @Field("invitationCode") String invitationCode,
            @Field("smsCode") String smsCode);


    /**
     * 发送注册短信验证码
     */
    @FormUrlEncoded
    @POST("/mlxq/app/sendRegSmsCode")
    Observable<BaseResponse<String>> sendRegSmsCode(@Field("mobile") String mobile);


    /**
     * 人脸识别认证
     */
    @FormUrlEncoded
    @POST("/mlxq/app/realNameAuthToFace")
    Observable<BaseResponse<AuthItem>> realNameAuthToFace(@Field("name") String name,
                                                          @Field("idCard") String idCard);

    /**
     * 获取用户认证通过结果
     */
    @FormUrlEncoded
    @POST("/mlxq/app/realNameToPass")
    Observable<BaseResponse<String>> realNameToPass(@Field("bizId") String bizId);


    /**
     * 人工认证
     */
    @FormUrlEncoded
    @POST("/mlxq/app/nameAuthForArtificial")
    Observable<BaseResponse<String>> nameAuthForArtificial(@Field("name") String name,
                                                           @Field("idCard") String idCard,
                                                           @Field("frontImageUrl") String frontImageUrl,
                                                           @Field("backImageUrl") String backImageUrl,
                                                           @Field("imageUrl") String imageUrl);

    /**
     * 获取人工认证审核结果
     */
    @POST("/mlxq/app/artificial")
    Observable<BaseResponse<List<AuthenticationResultItem>>> artificial();

    /**
     * 获取token
     */
    @POST("/mlxq/app/getToken")
    Observable<BaseResponse<TokenItem>> getToken();


    /**
     * 修改头像
     */
    @FormUrlEncoded
    @POST("/mlxq/app/avatarUpdate")
    Observable<BaseResponse<String>> avatarUpdate(@Field("nickName") String nickName,
                                                  @Field("imageUrl") String imageUrl);

    /**
     * 基本信息
     */
    @POST("/mlxq/app/basicInformation")
    Observable<BaseResponse<BasicInfoItem>> basicInformation();

    /**
     * 绑定支付宝
     */
    @FormUrlEncoded
    @POST("/mlxq/app/bandAlipay")
    Observable<BaseResponse<String>> bandAlipay(@Field("nickName") String nickName,
                                                @Field("account") String account,
                                                @Field("imageUrl") String imageUrl);

    /**
     * 绑定微信
     */
    @FormUrlEncoded
    @POST("/mlxq/app/bandWechatpay")
    Observable<BaseResponse<String>> bandWechatpay(@Field("nickName") String nickName,
                                                   @Field("account") String account,
                                                   @Field("imageUrl") String imageUrl);

    /**
     * 绑定手机号
     */
    @FormUrlEncoded
    @POST("/mlxq/app/bindMobile")
    Observable<BaseResponse<String>> bindMobile(@Field("loginName") String loginName,
                                                @Field("mobile") String mobile,
                                                @Field("smsCode") String smsCode);

    /**
     * 取消订单
     */
    @FormUrlEncoded
    @POST("/mlxq/app/cancelOrder")
    Observable<BaseResponse<String>> cancelOrder(@Field("id") String id);

    /**
     * 上传凭证
     */
    @FormUrlEncoded
    @POST("/mlxq/app/complaintUpload")
    Observable<BaseResponse<String>> complaintUpload(@Field("id") String id,
                                                     @Field("imageUrl") String imageUrl);

    /**
     * 上传申诉接口
     */
    @FormUrlEncoded
    @POST("/mlxq/app/complaintOrder")
    Observable<BaseResponse<String>> complaintOrder(@Field("id") String id,
                                                    @Field("remarks") String remarks);

    /**
     * 取消被申诉
     */
    @FormUrlEncoded
    @POST("/mlxq/app/complaintOrderForCancel")
    Observable<BaseResponse<String>> complaintOrderForCancel(@Field("id") String id);

    /**
     * 贡献明细
     */
    @FormUrlEncoded
    @POST("/mlxq/app/contributionDetail")
    Observable<BaseResponse<List<ContributionItem>>> contributionDetail(@Field("pageCount") int pageCount,
                                                                        @Field("pageNo") int pageNo);

    /**
     * 兑换率
     */
    @POST("/mlxq/app/exchangeRate")
    Observable<BaseResponse<PriceItem>> exchangeRate();

    /**
     * 忘记支付密码
     */
    @FormUrlEncoded
    @POST("/mlxq/app/forgetPayPassword")
    Observable<BaseResponse<String>> forgetPayPassword(@Field("loginName") String loginName,
                                                       @Field("smsCode") String smsCode,
                                                       @Field("newPassword") String newPassword);

    /**
     * 农场等级描述
     */
    @POST("/mlxq/app/framGrade")
    Observable<BaseResponse<List<FarmLevelItem>>> framGrade();

    /**
     * 荣耀值明细
     */
    @FormUrlEncoded
    @POST("/mlxq/app/honorDetail")
    Observable<BaseResponse<List<ContributionItem>>> honorDetail(@Field("pageCount") int pageCount,
                                                                 @Field("pageNo") int pageNo);

    /**
     * 魔力值明细
     */
    @FormUrlEncoded
    @POST("/mlxq/app/magicDetail")
    Observable<BaseResponse<List<ContributionItem>>> magicDetail(@Field("pageCount") int pageCount,
                                                                 @Field("pageNo") int pageNo);

    /**
     * mb值明细
     */
    @FormUrlEncoded
    @POST("/mlxq/app/mbDeail")
    Observable<BaseResponse<List<ContributionItem>>> mbDeail(@Field("pageCount") int pageCount,
                                                             @Field("pageNo") int pageNo);

    /**
     * 会员等级信息展示列表
     */
    @POST("/mlxq/app/memberDescription")
    Observable<BaseResponse<List<MemberlevelItem>>> memberDescription();

    /**
     * 获取个人mb数
     */
    @POST("/mlxq/app/personalMBNumber")
    Observable<BaseResponse<String>> personalMBNumber();

    /**
     * 我的团队列表
     */
    @FormUrlEncoded
    @POST("/mlxq/app/myTeamDetail")
    Observable<BaseResponse<List<MyteamListItem>>> myTeamDetail(@Field("pageCount") int pageCount,
                                                                @Field("pageNo") int pageNo,
                                                                @Field("orderBy") String orderBy);

    /**
     * 我的团队
     */
    @POST("/mlxq/app/myTeam")
    Observable<BaseResponse<MyteamItem>> myTeam();

    /**
     * 我的交易
     */
    @FormUrlEncoded
    @POST("/mlxq/app/myTradingList")
    Observable<BaseResponse<List<OrderListItem>>> myTradingList(@Field("type") String type,
                                                                @Field("pageNo") int pageNo,
                                                                @Field("pageCount") int pageCount);

    /**
     * 置顶微信二维码
     */
    @POST("/mlxq/app/shareInfo")
    Observable<BaseResponse<ShareItem>> shareInfo();

    /**
     * 获取交易大厅信息
     */
    @POST("/mlxq/app/tradingFloorSum")
    Observable<BaseResponse<MarketHeaderItem>> tradingFloorSum();

    /**
     * 获取交易大厅列表
     */
    @FormUrlEncoded
    @POST("/mlxq/app/tradingFloor")
    Observable<BaseResponse<List<MarketListItem>>> tradingFloor(@Field("pageCount") int pageCount,
                                                                @Field("pageNo") int pageNo);

    /**
     * 交易明细详情
     */
    @FormUrlEncoded
    @POST("/mlxq/app/tradingDetailInfo")
    Observable<BaseResponse<OrderDetailItem>> tradingDetailInfo(@Field("id") String id);

    /**
     * 交易密码核对
     */
    @FormUrlEncoded
    @POST("/mlxq/app/tradingPasswordForConfim")
    Observable<BaseResponse<String>> tradingPasswordForConfim(@Field("payPassword") String payPassword);

    /**
     * 确认交易
     */
    @FormUrlEncoded
    @POST("/mlxq/app/tradingForConfirm")
    Observable<BaseResponse<String>> tradingForConfirm(@Field("id") String id,
                                                       @Field("orderType") String orderType);

    /**
     * 发布交易
     */
    @FormUrlEncoded
    @POST("/mlxq/app/publishOrder")
    Observable<BaseResponse<String>> publishOrder(@Field("mbPrice") String mbPrice,
                                                  @Field("mbQuantity") String mbQuantity,
                                                  @Field("payPassword") String payPassword,
                                                  @Field("ifPhone") String ifPhone);

    /**
     * 交易出售
     */
    @FormUrlEncoded
    @POST("/mlxq/app/tradingForSale")
    Observable<BaseResponse<String>> tradingForSale(@Field("id") String id,
                                                    @Field("remarks") String remarks);

    /**
     * 可用余额
     */
    @FormUrlEncoded
    @POST("/mlxq/app/walletDetail")
    Observable<BaseResponse<List<ContributionItem>>> walletDetail(@Field("pageCount") int pageCount,
                                                                  @Field("pageNo") int pageNo);

    /**
     * 查看支付方式
     */
    @POST("/mlxq/app/payWay")
    Observable<BaseResponse<PayTypeItem>> payWay();

    /**
     * 组装微信需要的信息
     */
    @FormUrlEncoded
    @POST("/mlxq/app/unifiedOrder")
    Observable<BaseResponse<WechatPayItem>> unifiedOrder(@Field("id") String id,
                                                         @Field("number") String number);

    /**
     * 根据代码查询支付结果
     */
    @FormUrlEncoded
    @POST("/mlxq/app/wxQueryOrder")
    Observable<BaseResponse<String>> wxQueryOrder(@Field("id") String id);


    /**
     * 忘记登录密码-发送验证码
     */
    @FormUrlEncoded
    @POST("/mlxq/app/sendUpdateSmsCode")
    Observable<BaseResponse<String>> sendUpdateSmsCode(@Field("mobile") String mobile);

    /**
     * 忘记登录密码-根据手机验证码修改密码
     */
    @FormUrlEncoded
    @POST("/mlxq/app/updateUserPassword")
    Observable<BaseResponse<String>> updateUserPassword(@Field("mobile") String mobile,
                                                        @Field("smsCode") String smsCode,
                                                        @Field("password") String password);

    /**
     * 修改登录密码-根据手机验证码修改密码
     */
    @FormUrlEncoded
    @POST("/mlxq/app/updateLoginPassword")
    Observable<BaseResponse<String>> updateLoginPassword(@Field("smsCode") String smsCode,
                                                        @Field("password") String password);

    /**
     * 修改支付密码
     */
    @FormUrlEncoded
    @POST("/mlxq/app/updatePayPassword")
    Observable<BaseResponse<String>> updatePayPassword(@Field("oldPassword") String oldPassword,
                                                       @Field("newPassword") String newPassword);
}
