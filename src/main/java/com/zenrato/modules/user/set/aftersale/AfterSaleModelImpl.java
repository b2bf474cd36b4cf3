/*
 * Model for the after-sale screen that the presenter's getModel constructs, implementing the
 * contract's sendCmd.
 */
package com.zenrato.modules.user.set.aftersale;

import com.zenrato.common.ModelCallbackPresenter;

import java.util.List;

public class AfterSaleModelImpl implements AfterSaleContract.AfterSaleModel {

    @Override
    public void sendCmd(List<byte[]> sendCmd, ModelCallbackPresenter modelCallbackPresenter) {

    }
}
