/*
 * Declares the camera list screen's roles: a model that reads the stored user id, a view told of
 * deletion, and a presenter that deletes devices by serial.
 */
package com.zenrato.myezvizdemo.ui.cameralist;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;

public interface EZCameraListContract {

    interface EZCameraListModel extends BaseModelInterface {
        String getUserIdFromPref(Context context);
    }

    interface EZCameraListView extends BaseViewInterface {
        /**
         * 通知设备已被删除
         */
        void notifyDeviceDelSuccess();
    }

    interface EZCameraListPresenter {
        void delDevice(String deviceSerial);
    }
}
