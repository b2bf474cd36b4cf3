/*
 * Defines the three roles of the binding screen: the view can be told when a device is added, the
 * presenter takes the identifier to bind, and the model adds reading the user id from preferences
 * to the base model interface.
 */
package com.zenrato.modules.smartdevice.binddevice.bindairfruit;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;

/**
 * Activity绑定净菓机设备回调
 */

public interface BindAirfruitContract {
    //View
    interface BindDeviceView extends BaseViewInterface{
        public void notifyDeviceAddSuccess();
    }

    //Presenter
    interface BindDevicePresenter{
        public void addDevice(String macAddress);
    }

    //Model
    interface BindDeviceModel extends BaseModelInterface{
        /**
         * 从Pref读取UserId
         * @param context
         */
        public String getUserIdFromPref(Context context);
    }
}
