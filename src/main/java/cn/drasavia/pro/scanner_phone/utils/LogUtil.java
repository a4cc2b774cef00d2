/*
 * Thin wrappers over android.util.Log with a fixed default tag; each message passes through
 * String.valueOf so a null message is logged as "null" rather than rejected by Log.
 */
package cn.drasavia.pro.scanner_phone.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtil {
    private static final String TAG = "JlbScanner";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }
}
