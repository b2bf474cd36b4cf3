package com.zenrato.modules.user.msgcenter.msgsetting;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;

/**
 * 消息设置层次
 */

public interface MsgSettingContract {

    /**
     * This view adds nothing beyond the base message callbacks.
     */
    interface MsgSettingView extends BaseViewInterface {

    }


    /**
     * The setters persist a new state and the getters read it back. The activity treats the
     * getters as the source of truth when toggling, so a setter followed by its getter must return
     * the value just set.
     */
    interface MsgSettingPresenter {

        /**
         * 设置通知消息推送
         * @param isSet 为真则推送，为假则不推送
         */
        void setPNormalMsgPush(boolean isSet);

        /**
         * 设置设备报警
         * @param isSet 为真则推送，为假则不推送
         */
        void setPDeviceAlarmPush(boolean isSet);

        /**
         * 设置监测报警
         * @param isSet 为真则推送，为假则不推送
         */
        void setPMonitorAlarmPush(boolean isSet);


        /**
         * 设置免打扰
         * @param isSet 是否免打扰
         *
         * */
        void setPDisturbPush(boolean isSet);

        /**
         * 获取普通消息是否推送
         *
         * @return true为推送，false为不推送
         */
        boolean getPNormalMsgPushState();

        /**
         * 设备报警是否推送
         *
         * @return true为推送，false为不推送
         */
        boolean getPDeviceAlarmPushState();


        /**
         * 获取监测报警是否推送
         *
         * @return true为推送，false为不推送
         */
        boolean getPMonitorAlarmPushState();


        /**
         * 获取是否免打扰
         *
         * @return true为免打扰，false为不免打扰
         */
        boolean getPDisturbPushState();
    }


    /**
     * Each setting is stored and read through a Context. The three push flags mean true = push.
     * The disturb flag has the opposite sense: true means do-not-disturb is on.
     */
    interface MsgSettingModel extends BaseModelInterface {

        /**
         * 设置普通消息是否推送
         *
         * @param context 上下文
         * @param isSet   是否推送
         */
        void setNormalMsgPush(Context context, boolean isSet);

        /**
         * 设置设备报警是否推送
         *
         * @param context 上下文
         * @param isSet   是否推送
         */
        void setDeviceAlarmPush(Context context, boolean isSet);

        /**
         * 设置监测报警是否推送
         *
         * @param context 上下文
         * @param isSet   是否推送
         */
        void setMonitorAlarmPush(Context context, boolean isSet);

        /**
         * 设置是否免打扰
         * @param context 上下文
         * @param isSet   是否免打扰
         * */
        void setDisturbPush(Context context, boolean isSet);

        /**
         * 获取普通消息是否推送
         *
         * @param context 上下文
         * @return true表示推送，false表示不推送
         */
        boolean getNormalMsgPushState(Context context);

        /**
         * 获取设备报警是否推送
         *
         * @param context 上下文
         * @return true表示推送，false表示不推送
         */
        boolean getDeviceAlarmPushState(Context context);

        /**
         * 获取监测报警是否推送
         *
         * @param context 上下文
         * @return true表示推送，false表示不推送
         */
        boolean getMonitorAlarmPushState(Context context);

        /**
         * 获取是否免打扰
         * @param context 上下文
         * */
        boolean getDisturbPushState(Context context);
    }
}
