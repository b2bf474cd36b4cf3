/*
 * Builds the device list locally from the constants for each requested type, with no command sent
 * through the model, and hands it to the view synchronously.
 */
package com.zenrato.modules.mainpage.smartdevicefragment.fragment.viewpage8to11;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.modules.mainpage.smartdevicefragment.fragment.constant.SmartdeviceConstants;
import com.zenrato.modules.mainpage.smartdevicefragment.fragment.entity.SmartDevice;

import java.util.ArrayList;
import java.util.List;

public class Page8Presenter extends BasePresenter<Page8Fragment, Page8Model> implements Page8Contract.PagePresenter {
    private static final String TAG="ContentPresenter";
    private Context mContext;
    List<SmartDevice> smartDevices;

    public Page8Presenter(Context context){
        this.mContext=context;
    }
    @Override
    protected Page8Model getModel() {
        return new Page8Model();
    }

    /**
     * Creates a new model on every call just to read the stored user id.
     */
    private String getUserId(){
        return getModel().getUserId(mContext);
    }



    @Override
    public void getSmartDeviceData(Integer... types) {
        // A fresh list on each call, so a request for types 2 and 3 gives type 2's devices
        // followed by type 3's; the view copies it into its own list.
        smartDevices = new ArrayList<>();
        for (Integer type : types) {
            smartDevices.addAll(SmartdeviceConstants.getSmartDevices(type));
        }
        // Runs on the caller's thread, which for Page8Fragment is the EventBus background thread.
        getView().getSmartDeviceDataSuccess(smartDevices);
    }
}
