/*
 * Downloads one update package per intent on the IntentService worker thread, writing it to
 * update.apk in the disk cache directory. Progress is reported two ways: a notification progress
 * bar, and local broadcasts sent through sendProgress only when the whole percent changes. A
 * failure, including a non-200 reply, shows a failed notification, deletes the partial file and
 * broadcasts -2. Success cancels the notification, broadcasts 100 with the file path and, unless
 * the intent asked for a forced update, starts installation on the UI thread.
 */
package com.galnovex.update;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.galnovex.util.IOUtils;
import com.galnovex.util.StorageUtil;
import com.galnovex.util.ThreadUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载安装包，在通知栏显示进度，并以 UPD_PROGRESS 广播进度：
 * "P"（float）0~99 下载中，100 完成（"APK" 为文件路径），-2 失败。
 * 非强制更新时下载完成后直接打开安装界面；强制更新由 UpdateDialog 提示安装。
 */
public class DownloadService extends IntentService {

    /**
     * Action of the progress broadcasts; receivers register for it through LocalBroadcastManager.
     */
    public static final String UPD_PROGRESS = "com.galnovex.update.UPD_PROGRESS";

    /**
     * The notification channel is created and used on Android O and later.
     */
    private static final String CHANNEL_ID = "download";
    private static final int NOTIFY_ID = 0x7d1;

    public DownloadService() {
        super("DownloadService");
    }

    /** 只传下载地址：非强制更新，默认图标 */
    public static void startMe(Context context, String url) {
        Intent intent = new Intent(context.getApplicationContext(), DownloadService.class);
        intent.putExtra(Constants.APK_DOWNLOAD_URL, url);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // With a null intent there is nothing to download.
        if (intent == null) {
            return;
        }
        String url = intent.getStringExtra(Constants.APK_DOWNLOAD_URL);
        // 0 means no custom icon, in which case the system download icon is used.
        int icon = intent.getIntExtra(Constants.APK_NOTIFY_ICON, 0);
        boolean force = intent.getBooleanExtra(Constants.APK_FORCE_UPDATE, false);

        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are required from Android O; creating an existing channel again has no
            // effect.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_sys_download)
                .setContentTitle("正在下载更新")
                .setOngoing(true)
                .setProgress(100, 0, false);
        nm.notify(NOTIFY_ID, builder.build());

        // The fixed name means each download overwrites the previous file.
        final File apk = new File(StorageUtil.getDiskCacheDir(this), "update.apk");
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Timeouts throw and take the failure path: 15 s to connect, and 30 s of waiting on
            // any single read.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("http " + connection.getResponseCode());
            }
            // getContentLength returns -1 when the length is unknown, and then no percent updates
            // are sent, only the final 100.
            long total = connection.getContentLength();
            in = connection.getInputStream();
            out = new FileOutputStream(apk);
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (total > 0) {
                    // Integer division floors and the cap keeps 100 for the finished file; for
                    // example, 5,000,000 of 10,000,000 bytes gives 50.
                    int percent = (int) Math.min(99, done * 100 / total);
                    // Sending only on change limits a large file to about 100 updates instead of
                    // one per 8 KiB read.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        sendProgress(percent, null);
                        nm.notify(NOTIFY_ID, builder.setProgress(100, percent, false).setContentText(percent + "%").build());
                    }
                }
            }
            out.flush();
        } catch (Exception e) {
            Log.e(Constants.TAG, "download error", e);
            // The stream is closed before deleting so the file is not held open; the second close
            // in finally does nothing to a closed stream.
            IOUtils.closeQuietly(out);
            apk.delete();
            nm.notify(NOTIFY_ID, builder.setOngoing(false).setProgress(0, 0, false)
                    .setContentTitle("下载失败").setContentText("").build());
            sendProgress(-2, null);
            // Skips the success steps; the finally block still runs.
            return;
        } finally {
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(out);
            if (connection != null) {
                connection.disconnect();
            }
        }

        nm.cancel(NOTIFY_ID);
        sendProgress(100, apk.getPath());
        if (!force) {
            // The install call is made from the UI thread rather than from the download worker.
            ThreadUtil.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    StorageUtil.installApk(getApplicationContext(), apk.getPath());
                }
            });
        }
    }

    private void sendProgress(float progress, String apkPath) {
        Intent intent = new Intent(UPD_PROGRESS);
        intent.setPackage(getPackageName());
        // Sent as a float, so receivers must read "P" with getFloatExtra.
        intent.putExtra("P", progress);
        if (apkPath != null) {
            intent.putExtra("APK", apkPath);
        }
        // Local broadcasts stay inside this app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
