/*
 * Builds the target-temperature command and reads its replies. modifyTargetTemp puts the user id,
 * IMEI and tenths value into JSON, packs it with code "0030" and sends it through a new model with
 * the modelToPresenter callback. That callback turns result codes into view messages. For code 1
 * of "0031" it calls modifySuccess, which then calls updateSmartDevice to save the device.
 */
package com.zenrato.zenrato.activity.devicetemp_op.targettemp;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.common.BasePresenter;
import com.zenrato.zenrato.common.ModelToPresenter;
import com.zenrato.zenrato.entity.SmartDeviceAirQEn;
import com.zenrato.zenrato.utils.Util;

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
        // Returns a new model on every call; the one used by modifyTargetTemp keeps the callback
        // for its own reply.
        return new TargetTempModelImpl();
    }

    @Override
    public void modifyTargetTemp(String device_imei, int target_temp) {
        getModel().sendCmd(updateList(device_imei, target_temp), modelToPresenter);
    }

    @Override
    public void updateSmartDevice(SmartDeviceAirQEn smartDeviceAirQEn) {
        getModel().updateSmartDevice(smartDeviceAirQEn);
    }

    private String getUserId() {
        return getModel().getUserId(mContext);
    }

    private List<byte[]> updateList(String device_imei, int target_temp) {
        JSONObject temp = new JSONObject();
        try {
            temp.put("user_name", getUserId());
            temp.put("device_imei", device_imei);
            // Already scaled by ten by the caller, for example 230 for 23.0.
            temp.put("target_temp", target_temp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "temp json : " + temp.toString());
        return Util.sendData1("30", "0030", temp.toString());
    }

    private ModelToPresenter modelToPresenter = new ModelToPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmd, String result) {
            // Null or empty replies are dropped before parsing.
            if (TextUtils.isEmpty(result)) {
                return;
            }
            try {
                JSONObject json = new JSONObject(result);
                // A missing or non-numeric result_code reads as 0 and is reported as a failure;
                // codes other than -1, 0 and 1 show nothing.
                int result_code = json.optInt("result_code");
                // "0030" only reports on the send; the screen closes only after a code-1 "0031"
                // reply reaches modifySuccess.
                if ("0030".equals(cmd)) {
                    switch (result_code) {
                        case -1:
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                            break;
                        case 0:
                            getView().showFailedMsg("发送修改目标温度指令失败");
                            break;
                        case 1:
                            getView().showSuccessMsg("发送修改目标温度指令成功");
                            break;
                    }
                } else if ("0031".equals(cmd)) {
                    switch (result_code) {
                        case -1:
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                            break;
                        case 0:
                            getView().showFailedMsg("修改目标温度失败");
                            break;
                        case 1:
                            getView().showSuccessMsg("修改目标温度成功");
                            getView().modifySuccess();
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
