/*
 * Presenter for the run mode picker; it keeps the Context passed in by the activity and creates a
 * new ChangeRunmodeModel each time getModel is called.
 */
package com.zenrato.modules.commom.runmode;

import android.content.Context;

import com.zenrato.common.BasePresenter;

public class ChangeRunmodePresenter extends BasePresenter<ChangeRunmodeActivity, ChangeRunmodeModel>implements ChangeRunmodeContract.FreshAirSetWindSpeedPresenter{
    private Context mContext;
    private String device_imei;

    public ChangeRunmodePresenter(Context mContext) {
        this.mContext = mContext;
    }
    @Override
    protected ChangeRunmodeModel getModel() {
        return new ChangeRunmodeModel();
    }
}
