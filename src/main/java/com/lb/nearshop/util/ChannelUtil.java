/*
 * Returns the channel name from the UMENG_CHANNEL meta-data in the app's own manifest, or the
 * caller's default when that value is absent, blank or unreadable.
 */
package com.lb.nearshop.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 渠道号：取自 AndroidManifest 的 meta-data UMENG_CHANNEL
 */
public class ChannelUtil {

    /**
     * Returns defaultChannel when the manifest has no UMENG_CHANNEL value.
     */
    public static String getChannel(Context context, String defaultChannel) {
        try {
            // Without GET_META_DATA the returned ApplicationInfo carries no metaData bundle, so
            // the default would always win.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get("UMENG_CHANNEL");
                // toString() is used because a numeric meta-data value comes back as an Integer,
                // not a String.
                if (channel != null && !TextUtils.isEmpty(channel.toString())) {
                    return channel.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Only a failed package lookup lands here; it is logged and the method falls through
            // to the default.
            e.printStackTrace();
        }
        return defaultChannel;
    }
}
