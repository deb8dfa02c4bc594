/*
 * Holds one process-wide Retrofit instance and the service proxies made from it. init merges the
 * starting headers and builds an OkHttp client whose interceptor copies the current header map
 * onto every outgoing request. It optionally adds a disk cache, a TLS socket factory and a
 * hostname verifier, then builds Retrofit with RxJava call adapters and the Gson converter.
 * getWebService creates each service interface once and then reuses it, and needs init to have run
 * first so that retrofit is set. Because the interceptor reads the map per request, setHttpHeader
 * changes apply to requests sent afterwards.
 */
package com.galnovex.net;

import android.content.Context;

import com.galnovex.config.GsonConfig;
import com.galnovex.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.security.KeyStore;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Retrofit 客户端。init 在 Application.onCreate 中调用一次；之后 setHttpHeader 修改的请求头
 * 对以后的每个请求生效。
 */
public class RetrofitHttpClient {

    private static volatile RetrofitHttpClient instance;

    /** 已创建的接口实例，按接口类缓存 */
    private static final Map<Class, Object> services = new ConcurrentHashMap<>();

    /** 每个请求发出时读取的请求头 */
    private final Map<String, String> headers = Collections.synchronizedMap(new HashMap<String, String>());

    private Retrofit retrofit;

    public static RetrofitHttpClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitHttpClient.class) {
                if (instance == null) {
                    instance = new RetrofitHttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * @param sslSocketFactory 为 null 时使用系统默认
     * @param cacheDir         http 缓存目录
     * @param cacheSize        缓存大小（字节）
     */
    public void init(Context context, String baseUrl, Map<String, String> httpHeaders, SSLSocketFactory sslSocketFactory,
                     HostnameVerifier hostnameVerifier, String cacheDir, long cacheSize) {
        if (httpHeaders != null) {
            // putAll adds or overwrites entries; headers set earlier through setHttpHeader remain.
            headers.putAll(httpHeaders);
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder request = chain.request().newBuilder();
                        // Iterating a synchronizedMap requires holding its lock; without it, a
                        // concurrent setHttpHeader could make the loop throw
                        // ConcurrentModificationException.
                        synchronized (headers) {
                            for (Map.Entry<String, String> header : headers.entrySet()) {
                                // Null values are skipped, so setHttpHeader(key, null) stops
                                // sending that header.
                                if (header.getValue() != null) {
                                    // header() replaces any value of the same name already on the
                                    // request.
                                    request.header(header.getKey(), header.getValue());
                                }
                            }
                        }
                        return chain.proceed(request.build());
                    }
                });
        if (cacheDir != null) {
            // Responses are cached in an "http" subfolder of cacheDir, up to cacheSize bytes.
            builder.cache(new Cache(new File(cacheDir, "http"), cacheSize));
        }
        if (sslSocketFactory != null) {
            setSslSocketFactory(builder, sslSocketFactory);
        }
        if (hostnameVerifier != null) {
            builder.hostnameVerifier(hostnameVerifier);
        }
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(new GsonConverterFactory(GsonConfig.gson))
                .build();
        // After a re-init, the next getWebService call builds its proxy from the new Retrofit.
        services.clear();
    }

    /**
     * OkHttp reads the trust manager out of the factory where the platform allows it; elsewhere
     * the default trust manager goes with it.
     */
    private static void setSslSocketFactory(OkHttpClient.Builder builder, SSLSocketFactory sslSocketFactory) {
        try {
            // The one-argument form makes OkHttp extract the trust manager from the factory
            // itself, and it throws when that is not possible, which leads to the fallback.
            builder.sslSocketFactory(sslSocketFactory);
        } catch (RuntimeException e) {
            try {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore initializes the factory with the system's default trusted
                // certificates.
                tmf.init((KeyStore) null);
                for (TrustManager tm : tmf.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) tm);
                        return;
                    }
                }
            } catch (Exception ex) {
                // If the fallback also fails, the error is logged and the builder keeps its
                // default TLS setup.
                LogUtil.e(ex);
            }
        }
    }

    /** 修改请求头，之后的请求生效 */
    public void setHttpHeader(String key, String value) {
        headers.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getWebService(Class<T> service) {
        Object webService = services.get(service);
        // Each interface's proxy is created on its first request and cached for later calls.
        if (webService == null) {
            webService = getInstance().retrofit.create(service);
            services.put(service, webService);
        }
        return (T) webService;
    }
}
