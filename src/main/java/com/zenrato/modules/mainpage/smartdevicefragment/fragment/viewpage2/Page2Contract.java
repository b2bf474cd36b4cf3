/*
 * Declares the three-way contract for the second page: a model that supplies the user id and sends
 * commands, a view that receives the room sub-device list or a failure, and a presenter that loads
 * that list and sends control commands for each device kind.
 */
package com.zenrato.modules.mainpage.smartdevicefragment.fragment.viewpage2;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.modules.room.bean.RoomSubDev;

import java.util.List;

public interface Page2Contract {
    //model层实现该接口
    interface PageModel extends BaseModelInterface {
        /**
         * The context is passed in because the model looks the id up in stored preferences.
         */
        String getUserId(Context context);
    }

    /**
     * V层实现该接口，M层通过回调的方式，将数据传递给presenter,presenter再通过该接口调用V层的方法,
     * 一般命名，关于前往其他页面的method I toOtherActivity ;
     * 关于操作反馈信息的method ，如失败...成功....
     */
    interface PageView extends BaseViewInterface {
        /**
         * Called with the parsed sub-device list of the chosen room.
         */
        void askRoomSubDevDataSuccess(List<RoomSubDev> listDeviceEntry);

        void askRoomSubDevDataFail();
    }

    /**
     * Every control method takes a device id or code string; the suffixed variants (_FH, _WS,
     * _VRV) select which device family a command goes to.
     */
    interface PagePresenter {

        /**
         * Selects the room by its name; the overload below selects it by its position in the room
         * list.
         */
        void askRoomSubDevData(String roomName);

        void askRoomSubDevData(int indexOfRoomList);

        void changRunmode(String deviceId, int mode);

        /**
         * The target temperature is passed as a float, so fractional values can be sent.
         */
        void changTargetTemp(String deviceId, float target);

        void changSpeed(String deviceId, String speed);

        void openLight(String deviceId, String dev_index, String on_off, boolean flag);

        /**
         * 开关窗帘
         *
         * @param device_code
         * @param num
         * @param on_off
         * @param isMixDev
         */
        void openCurtain(String device_code, String num, String on_off, boolean isMixDev);

        /**
         * 开关新风机
         *
         * @param device_code
         * @param on_off
         */
        void openOrCloseFreshAirDev(String device_code, String on_off);

        /**
         * 打开风机盘管
         *
         * @param device_code
         * @param on_off
         */
        void openOrCloseAirDev(String device_code, String on_off);

        /**
         * 打开风机盘管
         *
         * @param device_code
         * @param on_off
         */
        void openOrCloseAirDev_FH(String device_code, String on_off);


        /**
         * 使用风机盘管 VRV 传统机
         *
         * @param device_code
         * @param on_off
         * @param mode
         */
        void openOrCloseAirDev_VRV(String device_code, String on_off, int mode,
                                   boolean isVRV);

        /**
         * 控制風機盤管運行模式
         *
         * @param device_code
         * @param mode
         */
        void changRunmode_FH(String device_code, int mode);

        /**
         * 控制風機盤管目標溫度
         *
         * @param device_code
         * @param target
         */
        void changTargetTemp_FH(String device_code, float target);

        /**
         * _WS versions of the run-mode, temperature, speed and on/off controls, with the same
         * parameters as the unsuffixed ones.
         */
        void changRunmode_WS(String device_code, int mode);

        void changTargetTemp_WS(String device_code, float target);

        void changSpeed_WS(String device_code, String speed);

        void openOrCloseAirDev_WS(String device_code, String on_off);

        void openScreen(final String device_code, final String taskid);

        /**
         * Sets the fresh-air speed for the device given by devId.
         */
        void changFreshAirSpeed(String devId, String unone);
    }
}
