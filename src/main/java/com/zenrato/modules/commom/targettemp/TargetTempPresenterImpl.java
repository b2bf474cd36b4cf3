/*
 * Presenter for the target temperature page: it keeps the Context handed over by the activity and
 * builds a new TargetTempModelImpl each time getModel is called.
 */
package com.zenrato.modules.commom.targettemp;

import android.content.Context;

import com.zenrato.common.BasePresenter;

public class TargetTempPresenterImpl extends BasePresenter<TargetTempActivity, TargetTempModelImpl> implements TargetTempContract.TargetTempPresenter {

    private static final String TAG = "TargetTempP";

    private Context mContext;

    public TargetTempPresenterImpl(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    protected TargetTempModelImpl getModel() {
        return new TargetTempModelImpl();
    }


}
