/*
 * Presenter for the add-plan screen: it keeps the Context it was built with and supplies a new
 * AddPlanModel through getModel.
 */
package com.zenrato.modules.commom.plan.air;

import android.content.Context;

import com.zenrato.common.BasePresenter;

public class AddPlanPresenter extends BasePresenter<AddPlanActivity, AddPlanModel> implements AddPlanContract.AddPlanPresenter {

    private Context mContext;
    private String device_imei;

    public AddPlanPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected AddPlanModel getModel() {
        return new AddPlanModel();
    }
}
