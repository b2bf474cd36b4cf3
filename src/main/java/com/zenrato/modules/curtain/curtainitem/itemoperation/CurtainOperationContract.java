/*
 * Declares the three roles of the curtain control screen: the presenter's open and rename
 * commands, a model that adds a user id lookup to the base model, and a view that adds nothing to
 * the base view.
 */
package com.zenrato.modules.curtain.curtainitem.itemoperation;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;

public interface CurtainOperationContract {
    interface CurtainOperationPresenter{
        void openCurtain(String deviceImei,String curtainId,String openProp);
        void modifyCurtainName(String deviceImei,String curtainId,String curtainName);
    }
    interface CurtainOperationModel extends BaseModelInterface {
        String getUserId(Context context);
    }
    interface CurtainOperationView extends BaseViewInterface {
    }
}
