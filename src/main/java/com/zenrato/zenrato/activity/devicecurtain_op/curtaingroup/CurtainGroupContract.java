/*
 * Declares the roles of the curtain grouping screen. The view asks the presenter for a device's
 * curtains, returned directly as a list, and asks it to register a named group of selected
 * curtains. The model's query also takes a user id.
 */
package com.zenrato.zenrato.activity.devicecurtain_op.curtaingroup;

import android.content.Context;

import com.zenrato.zenrato.common.BaseModelInter;
import com.zenrato.zenrato.common.BaseViewInter;
import com.zenrato.zenrato.entity.CurtainItemEn;

import java.util.List;

public interface CurtainGroupContract {
    interface CurtainGroupModel extends BaseModelInter {
        List<CurtainItemEn> queryAllCurtainItemEns(String userId, String imei);
        String getUserId(Context context);
    }

    interface CurtainGroupPresenter{
        List<CurtainItemEn> queryAllCurtainItemEns(String imei);
        void addCurtainItemGroup(String imei, List<CurtainItemEn> curtainItems, String groupName);
    }

    interface CurtainGroupView extends BaseViewInter{

    }
}
