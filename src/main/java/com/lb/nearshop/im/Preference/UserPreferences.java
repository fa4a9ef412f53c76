/*
 * Keeps the user's notification switch and the IM status bar notification config in the private
 * nim_user preferences file. setStatusConfig flattens the config to a JSON string and
 * getStatusConfig rebuilds it field by field, so both methods must use the same keys.
 */
package com.lb.nearshop.im.Preference;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.lb.nearshop.ImCache;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户的消息提醒设置; the status bar config is kept as JSON.
 */
public class UserPreferences {

    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";
    private static final String KEY_STATUS_BAR_CONFIG = "status_bar_config";

    /**
     * Defaults to true, so notifications count as on until the user turns them off.
     */
    public static boolean getNotificationToggle() {
        return getSharedPreferences().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    /**
     * Null until a config has been saved.
     */
    public static StatusBarNotificationConfig getStatusConfig() {
        String text = getSharedPreferences().getString(KEY_STATUS_BAR_CONFIG, null);
        if (text == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            StatusBarNotificationConfig config = new StatusBarNotificationConfig();
            // The entrance is stored by class name and loaded with Class.forName. An unknown class
            // name ends in the catch block, which returns null.
            String entrance = json.optString("notificationEntrance", null);
            if (entrance != null) {
                config.notificationEntrance = Class.forName(entrance).asSubclass(Activity.class);
            }
            // getInt and getBoolean throw when a key is missing, so a stored config that lacks any
            // required field is treated as absent.
            config.notificationSmallIconId = json.getInt("notificationSmallIconId");
            config.ledARGB = json.getInt("ledARGB");
            config.ledOnMs = json.getInt("ledOnMs");
            config.ledOffMs = json.getInt("ledOffMs");
            // A null sound is written with put(null), which leaves the key out, so the null
            // default of optString restores it as null.
            config.notificationSound = json.optString("notificationSound", null);
            config.notificationColor = json.getInt("notificationColor");
            config.showBadge = json.getBoolean("showBadge");
            config.notificationFolded = json.getBoolean("notificationFolded");
            return config;
        } catch (JSONException | ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * config must not be null. If building the JSON fails, nothing is saved and the previous
     * config stays in place.
     */
    public static void setStatusConfig(StatusBarNotificationConfig config) {
        JSONObject json = new JSONObject();
        try {
            // This key is left out when the entrance is null, and getStatusConfig then leaves
            // notificationEntrance at the new config's default.
            if (config.notificationEntrance != null) {
                json.put("notificationEntrance", config.notificationEntrance.getName());
            }
            json.put("notificationSmallIconId", config.notificationSmallIconId);
            json.put("ledARGB", config.ledARGB);
            json.put("ledOnMs", config.ledOnMs);
            json.put("ledOffMs", config.ledOffMs);
            json.put("notificationSound", config.notificationSound);
            json.put("notificationColor", config.notificationColor);
            json.put("showBadge", config.showBadge);
            json.put("notificationFolded", config.notificationFolded);
        } catch (JSONException e) {
            return;
        }
        getSharedPreferences().edit().putString(KEY_STATUS_BAR_CONFIG, json.toString()).apply();
    }

    private static SharedPreferences getSharedPreferences() {
        return ImCache.getContext().getSharedPreferences("nim_user", Context.MODE_PRIVATE);
    }
}
