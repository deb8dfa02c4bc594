// Stand-in for the CheckVersionLib version-check library, which no registry serves. executeMission
// requests the version URL on a background thread and hands the body (or the failure) to the
// RequestVersionListener on the main thread. When the listener returns a UIData, the APK is
// downloaded into the download path with a progress notification (none when silent), and a
// finished download is offered for install through a notification.
package com.allenliu.versionchecklib.v2.builder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.allenliu.versionchecklib.callback.APKDownloadListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadBuilder {

    private static final String TAG = "VersionChecker";
    private static final String CHANNEL_ID = "version_update";
    private static final int NOTIFY_ID = 0x7d2;

    private final String requestUrl;
    private final RequestVersionListener requestVersionListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private NotificationBuilder notificationBuilder = NotificationBuilder.create();
    private String downloadAPKPath;
    private boolean silentDownload;
    private ForceUpdateListener forceUpdateListener;
    private APKDownloadListener apkDownloadListener;

    DownloadBuilder(String requestUrl, RequestVersionListener listener) {
        this.requestUrl = requestUrl;
        this.requestVersionListener = listener;
    }

    public DownloadBuilder setNotificationBuilder(NotificationBuilder notificationBuilder) {
        this.notificationBuilder = notificationBuilder;
        return this;
    }

    public DownloadBuilder setDownloadAPKPath(String downloadAPKPath) {
        this.downloadAPKPath = downloadAPKPath;
        return this;
    }

    public DownloadBuilder setSilentDownload(boolean silentDownload) {
        this.silentDownload = silentDownload;
        return this;
    }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener forceUpdateListener) {
        this.forceUpdateListener = forceUpdateListener;
        return this;
    }

    public DownloadBuilder setApkDownloadListener(APKDownloadListener apkDownloadListener) {
        this.apkDownloadListener = apkDownloadListener;
        return this;
    }

    /** Each check downloads anew, so the newest version code changes nothing here. */
    public DownloadBuilder setNewestVersionCode(Integer newestVersionCode) {
        return this;
    }

    public void executeMission(Context context) {
        final Context app = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = new String(get(requestUrl, null, null), "UTF-8");
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            UIData uiData = requestVersionListener.onRequestVersionSuccess(DownloadBuilder.this, body);
                            if (uiData != null) {
                                // In this stub the download starts as soon as the listener returns
                                // a UIData, with no dialog first. CheckVersionLib by default shows
                                // its own update dialog built from that UIData before any
                                // download.
                                download(app, uiData);
                            }
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            requestVersionListener.onRequestVersionFailure(String.valueOf(e));
                        }
                    });
                }
            }
        }, TAG).start();
    }

    private void download(final Context context, final UIData uiData) {
        String dir = downloadAPKPath != null ? downloadAPKPath : context.getCacheDir().getPath();
        final File apk = new File(dir, context.getPackageName() + ".apk");
        final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        final Notification.Builder progress = notification(context, nm)
                .setContentTitle(uiData.title)
                .setContentText(uiData.content)
                .setOngoing(true);
        if (!silentDownload) {
            nm.notify(NOTIFY_ID, progress.setProgress(100, 0, false).build());
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    apk.getParentFile().mkdirs();
                    get(uiData.downloadUrl, apk, new Progress() {
                        @Override
                        public void on(final int percent) {
                            if (!silentDownload) {
                                nm.notify(NOTIFY_ID, progress.setProgress(100, percent, false).build());
                            }
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (apkDownloadListener != null) {
                                        apkDownloadListener.onDownloading(percent);
                                    }
                                }
                            });
                        }
                    });
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            nm.cancel(NOTIFY_ID);
                            onDownloaded(context, uiData, apk);
                        }
                    });
                } catch (Exception e) {
                    Log.e(TAG, "download failed", e);
                    apk.delete();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            nm.notify(NOTIFY_ID, notification(context, nm).setContentTitle(uiData.title)
                                    .setContentText("下载失败").setAutoCancel(true).build());
                            if (apkDownloadListener != null) {
                                apkDownloadListener.onDownloadFail();
                            }
                            if (forceUpdateListener != null) {
                                forceUpdateListener.onShouldForceUpdate();
                            }
                        }
                    });
                }
            }
        }, TAG).start();
    }

    /** Tells the listener, then offers the APK (if the listener kept it) for install. */
    private void onDownloaded(Context context, UIData uiData, File apk) {
        if (apkDownloadListener != null) {
            apkDownloadListener.onDownloadSuccess(apk);
        }
        if (!apk.exists()) {
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(NOTIFY_ID, notification(context, nm)
                .setContentTitle(uiData.title)
                .setContentText("下载完成，点击安装")
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, install, flags))
                .build());
    }

    private Notification.Builder notification(Context context, NotificationManager nm) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "版本更新", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        return builder.setSmallIcon(notificationBuilder.icon);
    }

    private interface Progress {
        void on(int percent);
    }

    /** GET url: the body is returned, or written to file when one is given. */
    private static byte[] get(String url, File file, Progress progress) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        InputStream in = null;
        OutputStream out = null;
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " " + url);
            }
            long total = connection.getContentLength();
            in = connection.getInputStream();
            out = file != null ? new FileOutputStream(file) : new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            long done = 0;
            int last = -1;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (progress != null && total > 0 && (int) (done * 100 / total) != last) {
                    last = (int) (done * 100 / total);
                    progress.on(last);
                }
            }
            return file != null ? null : ((ByteArrayOutputStream) out).toByteArray();
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
            connection.disconnect();
        }
    }
}
