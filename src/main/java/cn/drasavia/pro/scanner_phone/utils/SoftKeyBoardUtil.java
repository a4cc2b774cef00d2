/*
 * Hides the soft keyboard through one lazily created shared instance. That instance fetches the
 * InputMethodManager from the first Context passed to hide() and reuses it on every later call.
 */
package cn.drasavia.pro.scanner_phone.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具类
 */
public class SoftKeyBoardUtil {
    private InputMethodManager inputMethodManager;

    public static SoftKeyBoardUtil getInstance() {
        return SoftKeyBoardUtilHolder.INSTANCE;
    }

    private SoftKeyBoardUtil() {
    }

    public void hide(Context mContext, View view) {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * The holder class delays building the instance until getInstance first runs.
     */
    private static class SoftKeyBoardUtilHolder {
        private static SoftKeyBoardUtil INSTANCE = new SoftKeyBoardUtil();
    }
}
