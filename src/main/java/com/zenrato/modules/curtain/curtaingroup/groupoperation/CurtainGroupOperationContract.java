/*
 * Roles for the group-control screen: the model supplies the user id, the view needs only the base
 * methods, and the presenter applies one position value to a list of curtain ids.
 */
package com.zenrato.modules.curtain.curtaingroup.groupoperation;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;

import java.util.ArrayList;

public interface CurtainGroupOperationContract {

    interface CurtainOperationModel extends BaseModelInterface {
        String getUserId(Context mContext);
    }

    interface CurtainOperationView extends BaseViewInterface{

    }

    interface CurtainOperationPresenter{
        void openCurtainGroup(String imei, ArrayList<String> openLightNumInGroup, String bright_prop);
    }
}
