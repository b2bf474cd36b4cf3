/*
 * Defines the contract for this screen: the model supplies the user id, the view receives the
 * curtain list and the outcome of open commands, and the presenter queries curtains and sends open
 * commands.
 */
package com.zenrato.modules.curtain.curtainitem;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.db.entity.CurtainItemEn;

import java.util.List;

public interface CurtainItemContract {

    interface CurtainItemModel extends BaseModelInterface {
        String getUserId(Context context);

    }

    interface CurtainItemView extends BaseViewInterface {
        void notifyChangeDataForCurtain(List<CurtainItemEn> deviceItemEnList);
        void openCurtainSuccess();
        void openCurtainFail();
    }

    interface CurtainItemPresenter {
        public void queryCurtain(String device_imei);
        public void openCurtain(String devImei,String opVal,String lightId,boolean isAllLight);


    }
}
