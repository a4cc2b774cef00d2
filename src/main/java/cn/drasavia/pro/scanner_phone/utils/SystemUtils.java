/*
 * Grab bag of static helpers: a click throttle with one timestamp shared by all callers, lifecycle
 * checks for Activities, and clipboard and GPS queries. It also maps Bluetooth device names to
 * printer models, decodes Base64 and gzip, sets up a WebView and toggles EditText state. Settings
 * such as the selected print template are read through SPUtil.
 */
package cn.drasavia.pro.scanner_phone.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.util.Base64;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import cn.drasavia.pro.scanner_phone.enums.PrinterModel;
import cn.drasavia.pro.scanner_phone.utils.webview.MyWebClient;

/**
 * 系统相关工具类
 */
public class SystemUtils {
    // 两次点击的最小间隔
    private static final long MIN_CLICK_DELAY_TIME = 500;
    /**
     * Shared by every caller of isNotFastClick, so a click anywhere throttles clicks everywhere;
     * it starts at 0, so the first call passes.
     */
    private static long lastClickTime;

    /**
     * 光标移到末尾
     */
    public static void etCursorLast(EditText et) {
        et.setSelection(et.getText().length());
    }

    /**
     * 距上次有效点击不足 MIN_CLICK_DELAY_TIME 时返回false
     */
    public static synchronized boolean isNotFastClick() {
        long now = System.currentTimeMillis();
        // Rejected clicks do not move lastClickTime, e.g. calls at 1000, 1300 and 1600 ms return
        // true, false, true.
        if (now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * Activity已销毁或正在结束时不能再用Glide加载
     */
    public static boolean isValidContextForGlide(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        // Non-Activity contexts, such as the application, are always accepted.
        return true;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * 弹窗前判断页面是否还在
     */
    public static boolean isDialogLiving(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * 0 表示没有选打印模板
     */
    public static boolean isHavePrintTemplete() {
        // An unset key reads as 0, the same as no template.
        return SPUtil.getInt("key_print_template") != 0;
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as GPS off.
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 由蓝牙设备名判断打印机型号，名字为空返回null
     */
    public static PrinterModel getPrinterModel(String deviceName) {
        if (deviceName == null) {
            return null;
        }
        // Upper-casing and removing - and _ lets names like qr-488bt match QR488. Checks run in
        // order and the first match wins, and a non-null name with no match, including an empty
        // one, gives UNKNOWN.
        String name = deviceName.toUpperCase(Locale.ROOT).replace("-", "").replace("_", "");
        if (name.contains("QR488")) {
            return PrinterModel.QR_488BT;
        } else if (name.contains("QR386")) {
            return PrinterModel.QR_386A;
        } else if (name.contains("A300")) {
            return PrinterModel.HM_A300;
        } else if (name.contains("N41")) {
            return PrinterModel.N41BT;
        }
        return PrinterModel.UNKNOWN;
    }

    public static byte[] base64Decoding(String str) {
        // Invalid Base64 makes Base64.decode throw IllegalArgumentException, which is not caught
        // here.
        return Base64.decode(str, Base64.DEFAULT);
    }

    public static byte[] gunzip(byte[] data) {
        try (GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(data));
             ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[1024];
            int len;
            // Copies the inflated stream in 1 KB chunks until the end; input that is not gzip, or
            // any read error, is logged and yields null.
            while ((len = gis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            return bos.toByteArray();
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void initWebView(Context context, WebView webView, MyWebClient.WebViewCallBack callBack, String url) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // The client is set before loadUrl so it receives events for the first page; context is
        // not used.
        webView.setWebViewClient(new MyWebClient(callBack));
        webView.loadUrl(url);
    }

    public static void setEditTextEnable(EditText et, boolean enable) {
        et.setEnabled(enable);
        // Focusable flags follow enabled so a disabled field cannot hold focus, and re-enabling
        // makes it focusable by touch again.
        et.setFocusable(enable);
        et.setFocusableInTouchMode(enable);
    }
}
