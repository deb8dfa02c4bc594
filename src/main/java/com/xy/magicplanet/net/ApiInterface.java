/*
 * Retrofit declaration of six POST endpoints, each returning an RxJava Observable of a
 * BaseResponse that wraps the typed payload. Methods that take parameters are form-encoded and
 * send each argument as a named @Field.
 */
package com.xy.magicplanet.net;

import com.xy.magicplanet.net.dto.Item;
import com.xy.magicplanet.net.dto.ShareItem;
import com.xy.magicplanet.model.WechatPayItem;
import com.galnovex.net.BaseResponse;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ApiInterface {

    /**
     * The leading slash resolves each path against the host root of the base URL, so any path
     * segment in the base URL is dropped.
     */
    @FormUrlEncoded
    @POST("/mlxq/app/getFarmTeamList")
    Observable<BaseResponse<FarmersResponse>> getTeamFarmers(@Field("pageNo") int pageNo, @Field("pageCount") int pageCount);


    @POST("/mlxq/app/getFarmMallItem")
    Observable<BaseResponse<List<Item>>> getStoreItems();


    @FormUrlEncoded
    @POST("/mlxq/app/buyFarmMallSkuMB")
    Observable<BaseResponse<FarmersResponse>> buyItem(@Field("skuId") String skuId, @Field("payPassword") String payPassword);


    @FormUrlEncoded
    @POST("/mlxq/app/unifiedOrder")
    Observable<BaseResponse<WechatPayItem>> unifiedOrder(@Field("id")String id, @Field("number")String number);


    @POST("/mlxq/app/shareInfo")
    Observable<BaseResponse<ShareItem>> shareInfo();

    @FormUrlEncoded
    @POST("/mlxq/app/wxQueryOrder")
    Observable<BaseResponse<String>> wxQueryOrder(@Field("id")String id);
}
