/*
 * Declares the roles of the curtain detail screen: the view asks the presenter to set a curtain's
 * opening or rename it, and the model supplies the user id alongside the sending it inherits.
 */
package com.zenrato.zenrato.activity.devicecurtain_op;

import android.content.Context;

import com.zenrato.zenrato.common.BaseModelInter;
import com.zenrato.zenrato.common.BaseViewInter;

public interface CurtainOperationContract {

    interface CurtainOperationModel extends BaseModelInter{
        String getUserId(Context context);
    }

    interface CurtainOperationPresenter{
        void openCurtain(String imei,String cur_id,String open_prop);
        void modifyCurtainName(String imei,String cur_id,String cur_name);
    }

    interface CurtainOperationView extends BaseViewInter{

    }
}
