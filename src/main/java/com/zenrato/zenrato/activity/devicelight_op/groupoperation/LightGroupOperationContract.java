/*
 * Declares the view, presenter and model roles for the group light screen. The presenter exposes
 * one on/off call taking an IMEI, light ids and a power string, and the model adds a lookup of the
 * stored user id.
 */
package com.zenrato.zenrato.activity.devicelight_op.groupoperation;

import android.content.Context;

import com.zenrato.zenrato.common.BaseModelInter;
import com.zenrato.zenrato.common.BaseViewInter;

import java.util.ArrayList;

public interface LightGroupOperationContract {

    interface LightGroupOperationView extends BaseViewInter{

    }

    interface LightGroupOpearationPresenter{

        void openGroupLight(String imei,ArrayList<String> ids,String power);
    }

    interface LightGroupOperationModel extends BaseModelInter{

        String getUserId(Context context);
    }
}
