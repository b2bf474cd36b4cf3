/*
 * Builds the target temperature command and reacts to the server's replies. modifyTargetTemp puts
 * the user id, IMEI and integer temperature in a JSON body, packs it as code "0030" and sends it
 * through a fresh model. The callback shows a message for each reply. On a "0031" reply with
 * result 1 it also calls modifySuccess, which saves the device and closes the view. Database
 * updates are passed straight to the model.
 */
package com.zenrato.modules.air.smart.targettemp;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.db.entity.SmartDeviceAirQEn;
import com.zenrato.zenrato.R;
import com.zenrato.utils.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TargetTempPresenterImpl extends BasePresenter<TargetTempActivity, TargetTempModelImpl> implements TargetTempContract.TargetTempPresenter {
    private static final String TAG = "TargetTempP";
    private Context mContext;

    public TargetTempPresenterImpl(Context context) {
        mContext = context;
    }

    @Override
    protected TargetTempModelImpl getModel() {
        // A new model is built on each call, including the one inside getUserId.
        return new TargetTempModelImpl();
    }

    @Override
    public void modifyTargetTemp(String imei, int target_temp) {
        List<byte[]> bytes = updateList(imei, target_temp);
        getModel().sendCmd(bytes, modelToPresenter);
    }

    @Override
    public void updateSmartDevice(SmartDeviceAirQEn smartDeviceAirQEn) {
        getModel().updateSmartDevice(smartDeviceAirQEn);
    }

    private String getUserId() {
        return getModel().getUserId(mContext);
    }

    /**
     * Sends the temperature unchanged; the screen has already scaled it by ten. A JSONException is
     * only printed, so a partial object can still be sent.
     */
    private List<byte[]> updateList(String imei, int targettemp) {
        JSONObject object = new JSONObject();
        try {
            object.put("user_name", getUserId());
            object.put("device_imei", imei);
            object.put("target_temp", targettemp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "temp json : " + object.toString());
        return Util.sendData1("30", "0030", object.toString());
    }

    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String code, String params) {
            // An empty reply is dropped without any message.
            if (TextUtils.isEmpty(params)) {
                return;
            }
            try {
                JSONObject object = new JSONObject(params);
                // A missing result_code reads as 0 and so shows the failure text; values other
                // than 1, 0 and -1 show nothing.
                int result_code = object.optInt("result_code");
                if ("0030".equals(code)) {
                    switch (result_code) {
                        case 1:
                            getView().showSuccessMsg("发送修改目标温度指令成功");
                            break;
                        case 0:
                            getView().showFailedMsg("发送修改目标温度指令失败");
                            break;
                        case -1:
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                            break;
                    }
                } else if ("0031".equals(code)){
                    switch (result_code){
                        case 1:
                            getView().showSuccessMsg("修改目标温度成功");
                            getView().modifySuccess();
                            break;
                        case 0:
                            getView().showFailedMsg("修改目标温度失败");
                            break;
                        case -1:
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        @Override
        public void notifyFail() {
        }
    };
}
