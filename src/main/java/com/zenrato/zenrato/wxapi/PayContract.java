/*
 * Groups the model, presenter and view interfaces of the payment screen: the presenter fetches
 * prepay data for a charge and an amount, and the view receives it.
 */
package com.zenrato.zenrato.wxapi;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.modules.scene.selectdevice.PrePayInfo;
import com.zenrato.modules.user.prepay.entity.ChargeBaseInfo;

public interface PayContract {

    interface PayModel extends BaseModelInterface {
        String getUserId(Context context);
    }

    interface PayPresenter  {
        void getPrepayInfo(ChargeBaseInfo chargeBaseInfo, String money);
        void getPrepayResult();
    }

    interface PayView extends BaseViewInterface {
        void getPrePayInfoSuccess(PrePayInfo entity);

    }
}
