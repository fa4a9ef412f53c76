/* Stand-in for the NetEase IM SDK, written for this app: in-process and in memory, not the real service. */
package com.netease.nimlib.sdk;

import android.app.Activity;

public class StatusBarNotificationConfig {
    public Class<? extends Activity> notificationEntrance;
    public int notificationSmallIconId;
    public int ledARGB;
    public int ledOnMs;
    public int ledOffMs;
    public String notificationSound;
    public int notificationColor;
    public boolean showBadge;
    public boolean notificationFolded;
}
