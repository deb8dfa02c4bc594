/*
 * Turns on StrictMode logging for the calling thread, and for leaked database and closeable
 * objects across the process.
 */
package com.galnovex.util;

import android.os.StrictMode;

/**
 * StrictMode：主线程上的磁盘、网络操作和泄漏的资源写入日志。只记录，不中断；保留系统原有的
 * VM 策略（如文件 Uri 暴露检查）。
 */
public class StrictModeUtil {

    public static void init() {
        // The thread policy binds to the calling thread only, so this must run on the main thread
        // to watch it.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder(StrictMode.getVmPolicy())
                .detectLeakedSqlLiteObjects()
                .detectLeakedClosableObjects()
                .penaltyLog()
                .build());
    }
}
