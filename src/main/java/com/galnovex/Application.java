/*
 * Application base class that starts the app's shared services and holds the signed-in user for
 * the whole process. On creation it reads the saved user token, name and platform ID, loads an
 * optional properties file, decides debug mode, and sets up the Retrofit HTTP client with default
 * headers, TLS trust and host checks. In the main process it also starts analytics and push, then
 * registers or unregisters push depending on whether a token is present. Later calls such as
 * login, logout, setPlatformID and the token setters keep the saved values, the push registration
 * and the client headers in step. It also passes objects between screens and forwards
 * activity-stack calls to ScreenManager.
 */
package com.galnovex;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushNotifactionCallback;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.galnovex.base.Bus;
import com.galnovex.base.ScreenManager;
import com.galnovex.event.LoginEvent;
import com.galnovex.event.LogoutEvent;
import com.galnovex.logger.Logger;
import com.galnovex.net.RetrofitHttpClient;
import com.galnovex.support.MultiDex;
import com.galnovex.support.MultiDexApplication;
import com.galnovex.util.BooleanUtils;
import com.galnovex.util.IOUtils;
import com.galnovex.util.LogUtil;
import com.galnovex.util.SharedPreferencesUtil;
import com.galnovex.util.StorageUtil;
import com.galnovex.util.StrictModeUtil;
import com.galnovex.util.ToastUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.internal.Version;

import okio.Buffer;

import org.json.JSONObject;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

public class Application extends MultiDexApplication {

    /**
     * Set once in onCreate from initDebugMode; isDebugMode, initUmeng, initBugly and checkValid_xg
     * all read this cached value.
     */
    protected boolean mIsDebug;
    /**
     * In-memory store for objects passed between screens; lost when the process dies.
     */
    protected Map<String, Object> intentParams;
    /**
     * Application context, assigned in onCreate; login and logout write preferences through it, so
     * they need onCreate to have run.
     */
    protected Context mContext;
    /**
     * Assigned in onCreate; getInstance returns it.
     */
    protected static Application instance;
    protected String cachePath;
    protected String imageListTmpDir;
    /**
     * Null until loadPro runs and stays null when external storage is not usable; the property
     * getters then return null.
     */
    protected Properties properties;
    protected String mPlatformID;
    protected String mUserToken;
    protected String mUserName;
    /**
     * Analytics key; initUmeng does nothing while it is null.
     */
    protected static String appkey_umeng;
    /**
     * Crash-report key; initBugly does nothing while it is null.
     */
    protected static String appkey_bugly;
    /**
     * Push access ID for non-debug mode; -1 means unset, and checkValid_xg then blocks push calls
     * in that mode.
     */
    protected static long accessid_xg = -1;
    protected static String accesskey_xg;
    /**
     * Push ID and key used instead of the ones above when mIsDebug is true.
     */
    protected static long accessid_xg_dbg = -1;
    protected static String accesskey_xg_dbg;

    /**
     * Returns the instance set in onCreate; only when none is set yet does it build one under the
     * class lock, using double-checked locking.
     */
    public static Application getInstance() {
        if (instance == null) {
            synchronized (Application.class) {
                if (instance == null) {
                    instance = new Application();
                }
            }
        }
        return instance;
    }

    public Application() {
        mUserToken = "";
        mUserName = "";
        mPlatformID = "";
        intentParams = new HashMap<>();
        //设置RxJavaPlugins 的错误处理；只能注册一次，再次创建 Application 时先清掉上一次的
        RxJavaPlugins.getInstance().reset();
        RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
            @Override
            public void handleError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            protected String render(Object item) throws InterruptedException {
                LogUtil.e(item != null ? item.toString() : "null");
                return super.render(item);
            }
        });
    }

    /**
     * Hook that returns false here; subclasses can decide from a response code and message whether
     * the session has ended.
     */
    public boolean checkIfLogout(int code, String message) {
        return false;
    }

    /**
     * Registers the receiver from getStickyReceiver for time ticks, the app's own PUSH_ACTION,
     * Wi-Fi state, battery, screen on/off, boot and reboot. The base hook returns null, so nothing
     * is registered unless a subclass supplies a receiver.
     */
    public void releaseWatchDog() {
        BroadcastReceiver receiver = getStickyReceiver();
        if (receiver != null) {
            String string = this.getPackageName() + ".PUSH_ACTION";
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
            intentFilter.addAction(string);
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
            intentFilter.addAction(Intent.ACTION_REBOOT);
            registerReceiver(receiver, intentFilter);
            LogUtil.d("releaseWatchDog");
        }
    }

    /**
     * Hook for subclasses; null means releaseWatchDog skips registration.
     */
    protected BroadcastReceiver getStickyReceiver() {
        return null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before onCreate runs, so classes stored there can load.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // Set before anything else so code called from the steps below can reach it through
        // getInstance.
        instance = this;
        StrictModeUtil.init();
        super.onCreate();

        mContext = this.getApplicationContext();

        // Restores the session before initHttpClient, which copies the token and platform ID into
        // the default headers.
        mUserToken = SharedPreferencesUtil.getString(mContext, "user_token", "");
        mUserName = SharedPreferencesUtil.getString(mContext, "user_info", "");
        mPlatformID = SharedPreferencesUtil.getString(this, "P", "");

        // The order matters: loadPro fills properties, which initHttpClient (host override) and
        // initDebugMode (debug flag) read. getNetWorkInfo sets a header, so it must run after the
        // client exists. initBugly and initUmeng read mIsDebug, so they come after initDebugMode.
        loadPro();
        initBaseDir();
        initHttpClient();

        getNetWorkInfo(this);
        mIsDebug = initDebugMode();
        initBugly();

        // Analytics, push and the receiver are set up only in the process named after the package;
        // other processes of the app get just the base setup.
        if (isMainProcess()) {
            initUmeng();

            //信鸽
            XGPushConfig.enableDebug(this, mIsDebug);
            // Picks the debug or release push credentials to match mIsDebug.
            XGPushConfig.setAccessId(getApplicationContext(), mIsDebug ? accessid_xg_dbg : accessid_xg);
            XGPushConfig.setAccessKey(getApplicationContext(), mIsDebug ? accesskey_xg_dbg : accesskey_xg);

            //设置自定义的xg通知消息
            XGPushManager.setNotifactionCallback(new XGPushNotifactionCallback() {
                @Override
                public void handleNotify(XGNotifaction xGNotifaction) {
                    xGNotifaction.getTitle();
                    xGNotifaction.getContent();
                    xGNotifaction.getCustomContent();
                    // Shows the notification as the push library received it.
                    xGNotifaction.doNotify();
                }
            });
            // A saved token means the user is signed in, so the device is registered for push;
            // otherwise any earlier registration is removed.
            if (isLogin()) {
                regPush();
            } else
                unregPush();

            releaseWatchDog();
        }

        LogUtil.d("App onCreate");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        LogUtil.d("App onStop");
    }

    /**
     * True when a running process has this PID and its name equals the package name, that is, when
     * this is the default process.
     */
    public boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String packageName = getPackageName();
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
            if (processInfo.pid == pid && packageName.equals(processInfo.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline. That file ends in NUL characters, which trim
     * removes because they are below the space character. Returns null when the file cannot be
     * read.
     */
    protected static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Default build type; subclasses override it. It feeds debug mode, the base-URL lookup,
     * headers and the analytics channel.
     */
    public String getBuildType() {
        return "debug";
    }

    protected boolean getDebugMode() {
        // Every build type other than "deploy" counts as debug.
        return !getBuildType().equals("deploy");
    }

    public boolean isDebugMode() {
        return mIsDebug;
    }

    /**
     * Release ("deploy") builds turn on debug mode only when the loaded properties hold debug=1;
     * every other build type is always debug.
     */
    protected boolean initDebugMode() {
        if (!this.getDebugMode()) return "1".equals(getDebugPro());
        return true;
    }

    /**
     * Identifies the app in the User-Agent, the crash-report channel and the analytics channel;
     * defaults to the package name.
     */
    public String getIdStr() {
        return getPackageName();
    }

    /**
     * Default values that subclasses override; they go into the Ver and Version-Code headers.
     */
    public int getVersionCode() {
        return 0;
    }

    public String getVersionName() {
        return "unknown";
    }

    public String getPlatformID() {
        return mPlatformID;
    }

    /**
     * Saves the ID under preference key "P" for the next start and updates the live "P" header.
     */
    protected void setPlatformID(String _id) {
        mPlatformID = _id;
        SharedPreferencesUtil.saveString(this, "P", mPlatformID);
        setP(mPlatformID);
    }

    /**
     * Hook that maps build type to base URL. initHttpClient looks up getBuildType() in it, and
     * getHostnameVerifier allows only hosts that appear among its values.
     */
    protected Map<String, String> getBaseUrls() {
        return null;
    }

    /**
     * Hook returning PEM certificate texts to pin; the empty default leaves the system trust store
     * in use.
     */
    protected String[] getCerts() {
        return new String[]{};
    }

    /**
     * Builds a TLS socket factory from an empty in-memory key store filled with the getCerts
     * entries. Returns null when getCerts returns null or when any certificate or key-store step
     * throws.
     */
    private SSLSocketFactory getSSLSocketFactory() {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            String certs[] = getCerts();
            if (certs == null) return null;
            for (int i = 0; i < certs.length; i++) {

                // Each PEM string is wrapped in an okio Buffer so CertificateFactory can read it
                // as a stream; entries are stored under the aliases "0", "1", and so on.
                Buffer certBuffer = new Buffer().writeUtf8(certs[i]);

                InputStream caInput = certBuffer.inputStream();
                keyStore.setCertificateEntry(String.valueOf(i), cf.generateCertificate(caInput));
                if (caInput != null) {
                    try {
                        caInput.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            SSLContext context = SSLContext.getInstance("TLS");
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);

            // 只信任内置的证书；没有内置证书时使用系统默认信任库
            context.init(null, certs.length > 0 ? tmf.getTrustManagers() : null, new SecureRandom());

            return context.getSocketFactory();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected HostnameVerifier getHostnameVerifier() {
        Map<String, String> strs = getBaseUrls();
        final int len = strs != null ? strs.size() : 0;
        final String hostUrls[] = new String[len];
        if (strs != null) {
            strs.values().toArray(hostUrls);
        }
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                if (len <= 0) return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                String host = "https://".concat(hostname).concat("/");
                boolean b = false;
                for (String item : hostUrls) {
                    if (item.equalsIgnoreCase(host)) b = true;
                }

                return b;
            }
        };
    }

    /**
     * Loads key=value pairs from the named file in the app's external files folder, then from the
     * same name in its Download subfolder. The second file loads into the same Properties, so its
     * keys replace those from the first. Read errors are ignored and leave whatever was loaded.
     */
    protected void loadPro() {
        if (StorageUtil.isExternalStorageUseful()) {
            FileInputStream fis = null;
            properties = new Properties();
            // the app's own folder on external storage, which other apps can't write
            File root = getExternalFilesDir(null);
            File config = new File(root, "(⊙_⊙)._");
            if (config.exists() && config.isFile()) {
                try {
                    fis = new FileInputStream(config);
                    properties.load(fis);
                } catch (IOException e) {
                } finally {
                    IOUtils.closeQuietly(fis);
                }
            }

            //下载目录
            File dl = new File(root.getAbsolutePath()+"/Download");
            config = new File(dl, "(⊙_⊙)._");
            if (config.exists() && config.isFile()) {
                try {
                    fis = new FileInputStream(config);
                    properties.load(fis);
                } catch (IOException e) {
                } finally {
                    IOUtils.closeQuietly(fis);
                }
            }

        }

    }

    /**
     * Value of "host", which initHttpClient uses in place of the build-type base URL when it is
     * not empty.
     */
    protected String getUrlPro() {
        String s = null;
        if (properties != null && properties.containsKey("host")) {
            s = properties.getProperty("host");
        }
        return s;
    }

    /**
     * Value of "debug"; only "1" turns on debug mode in release builds.
     */
    protected String getDebugPro() {
        String s = null;
        if (properties != null && properties.containsKey("debug")) {
            s = properties.getProperty("debug");
        }
        return s;
    }

    public String getProperty(String k) {
        String s = null;
        if (properties != null && properties.containsKey(k)) {
            s = properties.getProperty(k);
        }
        return s;
    }

    /**
     * Starts analytics. In debug mode the channel is the ID string followed by the build type, for
     * example the package name plus "debug"; otherwise it is the ID string alone.
     */
    protected void initUmeng() {
        if (null == appkey_umeng) return;
        MobclickAgent.UMAnalyticsConfig config = new MobclickAgent.UMAnalyticsConfig(
                getApplicationContext(), appkey_umeng,
                getIdStr() + (isDebugMode() ? getBuildType() : ""));
        MobclickAgent.startWithConfigure(config);
        MobclickAgent.setDebugMode(isDebugMode());
        MobclickAgent.EScenarioType t = MobclickAgent.EScenarioType.E_UM_NORMAL;
        MobclickAgent.setScenarioType(this, t);
    }

    protected void initBugly() {
        // Crash reporting stays off in debug mode and when no key is set.
        if (isDebugMode() || null == appkey_bugly) return;

        Context context = getApplicationContext();
        String packageName = context.getPackageName();
        String processName = getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // 只在主进程上报
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        strategy.setAppChannel(getIdStr() + "-" + getBuildType());
        strategy.setEnableANRCrashMonitor(true);

        // Adds the user name and platform ID to each crash report; both are empty strings when
        // nobody is signed in.
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {

            @Override
            public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                Map<String, String> m = new HashMap<String, String>(1);
                m.put("User", isLogin() ? getUserName() : "");
                m.put("Plat", isLogin() ? getPlatformID() : "");
                return m;
            }

            @Override
            public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                return null;
            }
        });

        CrashReport.setIsDevelopmentDevice(context, isDebugMode());

        CrashReport.initCrashReport(context, appkey_bugly, isDebugMode(), strategy);

    }

    /**
     * cachePath always ends with a separator. imageListTmpDir is the same path, so the second
     * mkdir runs only if the first did not create it. mkdir makes just the last folder, not
     * missing parents.
     */
    protected void initBaseDir() {
        cachePath = StorageUtil.getDiskCacheDir(this) + File.separator;
        imageListTmpDir = cachePath;

        File f = new File(cachePath);
        if (!f.exists()) {
            f.mkdir();
        }
        f = new File(imageListTmpDir);
        if (!f.exists()) {
            f.mkdir();
        }
    }

    /**
     * Encodes with the platform default charset, on one line and without '=' padding, so the
     * result can go into a header.
     */
    protected String base64Encode(String str) {
        return Base64.encodeToString(str.getBytes(), Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /**
     * For example, ID "com.galnovex", build "debug" and version "unknown" give
     * "com.galnovex-debug/unknown". An empty ID falls back to "Noid-" plus okhttp's own agent
     * string.
     */
    protected String makeUA() {
        String id = getIdStr();
        if (TextUtils.isEmpty(id)) {
            return "Noid-" + Version.userAgent();
        }
        return String.format("%s-%s/%s", id, getBuildType(), getVersionName());
    }

    /**
     * Builds the default headers and starts the shared Retrofit client with a 10 MiB cache in
     * cachePath. UM and T are added only when their JSON could be built, Base64-encoded as above.
     * Token and XToken start with the saved values, and the set/del helpers later replace them.
     */
    protected void initHttpClient() {
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", makeUA());
        headers.put("OS", "and");
        headers.put("LBID", "ydt");
        headers.put("P", getPlatformID());
        headers.put("Ver", "android_" + getVersionName());
        headers.put("Version-Code", "android_" + getVersionCode());
        headers.put("BT", getBuildType());
        String um = getDeviceInfo(this);
        if (um != null) {
            headers.put("UM", base64Encode(um));
        }
        String t = getTelInfo(this);
        if (t != null) {
            headers.put("T", base64Encode(t));
        }
        headers.put("Device-Info", getDeviceInfo());
        headers.put("Token", getUserToken());
        headers.put("XToken", XGPushConfig.getToken(this));

        // The properties "host" wins. Otherwise the base URL for the current build type is used,
        // and an empty string when there is no map.
        String url = getUrlPro();
        if (TextUtils.isEmpty(url)){
            Map<String, String> urls = getBaseUrls();
            url = urls != null ? urls.get(getBuildType()) : "";
        }
        RetrofitHttpClient.getInstance().init(this, url, headers, getSSLSocketFactory(), getHostnameVerifier(),
                getCachePath(), 10 * 1024 * 1024);
    }

    /**
     * True only when the push ID and key for the current mode (debug or release) are both set.
     */
    protected boolean checkValid_xg() {
        boolean check = false;
        if (!isDebugMode() && accessid_xg != -1 && accesskey_xg != null) {
            check = true;
        }

        if (isDebugMode() && accessid_xg_dbg != -1 && accesskey_xg_dbg != null) {
            check = true;
        }
        return check;
    }

    /**
     * Registers the device without an account and, on success, puts the returned device token in
     * the XToken header.
     */
    protected void regPush() {
        if (!checkValid_xg()) return;
        if(!isMainProcess()) return;

        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                setXToken((String) data);
                LogUtil.d("TPush", "注册成功，设备token为：" + data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                LogUtil.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });
    }

    /**
     * Registers the device under the signed-in user name, so mUserName must be set before calling;
     * this is why login assigns it first.
     */
    protected void regPushUser() {
        if (!checkValid_xg()) return;
        if(!isMainProcess()) return;

        LogUtil.d("TPush", String.format("Reg [%s]", mUserName));
        XGPushManager.registerPush(this, mUserName, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                setXToken((String) data);
                LogUtil.d("TPush", "注册[" + mUserName + "]成功，设备token为：" + data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                LogUtil.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });
    }

    /**
     * unregisterPush is called both when binding to "*" succeeds and when it fails, so the device
     * is unregistered either way. XToken is cleared only when unregistering succeeds.
     */
    protected void unregPush() {
        if (!checkValid_xg()) return;
        if(!isMainProcess()) return;

        // 先绑定到账号 * ，再反注册
        XGPushManager.registerPush(this, "*", new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                setXToken((String) data);
                LogUtil.d("TPush", "成功，设备token为：" + data);
                XGPushManager.unregisterPush(Application.this, new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {
                        delXToken();
                        LogUtil.d("TPush", "成功，设备token为：" + data);
                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                        LogUtil.d("TPush", "失败，错误码：" + errCode + ",错误信息：" + msg);
                    }
                });
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                LogUtil.d("TPush", "失败，错误码：" + errCode + ",错误信息：" + msg);
                XGPushManager.unregisterPush(Application.this, new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {
                        delXToken();
                        LogUtil.d("TPush", "成功，设备token为：" + data);
                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                        LogUtil.d("TPush", "失败，错误码：" + errCode + ",错误信息：" + msg);
                    }
                });
            }
        });
    }

    /**
     * Changes a default header on the shared client, so it affects requests made after the call.
     */
    public void setHeader(String k, String v) {
        RetrofitHttpClient.getInstance().setHttpHeader(k, v);
    }

    protected void setToken(String t) {
        setHeader("Token", t);
    }

    protected void delToken() {
        setHeader("Token", "");
    }

    protected void setXToken(String t) {
        setHeader("XToken", t);
    }

    protected void delXToken() {
        setHeader("XToken", "");
    }

    protected void setP(String p) {
        setHeader("P", p);
    }

    /**
     * Network header, written by getNetWorkInfo.
     */
    protected void setNM(String t) {
        setHeader("NM", t);
    }

    /**
     * On API 23 and above, calls Context.checkSelfPermission through reflection, and any
     * reflection failure counts as denied. Below 23 it asks PackageManager about this app's
     * package.
     */
    public static boolean checkPermission(Context context, String permission) {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Class<?> clazz = Class.forName("android.content.Context");
                Method method = clazz.getMethod("checkSelfPermission", String.class);
                int rest = (Integer) method.invoke(context, permission);
                if (rest == PackageManager.PERMISSION_GRANTED) {
                    result = true;
                } else {
                    result = false;
                }
            } catch (Exception e) {
                result = false;
            }
        } else {
            PackageManager pm = context.getPackageManager();
            if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Returns JSON with "mac" and "device_id", or null if anything throws. device_id tries the
     * telephony device ID (only with READ_PHONE_STATE), then the MAC read from wlan0 or else eth0,
     * then ANDROID_ID. Android's JSONObject drops a key that is put with a null value, so an
     * unreadable MAC leaves "mac" out.
     */
    public static String getDeviceInfo(Context context) {
        JSONObject json;
        try {
            json = new JSONObject();
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            String device_id = null;

            if (checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                device_id = tm.getDeviceId();
            }

            String mac = null;
            FileReader fstream = null;
            try {
                fstream = new FileReader("/sys/class/net/wlan0/address");
            } catch (FileNotFoundException e) {
                fstream = null;
            }

            if (fstream == null) {
                try {
                    fstream = new FileReader("/sys/class/net/eth0/address");
                } catch (FileNotFoundException e) {
                    fstream = null;
                }
            }

            if (fstream != null) {
                try {
                    BufferedReader in = new BufferedReader(fstream, 1024);
                    mac = in.readLine();
                } catch (IOException e) {

                } finally {
                    if (fstream != null) {
                        try {
                            fstream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            json.put("mac", mac);
            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }

            if (TextUtils.isEmpty(device_id)) {
                device_id = android.provider.Settings.Secure.getString(context.getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID);
            }

            json.put("device_id", device_id);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shows a dialog over the current top activity; "copy" puts the device-info JSON on the
     * clipboard, and nothing is copied when that JSON is null or empty.
     */
    public void copyDeviceInfo() {
        new AlertDialog.Builder(ScreenManager.getScreenManager().currentActivity())
                .setTitle("[" + getBuildType() + "]").setMessage("点击复制按钮复制信息或取消操作.")
                .setCancelable(false).setNegativeButton("取消", null)
                .setNeutralButton("复制", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String um = Application.getDeviceInfo(Application.getInstance());
                        if (!TextUtils.isEmpty(um)) {
                            ClipboardManager cm = (ClipboardManager) getSystemService(
                                    CLIPBOARD_SERVICE);

                            // 将文本内容放到系统剪贴板里。
                            ClipData clip = ClipData.newPlainText("text", um);
                            cm.setPrimaryClip(clip);
                            ToastUtil.showShort(Application.getInstance(),
                                    "信息已复制到剪贴板");
                        }
                    }
                }).create().show();
    }

    /**
     * Returns JSON of the SIM and phone identifiers when READ_PHONE_STATE is granted, else null;
     * exceptions also give null.
     */
    public static String getTelInfo(Context context) {
        try {
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                JSONObject json = new JSONObject();
                json.put("IMEI", tm.getDeviceId());
                json.put("IMSI", tm.getSubscriberId());
                json.put("ICCID", tm.getSimSerialNumber());
                json.put("MSISDN", tm.getLine1Number());
                return json.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Reads a manifest meta-data string. A missing meta-data bundle throws and returns "", while a
     * missing key inside the bundle returns null.
     */
    public String getMetaData(String n) {
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            return appInfo.metaData.getString(n);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public boolean isLastActivity() {
        return ScreenManager.getScreenManager().isLastOne();
    }

    public void popActivity() {
        ScreenManager.getScreenManager().popActivity();
    }

    public void popActivity(Activity a) {
        ScreenManager.getScreenManager().popActivity(a);
    }

    public Activity topActivity() {
        return ScreenManager.getScreenManager().currentActivity();
    }

    public void pushActivity(Activity a) {
        ScreenManager.getScreenManager().pushActivity(a);
    }

    public void popAllActivityExceptOne(Class cls) {
        ScreenManager.getScreenManager().popAllActivityExceptClass(cls);
    }

    public Object getIntentParams(String k) {
        return intentParams.get(k);
    }

    /**
     * Scoped key: setIntentParams("Order", v, "id") stores under "Order_id", and
     * getIntentParams("Order", "id") reads it back. The setter takes the value in the middle.
     */
    public Object getIntentParams(String t, String k) {
        return intentParams.get(t + "_" + k);
    }

    public void setIntentParams(String k, Object v) {
        intentParams.put(k, v);
    }

    public void setIntentParams(String t, Object v, String k) {
        intentParams.put(t + "_" + k, v);
    }

    public String getUserToken() {
        return mUserToken;
    }

    public String getUserName() {
        return mUserName;
    }

    /**
     * Signed in means the token is neither null nor empty.
     */
    public boolean isLogin() {
        return !BooleanUtils.isNullOrEmpty(getUserToken());
    }

    /**
     * Order matters: regPushUser reads mUserName, so the fields are set before it. The token is
     * saved so the next onCreate restores the session, and it is put in the header before
     * listeners of LoginEvent make requests.
     */
    public void login(String token, String un) {
        mUserToken = token;
        mUserName = un;
        SharedPreferencesUtil.saveString(mContext, "user_token", mUserToken);
        SharedPreferencesUtil.saveString(mContext, "user_info", mUserName);
        setToken(token);
        Bus.getDefault().postEvent(new LoginEvent());
        regPushUser();
    }

    /**
     * Clears the fields and sets the saved token to null, so the next onCreate finds no login and
     * unregisters push. The saved user name is left as it is.
     */
    public void logout() {
        Logger.i("logout");
        mUserToken = "";
        mUserName = "";
        Bus.getDefault().postEvent(new LogoutEvent());
        SharedPreferencesUtil.saveString(mContext, "user_token", null);
        delToken();
        unregPush();
    }

    public String getCachePath() {
        return cachePath;
    }

    /**
     * Joins build fields into one line and strips characters that the filter does not allow.
     */
    public String getDeviceInfo() {
        String info = "";
        info += "Product: " + android.os.Build.PRODUCT;
        info += ", CPU_ABI: " + android.os.Build.CPU_ABI;
        info += ", MODEL: " + Build.MODEL;
        info += ", SDK: " + Build.VERSION.SDK;
        info += ", VERSION.RELEASE: " + android.os.Build.VERSION.RELEASE;
        info += ", BRAND: " + android.os.Build.BRAND;
        info += ", BOARD: " + android.os.Build.BOARD;
        info += ", FINGERPRINT: " + android.os.Build.FINGERPRINT;
        return deviceInfoFilter(info);
    }

    /**
     * Keeps letters, digits, '^', ':', space, ',', ';', '/', '.' and '-'; since '^' after the
     * first position is a literal, it is kept too. For example "Product: a_b(1)" becomes "Product:
     * ab1".
     */
    protected String deviceInfoFilter(String info) {
        return info.replaceAll("[^a-z^A-Z^0-9^:^ ^,^;^/^\\.-]", "");
    }

    /**
     * @return 当前连接的网络类型
     */
    public int getNetWorkType() {
        // Returns the ConnectivityManager type of the connected active network, or -1 when
        // offline.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return networkInfo.getType();
        }
        return -1;
    }

    /**
     * Sets the NM header to the network type. For Wi-Fi (type 1) it adds the Base64 SSID in
     * brackets, as "1[...]". When there is no connection the header is left unset.
     */
    protected void getNetWorkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isConnected()) {
            int type = ni.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wm.getConnectionInfo();
                String ssid = info.getSSID();
                setNM(type + "[" + base64Encode(ssid) + "]");
            } else {
                setNM("" + type);
            }
        }
    }

}
