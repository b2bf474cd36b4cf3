/*
 * Declares the room screen's contract: the presenter turns user actions into device commands for
 * one room and requests that room's sub-device list, the view receives the list or a failure, and
 * the model supplies the stored user id on top of the base model interface.
 */
package com.zenrato.modules.mainpage.roomfragment.room;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.modules.room.bean.RoomSubDev;

import java.util.List;

public interface RoomContract {
    interface RoomPresenter {
        void openOrCloseAirDev(String roomId, String userId);
        void changRunmode(String roomId, int runmode);
        void changSpeed(String roomId, String speed);
        void changTargetTemp(String roomId, float targetTemp);
        /**
         * The _VRV, _FH and _WS groups repeat the plain air commands for other device kinds,
         * taking a panel number where the plain switch takes a user id.
         */
        void openOrCloseAirDev_VRV(String roomId, String panelNo,int runmode, boolean onOrOff);
        void openOrCloseAirDev_FH(String roomId, String panelNo);
        void changRunmode_FH(String roomId, int runmode);
        void changTargetTemp_FH(String roomId, float targetTemp);

        void changFreshAirSpeed(String roomId, String speed);
        void openOrCloseFreshAirDev(String roomId, String userId);

        void openOrCloseAirDev_WS(String roomId, String pannelNo);
        void changRunmode_WS(String roomId, int runmode);
        void changTargetTemp_WS(String roomId, float targetTemp);
        void changSpeed_WS(String roomId, String speed);

        /**
         * Light and curtain commands address a group and a bit and carry the requested on or off
         * state.
         */
        void openLight(String roomId, String group, String bit, boolean onOrOff);
        void openCurtain(String roomId, String group, String bit, boolean onOrOff);
        void openWiress(String roomId, String group, boolean onOrOff, String target_channels,String operate_type);
        void openScreen(String roomId, String subDevId);

        void askRoomSubDevData(String roomId);
    }

    interface RoomView extends BaseViewInterface {
        void askRoomSubDevDataSuccess(List<RoomSubDev> subDevList);
        void askRoomSubDevDataFail();
    }

    interface RoomModel extends BaseModelInterface {
        String getUserId(Context context);
    }
}
