// Stand-in for the telescope SDK's page tracker (that SDK is not served): the members that
// ActivityLifecycleMonitor calls. Nothing in the app starts the monitor.
package com.ali.telescope.internal.plugins.pageload;

import android.app.Activity;
import android.view.ViewTreeObserver;

public class PageTracker {
    public boolean launchMatched = true;
    public long launchTimeout = 3000;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public PageInfo pageInfo = new PageInfo();

    public static class PageInfo {
        public String pageName;
        public int pageHashCode;
    }

    public ViewTreeObserver.OnGlobalLayoutListener createLayoutListener(int sequence) {
        return () -> {
        };
    }

    public void onActivityCreate(Activity activity) {
    }

    public void onActivityResume(Activity activity) {
    }

    public void onActivityPause(Activity activity) {
    }

    public String getPageName(Activity activity) {
        return activity.getClass().getName();
    }

    public int getPageHashCode(Activity activity) {
        return activity.hashCode();
    }
}
