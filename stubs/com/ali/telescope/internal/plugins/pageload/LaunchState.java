// Stand-in for the telescope SDK's launch state (that SDK is not served): the statics that
// ActivityLifecycleMonitor reads and writes. Nothing in the app starts the monitor.
package com.ali.telescope.internal.plugins.pageload;

public class LaunchState {
    public static boolean relaunch;
    public static long lastCreateTime = -1;
    public static boolean withinLaunchTime;
    public static long startTime;
    public static int launchActivityCount;
    public static String[] launchActivities = new String[0];
}
