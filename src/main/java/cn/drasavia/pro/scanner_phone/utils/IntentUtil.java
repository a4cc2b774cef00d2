/*
 * Single shared helper that builds an explicit Intent for a target Activity class and copies an
 * optional Bundle into its extras. It then starts the Activity plainly, for a result delivered to
 * an Activity, or for a result delivered to a Fragment.
 */
package cn.drasavia.pro.scanner_phone.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * 页面跳转工具类
 */
public class IntentUtil {

    public static IntentUtil getInstance() {
        return IntentUtilHolder.INSTANCE;
    }

    private IntentUtil() {
    }

    public void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        // A null bundle just leaves the Intent without extras, which the two-argument overload
        // relies on.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public void startActivityResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 由fragment发起，结果回到fragment的onActivityResult
     */
    public void startActivityResult(Activity activity, Fragment fragment, Class<?> cls, int requestCode) {
        startActivityResult(activity, fragment, cls, null, requestCode);
    }

    public void startActivityResult(Activity activity, Fragment fragment, Class<?> cls, Bundle bundle, int requestCode) {
        // The Activity only serves as the Intent's context; the start itself goes through the
        // fragment.
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    private static class IntentUtilHolder {
        private static final IntentUtil INSTANCE = new IntentUtil();
    }
}
