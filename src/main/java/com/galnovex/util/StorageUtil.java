/*
 * Picks storage directories, creates image temp files in them, and hands an APK to the system
 * installer. Each directory choice prefers external storage when it is mounted and falls back to
 * the internal cache directory.
 */
package com.galnovex.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;

public class StorageUtil {

    /** 外部存储是否已挂载可用 */
    public static boolean isExternalStorageUseful() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** 缓存目录：外部存储可用时用外部缓存目录，否则用内部缓存目录 */
    public static String getDiskCacheDir(Context context) {
        File dir = null;
        if (isExternalStorageUseful()) {
            // This can still be null even when storage is mounted, hence the second check.
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getPath();
    }

    /**
     * 新建一个唯一的 .jpg 临时文件
     *
     * @param inCache true 放在缓存目录，false 放在应用的图片目录
     */
    public static File createTmpImageFile(Context context, boolean inCache) throws IOException {
        File dir = null;
        if (!inCache && isExternalStorageUseful()) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        if (dir == null) {
            dir = new File(getDiskCacheDir(context));
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // createTempFile appends random characters to the prefix, so two files made in the same
        // millisecond still get distinct names.
        return File.createTempFile("IMG_" + System.currentTimeMillis() + "_", ".jpg", dir);
    }

    /** 打开系统安装界面安装 apk；7.0 起经 FileProvider（authority：包名 + ".fileprovider"）提供文件 */
    public static void installApk(Context context, String apkPath) {
        File apk = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared in the manifest whose paths cover
            // apkPath, or this throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            // Lets the installer read the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
