/*
 * Two null-safe checks: whether a string is null or has no characters, and whether the device
 * currently has a connected network.
 */
package com.galnovex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class BooleanUtils {

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** 当前是否有已连接的网络 */
    public static boolean isNetWorkConnected(Context context) {
        // Needs the ACCESS_NETWORK_STATE permission; a missing service reads as offline.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
