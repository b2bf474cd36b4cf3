/*
 * Declares the model, view and presenter roles for the curtain item screen. The activity
 * implements the view. The presenter declares loading, adding and deleting curtains by device IMEI
 * and curtain id. The model supplies the user id and access to the local curtain store.
 */
package com.zenrato.zenrato.activity.deviceitem.curtainitem;

import android.content.Context;

import com.zenrato.zenrato.common.BaseModelInter;
import com.zenrato.zenrato.common.BaseViewInter;
import com.zenrato.zenrato.entity.CurtainItemEn;

import java.util.List;

/**
 * CurtainItemActivity约定类
 */

public interface CurtainItemContract {
    interface CurtainItemModel extends BaseModelInter {
        String getUserId(Context context);
        void insertCurtain(List<CurtainItemEn> curtainItemEns);
        CurtainItemEn getCurtainItemEn(String user_id,String device_imei,String curtain_id);
    }
    interface CurtainItemView extends BaseViewInter {
        void displayCurtainItem(List<CurtainItemEn> curtainItemEns);
    }
    interface CurtainItemPresenter {
        void queryCurtain(String device_imei);
        void deleteCurtain(String device_imei,String curtain_id);
        void addCurtain(String device_imei,String curtain_id,String curtain_name);
        CurtainItemEn getCurtainItemEn(String device_imei,String curtain_id);
    }
}
