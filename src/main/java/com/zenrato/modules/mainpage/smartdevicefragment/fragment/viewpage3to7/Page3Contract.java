/*
 * Declares the contract for a room device control page. The presenter sends switch, target
 * temperature, run mode and fan speed commands, and curtain, light and screen actions. The view
 * gets the room sub-device list or a failure notice, and the model adds a user-id lookup to the
 * base model's command sending.
 */
package com.zenrato.modules.mainpage.smartdevicefragment.fragment.viewpage3to7;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.modules.room.bean.RoomSubDev;

import java.util.List;

public interface Page3Contract {
    /**
     * Several commands come in suffixed variants that take the same arguments as the plain method;
     * the VRV variant instead takes a user id, an integer command and a boolean flag.
     */
    interface PagePresenter{
        void openOrCloseAirDev(String signCode, String type);

        void openOrCloseAirDev_FH(String signCode, String code);

        void openOrCloseAirDev_WS(String signCode, String code);

        void openOrCloseAirDev_VRV(String userId,String code,int cmd , boolean typePoint);

        void openOrCloseFreshAirDev(String signCode, String type);

        void changTargetTemp(String signCode, float targetTemp);

        void changTargetTemp_WS(String signCode, float targetTemp);

        void changTargetTemp_FH(String signCode, float targetTemp);

        void changRunmode(String signCode, int runMode);

        void changRunmode_WS(String signCode, int runMode);

        void changRunmode_FH(String signCode, int runMode);

        void changSpeed(String signCode, String speed);

        void changSpeed_WS(String signCode, String speed);

        void changFreshAirSpeed(String signCode, String speed);

        /**
         * Overloaded so sub-devices can be requested either by numeric room id or by device name.
         */
        void askRoomSubDevData(int roomId);

        void askRoomSubDevData(String devName);

        void openCurtain(String devId, String userId, String level,boolean typePoint);

        void openLight(String userId, String roomId, String devId, boolean typePoint);

        void openScreen(String screenId, String userId);
    }
    interface PageView extends BaseViewInterface {
        /**
         * Success path for the sub-device request; askRoomSubDevDataFail is the failure path and
         * carries no data.
         */
        void askRoomSubDevDataSuccess(List<RoomSubDev> rSDS);

        void askRoomSubDevDataFail();

    }
    interface PageModel extends BaseModelInterface {
        String getUserId(Context ct);
    }
}
