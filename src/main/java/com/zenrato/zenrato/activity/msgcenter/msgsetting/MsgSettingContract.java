/*
 * Declares the message settings view, model and presenter. The model holds four on/off flags, each
 * with a setter and a getter that take a Context. The presenter exposes the same eight operations
 * without a Context, with a P prefix, and supplies the Context itself.
 */
package com.zenrato.zenrato.activity.msgcenter.msgsetting;

import android.content.Context;

import com.zenrato.zenrato.common.BaseModelInter;
import com.zenrato.zenrato.common.BaseViewInter;

public interface MsgSettingContract {
    /**
     * Adds no methods beyond BaseViewInter.
     */
    interface MsgSettingView extends BaseViewInter{

    }
    /**
     * Every method takes a Context, so an implementation needs to keep no context of its own.
     */
    interface MsgSettingModel extends BaseModelInter{
        /**
         * 设置普通消息推送是否打开
         */
        void setNormalMsgPush(Context mContext, boolean isOpen);
        /**
         * 设置设备报警消息推送是否打开
         */
        void setDeviceAlarmPush(Context mContext, boolean isOpen);
        /**
         * 设置终端报警消息推送是否打开
         */
        void setMonitorAlarmPush(Context mContext, boolean isOpen);
        /**
         * 设置是否免打扰
         */
        void setDisturbPush(Context mContext, boolean isOpen);

        /**
         * 获取普通消息推送是否打开
         */
        boolean getNormalMsgPushState(Context mContext);
        /**
         * 获取设备报警消息推送是否打开
         */
        boolean getDeviceAlarmPushState(Context mContext);
        /**
         * 获取终端报警消息推送是否打开
         */
        boolean getMonitorAlarmPushState(Context mContext);
        /**
         * 获取是否免打扰
         */
        boolean getDisturbPushState(Context mContext);
    }
    /**
     * Mirrors the model's eight methods without the Context parameter.
     */
    interface MsgSettingPresenter{
        /**
         * 设置普通消息推送是否打开
         */
        void setPNormalMsgPush(boolean isOpen);
        /**
         * 设置设备报警消息推送是否打开
         */
        void setPDeviceAlarmPush(boolean isOpen);
        /**
         * 设置终端报警消息推送是否打开
         */
        void setPMonitorAlarmPush(boolean isOpen);
        /**
         * 设置是否免打扰
         */
        void setPDisturbPush(boolean isOpen);

        /**
         * 获取普通消息推送是否打开
         */
        boolean getPNormalMsgPushState();
        /**
         * 获取设备报警消息推送是否打开
         */
        boolean getPDeviceAlarmPushState();
        /**
         * 获取终端报警消息推送是否打开
         */
        boolean getPMonitorAlarmPushState();
        /**
         * 获取是否免打扰
         */
        boolean getPDisturbPushState();
    }
}
