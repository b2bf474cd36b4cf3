/*
 * Static save and get helpers for a SharedPreferences file that the caller names on each call.
 * Every call resolves the file through the application context. Saves use commit(), which writes
 * synchronously, and reads fall back to "", -1 or false when the key is absent.
 */
package com.zenrato.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类
 */
public class SharedPreferencesUtil {

    /**
     * 保存string
     *
     * @param key   标签
     * @param value 保存数据
     */
    public static void saveString(Context context, String xmlName, String key, String value) {
        // 使用Application的context
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(xmlName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(key, value);
        // commit() blocks until the value is written, and its success flag is not returned to the
        // caller.
        edit.commit();
    }

    /**
     * 保存整形数据
     *
     * @param key   标签
     * @param value 保存数据
     */
    public static void saveInt(Context context, String xmlName, String key, int value) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(xmlName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    /**
     * 保存boolean类型
     *
     * @param key   标签
     * @param value 保存数据
     */
    public static void saveInt(Context context, String xmlName, String key, boolean value) {
        // This saveInt overload is picked when value is a boolean and stores it with putBoolean.
        // It must be read back with getValBoolean, because getValInt on that key throws
        // ClassCastException.
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(xmlName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    /**
     * 获取string数据
     *
     * @param key 标签
     * @return 取出对应的数据
     */
    public static String getValString(Context context, String xmlName, String key) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(xmlName, Context.MODE_PRIVATE);
        // An absent key and a stored empty string both return "".
        return preferences.getString(key, "");
    }

    /**
     * 获取int数据
     *
     * @param key 标签
     * @return 取出对应的数据
     */
    public static int getValInt(Context context, String xmlName, String key) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(xmlName, Context.MODE_PRIVATE);
        // -1 is the default for an absent key, so a stored -1 cannot be told apart from a missing
        // one.
        return preferences.getInt(key, -1);
    }

    /**
     * 获取boolean数据
     *
     * @param key 标签
     * @return 取出对应的数据
     */
    public static boolean getValBoolean(Context context, String xmlName, String key) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(xmlName, Context.MODE_PRIVATE);
        // An absent key reads as false, the same as a stored false.
        return preferences.getBoolean(key, false);
    }

}
