/*
 * Presenter for SubDeviceActivity that keeps the given context and whose getModel returns a new
 * SubDeviceModel on each call.
 */
package com.zenrato.modules.smartdevice.subdevice;

import android.content.Context;

import com.zenrato.common.BasePresenter;

public class SubDevicePresenter extends BasePresenter<SubDeviceActivity, SubDeviceModel> implements SubDeviceContract.SubDevicePresenter {
    private final static String TAG = "TargetTempP";
    private Context mContext;

    public SubDevicePresenter(Context context) {
        this.mContext = context;
    }




    @Override
    protected SubDeviceModel getModel() {
        return new SubDeviceModel();
    }
}
