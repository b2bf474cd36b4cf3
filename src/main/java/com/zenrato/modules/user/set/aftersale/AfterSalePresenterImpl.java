/*
 * Presenter for the after-sale screen: it keeps the context the activity passes in, and each
 * getModel call constructs a fresh AfterSaleModelImpl.
 */
package com.zenrato.modules.user.set.aftersale;

import android.content.Context;

import com.zenrato.common.BasePresenter;

public class AfterSalePresenterImpl extends BasePresenter<AfterSaleActivity, AfterSaleModelImpl> implements AfterSaleContract.AfterSalePresenter {

    private Context mContext;

    public AfterSalePresenterImpl(Context context) {
        this.mContext = context;
    }

    @Override
    protected AfterSaleModelImpl getModel() {
        return new AfterSaleModelImpl();
    }

}
