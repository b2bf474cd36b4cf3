/*
 * Presenter for the bind-device screen. It keeps the context and supplies a model, but it has no
 * request logic of its own.
 */
package com.zenrato.modules.smartdevice.binddevice;

import android.content.Context;

import com.zenrato.common.BasePresenter;

public class BindDevicePresenter extends BasePresenter<BindDeviceActivity, BindDeviceModel> implements BindDeviceContract.BindDevicePresenter {
    private static final String TAG = "TargetTempP";

    private Context mContext;

    public BindDevicePresenter(Context context) {
        this.mContext = context;
    }

    //返回一个BindDeviceModel类的实例
    @Override
    protected BindDeviceModel getModel() {
        // It returns a new model on every call, and none of them is cached.
        return new BindDeviceModel();
    }

}
