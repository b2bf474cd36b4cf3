/*
 * Ties SmartDeviceFragment to SmartDeviceModel through BasePresenter and keeps the context it is
 * built with; getModel supplies a new model on each call.
 */
package com.zenrato.modules.mainpage.smartdevicefragment;

import android.content.Context;

import com.zenrato.common.BasePresenter;

public class SmartDevicePresenter extends BasePresenter<SmartDeviceFragment,SmartDeviceModel> implements SmartDeviceContract.SmartDevicePresenterInter{
    private static final String TAG = "SmartDevicePresenter";
    private Context mContext;


    public SmartDevicePresenter(Context context)
    {
        this.mContext = context;
    }

    @Override
    protected SmartDeviceModel getModel() {
        return new SmartDeviceModel();
    }
}
