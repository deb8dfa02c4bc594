// Stand-in for the XG push SDK (com.tencent.android.tpush), which no registry serves. There is no
// push service: registering makes (once) and stores a device token locally and answers through
// the callback on the main thread; no messages ever arrive.
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class XGPushManager {

    private static final String TAG = "XGPush";

    private static XGPushNotifactionCallback notifactionCallback;

    public static void setNotifactionCallback(XGPushNotifactionCallback callback) {
        notifactionCallback = callback;
    }

    public static void registerPush(Context context, XGIOperateCallback callback) {
        registerPush(context, null, callback);
    }

    /** Binds the device to account ("*" binds it to none). */
    public static void registerPush(Context context, String account, final XGIOperateCallback callback) {
        // The account is only logged. Unlike the XG SDK, nothing is bound, and every call reports
        // success.
        final String token = token(context);
        if (XGPushConfig.debug) {
            Log.d(TAG, "register " + account + " -> " + token);
        }
        answer(callback, token);
    }

    public static void unregisterPush(Context context, XGIOperateCallback callback) {
        answer(callback, XGPushConfig.getToken(context));
    }

    private static String token(Context context) {
        String token = XGPushConfig.getToken(context);
        if (token.length() == 0) {
            token = UUID.randomUUID().toString().replace("-", "") + Long.toHexString(System.currentTimeMillis());
            XGPushConfig.prefs(context).edit().putString(XGPushConfig.KEY_TOKEN, token).apply();
        }
        return token;
    }

    private static void answer(final XGIOperateCallback callback, final String token) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token, 0);
            }
        });
    }
}
