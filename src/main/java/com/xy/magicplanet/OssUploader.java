/*
 * Uploads a local file to an object storage bucket from a background thread and reports the result
 * to an UploadListener. The public uploadImage hands off to the private overload, which builds STS
 * credentials from App's fields, a client configuration and a date-based object key ending in a
 * random UUID. It then starts an asynchronous put. Progress is only logged; success returns the
 * original path plus the stored key, and failure returns the path alone.
 */
package com.xy.magicplanet;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.galnovex.base.BaseActivity;

import java.util.UUID;

/**
 * oss上传工具类
 */

public class OssUploader {

    /**
     * 上传图片
     *
     * @param baseActivity
     * @param filePath
     */
    public static void uploadImage(final BaseActivity baseActivity, final String filePath, final UploadListener listener) {
        // Callers get nothing back from this call; the outcome arrives only later through
        // listener.
        uploadImage(baseActivity, -1, filePath, listener);
    }

    /**
     * Uploads from a new background thread. The listener is always called on the main thread:
     * onSuccess when the upload is done, onFailure when it failed.
     */
    private static void uploadImage(final BaseActivity baseActivity, final int index, final String filePath, final UploadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // lastDot > 0 keeps the extension with its dot, so "/sdcard/a.jpg" gives ".jpg"; a
                // path with no dot, or whose only dot is its first character, uploads with no
                // extension.
                int lastDot = filePath.lastIndexOf(".");
                String extension = "";
                if (lastDot > 0) {
                    extension = filePath.substring(lastDot);
                }

                // The credentials are read from App each time an upload starts, not once for the
                // class.
                final OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(App.OSS_ID, App.OSS_KEY, App.OSS_TOKEN);

                ClientConfiguration conf = new ClientConfiguration();
                conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
                conf.setSocketTimeout(15 * 1000); // socket超时，15秒
                conf.setMaxConcurrentRequest(8); // 最大并发请求数
                conf.setMaxErrorRetry(2); // 失败后最大重试次数

                // The "oss" property of the settings file points the uploads at another object store.
                String endpoint = App.getInstance().getProperty("oss");
                // Each call builds its own OSSClient with the settings above, so concurrent
                // uploads do not share a client.
                OSSClient oss = new OSSClient(baseActivity.getApplicationContext(), endpoint != null ? endpoint : "https://oss-cn-shenzhen.aliyuncs.com", credentialProvider, conf);

                String year = String.valueOf(Util.getNowYear());
                String month = String.format("%02d", Util.getNowMonth());
                // The key nests a year folder, a year-plus-month folder and a
                // year-plus-month-plus-day folder, with month and day padded by %02d so 3 becomes
                // "03". A random UUID plus the extension follows, so two uploads of the same file
                // get distinct keys.
                final String fileName = year + "/" + year + month + "/" + year + month + String.format("%02d", Util.getNowMonthDate()) + "/" + UUID.randomUUID().toString() + extension;

                Log.d("", fileName);

                // 构造上传请求
                PutObjectRequest put = new PutObjectRequest("mlxq-image", fileName, filePath);
                //设置上传进度回调
                put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                        Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                    }
                });

                // asyncPutObject returns at once and the worker thread then ends; the SDK runs the
                // callbacks on its own threads, which is why both outcomes are reposted to the
                // main looper.
                oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        Log.d("PutObject", "UploadSuccess");

                        Log.d("ETag", result.getETag());
                        Log.d("RequestId", result.getRequestId());

                        // 回到主线程通知
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        // The listener gets the local filePath back together with fileName, the
                        // key the file was stored under, so a caller running several uploads can
                        // match each result to its file.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(filePath, fileName);
                            }
                        } );
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        // 请求异常
                        if (clientException != null) {
                            // 本地异常
                            clientException.printStackTrace();
                        }
                        // Either exception may be null depending on whether the failure was local
                        // or came from the service; each is logged only when present, and
                        // onFailure is posted in every case.
                        if (serviceException != null) {
                            // 服务异常
                            Log.e("ErrorCode", serviceException.getErrorCode());
                            Log.e("RequestId", serviceException.getRequestId());
                            Log.e("HostId", serviceException.getHostId());
                            Log.e("RawMessage", serviceException.getRawMessage());

                        }
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFailure(filePath);
                            }
                        });
                    }
                });
            }
        }).start();
    }

    /**
     * Both callbacks receive the same filePath string that was passed to uploadImage.
     */
    public interface UploadListener {
        void onSuccess(String path, String fileName);

        void onFailure(String path);
    }
}
