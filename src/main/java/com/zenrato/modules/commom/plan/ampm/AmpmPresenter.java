/*
 * Presenter for the ampm timer screen; it keeps the Context it is built with and supplies a new
 * AmpmModel each time getModel is called.
 */
package com.zenrato.modules.commom.plan.ampm;

import android.content.Context;

import com.zenrato.common.BasePresenter;

public class AmpmPresenter extends BasePresenter<AmpmActivity, AmpmModel>implements AmpmContract.AmpmPresenter{
    private Context mContext;
    private String device_imei;

    public AmpmPresenter(Context mContext) {
        this.mContext = mContext;
    }
    @Override
    protected AmpmModel getModel() {
        return new AmpmModel();
    }
}
