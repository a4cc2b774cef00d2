// Replacement for the telescope SDK's device info (that SDK is not served), used only by
// ActivityLifecycleMonitor: the device's API level.
package com.ali.telescope.data;

import android.os.Build;

public class DeviceInfoManager {
    private static final DeviceInfoManager INSTANCE = new DeviceInfoManager();

    public static DeviceInfoManager instance() {
        return INSTANCE;
    }

    public int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }
}
