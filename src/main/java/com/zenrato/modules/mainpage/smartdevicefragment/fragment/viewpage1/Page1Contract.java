/*
 * Declares the view, presenter and model roles for the first smart device page. The presenter
 * fetches device data and hands the finished list to the view. The model supplies the stored user
 * id and, through BaseModelInterface, the command sending.
 */
package com.zenrato.modules.mainpage.smartdevicefragment.fragment.viewpage1;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.modules.mainpage.smartdevicefragment.fragment.entity.SmartDevice;

import java.util.List;

public interface Page1Contract {
    interface Page1View extends BaseViewInterface {
        void getSmartDeviceDataSuccess(List<SmartDevice> smartDeviceList);
    }

    interface Page1Presenter {
        void getSmartDeviceData();

    }

    interface Page1Model extends BaseModelInterface {
        //获得用户id
        String getUserId(Context context);
    }
}
