/*
 * Forwards each settings read or write from the screen to a model, adding the Context the
 * presenter was created with. getModel returns a new MsgSettingModelImpl on every call. This works
 * because that model keeps no state and goes to Pref each time, so each call reaches Pref
 * whichever instance makes it.
 */
package com.zenrato.zenrato.activity.msgcenter.msgsetting;

import android.content.Context;

import com.zenrato.zenrato.common.BasePresenter;

public class MsgSettingPresenterImpl extends BasePresenter<MsgSettingActivity,MsgSettingModelImpl> implements MsgSettingContract.MsgSettingPresenter{

    /**
     * The activity passed in from getPresenter, held for the presenter's lifetime and handed to
     * every model call.
     */
    private Context mContext;
    /**
     * Package-private, so only classes in this package, such as MsgSettingActivity, can create it.
     */
    MsgSettingPresenterImpl(Context mContext){
        this.mContext = mContext;
    }
    @Override
    protected MsgSettingModelImpl getModel() {
        return new MsgSettingModelImpl();
    }

    /**
     * 设置普通消息推送是否打开
     *
     * @param isOpen
     */
    @Override
    public void setPNormalMsgPush(boolean isOpen) {
        getModel().setNormalMsgPush(mContext, isOpen);
    }

    /**
     * 设置设备报警消息推送是否打开
     *
     * @param isOpen
     */
    @Override
    public void setPDeviceAlarmPush(boolean isOpen) {
        getModel().setDeviceAlarmPush(mContext, isOpen);
    }

    /**
     * 设置终端报警消息推送是否打开
     *
     * @param isOpen
     */
    @Override
    public void setPMonitorAlarmPush(boolean isOpen) {
        getModel().setMonitorAlarmPush(mContext, isOpen);
    }

    /**
     * 设置是否免打扰
     *
     * @param isOpen
     */
    @Override
    public void setPDisturbPush(boolean isOpen) {
        getModel().setDisturbPush(mContext,isOpen);
    }

    /**
     * 获取普通消息推送是否打开
     */
    @Override
    public boolean getPNormalMsgPushState() {
        return getModel().getNormalMsgPushState(mContext);
    }

    /**
     * 获取设备报警消息推送是否打开
     */
    @Override
    public boolean getPDeviceAlarmPushState() {
        return getModel().getDeviceAlarmPushState(mContext);
    }

    /**
     * 获取终端报警消息推送是否打开
     */
    @Override
    public boolean getPMonitorAlarmPushState() {
        return getModel().getMonitorAlarmPushState(mContext);
    }

    /**
     * 获取是否免打扰
     */
    @Override
    public boolean getPDisturbPushState() {
        return getModel().getDisturbPushState(mContext);
    }
}
