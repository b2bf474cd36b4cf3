/*
 * Presenter for the repeat-days page: it keeps the Context passed in by the activity and creates a
 * new TimeRepeatModel whenever getModel is called.
 */
package com.zenrato.modules.commom.timerepeat;

import android.content.Context;

import com.zenrato.common.BasePresenter;

public class TimeRepeatPresenter extends BasePresenter<TimeRepeatActivity,TimeRepeatModel> implements TimeRepeatContract.TimeRepeatPresenter {


    private Context mContext;
	private String device_imei;

    public TimeRepeatPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected TimeRepeatModel getModel() {
        return new TimeRepeatModel();
    }


}
