/*
 * Shrinks image files on disk in two independent ways, by pixel size and by file size. Each reads
 * src with BitmapFactory, writes a JPEG to dst only when work was needed, and returns a positive,
 * zero or negative code that the caller must check before using dst. Bitmaps are recycled as soon
 * as they are written.
 */
package com.galnovex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * 按比例缩小图片到 maxWidth x maxHeight 以内，以 JPEG 写入 dst。
     *
     * @return 大于 0 已写入 dst；0 不需要缩小；小于 0 失败（无法解码）
     */
    public static int reductionImage(File src, File dst, int maxWidth, int maxHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header to get the size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src.getPath(), options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            return -1;
        }
        if (width <= maxWidth && height <= maxHeight) {
            return 0;
        }
        // Example: 4000x3000 into 1000x1000 gives ratio 0.25 and a 1000x750 target; the loop
        // doubles sample while halving still stays at or above the target, and ends at 4.
        float ratio = Math.min((float) maxWidth / width, (float) maxHeight / height);
        // 先按 2 的幂采样解码，省内存，再缩放到目标尺寸
        int sample = 1;
        while (width / (sample * 2) >= width * ratio && height / (sample * 2) >= height * ratio) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(src.getPath(), options);
        if (bitmap == null) {
            return -1;
        }
        int targetWidth = Math.max(1, Math.round(width * ratio));
        int targetHeight = Math.max(1, Math.round(height * ratio));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
        // createScaledBitmap can return the same bitmap when the size already matches, and
        // recycling it then would break the write.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        try {
            write(scaled, 90, dst);
        } finally {
            scaled.recycle();
        }
        return 1;
    }

    /**
     * 降低 JPEG 质量，使文件不超过 maxBytes（质量最低到 10），写入 dst。
     *
     * @return 大于 0 已写入 dst；0 原文件已不超过 maxBytes；小于 0 失败（无法解码）
     */
    public static int compressImage(File src, File dst, long maxBytes) throws IOException {
        if (src.length() <= maxBytes) {
            return 0;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(src.getPath());
        if (bitmap == null) {
            return -1;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int quality = 90;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            // Quality steps from 90 down to 10, so there are at most nine encodings; the
            // quality-10 result is written even if it is still above maxBytes.
            while (out.size() > maxBytes && quality > 10) {
                quality -= 10;
                out.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            // The bytes are measured in memory first, so dst is written only once.
            FileOutputStream fos = new FileOutputStream(dst);
            try {
                out.writeTo(fos);
            } finally {
                IOUtils.closeQuietly(fos);
            }
        } finally {
            bitmap.recycle();
        }
        return 1;
    }

    private static void write(Bitmap bitmap, int quality, File dst) throws IOException {
        FileOutputStream fos = new FileOutputStream(dst);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
        } finally {
            IOUtils.closeQuietly(fos);
        }
    }
}
