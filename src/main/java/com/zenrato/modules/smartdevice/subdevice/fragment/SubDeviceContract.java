/*
 * Declares the view, presenter and model roles for the sub-device screen. The presenter loads a
 * room's sub-devices and sends control commands, and the view receives either the loaded list or a
 * failure callback. The model adds a user-id lookup to the shared command-sending base.
 */
package com.zenrato.modules.smartdevice.subdevice.fragment;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.modules.room.bean.RoomSubDev;

import java.util.List;

/**
 * 子设备显示界面合约
 */
public interface SubDeviceContract {
    interface SubDeviceView extends BaseViewInterface {
        void askRoomSubDevDataSuccess(List<RoomSubDev> list);
        void askRoomSubDevDataFail();
    }
    interface SubDevicePresenter {
        void askRoomSubDevData(String roomAlias);
        /**
         * Overload that selects the data by an int grade rather than by a room alias.
         */
        void askRoomSubDevData(int grade);

        /**
         * Air-conditioner controls take the master device's MAC address first, then a per-command
         * value such as a temperature step, a speed string or a mode position.
         */
        void openOrCloseAirDev(String mDevMacAddr, String subDevMacAddr);
        void changTargetTemp(String mDevMacAddr, float sub);
        void changSpeed(String mDevMacAddr, String sub);
        void changRunmode(String mDevMacAddr, int position);

        void openOrCloseFreshAirDev(String mDevMacAddr, String subDevMacAddr);
        void changFreshAirSpeed(String mDevMacAddr, String sub);

        void openLight(String mDevMacAddr, String door, String light, boolean isOn);
        void openCurtain(String mDevMacAddr, String command, String mParam, boolean isCheck);
        void openScreen(String mDevMacAddr, String param);

        /**
         * The _VRV, _FH and _WS groups repeat the same pattern of commands; only the _VRV toggle
         * also takes a channel number and an explicit open flag.
         */
        void openOrCloseAirDev_VRV(String mDevMacAddr, String subDevMacAddr, int channel, boolean open);
        void changTargetTemp_FH(String mDevMacAddr, float temp);
        void openOrCloseAirDev_FH(String mDevMacAddr, String subDevMacAddr);
        void changRunmode_FH(String mDevMacAddr, int position);


        void changTargetTemp_WS(String mDevMacAddr, float temp);
        void openOrCloseAirDev_WS(String mDevMacAddr, String subDevMacAddr);
        void changRunmode_WS(String mDevMacAddr, int position);
        void changSpeed_WS(String mDevMacAddr, String str);
    }

    /**
     * Adds a user-id lookup from a Context to the command sending inherited from
     * BaseModelInterface.
     */
    interface SubDeviceModel extends BaseModelInterface {
        String getUserId(Context context);
    }
}
