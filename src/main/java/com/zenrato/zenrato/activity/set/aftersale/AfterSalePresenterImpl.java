/*
 * Presenter for the after-sale screen that keeps the Context it was built with and returns a fresh
 * AfterSaleModelImpl on every getModel call.
 */
package com.zenrato.zenrato.activity.set.aftersale;

import android.content.Context;

import com.zenrato.zenrato.common.BasePresenter;

public class AfterSalePresenterImpl extends BasePresenter<AfterSaleActivity,AfterSaleModelImpl> implements
        AfterSaleContract.AfterSalePresenter{
    private Context mContext;

    public AfterSalePresenterImpl(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected AfterSaleModelImpl getModel() {
        return new AfterSaleModelImpl();
    }
}
