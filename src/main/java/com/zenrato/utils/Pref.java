/*
 * Process-wide singleton that reads and writes the app's settings as named keys in one
 * SharedPreferences file. Each setting has a setter that saves with apply() and a getter that
 * supplies a fixed default when the key is absent. The push switches default to on, the disturb
 * switch defaults to off, and the profile strings default to "0" or "--".
 */
package com.zenrato.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类
 *
 */

public class Pref {

    /**
     * This is the file name for getSharedPreferences, and it is shared by all settings below.
     */
    private static final String shareXml = "zenrato_pref";
    /**
     * This holds the application context given to getInstance, so the singleton does not keep an
     * Activity alive.
     */
    private Context cx;
    private static Pref instance;

    private Pref(Context c) {
        cx = c;
    }

    /**
     * Only the first call's context matters. Once the instance exists, later context arguments are
     * ignored.
     */
    public static Pref getInstance(Context context) {
        if (instance == null) {
            synchronized (Pref.class) {
                // The second check inside the lock stops a thread that was waiting on the lock
                // from building another instance after the first one was created.
                if (instance == null) {
                    instance = new Pref(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    // Getter and Setter below

    /**
     * 获取SharedPreferences
     */
    public SharedPreferences getSharedPreferencesCommon() {
        // Every setting in this class lives in the one private file zenrato_pref.
        return cx.getSharedPreferences(shareXml, Context.MODE_PRIVATE);
    }

    /**
     * 普通消息推送开关
     * @param isChecked 是否选中
     */
    public void setNormalMsgPushState(boolean isChecked) {
        SharedPreferences sp = getSharedPreferencesCommon();
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("normal_push", isChecked);
        // apply() updates the in-memory values at once and writes to disk asynchronously, so a get
        // right after the set already sees the new value.
        editor.apply();
    }

    /**
     * 获取普通消息推送状态
     * @return 普通消息推送状态
     */
    public boolean getNormalMsgPushState() {
        SharedPreferences sp = getSharedPreferencesCommon();
        // When the key has never been written, the switch reads as on. The device and monitor
        // alarm switches below default the same way.
        return sp.getBoolean("normal_push", true);
    }

    /**
     * 设备报警消息推送开关
     *
     * @param isChecked 是否选中
     */
    public void setDeviceAlarmPushState(boolean isChecked) {
        SharedPreferences sp = getSharedPreferencesCommon();
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("device_alarm", isChecked);
        editor.apply();
    }

    /**
     * 获取设备报警推送状态
     *
     * @return 设备报警推送状态
     */
    public boolean getDeviceAlarmPushState() {
        SharedPreferences sp = getSharedPreferencesCommon();
        return sp.getBoolean("device_alarm", true);
    }

    /**
     * 监测报警消息推送开关
     *
     * @param isChecked 是否选中
     */
    public void setMonitorAlarmPushState(boolean isChecked) {
        SharedPreferences sp = getSharedPreferencesCommon();
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("monitor_alarm", isChecked);
        editor.apply();
    }

    /**
     * 获取监测报警推送状态
     *
     * @return 监测报警推送状态
     */
    public boolean getMonitorAlarmPushState() {
        SharedPreferences sp = getSharedPreferencesCommon();
        return sp.getBoolean("monitor_alarm", true);
    }

    /**
     * 防打扰开关
     *
     * @param isChecked 是否选中
     */
    public void setDisturbState(boolean isChecked) {
        SharedPreferences sp = getSharedPreferencesCommon();
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("disturb_state", isChecked);
        editor.apply();
    }

    /**
     * 获取防打扰开关状态
     *
     * @return 防打扰开关状态
     */
    public boolean getDisturbState() {
        SharedPreferences sp = getSharedPreferencesCommon();
        // Unlike the push switches, disturb mode reads as off until it is set.
        return sp.getBoolean("disturb_state", false);
    }

    /**
     * 设置头像
     *
     * @param headPath 头像路径
     */
    public void setHeadPath(String headPath) {
        SharedPreferences sharedPreferences = getSharedPreferencesCommon();
        sharedPreferences.edit().putString("head_path", headPath).apply();
    }

    /**
     * 获取头像路径
     *
     * @return 返回头像路径
     */
    public String getHeadPath() {
        SharedPreferences sharedPreferences = getSharedPreferencesCommon();
        // "0" is returned when no path has been stored, and the phone number and user id getters
        // use the same default.
        return sharedPreferences.getString("head_path", "0");
    }

    /**
     * 设置昵称
     *
     * @param nickName 昵称字符串
     */
    public void setNickName(String nickName) {
        SharedPreferences sharedPreferences = getSharedPreferencesCommon();
        sharedPreferences.edit().putString("nick_name", nickName).apply();
    }

    /**
     * 获取昵称
     *
     * @return 返回昵称
     */
    public String getNickName() {
        SharedPreferences sharedPreferences = getSharedPreferencesCommon();
        // An unset nickname reads as "--".
        return sharedPreferences.getString("nick_name", "--");
    }

    /**
     * 设置电话号码
     *
     * @param phoneNumber 手机号码字符串
     */
    public void setPhoneNumber(String phoneNumber) {
        SharedPreferences sharedPreferences = getSharedPreferencesCommon();
        sharedPreferences.edit().putString("phone_number", phoneNumber).apply();
    }

    /**
     * 获取电话号码
     *
     * @return 返回电话号码
     */
    public String getPhoneNumber() {
        SharedPreferences sharedPreferences = getSharedPreferencesCommon();
        return sharedPreferences.getString("phone_number", "0");
    }

    /**
     * 设置用户id
     *
     * @param userId 用户id字符串
     */
    public void setUserId(String userId){
        SharedPreferences sharedPreferences = getSharedPreferencesCommon();
        sharedPreferences.edit().putString("user_id", userId).apply();
    }

    /**
     * 获取用户id
     *
     * @return 返回用户id
     */
    public String getUserId(){
        SharedPreferences sharedPreferences = getSharedPreferencesCommon();
        return sharedPreferences.getString("user_id", "0");
    }

}
