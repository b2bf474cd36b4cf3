/*
 * Declares the three roles for the device-picking screen. The view receives the parsed device list
 * or a failure signal, the presenter starts the request, and the model also supplies the stored
 * user id.
 */
package com.zenrato.modules.scene.selectdevice;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.modules.room.bean.Mh3En;

import java.util.List;

/**
 * @Package: com.zenrato.modules.scene.selectdevice
 */

public interface SelectDeviceContract {
    interface SelectDeviceView extends BaseViewInterface {

        void askMh3DataSuccess(List<Mh3En> mh3Ens);

        void askMh3DataFail();
    }

    interface SelectDevicePresenter {
        void askMh3Data();
    }

    interface SelectDeviceModel extends BaseModelInterface {
        String getUserId(Context context);
    }
}
