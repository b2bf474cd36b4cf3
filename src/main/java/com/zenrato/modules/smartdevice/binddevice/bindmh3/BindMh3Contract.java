/*
 * Contract tying the bind screen, its network model and its presenter together: the view receives
 * a success notification, the model supplies the stored user id, the presenter sends the
 * add-device request.
 */
package com.zenrato.modules.smartdevice.binddevice.bindmh3;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;

public interface BindMh3Contract {

    interface BindMh3View extends BaseViewInterface {

        void notifyDeviceAddSuccess();
    }

    interface BindMh3Model extends BaseModelInterface {

        String getUserIdFromPref(Context mContext);
    }

    interface BindMh3Presenter {

        void addDevice(String imei, String psw, String rqRight);
    }

}
