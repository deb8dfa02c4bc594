/*
 * Reads a whole asset into a string by copying it through a 4 KB buffer into memory before
 * decoding it as UTF-8.
 */
package com.galnovex.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsUtils {

    /** 以 UTF-8 读出整个 assets 文件，失败返回 null */
    public static String readText(Context context, String assetName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(assetName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding only after all bytes are collected keeps a multi-byte character split
            // across two reads intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.e(e);
            return null;
        } finally {
            // Runs on success and failure alike; in is still null if open threw.
            IOUtils.closeQuietly(in);
        }
    }
}
