/* Stand-in for the Bugly SDK (crash reporting and hot fixes), written for this app: the served one can't run under Robolectric. */
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

    public static void init(Context context, String appId, boolean debug) {
    }
}
