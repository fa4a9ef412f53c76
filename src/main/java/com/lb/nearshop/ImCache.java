/*
 * Holds IM state in static fields that the whole process shares: a context, the logged-in account
 * and the notification config. Setters overwrite the stored value, and getters return null until a
 * value is set. clear() resets only the account, so the context and the notification config
 * survive a logout.
 */
package com.lb.nearshop;

import android.content.Context;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 云信相关的全局缓存: context, the logged-in IM account and the default notification config.
 */
public class ImCache {

    private static Context context;
    private static String account;
    private static StatusBarNotificationConfig notificationConfig;

    public static void setContext(Context context) {
        ImCache.context = context;
    }

    public static Context getContext() {
        return context;
    }

    public static void setAccount(String account) {
        ImCache.account = account;
    }

    public static String getAccount() {
        return account;
    }

    public static void setNotificationConfig(StatusBarNotificationConfig notificationConfig) {
        ImCache.notificationConfig = notificationConfig;
    }

    public static StatusBarNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    /**
     * Forgets the logged-in account (logout).
     */
    public static void clear() {
        account = null;
    }
}
