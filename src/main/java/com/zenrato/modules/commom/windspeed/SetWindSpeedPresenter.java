/*
 * Presenter for the wind speed screen, created by the activity with itself as the Context; its
 * only shown behaviour is supplying BasePresenter with a fresh SetWindSpeedModel from getModel.
 */
package com.zenrato.modules.commom.windspeed;

import android.content.Context;

import com.zenrato.common.BasePresenter;

public class SetWindSpeedPresenter extends BasePresenter<SetWindSpeedActivity, SetWindSpeedModel> implements SetWindSpeedContract.FreshAirSetWindSpeedPresenter {


    /**
     * 上下文
     */
    private Context mContext;

    private String device_imei;

    public SetWindSpeedPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected SetWindSpeedModel getModel() {
        return new SetWindSpeedModel();
    }

}
