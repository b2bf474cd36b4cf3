/*
 * Presenter for the time screen, built with the activity as its Context; its only shown behaviour
 * is creating a fresh TimeSetModel through getModel for BasePresenter.
 */
package com.zenrato.modules.commom.timeset;

import android.content.Context;

import com.zenrato.common.BasePresenter;

public class TimeSetPresenter extends BasePresenter<TimeSetActivity, TimeSetModel> implements TimeSetContract.TimeSetPresenter {


    /**
     * 上下文
     */
    private Context mContext;

    private String device_imei;

    public TimeSetPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected TimeSetModel getModel() {
        return new TimeSetModel();
    }

}
