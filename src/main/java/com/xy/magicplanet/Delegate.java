/*
 * Bridges native Android features to the Cocos2d-x JavaScript game. Every call back into the game
 * builds a script string and hands it to evalJs, which runs it on the engine's GL thread. init and
 * setBaseUrlAndToken pass the server base URL and user token to the game through an 'init' event.
 * share, wechatPay and handleWechatPayResult run the share and payment flows, and a completed
 * purchase is reported as an 'itemBought' event. shop and friends lay a full-screen list overlay
 * over the current activity's content view and fill it from Api callbacks, and the static pageNo
 * holds the friends paging position, copied to and from AppActivity.pageNo.
 */
package com.xy.magicplanet;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xy.magicplanet.net.Api;
import com.xy.magicplanet.net.FarmersResponse;
import com.xy.magicplanet.net.dto.Item;
import com.xy.magicplanet.net.dto.ShareItem;
import com.xy.magicplanet.model.WechatPayItem;
import com.galnovex.Application;
import com.galnovex.net.JustCallback;
import com.galnovex.util.BooleanUtils;
import com.galnovex.util.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class Delegate {
    /**
     * App id passed to WXAPIFactory.createWXAPI when a payment request is sent.
     */
    public static final String WECHAT_APPID = "YOUR_WECHAT_APPID";

    /**
     * Page size sent with every getTeamFarmers request.
     */
    private static int pageCount = 10;
    /**
     * Next page to request for the friends list; it is replaced by each response's nextPageNo and
     * synced with AppActivity.pageNo.
     */
    private static int pageNo = 1;

    /**
     * Does nothing without a stored token; otherwise it resolves the "release" base URL through
     * Application's getBaseUrls and forwards it with the token to the game.
     */
    public static void init(Application instance) {
        String token = instance.getUserToken();
        com.galnovex.util.LogUtil.e("token present: " + !BooleanUtils.isNullOrEmpty(token));

        if (!BooleanUtils.isNullOrEmpty(token)) {
            Map<String, String> info = new HashMap<>();
            try {
                // getBaseUrls is called reflectively after setAccessible, so it is reached even if
                // it is not public; any reflection failure is only logged.
                Method method = Application.class.getDeclaredMethod("getBaseUrls");
                method.setAccessible(true);
                info = (Map<String, String>)method.invoke(instance);
            } catch (NoSuchMethodException e) {
                Log.e("error", "can not find " + "getBaseUrls" + " in " + Application.class.getName());
            } catch (IllegalAccessException e) {
                Log.e("error", "getBaseUrls" + " is not accessible");
            } catch (IllegalArgumentException e) {
                Log.e("error", "arguments are error when invoking " + "getBaseUrls");
            } catch (InvocationTargetException e) {
                Log.e("error", "an exception was thrown by the invoked method when invoking " + "getBaseUrls");
            }
            // This runs even after a logged reflection failure, in which case info is still the
            // empty map created above and get("release") returns null. Example: a release value X/
            // gives X/mlxq/app/.
            String baseUrl = info.get("release") + "mlxq/app/";
            setBaseUrlAndToken(baseUrl, token);
        }
    }

    /**
     * Fetches share data asynchronously; only a non-null ShareItem leads to the reflective share
     * call, so a failed or empty response shares nothing.
     */
    public static void share() {
        Api.getShareInfo(new JustCallback<ShareItem>(null) {
            @Override
            public void onSuccess(ShareItem info, String msg) {
                if (info != null) {
                    share(info.getPageUrl(), info.getInvitationCode());
                }
            }
        });
    }

    private static void share(String url, String code) {
        Class<?> clz = null;
        try {
            // Util and its shareWechatUrlRemote(String, String) are looked up by name at run time;
            // invoke gets a null receiver, so the method must be static.
            clz = Class.forName("com.xy.magicplanet.Util");
            Method method = clz.getDeclaredMethod("shareWechatUrlRemote", String.class, String.class);
            method.setAccessible(true);
            method.invoke(null, url, code);
        } catch (NoSuchMethodException e) {
            // clz is non-null here because this exception can only follow a successful
            // Class.forName.
            Log.e("error", "can not find " + "shareWechatUrlRemote" + " in " + clz.getName());
        } catch (IllegalAccessException e) {
            Log.e("error", "shareWechatUrlRemote" + " is not accessible");
        } catch (IllegalArgumentException e) {
            Log.e("error", "arguments are error when invoking " + "shareWechatUrlRemote");
        } catch (InvocationTargetException e) {
            Log.e("error", "an exception was thrown by the invoked method when invoking " + "shareWechatUrlRemote");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void notifyFarmBuyItem(String orderId) {
        // orderId is escaped because it is embedded in a single-quoted JS string; the 'itemBought'
        // event itself carries no argument.
        evalJs("console.log('buy item "+escapeJs(orderId)+"');cc.director.emit('itemBought');");
    }

    // Escapes a value for use inside a single-quoted JS string literal.
    private static String escapeJs(String s) {
        // A null input stays null, and string concatenation then writes the text null into the
        // script.
        if (s == null) {
            return null;
        }
        // Backslashes are doubled first so that the backslashes added by the later replacements
        // are not doubled again; for example a'b becomes a\'b. Line and paragraph separators are
        // escaped because they would end a JS string literal.
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    public static void handleWechatPayResult(final Context context, String extData) {
        // extData must be non-null. Only results tagged "PAY" by wechatPay are handled and others
        // are ignored; for example "PAYwx42" yields prepayId "wx42".
        if (extData.startsWith("PAY")) {
            final String prepayId = extData.substring(3);
            // The server is asked for the order state; on success its text is shown as a toast and
            // the game is notified, with the prepay id passed where notifyFarmBuyItem expects an
            // order id.
            Api.wxQueryOrder(prepayId, new JustCallback<String>(null) {
                @Override
                public void onSuccess(String result, String msg) {
                    Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
                    notifyFarmBuyItem(prepayId);
                }
            });
        }
    }

    public static void wechatPay(final Context context, String orderId) {
        // Creates a server-side order for orderId, then builds a WeChat PayReq from the returned
        // signing fields; "Sign=WXPay" is the fixed package value of a WeChat app-pay request.
        Api.unifiedOrder(orderId, "1", new JustCallback<WechatPayItem>(context) {
            @Override
            public void onSuccess(WechatPayItem data, String msg) {
                try {
                    PayReq req = new PayReq();
                    req.appId = data.getAppid();
                    req.partnerId = data.getPartnerid();
                    req.prepayId = data.getPrepayid();
                    req.packageValue = "Sign=WXPay";
                    req.nonceStr = data.getNoncestr();
                    req.timeStamp = data.getTimestamp();
                    req.sign = data.getSign();
                    // The "PAY" tag lets handleWechatPayResult recognise this request when the
                    // result comes back.
                    req.extData = "PAY" + req.prepayId;
                    IWXAPI api = WXAPIFactory.createWXAPI(context, WECHAT_APPID);
                    api.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void setBaseUrlAndToken(String baseUrl, String token) {
        String url = escapeJs(baseUrl);
        // Both values are escaped before going into single-quoted JS strings; the game receives
        // them as the two arguments of the 'init' event.
        String js = "console.log('b: " + url + "');cc.director.emit('init', '" + url + "', '" + escapeJs(token) + "');";
        com.galnovex.util.LogUtil.d("run: init " + baseUrl);
        evalJs(js);
    }

    /**
     * May be called from any thread: the script is queued with runOnGLThread, so it runs later on
     * the engine's GL thread, and exceptions there are printed rather than passed back to the
     * caller.
     */
    public static void evalJs(final String js) {
        // The current Cocos2dx context must be a Cocos2dxActivity, otherwise the cast throws
        // ClassCastException.
        Cocos2dxActivity app = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Cocos2dxJavascriptJavaBridge.evalString(js);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void back() {
        ((Activity) SDKWrapper.getInstance().getContext()).onBackPressed();
    }

    /**
     * Reuses the friends layout as a store overlay; the list starts empty and fills when
     * getStoreItems answers.
     */
    public static void shop() {
        final Activity activity = (Activity) SDKWrapper.getInstance().getContext();
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final View overlay = LayoutInflater.from(activity)
                .inflate(com.xy.magicplanet.farm.R.layout.layout_friends, content, false);
        // The tag tells the shop and friends overlays apart, since both are built from the same
        // layout.
        overlay.setTag("shop");

        TextView title = overlay.findViewById(com.xy.magicplanet.farm.R.id.title);
        title.setText("商城");

        final RecyclerView list = overlay.findViewById(com.xy.magicplanet.farm.R.id.list);
        list.setLayoutManager(new LinearLayoutManager(activity));

        // Removing the overlay from the content view closes it; this listener is shared by the
        // background tap and the adapter's item clicks.
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content.removeView(overlay);
            }
        };

        final ShopItemAdapter adapter = new ShopItemAdapter(activity, clickListener);
        list.setAdapter(adapter);
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        overlay.setOnClickListener(clickListener);
        Api.getStoreItems(new JustCallback<List<Item>>(null) {
            @Override
            public void onSuccess(List<Item> data, String msg) {
                adapter.setEntityList(data);
                list.smoothScrollToPosition(0);
            }
        });
    }

    /**
     * Shows the team farmers overlay starting at the page saved in AppActivity.pageNo, with a
     * fetch button that loads the following page.
     */
    public static void friends() {
        final Activity activity = (Activity) SDKWrapper.getInstance().getContext();
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final View overlay = LayoutInflater.from(activity)
                .inflate(com.xy.magicplanet.farm.R.layout.layout_friends, content, false);
        overlay.setTag("friend");
        final RecyclerView list = overlay.findViewById(com.xy.magicplanet.farm.R.id.list);
        list.setLayoutManager(new LinearLayoutManager(activity));

        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content.removeView(overlay);
            }
        };

        final FriendsItemAdapter adapter = new FriendsItemAdapter(activity, clickListener);
        list.setAdapter(adapter);
        final View fetch = overlay.findViewById(com.xy.magicplanet.farm.R.id.fetch);
        fetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A pageNo of zero or below, e.g. a nextPageNo of 0 from the server, restarts
                // paging at page 1.
                if (pageNo <= 0) {
                    pageNo = 1;
                }
                // Stored before the request so that reopening the overlay resumes at the page
                // being loaded.
                AppActivity.pageNo = pageNo;
                Api.getTeamFarmers(pageNo, pageCount, new JustCallback<FarmersResponse>(null) {
                    @Override
                    public void onSuccess(FarmersResponse data, String msg) {
                        // The response decides the next page; the list shows only the latest page,
                        // replacing the previous one, and scrolls back to its top.
                        pageNo = data.nextPageNo;
                        adapter.setEntityList(data.data);
                        list.smoothScrollToPosition(0);
                    }
                });
            }
        });
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        overlay.setOnClickListener(clickListener);

        // Unlike the fetch button, the first load does not check pageNo for values below 1.
        pageNo = AppActivity.pageNo;
        Api.getTeamFarmers(pageNo, pageCount, new JustCallback<FarmersResponse>(null) {
            @Override
            public void onSuccess(FarmersResponse data, String msg) {
                pageNo = data.nextPageNo;
                adapter.setEntityList(data.data);
                // The fetch button is made visible only after the first page has loaded.
                fetch.setVisibility(View.VISIBLE);
            }
        });
    }
}
