/*
 * Wraps one SharedPreferences instance and one shared Editor for subclasses. Each typed getter and
 * setter first calls init, which opens the file named on the first call; later calls reuse that
 * file whatever name they pass. Setters only stage values in the editor, so nothing is visible to
 * getters or written until commit or save2Sp applies them.
 */
package com.lb.nearshop.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * <p>
 * Description: sp管理器基类
 *
 */
public class BaseSpConfig {

    /**
     * Must be set through initBaseConfig before any getter or setter, since init opens preferences
     * through it.
     */
    protected Context mContext;
    private SharedPreferences sp;
    private SharedPreferences.Editor edit;

    public void initBaseConfig(Context mContext) {
        this.mContext = mContext;
    }

    private void init(String spFileName) {
        // Runs once: after sp and edit exist, the spFileName argument has no effect.
        if (sp == null || edit == null) {
            sp = mContext.getSharedPreferences(spFileName, Context.MODE_MULTI_PROCESS); // 多进程sp访问
            edit = sp.edit();
        }
    }

    // 获取字符
    public String getString(String spFileName, String key, String defaultValue) {
        init(spFileName);
        return sp.getString(key, defaultValue);
    }

    // 写入字符
    public void setString(String spFileName, String key, String value) {
        init(spFileName);
        edit.putString(key, value);
    }

    // 获取Boolean
    public boolean getBoolean(String spFileName, String key, boolean defaultValue) {
        init(spFileName);
        return sp.getBoolean(key, defaultValue);
    }

    // 写入Boolean
    public void setBoolean(String spFileName, String key, boolean value) {
        init(spFileName);
        edit.putBoolean(key, value);
    }

    // 写入int类型
    public void setInt(String spFileName, String key, int value) {
        init(spFileName);
        edit.putInt(key, value);
    }

    // 获取int
    public int getInt(String spFileName, String key, int defaultValue) {
        init(spFileName);
        return sp.getInt(key, defaultValue);
    }

    // 写入float类型
    public void setFloat(String spFileName, String key, float value) {
        init(spFileName);
        edit.putFloat(key, value);
    }

    public float getFloat(String spFileName, String key, float defaultValue) {
        init(spFileName);
        return sp.getFloat(key, defaultValue);
    }

    // 写入long类型
    public void setLong(String spFileName, String key, long value) {
        init(spFileName);
        edit.putLong(key, value);
    }

    // 获取long
    public long getLong(String spFileName, String key, long defaultValue) {
        init(spFileName);
        return sp.getLong(key, defaultValue);
    }

    // 判断key是否存在
    public boolean hasKey(Context context, String spFileName, String key) {
        init(spFileName);
        return sp.contains(key);
    }

    // 提交
    public void commit() {
        if (edit != null) {
            // apply updates the in-memory preferences at once and writes to disk in the background
            // without reporting a result.
            edit.apply();
        }
    }

    public void clearPreference(Context context) {
        // Does nothing until a getter or setter has opened the file. Otherwise it clears every key
        // with a separate editor and applies at once.
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.clear();
            editor.apply();
        }
    }

    protected void save2Sp() {
        this.commit();
    }

    public void save2Sp(boolean needSave2Sp) {
        // Passing false leaves the staged values pending.
        if (needSave2Sp) {
            this.save2Sp();
        }
    }

}
