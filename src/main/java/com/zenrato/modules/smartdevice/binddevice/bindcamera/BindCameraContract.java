/*
 * Declares the three roles for binding a camera: the presenter's addDevice request, the model's
 * stored user id and the view's notice of a successful add.
 */
package com.zenrato.modules.smartdevice.binddevice.bindcamera;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;

/**
 * 用于定义各种接口
 */
public interface BindCameraContract {

    interface BindCameraView extends BaseViewInterface {
        void notifyDeviceAddSuccess();
    }

    interface BindCameraModel extends BaseModelInterface {

        String getUserIdFromPref(Context context);
    }

    interface BindCameraPresenter {

        void addDevice(String deviceSerial, String validateCode, String accessToken);
    }
}
