/*
 * Passes each setting read or write from the settings screen to the model, along with the context
 * it was built with. getModel returns a fresh MsgSettingModelImpl on every call. That works
 * because the model holds no state and all values live in Pref, so each getter reads storage anew
 * and reflects what was last stored.
 */
package com.zenrato.modules.user.msgcenter.msgsetting;

import android.content.Context;

import com.zenrato.common.BasePresenter;

/**
 * 消息设置层P
 */

public class MsgSettingPresenterImpl extends BasePresenter<MsgSettingActivity, MsgSettingModelImpl> implements MsgSettingContract.MsgSettingPresenter {

    /**
     * Context handed to every model call; the activity passes itself in getPresenter.
     */
    private Context mContext;

    MsgSettingPresenterImpl(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected MsgSettingModelImpl getModel() {
        return new MsgSettingModelImpl();
    }

    @Override
    public void setPNormalMsgPush(boolean isSet) {
        getModel().setNormalMsgPush(mContext, isSet);
    }

    @Override
    public void setPDeviceAlarmPush(boolean isSet) {
        getModel().setDeviceAlarmPush(mContext, isSet);
    }

    @Override
    public void setPMonitorAlarmPush(boolean isSet) {
        getModel().setMonitorAlarmPush(mContext, isSet);
    }

    @Override
    public void setPDisturbPush(boolean isSet) {
        getModel().setDisturbPush(mContext, isSet);
    }


    @Override
    public boolean getPNormalMsgPushState() {
        return getModel().getNormalMsgPushState(mContext);
    }

    @Override
    public boolean getPDeviceAlarmPushState() {
        return getModel().getDeviceAlarmPushState(mContext);
    }

    @Override
    public boolean getPMonitorAlarmPushState() {
        return getModel().getMonitorAlarmPushState(mContext);
    }

    @Override
    public boolean getPDisturbPushState() {
        return getModel().getDisturbPushState(mContext);
    }
}
