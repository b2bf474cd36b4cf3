/*
 * Presenter for the device screen. getModel builds a new model on every call. Replies from the
 * model arrive through the callback field: empty replies are dropped, other replies are parsed as
 * JSON and result_code is read, and parse errors are printed.
 */
package com.zenrato.modules.air.smart;

import android.content.Context;
import android.text.TextUtils;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class SmartDeviceAtyPresenter extends BasePresenter<SmartDeviceActivity, SmartDeviceAtyModel> implements SmartDeviceAtyConstract.SmartDeviceAtyPresenter {

    private Context mContext;

    public SmartDeviceAtyPresenter(Context ctx) {
        this.mContext = ctx;
    }

    @Override
    protected SmartDeviceAtyModel getModel() {
        return new SmartDeviceAtyModel();
    }

    /**
     * Goes through getModel, so each lookup uses a newly built model that holds no earlier state.
     */
    private String getUserId(Context context) {
        String userId = getModel().getUserId(context);
        return userId;
    }


    @Override
    public void updateDisplayData() {


    }

    @Override
    public void queryCurrentDevice(String device_id) {

    }

    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {

        @Override
        public void sendDataFromModelToPresenter(String socketKey, String data) {
            // TextUtils.isEmpty also treats a null reply as empty, so nothing is parsed in that
            // case.
            if (TextUtils.isEmpty(data)) {
                return;
            }
            try {
                JSONObject job = new JSONObject(data);
                job.optInt("result_code");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void notifyFail() {

        }
    };
}
