/*
 * Declares the view, model and presenter roles for the base-info query: the presenter's
 * queryMH3BaseInfo leads to the view's queryMH3BaseInfoSuccess, and the model supplies the stored
 * user id.
 */
package com.zenrato.modules.smartdevice.mh3;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.db.entity.SmartDeviceEn;

public interface Mh3Contract {
    interface Mh3View extends BaseViewInterface {
        void queryMH3BaseInfoSuccess(SmartDeviceEn device);
    }
    interface Mh3Model extends BaseModelInterface {
        String getUserId(Context context);
    }
    interface Mh3Presenter {

        void queryMH3BaseInfo(String imei);
    }
}
