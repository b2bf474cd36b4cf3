/*
 * Declares the view, presenter and model roles for loading the user's air devices: the presenter's
 * getRoomData reports back through the view's success or failure callback, and the model supplies
 * the stored user id.
 */
package com.zenrato.modules.smartdevice.airfruit.fragment.wifi.fragment;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.modules.airfruitconn.mesh.bean.AirFruit;

import java.util.List;

public interface WifiAirFruitListContract {

    interface WifiAirFruitListView extends BaseViewInterface {
        void getRoomDataSuccess(List<AirFruit> aftList);

        void getRoomDataFail();
    }

    interface WifiAirFruitListPresenter {
        void getRoomData();
    }

    interface WifiAirFruitListModel extends BaseModelInterface {

        String getUserId(Context context);
    }
}
