/*
 * Holds one lazily created, process-wide instance whose deviceInfos map is filled once with brand,
 * model, OS release and a fixed app version. It also offers helpers that convert between dp and
 * pixels and read screen and status-bar sizes from the given Context's display metrics.
 */
package cn.drasavia.pro.scanner_phone.utils;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备信息与尺寸换算，deviceInfos 随每个签名请求一起提交
 */
public class DeviceInfoUtil {
    /**
     * Public and mutable, so any caller can add or change entries that later readers of the shared
     * instance will see.
     */
    public Map<String, String> deviceInfos = new HashMap<>();

    public static DeviceInfoUtil getInstance() {
        return DeviceInfoUtilHolder.INSTANCE;
    }

    private DeviceInfoUtil() {
        deviceInfos.put("device_brand", Build.BRAND);
        deviceInfos.put("device_model", Build.MODEL);
        deviceInfos.put("os_version", Build.VERSION.RELEASE);
        deviceInfos.put("app_version", "501020403");
    }

    public int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for non-negative values, e.g. 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * density + 0.5f);
    }

    public int px2dp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    public int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform dimen is not found, so the height falls back
        // to 0.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    private static class DeviceInfoUtilHolder {
        private static final DeviceInfoUtil INSTANCE = new DeviceInfoUtil();
    }
}
