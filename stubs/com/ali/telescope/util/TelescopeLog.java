// Replacement for the telescope SDK's logger (that SDK is not served), used only by
// ActivityLifecycleMonitor: writes to logcat.
package com.ali.telescope.util;

import android.util.Log;

public class TelescopeLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
