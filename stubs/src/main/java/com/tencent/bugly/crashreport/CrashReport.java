/* Stand-in for the Bugly SDK (crash reporting and hot fixes), written for this app: the served one can't run under Robolectric. */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/**
 * Reports go to the log instead of the crash server.
 */
public class CrashReport {

    public static void initCrashReport(Context context) {
    }

    public static void setAppChannel(Context context, String channel) {
    }

    public static void setAppVersion(Context context, String version) {
    }

    public static void postCatchedException(Throwable throwable) {
        Log.w("CrashReport", "caught exception", throwable);
    }
}
