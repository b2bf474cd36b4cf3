/*
 * Presenter for the device screen. It keeps the context it was built with and creates its model on
 * demand. Server replies reach the modelToPresenter callback as a command plus JSON text.
 * Non-empty text is parsed and its result_code read, while malformed JSON only prints a stack
 * trace.
 */
package com.zenrato.zenrato.activity.devicetemp_op;

import android.content.Context;
import android.text.TextUtils;

import com.zenrato.zenrato.common.BasePresenter;
import com.zenrato.zenrato.common.ModelToPresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class SmartDeviceAtyPresenterImpl extends BasePresenter<SmartDeviceActivity,SmartDeviceAtyModelImpl> implements SmartDeviceAtyConstract.SmartDeviceAtyPresenter{

    private Context mContext;


    @Override
    protected SmartDeviceAtyModelImpl getModel() {
        return new SmartDeviceAtyModelImpl();
    }

    public SmartDeviceAtyPresenterImpl(Context context) {
        this.mContext = context;
    }

    @Override
    public void updateDisplayData() {

    }

    @Override
    public void queryCurrentDevice(String deviceImei) {


    }

    private ModelToPresenter modelToPresenter = new ModelToPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmd,String json) {
            if(!TextUtils.isEmpty(json)) {

                try {

                    JSONObject jsonObject = new JSONObject(json);
                    // optInt returns 0 when result_code is missing or not numeric, so a reply
                    // without a code reads the same as code 0.
                    int result_code = jsonObject.optInt("result_code");



                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void notifyFail() {
        }
    };


    private String getUserId(Context mContext) {
        // getModel builds a new model on each call, so no model instance is reused here. The id is
        // read from preferences through the given context.
        return getModel().getUserId(mContext);
    }
}
