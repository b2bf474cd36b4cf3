/*
 * Declares the three roles of the device list screen: the model sends command packets and reads
 * the user id, the presenter builds rename and delete requests, and the view hears the success or
 * failure of each.
 */
package com.zenrato.modules.smartdevice.mh3.mh3list;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;

/**
 * 描述 mvp 契约
 */

public interface Mh3ListContract {

    interface Mh3ListModel extends BaseModelInterface {

        String getUserId(Context context);

    }

    interface Mh3ListView extends BaseViewInterface {

        void deleteRoomSuccess();

        void deleteFail();

        void updateDeviceNameSuccess();

        void updateDeviceNameFail();

    }

    interface Mh3ListPresenter {

        // 发送修改设备的名字的请求
        void updateSmartDeviceName(String imei, String deviceName);

        // 发送删除请求
        void deleteSmartDevice(String code);

    }
}
