/* Stand-in for the Bugly SDK (crash reporting and hot fixes), written for this app: the served one can't run under Robolectric. */
package com.tencent.bugly.beta;

/**
 * The hot-fix switches; there are no patches here.
 */
public class Beta {
    public static boolean enableHotfix;
    public static boolean canAutoDownloadPatch;
    public static boolean canNotifyUserRestart;
    public static boolean canAutoPatch;
}
