/*
 * Declares the roles for the single-device page: the model sends commands and reads the user id,
 * the presenter starts a request by device id, and the view receives the result.
 */
package com.zenrato.modules.smartdevice.airfruit.fragment.wifi.single.fragment;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.modules.smartdevice.airfruit.fragment.wifi.single.entity.AirFruitData;

public interface WifiAirFruitFragment3Contract {

    interface WifiAirFruitListModel extends BaseModelInterface{

        String getUserId(Context context);
    }

    interface WifiAirFruitListPresenter {
        void getAirFruitData(String deviceId);
    }

    interface WifiAirFruitListView extends BaseViewInterface {
        /**
         * Success carries the parsed data, while failure carries nothing.
         */
        void getRoomDataSuccess(AirFruitData airFruitData);
        void getRoomDataFail();
    }
}
