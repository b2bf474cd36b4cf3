/*
 * Ties the calibration screen together: the presenter sends a calibration command for an IMEI, the
 * view is told when calibration succeeds, and the model supplies the user id.
 */
package com.zenrato.modules.air.smart.paremeter;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;

public interface ParemeterContract {

    interface ParemeterView extends BaseViewInterface{

        void modifySuccess();
    }

    interface ParemeterPresenter {

        void paremeterForDevice(String imei,String calibration);
    }

    interface ParemeterModel extends BaseModelInterface {

        String getUserId(Context context);
    }
}
