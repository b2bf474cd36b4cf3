/*
 * Builds the wind speed command for a device and interprets the socket replies for the wind speed
 * screen. sendWindSpeedCmd packs the user id, IMEI and option id into JSON, frames it with
 * Util.sendData1 under code 0034, and hands it to a model. Replies arrive in modelToPresenter,
 * which maps result codes to messages and to the view's modifyFail or modifySuccess. Only a
 * success on reply 0035 completes the change; a success on 0034 only reports that the request went
 * out.
 */
package com.zenrato.modules.air.smart.windspeed;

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

public class WindSpeedPresenterImpl extends BasePresenter<WindSpeedActivity, WindSpeedModelImpl>
        implements WindSpeedContract.WindSpeedPresenter {

    private static final String TAG = "WindSpeedPresenter";

    private Context mContext;

    public WindSpeedPresenterImpl(Context mContext) {
        this.mContext = mContext;
    }

    private String getUserId() {
        return getModel().getUserId(mContext);
    }

    @Override
    public void updateSmartDeviceAirQEn(SmartDeviceAirQEn smartDeviceAirQEn) {
        getModel().updateSmartDeviceAirQEn(smartDeviceAirQEn);
    }

    @Override
    protected WindSpeedModelImpl getModel() {
        // A new model is created on each call. The two operations need no shared model state,
        // because sendCmd stores its callback on the instance it is called on.
        return new WindSpeedModelImpl();
    }

    @Override
    public void sendWindSpeedCmd(String device_imei, String windSpeed) {
        getModel().sendCmd(windSpeedList(device_imei, windSpeed), modelToPresenter);
    }

    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmd_Code, String str) {
            Log.e(TAG, "json str wind : " + str);
            // An empty reply is ignored. optInt returns 0 when result_code is absent, so a reply
            // without it is handled as a failure.
            if (TextUtils.isEmpty(str))
                return;
            try {
                JSONObject jsonObject = new JSONObject(str);
                int result_code = jsonObject.optInt("result_code");
                if (cmd_Code.equals("0034")) {
                    //发送智能设备风速修改运行指令回复
                    switch (result_code) {
                        case -1:
                            getView().modifyFail();
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                            return;
                        case 0:
                            getView().modifyFail();
                            getView().showFailedMsg("发送请求失败");
                            return;
                        // Success here only confirms that the request was sent; the check mark
                        // does not change until reply 0035 arrives.
                        case 1:
                            getView().showSuccessMsg("发送请求成功");
                            return;
                    }
                } else if (cmd_Code.equals("0035")) {
                    //智能设备风速修改状态回复
                    switch (result_code) {
                        case -1:
                            getView().modifyFail();
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                            return;
                        case 0:
                            getView().modifyFail();
                            getView().showFailedMsg("修改风速失败");
                            return;
                        // This is the only branch that calls modifySuccess. Result codes other
                        // than -1, 0 and 1, and any other command code, fall through with no view
                        // call.
                        case 1:
                            getView().showSuccessMsg("修改风速成功");
                            getView().modifySuccess();
                            return;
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

    private List<byte[]> windSpeedList(String device_imei, String windSpeed) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name", getUserId());
            jsonObject.put("device_imei", device_imei);
            jsonObject.put("wind_speed", windSpeed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "wind json : " + jsonObject.toString());

        return Util.sendData1("30", "0034", jsonObject.toString());
    }
}
