/*
 * Ties the light screen's presenter, view and model together: the presenter queries a device's
 * lights and sends power commands, and the view receives the light list or the result of a
 * command.
 */
package com.zenrato.modules.light.lightitem;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.db.entity.LightDeviceEn;

import java.util.List;

public interface LightItemContract  {

    interface LightPresenter {
        void queryLights(String parentDevice);
        void openLight(String parentDevice,String power,String brightness,boolean needCallBack);
    }
    interface LightView extends BaseViewInterface {
        void notifyChangeDataForLight(List<LightDeviceEn> lightDeviceEns);
        void openLightSuccess();
        void openLightFail();
    }
    interface LightModel extends BaseModelInterface {
        String getUserId(Context context);
    }
}
