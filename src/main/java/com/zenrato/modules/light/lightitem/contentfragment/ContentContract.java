/*
 * Declares the view, model and presenter roles for the single-light content screen: the presenter
 * sends on/off and rename requests, the model sends commands and supplies the user id, and the
 * view learns whether switching succeeded.
 */
package com.zenrato.modules.light.lightitem.contentfragment;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;

public interface ContentContract {

    interface ContentModel extends BaseModelInterface {
        String getUserId(Context context);
    }

    interface ContentView extends BaseViewInterface {
        void openSuccess();

        void openFail();
    }

    interface ContentPresenter {
        void openLight(String device_imei, String power, String light_id,boolean isAll);

        void modifyLightName(String device_imei, String newLightName, String light_id);
    }

}
