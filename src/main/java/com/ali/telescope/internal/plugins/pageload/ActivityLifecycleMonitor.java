/*
 * Watches activity lifecycle callbacks to time launches and page loads, passing events to a
 * PageTracker and a PageLoadPlugin that this class never assigns itself. onActivityCreated walks
 * LaunchState.launchActivities in order to decide whether the launch sequence matched.
 * onActivityStarted moves layout and pre-draw listeners onto the new decor root, and it wraps the
 * window callback so that dispatchInputEvent can time touch and key dispatch. All timestamps are
 * milliseconds derived from System.nanoTime. A shared listenerSequence tags each batch of
 * listeners so that older ones can be told apart.
 */
package com.ali.telescope.internal.plugins.pageload;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.ali.telescope.data.DeviceInfoManager;
import com.ali.telescope.util.TelescopeLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ActivityLifecycleMonitor implements Application.ActivityLifecycleCallbacks {
    Application mApplication;
    GestureDetector gestureDetector;
    PageLoadPlugin pageLoadPlugin;
    PageTracker tracker;
    /**
     * Set on resume and cleared on pause; volatile so that reads from other threads see the latest
     * activity.
     */
    volatile Activity currentActivity;
    /**
     * Decor root of the most recently started or resumed activity; cleared once no started
     * activity remains.
     */
    volatile View rootView;
    /**
     * Time of the last onActivityCreated, used for the launch-window check and for
     * createToStartMs.
     */
    long createdTime;

    /**
     * Activities between start and stop, as counted by these callbacks; never allowed below zero.
     */
    volatile short startedCount = 0;

    /**
     * Position in LaunchState.launchActivities that the next monitored create is compared against.
     */
    short createdIndex = 0;

    /**
     * Incremented on every listener attachment; each PreDrawListener keeps the value it was built
     * with.
     */
    int listenerSequence;
    /**
     * Once true, later creates skip launch matching unless LaunchState.relaunch is set.
     */
    boolean skipMonitoring;
    /**
     * Set on create and cleared on pause. It decides whether createToStartMs is measured and
     * whether the window callback gets wrapped.
     */
    boolean foreground;
    /**
     * Set by GestureListener on scroll or fling and reset on ACTION_DOWN, so an ACTION_UP counts
     * as a tap only when no scroll happened in between.
     */
    boolean scrolled;
    //是否按下
    boolean touchDown = true;

    long startedTime;
    long resumedTime;
    long pausedTime;
    long stoppedTime;
    long destroyedTime;
    //activity 从 created 到 started 的耗时
    int createToStartMs;
    /**
     * dispatchCount, dispatchTotal and maxDispatchTime accumulate per-event dispatch time in
     * milliseconds; an average is dispatchTotal / dispatchCount.
     */
    int dispatchCount;
    int dispatchTotal;
    long maxDispatchTime;
    /**
     * Observer of the root taken at the latest start; dropped on pause.
     */
    ViewTreeObserver viewTreeObserver;
    // The root the listeners were added to. Its observer is asked for again at removal: listeners
    // added before the window is attached move into the window's observer, and the first one dies.
    private WeakReference<View> attachedRoot;

    //记录当前存活的activiy
    ArrayList<String> activityNames = new ArrayList<String>();
    /**
     * The last added pre-draw listener, kept so the next start can remove it from the old root.
     */
    PreDrawListener preDrawListener;

    /**
     * Registers itself at once, so only activities created after construction reach these
     * callbacks.
     */
    public ActivityLifecycleMonitor(Application mApplication) {
        this.mApplication = mApplication;
        this.mApplication.registerActivityLifecycleCallbacks(this);

    }


    @SuppressLint("NewApi")
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        createdTime = System.nanoTime() / 1000000L;

        // Without a tracker, only createdTime is recorded; the activity name is not even added.
        if (null == tracker) {
            return;
        }

        // Holds toString() of each live activity; onActivityDestroyed removes the same string.
        activityNames.add(activity.toString());

        if (!skipMonitoring || LaunchState.relaunch) {
            try {
                // A fresh detector per monitored create. If building one fails, the previous
                // detector, or null, stays in place, and null disables gesture tracking in
                // dispatchInputEvent.
                gestureDetector = new GestureDetector(mApplication, new GestureListener());
            } catch (Throwable t) {
            }

            // A negative lastCreateTime marks the very first create; that case or a relaunch opens
            // a new launch window.
            if (LaunchState.lastCreateTime < 0 || LaunchState.relaunch) {
                // A positive lastCreateTime means an earlier launch already ran, so matching
                // restarts from index 0 and launchMatched is reset to true.
                if (LaunchState.lastCreateTime > 0) {
                    //从头开始计数。
                    createdIndex = 0;
                    LaunchState.withinLaunchTime = false;
                    tracker.launchMatched = true;
                }
                LaunchState.lastCreateTime = createdTime;
                if (!LaunchState.withinLaunchTime) {
                    // The launch counts as in time when this create falls within launchTimeout of
                    // startTime. For example, start 1000, create 1800 and timeout 2000 give 800 <=
                    // 2000.
                    if (createdTime - LaunchState.startTime <= tracker.launchTimeout) {
                        LaunchState.withinLaunchTime = true;
                    }
                }
            }

            //按顺序与预设的 activity 类名逐个比对，不一致则停止匹配
            if (createdIndex < LaunchState.launchActivityCount) {
                String targetClsName = LaunchState.launchActivities[createdIndex];
                if (targetClsName != null && targetClsName.equals(activity.getClass().getName())) {
                    skipMonitoring = false;
                } else {
                    skipMonitoring = true;
                    tracker.launchMatched = false;
                }
            }

            // The index advances on every monitored create, whether or not the class matched.
            createdIndex++;

            //预设的 activity 都已匹配完，后面的页面不再匹配
            if (!skipMonitoring) {
                // After the last expected activity matches (for example the second of two), later
                // creates are no longer compared.
                if (createdIndex == LaunchState.launchActivityCount) {
                    skipMonitoring = true;
                }
            }
        }

        foreground = true;

        tracker.onActivityCreate(activity);

        if (null != pageLoadPlugin) {
            pageLoadPlugin.onActivityCreate(activity);
        }
    }


    @SuppressLint("NewApi")
    @Override
    public void onActivityResumed(Activity activity) {
        resumedTime = System.nanoTime() / 1000000L;
        currentActivity = activity;
        // Captured here as well, so rootView is fresh even for a TabActivity, which skips that
        // step on start.
        rootView = activity.getWindow().getDecorView().getRootView();

        if (null != tracker) {
            tracker.onActivityResume(activity);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onActivityStarted(Activity activity) {
        // Without both collaborators, startedCount is not incremented, while onActivityStopped
        // still decrements it.
        if (null == tracker || null == pageLoadPlugin) {
            return;
        }
        startedTime = System.nanoTime() / 1000000L;

        if (foreground) {
            // Measured only when the start follows a create with no pause in between. For example,
            // created at 5000 and started at 5040 gives 40; a restart after a pause gives 0.
            createToStartMs = (int) (startedTime - createdTime);
        } else {
            createToStartMs = 0;
        }
        startedCount++;

        // A TabActivity skips listener attachment, window wrapping and page info updates.
        if (activity instanceof TabActivity) {
            return;
        }
        try {
            // If this throws, rootView keeps whatever an earlier callback stored.
            rootView = activity.getWindow().getDecorView().getRootView();
        } catch (Throwable t) {

        }
        if (null == rootView) {
            return;
        }
        viewTreeObserver = rootView.getViewTreeObserver();
        if (null != viewTreeObserver && viewTreeObserver.isAlive()) {
            // Old listeners exist only after a previous attach. The pageLoadPlugin listener and
            // preDrawListener are set in the same step, so all three are removed together from
            // the root they were added to.
            View attachedView = null == attachedRoot ? null : attachedRoot.get();
            // The observer is requested again from the stored root instead of reusing the old
            // reference, as the note on attachedRoot explains.
            ViewTreeObserver attachedObserver = null == attachedView ? null : attachedView.getViewTreeObserver();
            if (null != tracker.layoutListener && null != attachedObserver && attachedObserver.isAlive()) {
                //API 16 起使用 removeOnGlobalLayoutListener
                if (DeviceInfoManager.instance().getApiLevel() >= Build.VERSION_CODES.JELLY_BEAN) {
                    attachedObserver.removeOnGlobalLayoutListener(pageLoadPlugin.layoutListener);
                    attachedObserver.removeOnGlobalLayoutListener(tracker.layoutListener);
                } else {
                    attachedObserver.removeGlobalOnLayoutListener(pageLoadPlugin.layoutListener);
                    attachedObserver.removeGlobalOnLayoutListener(tracker.layoutListener);
                }
                attachedObserver.removeOnPreDrawListener(preDrawListener);
            }

            // Bumping the sequence before building the new listeners marks every earlier
            // PreDrawListener as outdated.
            listenerSequence++;
            tracker.layoutListener = tracker.createLayoutListener(listenerSequence);
            pageLoadPlugin.layoutListener = pageLoadPlugin.createLayoutListener(listenerSequence);
            viewTreeObserver.addOnGlobalLayoutListener(pageLoadPlugin.layoutListener);
            viewTreeObserver.addOnGlobalLayoutListener(tracker.layoutListener);
            preDrawListener = new PreDrawListener(listenerSequence);
            viewTreeObserver.addOnPreDrawListener(preDrawListener);
            // A weak reference, so this monitor does not keep a finished activity's view tree
            // reachable.
            attachedRoot = new WeakReference<>(rootView);
        }

        if (foreground) {
            Window window = activity.getWindow();
            Window.Callback callback = window.getCallback();
            // The instanceof check stops wrappers from stacking when the same window starts again.
            if (!(callback instanceof WindowCallbackWrapper)) {
                // catch user interaction
                window.setCallback(new WindowCallbackWrapper(callback));
            }
        }

        // Page info is refreshed on every start, so it names the activity that started most
        // recently.
        if (null != tracker.pageInfo) {
            tracker.pageInfo.pageName = tracker.getPageName(activity);
            tracker.pageInfo.pageHashCode = tracker.getPageHashCode(activity);
        }
        if (null != pageLoadPlugin) {
            pageLoadPlugin.onActivityStart(activity, rootView);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onActivityPaused(Activity activity) {
        pausedTime = System.nanoTime() / 1000000L;
        // Clearing foreground means a paused activity that starts again reports createToStartMs 0
        // and is not re-wrapped.
        foreground = false;
        if (null != tracker) {
            tracker.onActivityPause(activity);
        }
        if (null != pageLoadPlugin) {
            pageLoadPlugin.onActivityPaused(activity);
        }

        currentActivity = null;
        // Only the reference is dropped; the listeners stay attached until the next start removes
        // them.
        viewTreeObserver = null;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        stoppedTime = System.nanoTime() / 1000000L;
        startedCount--;
        // The clamp covers stops that outnumber counted starts, for example when onActivityStarted
        // returned early.
        if (startedCount < 0) {
            startedCount = 0;
        }
        if (null != tracker) {
            // rootView is cleared only when a tracker exists and no started activity remains.
            if (startedCount == 0) {
                rootView = null;
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        destroyedTime = System.nanoTime() / 1000000L;
        // remove drops a single matching entry, pairing with the one add made on create.
        activityNames.remove(activity.toString());
    }

    /**
     * Tagged with the sequence it was attached under. onPreDraw returns true on both paths, so
     * drawing always proceeds.
     */
    class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        int sequence;

        public PreDrawListener(int seq) {
            sequence = seq;
        }

        @Override
        public boolean onPreDraw() {
            if (listenerSequence != sequence) {
                return true;
            }
            return true;
        }
    }

    //统计输入事件的分发耗时；未滑动的抬起事件被消费时通知 pageLoadPlugin
    @SuppressLint("NewApi")
    public boolean dispatchInputEvent(Window.Callback callback, MotionEvent motionEvent, KeyEvent keyEvent) {
        // Times each dispatched event and reports consumed, unscrolled ACTION_UP events to
        // pageLoadPlugin. With neither event present, nothing is dispatched and false is returned.
        if (motionEvent == null && keyEvent == null) {
            return false;
        }

        long ts = System.nanoTime() / 1000000L;
        // Only touch events reach the detector, and only when a plugin exists; the detector sets
        // scrolled through GestureListener.
        if (null != pageLoadPlugin && null != gestureDetector && motionEvent != null) {
            gestureDetector.onTouchEvent(motionEvent);
        }
        int action;
        if (motionEvent != null) {
            // KeyEvent and MotionEvent share the values 0 for down and 1 for up. So a key down
            // also resets touchDown and scrolled, and a consumed key up reaches onTouchUp as well.
            action = motionEvent.getAction();
        } else {
            action = keyEvent.getAction();
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                touchDown = true;
                scrolled = false;
            }
        }
        boolean consume;
        if (motionEvent != null) {
            // The wrapped callback does the real dispatch, and its result is returned unchanged.
            consume = callback.dispatchTouchEvent(motionEvent);
        } else if (keyEvent != null) {
            consume = callback.dispatchKeyEvent(keyEvent);
        } else {
            consume = false;
        }

        if (null != tracker) {
            long now = System.nanoTime() / 1000000L;
            // gap covers both gesture detection and the delegate's dispatch. For example, ts 100
            // and now 116 add 16 ms and raise dispatchCount by one.
            long gap = now - ts;
            dispatchCount++;
            dispatchTotal += gap;

            if (maxDispatchTime < gap) {
                maxDispatchTime = gap;
            }
        }
        switch (action) {
            case MotionEvent.ACTION_UP:
                if (consume) {
                    if (null != pageLoadPlugin && !scrolled) {
                        pageLoadPlugin.onTouchUp();
                    }
                }
                break;
        }

        return consume;
    }

    /**
     * Stands in for the activity's original window callback, sending touch and key dispatch
     * through dispatchInputEvent and passing most other calls straight to the delegate.
     */
    @SuppressLint("NewApi")
    class WindowCallbackWrapper implements Window.Callback {
        Window.Callback delegate;

        public WindowCallbackWrapper(Window.Callback delegate) {
            this.delegate = delegate;
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            try {
                return dispatchInputEvent(this.delegate, null, event);
            } catch (Throwable t) {
                // Any throwable from timing or dispatch is logged, and the event is reported as
                // not consumed.
                TelescopeLog.e("pageload@ActivityLifecycleCallback" + "find" + "bug", Log.getStackTraceString(t));
                return false;
            }
        }

        @Override
        public boolean dispatchKeyShortcutEvent(KeyEvent event) {
            return delegate.dispatchKeyShortcutEvent(event);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            try {
                return dispatchInputEvent(this.delegate, event, null);
            } catch (Throwable t) {
                TelescopeLog.e("pageload@ActivityLifecycleCallback" + "find" + "bug", Log.getStackTraceString(t));
                return false;
            }
        }

        @Override
        public boolean dispatchTrackballEvent(MotionEvent event) {
            return delegate.dispatchTrackballEvent(event);
        }

        @Override
        public boolean dispatchGenericMotionEvent(MotionEvent event) {
            return delegate.dispatchGenericMotionEvent(event);
        }

        @Override
        public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
            return delegate.dispatchPopulateAccessibilityEvent(event);
        }

        @Override
        public View onCreatePanelView(int featureId) {
            return delegate.onCreatePanelView(featureId);
        }

        @Override
        public boolean onCreatePanelMenu(int featureId, Menu menu) {
            return delegate.onCreatePanelMenu(featureId, menu);
        }

        @Override
        public boolean onPreparePanel(int featureId, View v, Menu menu) {
            return delegate.onPreparePanel(featureId, v, menu);
        }

        @Override
        public boolean onMenuOpened(int featureId, Menu menu) {
            return delegate.onMenuOpened(featureId, menu);
        }

        @Override
        public boolean onMenuItemSelected(int featureId, MenuItem item) {
            return delegate.onMenuItemSelected(featureId, item);
        }

        @Override
        public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
            delegate.onWindowAttributesChanged(attrs);
        }

        @Override
        public void onContentChanged() {
            delegate.onContentChanged();
        }

        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            delegate.onWindowFocusChanged(hasFocus);
        }

        @Override
        public void onAttachedToWindow() {
            delegate.onAttachedToWindow();
        }

        @Override
        public void onDetachedFromWindow() {
            delegate.onDetachedFromWindow();
        }

        @Override
        public void onPanelClosed(int featureId, Menu menu) {
            delegate.onPanelClosed(featureId, menu);
        }

        @Override
        public boolean onSearchRequested() {
            return delegate.onSearchRequested();
        }

        @Override
        public boolean onSearchRequested(SearchEvent searchEvent) {
            return false;
        }

        @Override
        public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
            return delegate.onWindowStartingActionMode(callback);
        }

        @Override
        public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
            return delegate.onWindowStartingActionMode(callback, type);
        }

        @Override
        public void onActionModeStarted(ActionMode actionMode) {
            delegate.onActionModeStarted(actionMode);
        }

        @Override
        public void onActionModeFinished(ActionMode actionMode) {
            delegate.onActionModeFinished(actionMode);
        }
    }

    /**
     * Both handlers return false, so the detector consumes nothing; only the scrolled flag they
     * set matters.
     */
    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // A fling can arrive without a scroll, so it sets the same flag.
            scrolled = true;
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            scrolled = true;
            return false;
        }
    }
}
