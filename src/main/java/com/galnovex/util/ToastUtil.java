/*
 * Keeps one shared Toast built on the application context and estimates when it disappears, so
 * cancelToast can tell whether a message is still visible.
 */
package com.galnovex.util;

import android.content.Context;
import android.os.SystemClock;
import android.widget.Toast;

/**
 * 同一时间只显示一个 Toast，新的替换旧的。
 */
public class ToastUtil {

    private static Toast mToast;
    /** 当前 Toast 消失的时间（uptimeMillis） */
    private static long mHideAt;

    public static void showShort(Context context, String msg) {
        // 2000 and 3500 ms match the system's short and long Toast durations.
        show(context, msg, Toast.LENGTH_SHORT, 2000);
    }

    public static void showLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG, 3500);
    }

    private static void show(Context context, String msg, int duration, long millis) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(context.getApplicationContext(), msg, duration);
        mToast.show();
        mHideAt = SystemClock.uptimeMillis() + millis;
    }

    /** 取消正在显示的 Toast；有正在显示的返回 true */
    public static boolean cancelToast() {
        if (mToast == null) {
            return false;
        }
        // Example: after showShort at uptime 10000, mHideAt is 12000; a cancel at 11500 returns
        // true, and one at 12500 returns false.
        boolean showing = SystemClock.uptimeMillis() < mHideAt;
        mToast.cancel();
        mToast = null;
        return showing;
    }
}
