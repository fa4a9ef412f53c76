/*
 * Stores and reads the IM login account and token in the private nim_login preferences file, so
 * that a later start can log in again. Saves use apply(), which updates the in-memory values at
 * once and writes to disk in the background. The getters return null until something has been
 * saved.
 */
package com.lb.nearshop.im.Preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.lb.nearshop.ImCache;

/**
 * 云信登录信息 (account and token for auto-login).
 */
public class Preferences {

    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        getSharedPreferences().edit().putString(KEY_USER_ACCOUNT, account).apply();
    }

    public static String getUserAccount() {
        return getSharedPreferences().getString(KEY_USER_ACCOUNT, null);
    }

    public static void saveUserToken(String token) {
        getSharedPreferences().edit().putString(KEY_USER_TOKEN, token).apply();
    }

    public static String getUserToken() {
        return getSharedPreferences().getString(KEY_USER_TOKEN, null);
    }

    private static SharedPreferences getSharedPreferences() {
        return ImCache.getContext().getSharedPreferences("nim_login", Context.MODE_PRIVATE);
    }
}
