/*
 * Runs Runnables on the main thread through a Handler on the main Looper, made per call.
 */
package com.galnovex.util;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtil {

    private static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    /** 在主线程执行：已在主线程时立即执行 */
    public static void runInUIThread(Runnable runnable) {
        // On the main thread the runnable runs synchronously, before this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler().post(runnable);
        }
    }

    /** 延迟 delayMillis 毫秒后在主线程执行 */
    public static void runInUIThread(Runnable runnable, long delayMillis) {
        // Always posts, even from the main thread.
        mainHandler().postDelayed(runnable, delayMillis);
    }
}
