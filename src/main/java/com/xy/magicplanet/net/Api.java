/*
 * Static facade over the HTTP endpoints declared in ApiInterface. The static initializer asks
 * HttpUtil once, at class load, for an implementation of that interface. Each method then builds
 * the endpoint's Observable and hands it, with the caller's JustCallback, to HttpUtil.callService.
 * The callback's type parameter matches the payload type inside that endpoint's BaseResponse.
 */
package com.xy.magicplanet.net;

import com.xy.magicplanet.net.dto.Item;
import com.xy.magicplanet.net.dto.ShareItem;
import com.xy.magicplanet.model.WechatPayItem;
import com.galnovex.net.HttpUtil;
import com.galnovex.net.JustCallback;

import java.util.List;

public class Api {
    /**
     * Shared by every method and assigned only in the static block below.
     */
    private static ApiInterface apiInterface;

    static {
        apiInterface=HttpUtil.getService(ApiInterface.class);
    }
    public static void getTeamFarmers(int pageNo, int pageCount, JustCallback<FarmersResponse> callback){
        HttpUtil.callService(apiInterface.getTeamFarmers(pageNo,pageCount),callback,null);
    }
    
    public static void getStoreItems(JustCallback<List<Item>> callback){
        HttpUtil.callService(apiInterface.getStoreItems(),callback,null);
    }

    /**
     * Yields the same FarmersResponse type as getTeamFarmers, since both endpoints declare it.
     */
    public static void buyItem(String skuId, String payPassword, JustCallback<FarmersResponse> callback) {
        HttpUtil.callService(apiInterface.buyItem(skuId,payPassword),callback,null);
    }

    public static void unifiedOrder(String id,String number, JustCallback<WechatPayItem> callback){
        HttpUtil.callService(apiInterface.unifiedOrder(id, number),callback,null);
    }

    public static void getShareInfo(JustCallback<ShareItem> callback){
        HttpUtil.callService(apiInterface.shareInfo(),callback,null);
    }

    public static void wxQueryOrder(String id, JustCallback<String> callback){
        HttpUtil.callService(apiInterface.wxQueryOrder(id), callback, null);
    }
}
