/*
 * Stores and reads strings, booleans, ints and Java-serialized objects in one private
 * SharedPreferences file fetched from the application on every call. Writes use apply, which
 * updates the in-memory copy at once and saves to disk later. Objects are serialized,
 * Base64-encoded and kept as ordinary strings, so getString, putString and the bean methods all
 * see the same entries.
 */
package cn.drasavia.pro.scanner_phone.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import cn.drasavia.pro.scanner_phone.base.JlbApp;

/**
 * SharedPreferences 工具类，所有值存在同一个文件里
 */
public class SPUtil {
    private static final String SP_NAME = "scanner_phone";

    private static SharedPreferences getSp() {
        // Requires JlbApp.mApp to be set; the platform caches the instance per file name, so
        // repeated calls return the same object.
        return JlbApp.mApp.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public static void putInt(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return getSp().getInt(key, defValue);
    }

    /**
     * 对象序列化后以Base64字符串存在同一个key下，退出登录时用 putString(key, "") 清掉
     */
    public static void putBean(String key, Object bean) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            // The bean and every object it references must be Serializable; otherwise writeObject
            // throws, the error is logged and nothing is stored.
            oos.writeObject(bean);
            oos.close();
            // NO_WRAP keeps the string on one line, and getBean decodes with the same flag.
            putString(key, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * 没有存过或已清空("")时返回null
     */
    public static Object getBean(String key) {
        String value = getString(key);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            // If the stored bytes cannot be decoded or deserialized, the error is logged and null
            // is returned; callers must cast the result.
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)));
            Object bean = ois.readObject();
            ois.close();
            return bean;
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        }
    }
}
