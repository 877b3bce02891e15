/*
 * Static facade over one private SharedPreferences file. init must run with a Context before any
 * getter or setter, because until then prefs is null and every call throws NullPointerException.
 * Getters return a fixed default for a missing key: -1 for numbers, null for strings and false for
 * booleans. Every writer commits synchronously.
 */
package com.evvivan.sdk.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 描述：sp 操作类
 */
public class PrefsHelper {

    private static final String PREFS_NAME = "yeekoo_config";
    private static SharedPreferences prefs;

    public static void init(Context context) {
        if (prefs == null) {
            // Locks on the name constant so that concurrent first calls create the instance only
            // once. Later calls skip the lock through the outer null check.
            synchronized (PREFS_NAME) {
                if (prefs == null) {
                    prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                }
            }
        }
    }

    public static float getFloat(String key) {
        // A missing key and a stored -1 both read as -1, so -1 cannot serve as a real value if
        // callers need to tell them apart.
        float defValue = -1f;
        // Reading a key that was stored with a different type throws ClassCastException from
        // SharedPreferences.
        return prefs.getFloat(key, defValue);
    }

    public static int getInt(String key) {
        int defValue = -1;
        return prefs.getInt(key, defValue);
    }

    public static long getLong(String key) {
        long defValue = -1;
        return prefs.getLong(key, defValue);
    }

    public static String getString(String key) {
        String defValue = null;
        return prefs.getString(key, defValue);
    }

    /**
     * commit 提交： 返回一个Boolean类型的结果设置是否提交成功
     * apply 提交： 在后台执行提交没有返回结果
     * 两者均可。
     */

    public static void remove(String key) {
        // commit writes to disk on the calling thread, and its success flag is discarded here.
        prefs.edit().remove(key).commit();
    }

    public static void putString2(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public static void putInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public static void putFloat(String key, float value) {
        prefs.edit().putFloat(key, value).commit();
    }

    public static void putLong(String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }

    public static boolean getBoolean(String key) {
        boolean defValue = false;
        return prefs.getBoolean(key, defValue);
    }

}
