/*
 * After-sale model whose sendCmd takes the request frames and callback but sends nothing and calls
 * nothing back.
 */
package com.zenrato.zenrato.activity.set.aftersale;

import com.zenrato.zenrato.common.ModelToPresenter;

import java.util.List;

public class AfterSaleModelImpl implements AfterSaleContract.AfterSaleModel{
    @Override
    public void sendCmd(List<byte[]> list, ModelToPresenter modelToPresenter) {

    }
}
