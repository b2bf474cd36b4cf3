/*
 * Stores and reads the four message-setting flags through the Pref singleton, fetching it from the
 * given context on each call. Each setter has a matching getter over the same Pref entry, so a
 * value written by one is what the other returns. The model itself keeps no fields.
 */
package com.zenrato.modules.user.msgcenter.msgsetting;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.utils.Pref;

import java.util.List;

public class MsgSettingModelImpl implements MsgSettingContract.MsgSettingModel {


    @Override
    public void setNormalMsgPush(Context context, boolean isSet) {
        Pref.getInstance(context).setNormalMsgPushState(isSet);
    }

    @Override
    public void setDeviceAlarmPush(Context context, boolean isSet) {
        Pref.getInstance(context).setDeviceAlarmPushState(isSet);
    }

    @Override
    public void setMonitorAlarmPush(Context context, boolean isSet) {
        Pref.getInstance(context).setMonitorAlarmPushState(isSet);
    }

    /**
     * Do-not-disturb maps onto Pref's setDisturbState and getDisturbState rather than a push-state
     * pair.
     */
    @Override
    public void setDisturbPush(Context context, boolean isSet) {
        Pref.getInstance(context).setDisturbState(isSet);
    }

    @Override
    public boolean getNormalMsgPushState(Context context) {
        return Pref.getInstance(context).getNormalMsgPushState();
    }

    @Override
    public boolean getDeviceAlarmPushState(Context context) {
        return Pref.getInstance(context).getDeviceAlarmPushState();
    }

    @Override
    public boolean getMonitorAlarmPushState(Context context) {
        return Pref.getInstance(context).getMonitorAlarmPushState();
    }

    @Override
    public boolean getDisturbPushState(Context context) {
        return Pref.getInstance(context).getDisturbState();
    }

    @Override
    public void sendCmd(List<byte[]> array, ModelCallbackPresenter modelCallbackInterface) {

    }
}
