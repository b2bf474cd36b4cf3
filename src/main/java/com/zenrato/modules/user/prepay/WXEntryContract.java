/*
 * Sets out the screen's MVP roles: the presenter's getBaseInfo request ends in the view's
 * getBaseInfoSuccess, and the model adds nothing beyond BaseModelInterface.
 */
package com.zenrato.modules.user.prepay;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.modules.user.prepay.entity.ChargeBaseInfo;

public interface WXEntryContract {

    interface WXEntryModel extends BaseModelInterface {

    }

    interface WXEntryView extends BaseViewInterface {
        void getBaseInfoSuccess(ChargeBaseInfo chargeBaseInfo);
    }

    interface WXEntryPresenter {
        void getBaseInfo();
    }
}
