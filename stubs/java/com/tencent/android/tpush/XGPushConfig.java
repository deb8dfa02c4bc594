// Stand-in for the XG push SDK (com.tencent.android.tpush), which no registry serves. There is no
// push service: the settings are kept locally, and the device token is made on this device by
// XGPushManager.registerPush and stored in the app's preferences.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

public class XGPushConfig {

    static final String PREFS = "xg_push";
    static final String KEY_TOKEN = "token";

    static boolean debug;
    static long accessId;
    static String accessKey;

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void enableDebug(Context context, boolean enable) {
        debug = enable;
    }

    public static boolean setAccessId(Context context, long id) {
        accessId = id;
        return true;
    }

    public static boolean setAccessKey(Context context, String key) {
        accessKey = key;
        return true;
    }

    /** The token of an earlier registration, or "" before the first one. */
    public static String getToken(Context context) {
        return prefs(context).getString(KEY_TOKEN, "");
    }
}
