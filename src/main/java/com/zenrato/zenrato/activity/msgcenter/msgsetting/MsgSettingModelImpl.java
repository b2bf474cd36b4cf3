/*
 * Reads and writes the four message setting flags through Pref.getInstance(mContext), with one
 * getter and one setter per flag, and keeps no fields of its own. Because nothing is cached here,
 * any instance returns whatever Pref currently holds, which lets the presenter build a new model
 * for each call. The do-not-disturb pair maps to Pref's setDisturbState and getDisturbState.
 * sendCmd has an empty body, so no setting goes to the server from this class.
 */
package com.zenrato.zenrato.activity.msgcenter.msgsetting;

import android.content.Context;

import com.zenrato.zenrato.common.ModelToPresenter;
import com.zenrato.zenrato.utils.Pref;

import java.util.List;

public class MsgSettingModelImpl implements MsgSettingContract.MsgSettingModel {

    /**
     * 设置普通消息推送是否打开
     *
     * @param mContext
     * @param isOpen
     */
    @Override
    public void setNormalMsgPush(Context mContext, boolean isOpen) {
        // Pref is looked up on every call from the Context passed in rather than stored, and the
        // same holds for every method below.
        Pref.getInstance(mContext).setNormalMsgPushState(isOpen);
    }

    /**
     * 设置设备报警消息推送是否打开
     *
     * @param mContext
     * @param isOpen
     */
    @Override
    public void setDeviceAlarmPush(Context mContext, boolean isOpen) {
        Pref.getInstance(mContext).setDeviceAlarmPushState(isOpen);
    }

    /**
     * 设置终端报警消息是否打开
     *
     * @param mContext
     * @param isOpen
     */
    @Override
    public void setMonitorAlarmPush(Context mContext, boolean isOpen) {
        Pref.getInstance(mContext).setMonitorAlarmPushState(isOpen);
    }

    /**
     * 设置是否免打扰
     *
     * @param mContext
     * @param isOpen
     */
    @Override
    public void setDisturbPush(Context mContext, boolean isOpen) {
        Pref.getInstance(mContext).setDisturbState(isOpen);
    }

    /**
     * 获取普通消息推送是否打开
     *
     * @param mContext
     */
    @Override
    public boolean getNormalMsgPushState(Context mContext) {
        return Pref.getInstance(mContext).getNormalMsgPushState();
    }

    /**
     * 获取设备报警消息推送是否打开
     *
     * @param mContext
     */
    @Override
    public boolean getDeviceAlarmPushState(Context mContext) {
        return Pref.getInstance(mContext).getDeviceAlarmPushState();
    }

    /**
     * 获取终端报警消息推送是否打开
     *
     * @param mContext
     */
    @Override
    public boolean getMonitorAlarmPushState(Context mContext) {
        return Pref.getInstance(mContext).getMonitorAlarmPushState();
    }

    /**
     * 获取是否免打扰
     *
     * @param mContext
     */
    @Override
    public boolean getDisturbPushState(Context mContext) {
        return Pref.getInstance(mContext).getDisturbState();
    }

    @Override
    public void sendCmd(List<byte[]> list, ModelToPresenter modelToPresenter) {

    }
}
