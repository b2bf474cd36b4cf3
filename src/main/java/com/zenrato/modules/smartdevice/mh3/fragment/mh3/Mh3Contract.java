package com.zenrato.modules.smartdevice.mh3.fragment.mh3;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.modules.room.bean.RoomSubDev;

import java.util.List;

/**
 * 描述 mvp 契约
 */

public interface Mh3Contract {
    /**
     * Model for the room screen; adds only the user id lookup to the base model's command sending.
     */
    interface RoomModel extends BaseModelInterface {
        String getUserId(Context context);
    }

    /**
     * One method per device action, each addressed by the device imei; the unsuffixed air
     * conditioner methods serve the VRV variant, per the comments below.
     */
    interface RoomPresenter {
        /**
         * 请求一个房间中的所有的智能设备
         */
        void askRoomSubDevData(String imei);

        //开启窗帘
        void openCurtain(String imei, String index, String state, boolean isRound);

        //打开或关闭 屏幕
        void openScreen(String imei, String screen);

        //打开或关闭 新风机
        void openOrCloseFreshAirDev(String imei, String screen);

        // 改变新风机 风速
        void changFreshAirSpeed(String imei, String freshAirSpeed);

        // 打开 或 关闭 空调
        void openOrCloseAirDev(String imei, String acState);

        // 打开 或 关闭 空调  Jade
        void openOrCloseAirDev_WS(String imei, String acState);

        // 改变空调运行模式 Jade
        void changRunmode_WS(String imei, int runMode);

        // 改变空调目标温度 Jade
        void changTargetTemp_WS(String imei, float targetTemp);

        // 改变空调风速 Jade
        void changSpeed_WS(String imei, String speed);

        // 打开 或 关闭 空调  FourHorses
        void openOrCloseAirDev_FH(String imei, String acState);

        // 改变空调运行模式 FourHorses
        void changRunmode_FH(String imei, int runMode);

        // 改变空调目标温度 FourHorses
        void changTargetTemp_FH(String imei, float targetTemp);

        // 打 或 关闭 空调 VRV
        void openOrCloseAirDev_VRV(String imei, String devName, int index, boolean isAllAcOpen);

        // 改变空调运行模式 VRV
        void changRunmode(String imei, int runMode);

        // 改变空调目标温度 VRV
        void changTargetTemp(String imei, float targetTemp);

        // 改变空调风速 VRV
        void changSpeed(String imei, String speed);

        // 打开或关闭 无线无源开关
        void openWiress(String imei, String index, boolean state, String productKey, String deviceName);

        // 打开或关闭 灯光
        void openLight(String imei, String index, String type, boolean state);
    }

    /**
     * Results of the room sub-device request; success delivers the parsed device list.
     */
    interface RoomView extends BaseViewInterface {
        void askRoomSubDevDataSuccess(List<RoomSubDev> subDevList);

        void askRoomSubDevDataFail();

    }
}
