/*
 * MVP contract for the device edit screen. The view gets success callbacks for rename and delete,
 * the presenter takes requests keyed by device id, and the model supplies the stored user id that
 * goes into every request payload.
 */
package com.zenrato.modules.smartdevice.airfruit.edit;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;

public interface EditDeviceInfoContract {

    interface EditDeviceInfoView extends BaseViewInterface {

        void updateDeviceNameSuccess();

        void deleteSuccess();


    }

    interface EditDeviceInfoPresenter {

        void updateSmartDeviceName(String deviceId, String setName);

        void deleteSmartDevice(String deviceId);

    }

    interface EditDeviceInfoModel extends BaseModelInterface {

        String getUserId(Context context);

    }
}
