/*
 * Reads one string setting from the app's default SharedPreferences, returning the given default
 * when the key is unset.
 */
package com.ralroro.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * 读取默认 SharedPreferences 中的 OCR 设置
 */
public class PreferenceHelper {

    public static String readString(Context context, String key, String defValue) {
        // Fetches the default preferences again on every call, so nothing is cached between reads.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }
}
