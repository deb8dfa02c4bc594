package com.xy.magicplanet;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用入口：向框架提供构建信息与服务器地址
 */
public class App extends com.galnovex.Application {
    /**
     * Built-in server address. The address actually used at run time normally comes from the
     * "host" property that loadPro reads; this one is only the fallback and what the hostname
     * verifier accepts.
     */
    private static final String BASE_URL = "https://api.magicplanet.example/";

    /** OSS 临时凭证，每次上传前由 getToken 接口写入，OssUploader 读取 */
    public static String OSS_ID;
    public static String OSS_KEY;
    public static String OSS_TOKEN;

    static {
        // 信鸽推送的应用 ID 与密钥（调试包与正式包共用）；框架只在两者都设置时注册推送
        accessid_xg = accessid_xg_dbg = 2100000001L;
        accesskey_xg = accesskey_xg_dbg = "A1XG2PUSH3KEY";
    }

    public static App getInstance() {
        return (App) instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 屏幕适配：px 尺寸按 750x1334 的设计稿换算到本机屏幕
        android.support.v7.a.DimensionConfig.getInstance().init(this, 750, 1334);
    }

    @Override
    public String getBuildType() {
        return BuildConfig.BUILD_TYPE;
    }

    @Override
    public int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    @Override
    public String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * The build-type key is what initHttpClient reads; Delegate reads "release" for the game.
     */
    @Override
    protected Map<String, String> getBaseUrls() {
        Map<String, String> urls = new HashMap<>();
        urls.put(getBuildType(), BASE_URL);
        // the game gets the server the app talks to: the host setting first, as in initHttpClient
        String url = getUrlPro();
        // In a release build both keys are the same, so this put overwrites the first one and the
        // entry holds the host setting when present.
        urls.put("release", TextUtils.isEmpty(url) ? BASE_URL : url);
        return urls;
    }

    /**
     * 当前使用的服务器地址：配置文件中的 host 优先，与 initHttpClient 的取法相同
     */
    public String getBaseUrl() {
        String url = getUrlPro();
        // The fallback always equals BASE_URL, because the build-type entry only differs from it
        // when the host setting is non-empty.
        return TextUtils.isEmpty(url) ? getBaseUrls().get(getBuildType()) : url;
    }
}
