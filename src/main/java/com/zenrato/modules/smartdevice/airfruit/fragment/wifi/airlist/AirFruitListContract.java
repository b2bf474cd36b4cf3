/*
 * Defines the three roles of the device list screen. The presenter sends delete and rename
 * requests by device id. The view receives one success and one failure callback for each request.
 * The model adds a user id lookup on top of the shared model interface.
 */
package com.zenrato.modules.smartdevice.airfruit.fragment.wifi.airlist;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;

public interface AirFruitListContract {
    interface AirFruitListModel extends BaseModelInterface {
        String getUserId(Context context);
    }

    interface AirFruitListPresenter {
        void deleteSmartDevice(String air_dev_id);

        void updateSmartDeviceName(String air_dev_id, String changeMh3Name);
    }

    interface AirFruitListView extends BaseViewInterface {
        void deleteRoomSuccess();

        void deleteFail();

        void updateDeviceNameSuccess();

        void updateDeviceNameFail();
    }
}
