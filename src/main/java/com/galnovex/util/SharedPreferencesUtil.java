/*
 * Reads and writes key-value settings in one private preferences file named config, which every
 * method here shares. Writes use apply, so the in-memory value changes at once and the disk write
 * happens in the background. getObj reads back an object stored as Base64 text of Java
 * serialization.
 */
package com.galnovex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;

/**
 * 应用配置存储
 */
public class SharedPreferencesUtil {

    private static final String NAME = "config";

    /**
     * Looked up on each call; the framework keeps one instance per file name, so all callers see
     * the same data.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    /** value 为 null 时删除该项 */
    public static void saveString(Context context, String key, String value) {
        if (value == null) {
            sp(context).edit().remove(key).apply();
        } else {
            sp(context).edit().putString(key, value).apply();
        }
    }

    public static void saveInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    /** 读取以 Base64 字符串保存的序列化对象，不存在或读取失败返回 null */
    public static Object getObj(Context context, String key) {
        String value = sp(context).getString(key, null);
        if (value == null) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
            return in.readObject();
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        } finally {
            IOUtils.closeQuietly(in);
        }
    }
}
