/*
 * Stores a few user settings in one private SharedPreferences file through a lazily created
 * singleton. getInstance keeps only the application context, so one instance serves the whole
 * process. Every accessor reopens the file through getSharedPreferencesCommon. Setters use
 * apply(), which updates the in-memory values at once and writes to disk in the background, so a
 * getter right after a setter already sees the new value.
 */
package com.zenrato.zenrato.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Pref {

    private static final String shareXml = "zenrato_pref";
    private static Pref instance = null;

    private Context cx;

    private Pref(Context context) {
        cx = context;
    }

    public static Pref getInstance(Context context) {
        if (instance == null) {
            synchronized (Pref.class) {
                if (instance == null) {
                    // Uses the application context so the singleton does not hold on to whichever
                    // Activity or other context called it first.
                    instance = new Pref(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public SharedPreferences getSharedPreferencesCommon() {
        return cx.getSharedPreferences(shareXml, Context.MODE_PRIVATE);
    }


    public void setNormalMsgPushState(boolean isOpen) {
        SharedPreferences settin = getSharedPreferencesCommon();
        SharedPreferences.Editor editor = settin.edit();
        editor.putBoolean("normal_push", isOpen);
        editor.apply();
    }

    /**
     * Unset push switches read as true, so all three pushes are on until turned off; the disturb
     * flag below defaults to false.
     */
    public boolean getNormalMsgPushState() {
        return getSharedPreferencesCommon().getBoolean("normal_push", true);
    }

    public void setDeviceAlarmPushState(boolean isOpen) {
        SharedPreferences settin = getSharedPreferencesCommon();
        SharedPreferences.Editor editor = settin.edit();
        editor.putBoolean("device_alarm", isOpen);
        editor.apply();
    }

    public boolean getDeviceAlarmPushState() {
        return getSharedPreferencesCommon().getBoolean("device_alarm", true);
    }

    public void setMonitorAlarmPushState(boolean isOpen) {
        SharedPreferences settin = getSharedPreferencesCommon();
        SharedPreferences.Editor editor = settin.edit();
        editor.putBoolean("monitor_alarm", isOpen);
        editor.apply();
    }

    public boolean getMonitorAlarmPushState() {
        return getSharedPreferencesCommon().getBoolean("monitor_alarm", true);
    }

    public void setDisturbState(boolean isOpen) {
        SharedPreferences settin = getSharedPreferencesCommon();
        SharedPreferences.Editor editor = settin.edit();
        editor.putBoolean("disturb_state", isOpen);
        editor.apply();
    }

    public boolean getDisturbState() {
        return getSharedPreferencesCommon().getBoolean("disturb_state", false);
    }

    public void setPhoneNumber(String phoneNumber) {
        getSharedPreferencesCommon().edit()
                .putString("phone_number", phoneNumber)
                .apply();
    }

    public String getPhoneNumber() {
        // Returns "0" when nothing was stored, so a stored "0" and a missing value look the same;
        // getUserId behaves the same way.
        return getSharedPreferencesCommon().getString("phone_number", "0");
    }

    public void setUserId(String userId) {
        getSharedPreferencesCommon().edit()
                .putString("user_id", userId)
                .apply();
    }

    public String getUserId() {
        return getSharedPreferencesCommon().getString("user_id", "0");
    }


}
