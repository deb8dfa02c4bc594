/*
 * Asks a version-check library to fetch an update descriptor from a URL, parses it as JSON and
 * decides whether to offer a download dialog. The request listener compares the server's version
 * code with the installed one and checks the "t" activation time; when no update applies, when the
 * answer cannot be parsed or when the request fails, the caller's callback runs so it can carry
 * on. When an update applies, the listener configures the download builder and returns dialog data
 * built from the base64-decoded "m" notes and "d" download URL. After a download, the file digest
 * is compared with the "5" field and the file is deleted on mismatch.
 */
package com.galnovex.vendor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.util.Log;

import android.support.annotation.Nullable;

import com.allenliu.versionchecklib.callback.APKDownloadListener;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.NotificationBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新检查，此网址应该回传更新信息，通常为json文本<br/>
 *"t"：生效时间（秒），早于此时间不提示更新<br/>
 *"5"：安装包的md5值<br/>
 *"v"：更新版本说明，可空<br/>
 *"c"：更新版本代码<br/>
 *"s"：是否开启静默下载，0-关闭，1-开启<br/>
 "f"：是否强制更新，0-关闭，1-开启<br/>
 "m"：更新说明<br/>
 *"d"：安装文件路径<br/>
 * m和d使用base64编码
 */


public class UpdateChecker {

    /**
     * Log tag returned by getTag(). It is public and non-final, so other code can replace it.
     */
    public static String TAG="uc";
    public static String getTag(){return TAG;}
    /**
     * Returns the Base64 text of the file's MD5 digest, or null if reading fails. The "5" field
     * must hold this same Base64 form to match.
     */
    public static String getFileHash(String path){return  computeFileMd5(path);}
    public static String decodeBase64(String str){
        // Decodes with NO_WRAP and builds the string with the platform default charset. Any
        // decoding error is printed and yields an empty string instead of an exception.
        try{ return  new String(Base64.decode(str, Base64.NO_WRAP));} catch (Exception e){e.printStackTrace();} return  "";}
    /**
     *
     * @param context
     * @param url 此网址应回传更新信息
     * @param callback 当不需更新或更新过程出错时需调用
     */
    public static void checkUpdate(final Context context, String url,final Runnable callback) {
        // The library hands the raw response body to onRequestVersionSuccess. A null return means
        // no dialog data is supplied.
        RequestVersionListener requestVersionListener = new RequestVersionListener() {
            @Nullable
            @Override
            public UIData onRequestVersionSuccess(DownloadBuilder builder, String result) {
                UIData uiData=null;
                try {
                    Log.i(getTag(), result);
                    JSONObject jsonObject = new JSONObject(result);
                    // "t" is a time in epoch seconds. Zero, or an absent field, turns the delay
                    // check off.
                    long expire = jsonObject.optLong("t", 0);
                    String hash=jsonObject.optString("5");
                    String versionName = jsonObject.optString("v");
                    // optInt gives 0 when "c" is absent, so a missing code counts as no update
                    // whenever the installed code is positive.
                    int versionCode = jsonObject.optInt("c");
                    try {
                        int vc = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                        Log.i(getTag(), "app:" + vc);
                        // Example: server c=12 and installed 12 gives no update, and the caller
                        // proceeds. With c=13 the time check comes next.
                        if (versionCode <= vc) {
                            if (callback != null) callback.run();
                            return null;
                        }
                        if (expire > 0) {
                            // Example: with t set 3600 seconds after the current time, the update
                            // stays hidden for an hour and the callback runs each time.
                            long sec = System.currentTimeMillis() / 1000;
                            if (sec < expire) {
                                if (callback != null) callback.run();
                                return null;
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    int sd =jsonObject.optInt("s",0);
                    boolean silentDownload=sd==1;
                    boolean forceUpdate=jsonObject.optInt("f",0)==1;
                    String content=decodeField(jsonObject.optString("m"));
                    String downloadUrl = decodeField(jsonObject.optString("d"));
                    // Downloads go into the app cache directory. The path is passed with a
                    // trailing slash.
                    builder.setDownloadAPKPath(context.getCacheDir().getAbsolutePath() + "/");
                    builder.setSilentDownload(silentDownload);
                    // For a forced update the callback is not run here, so the caller waits. The
                    // force-update listener body is empty.
                    if(forceUpdate)
                    {
                        builder.setForceUpdateListener(new ForceUpdateListener() {
                            @Override
                            public void onShouldForceUpdate() {}});
                    }else
                    {
                        // For a non-forced update the callback runs now, even though the dialog is
                        // still returned and shown.
                        if (callback != null) callback.run();
                    }
                    builder.setApkDownloadListener(new APKDownloadListener() {
                        @Override
                        public void onDownloading(int progress) {

                        }

                        @Override
                        public void onDownloadSuccess(File file) {
                            // A read failure gives null, which never equals hash, so the file is
                            // then deleted.
                            String filehash=getFileHash(file.getAbsolutePath());
                            Log.d(getTag(), filehash);
                            if(hash.equals(filehash)){
                                // Only a file whose digest matches records the new version code on
                                // the builder.
                                builder.setNewestVersionCode(versionCode);
                            }else
                            {
                                Log.d(getTag(),"File check failed.");
                                file.delete();
                            }
                        }

                        @Override
                        public void onDownloadFail() {

                        }
                    });
                    // Example: v="2.1" and m="Fixes" give the heading, then "：2.1", a newline and
                    // "Fixes". An empty v drops the version suffix.
                    String c = "发现新客户端版本";
                    if (versionName.length() > 0) c += "：" + versionName;
                    c += "\n";
                    c += content;
                    uiData = UIData.create()
                            .setTitle("升级提示")
                            .setContent(c)
                            .setDownloadUrl(downloadUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // an unreadable answer is no update: the caller goes on
                    if (callback != null) callback.run();
                }
                return uiData;
            }

            @Override
            public void onRequestVersionFailure(String message) {

                // A failed request is treated like no update, and the callback lets the caller
                // continue.
                Log.i(getTag(), message);
                if (callback != null) callback.run();
            }
        };
        // Notification shown during the download, using the system download icon.
        NotificationBuilder notificationBuilder = NotificationBuilder.create()
                .setIcon(android.R.drawable.stat_sys_download)
                ;
        // Sets the URL, listener and notification before executeMission starts the request with
        // the given context.
        AllenVersionChecker
                .getInstance()
                .requestVersion()
                .setRequestUrl(url)
                .request(requestVersionListener)
                .setNotificationBuilder(notificationBuilder)
                .executeMission(context);
    }
    public static String computeFileMd5(String filePath) {
        InputStream is = null;
        // Reads in 1 KB chunks, so a large package is never held in memory whole.
        byte[] buffer = new byte[1024];
        int numRead = 0;
        // 分块读大文件

        try {
            is = new FileInputStream(filePath);
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            // read returns -1 at end of file, which ends the loop.
            while ((numRead = is.read(buffer)) > 0) {
                messagedigest.update(buffer, 0, numRead);
            }

            is.close();
            // MD5 yields 16 bytes, which Base64 turns into 24 characters including padding, with
            // no line breaks.
            String encodedHash = Base64.encodeToString(messagedigest.digest(),Base64.NO_WRAP);
            return encodedHash;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Both "m" and "d" pass through here, so field decoding can be changed in one place.
     */
    public static String decodeField(String field)
    {
        return decodeBase64(field);
    }
}
