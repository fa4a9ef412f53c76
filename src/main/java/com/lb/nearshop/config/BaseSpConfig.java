package com.lb.nearshop.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * <p>
 * Description: sp管理器基类
 *
 */
public class BaseSpConfig {

    protected Context mContext;
    private SharedPreferences sp;
    private SharedPreferences.Editor edit;

    public void initBaseConfig(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Opens the file and its editor once. The spFileName of the first call wins, and later calls
     * with another name keep using that first file.
     */
    private void init(String spFileName) {
        if (sp == null || edit == null) {
            sp = mContext.getSharedPreferences(spFileName, Context.MODE_MULTI_PROCESS); // 多进程sp访问
            // One editor lasts for this object's life, and every set* call adds to it until
            // commit().
            edit = sp.edit();
        }
    }

    // 获取字符
    public String getString(String spFileName, String st, String defaultValue) {
        init(spFileName);
        String s = sp.getString(st, defaultValue);
        return s;
    }

    // 写入字符
    public void setString(String spFileName, String st, String value) {
        init(spFileName);
        // Staged only. Getters read sp, not the editor, so they return the old value until
        // commit() runs.
        edit.putString(st, value);
    }

    // 获取Boolean
    public boolean getBoolean(String spFileName, String st, boolean defaultValue) {
        init(spFileName);
        boolean b = sp.getBoolean(st, defaultValue);
        return b;
    }

    // 写入Boolean
    public void setBoolean(String spFileName, String st, boolean value) {
        init(spFileName);
        edit.putBoolean(st, value);
    }

    // 写入int类型
    public void setInt(String spFileName, String st, int value) {
        init(spFileName);
        edit.putInt(st, value);
    }

    // 获取int
    public int getInt(String spFileName, String st, int defaultValue) {
        init(spFileName);
        int i = sp.getInt(st, defaultValue);
        return i;
    }

    // 写入float类型
    public void setFloat(String spFileName, String st, float value) {
        init(spFileName);
        edit.putFloat(st, value);
    }

    public float getFloat(String spFileName, String st, float defaultValue) {
        init(spFileName);
        float f = sp.getFloat(st, defaultValue);
        return f;
    }

    // 写入long类型
    public void setLong(String spFileName, String st, long value) {
        init(spFileName);
        edit.putLong(st, value);
    }

    // 获取long
    public long getLong(String spFileName, String st, long defaultValue) {
        init(spFileName);
        long l = sp.getLong(st, defaultValue);
        return l;
    }

    // 判断key是否存在
    public boolean hasKey(Context context, String spFileName, String key) {
        init(spFileName);
        boolean contains = sp.contains(key);
        return contains;
    }

    // 提交
    public void commit() {
        if (edit != null) {
            edit.apply();
        }
    }

    /**
     * Does nothing if no value has been read or written yet. Values staged in the shared editor
     * survive the clear, so a later commit() writes them back.
     */
    public void clearPreference(Context context) {
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.clear();
            editor.apply();
        }
    }

    protected void save2Sp() {
        this.commit();
    }

    /**
     * Passing false makes this a no-op.
     */
    public void save2Sp(boolean needSave2Sp) {
        if (needSave2Sp) {
            this.save2Sp();
        }
    }

}
