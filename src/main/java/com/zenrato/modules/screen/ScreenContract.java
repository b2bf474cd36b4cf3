/*
 * Declares the three MVP roles for the projector screen: the model supplies the user id and,
 * through its base interface, sends commands; the view receives state and command results; the
 * presenter turns imei-based requests into commands.
 */
package com.zenrato.modules.screen;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.modules.screen.bean.ScreenEn;

public interface ScreenContract {
    //model
    interface ScreenModel extends BaseModelInterface {
        String getUserId(Context mContext);
    }

    //view
    interface ScreenView extends BaseViewInterface {
        void getDataSuccess(ScreenEn screenEn);

        void openSuccess();

        void openFail();
    }


    //presenter
    interface ScreenPresenter {
        /**
         * openValue must be a decimal string, because the presenter parses it to an int.
         */
        void openScreen(String imei, String openValue);

        void modifyScreenName(String imei, String screenName);

        void getData(String imei);

    }
}
