// Stand-in for the telescope SDK's page-load plugin (that SDK is not served): the members that
// ActivityLifecycleMonitor calls. Nothing in the app starts the monitor.
package com.ali.telescope.internal.plugins.pageload;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

public class PageLoadPlugin {
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public ViewTreeObserver.OnGlobalLayoutListener createLayoutListener(int sequence) {
        return () -> {
        };
    }

    public void onActivityCreate(Activity activity) {
    }

    public void onActivityStart(Activity activity, View rootView) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onTouchUp() {
    }
}
