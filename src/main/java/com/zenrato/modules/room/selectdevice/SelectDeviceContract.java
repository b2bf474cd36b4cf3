/*
 * Declares the roles for choosing devices: the presenter asks for the device list, the view
 * receives the list or a failure, and the model supplies the stored user id.
 */
package com.zenrato.modules.room.selectdevice;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.modules.room.bean.Mh3En;

import java.util.List;

public interface SelectDeviceContract {
    interface SelectDeviceModel extends BaseModelInterface {
        String getUserId(Context context);
    }

    interface SelectDeviceView extends BaseViewInterface {
        void askMh3DataSuccess(List<Mh3En> Mh3Ens);

        void askMh3DataFail();
    }

    interface SelectDevicePresenter {
        void askMh3Data();
    }
}
