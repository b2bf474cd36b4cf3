/*
 * Turns power and auto-purify toggles into device commands and routes the replies to the view.
 * Each switch method fills a JSON body with the user id, the device IMEI and the new value, packs
 * it with Util.sendData1 and gives it to a model along with the single modelToPresenter callback.
 * Replies reach that callback by command code and drive the view's switch and message methods.
 * Device lookup and update pass straight to the model.
 */
package com.zenrato.zenrato.activity.devicetemp_op.sset;

import android.content.Context;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.common.BasePresenter;
import com.zenrato.zenrato.common.ModelToPresenter;
import com.zenrato.zenrato.entity.SmartDeviceAirQEn;
import com.zenrato.zenrato.utils.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SmartSetPresenterImpl extends BasePresenter<SmartSetActivity, SmartSetModelImpl> implements SmartSetContract.SmartSetPresenter {
    private Context mContext;

    public SmartSetPresenterImpl(Context context) {
        mContext = context;
    }

    @Override
    protected SmartSetModelImpl getModel() {
        // Builds a new SmartSetModelImpl on every call, so sends, lookups and updates each use
        // their own instance.
        return new SmartSetModelImpl();
    }

    private String getUserId() {
        // Read through the model with mContext on each call. It is used as user_name in commands
        // and, together with the IMEI, as the key for the device lookup.
        return getModel().getUserId(mContext);
    }

    @Override
    public void updateSmartDeviceAir(SmartDeviceAirQEn smartDeviceAirQEn) {
        getModel().updateSmartDeviceAir(smartDeviceAirQEn);
    }

    @Override
    public void switchDevicePower(String device_imei, String power) {
        getModel().sendCmd(switchDevicePowerData(device_imei, power), modelToPresenter);
    }

    @Override
    public void switchDeviceAutoPurify(String device_imei, String purify) {
        getModel().sendCmd(switchDeviceAutoPurifyData(device_imei, purify), modelToPresenter);
    }

    @Override
    public SmartDeviceAirQEn getSmartDeviceAir(String device_imei) {
        return getModel().getSmartDeviceAir(getUserId(), device_imei);
    }

    /**
     * A JSONException is only printed; the object filled so far is still packed and sent.
     */
    private List<byte[]> switchDevicePowerData(String device_imei, String power) {
        JSONObject powerJson = new JSONObject();
        try {
            powerJson.put("user_name", getUserId());
            powerJson.put("device_imei", device_imei);
            powerJson.put("power", power);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData1("30", "003A", powerJson.toString());
    }


    private List<byte[]> switchDeviceAutoPurifyData(String device_imei, String purify) {
        JSONObject purifyJson = new JSONObject();
        try {
            purifyJson.put("user_name", getUserId());
            purifyJson.put("device_imei", device_imei);
            purifyJson.put("auto_clear", purify);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same packing as the power command, but with code "003E" and the value under auto_clear.
        return Util.sendData1("30", "003E", purifyJson.toString());
    }

    /**
     * One callback serves both commands, so replies are told apart only by cmd.
     */
    private ModelToPresenter modelToPresenter = new ModelToPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmd, String result) {
            try {
                JSONObject json = new JSONObject(result);
                // optInt gives 0 when result_code is missing or not a number, so such a reply
                // takes the failure branch for its code; unlisted codes such as 2 do nothing.
                int result_code = json.optInt("result_code");
                // Code 1 of "003A" only shows a message. takePowerSwitchSuccess is reached only by
                // code 1 of "003B", while codes -3 and 0 call takePowerSwitch before the message.
                if ("003A".equals(cmd)) {
                    switch (result_code) {
                        case -3:
                            getView().takePowerSwitch();
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                            break;
                        case 0:
                            getView().takePowerSwitch();
                            getView().showFailedMsg("发送开关机指令失败");
                            break;
                        case 1:
                            getView().showFailedMsg("发送开关机指令成功");
                            break;
                    }
                } else if ("003B".equals(cmd)) {
                    switch (result_code) {
                        case 0:
                            getView().takePowerSwitch();
                            getView().showFailedMsg("开关机失败");
                            break;
                        case 1:
                            getView().takePowerSwitchSuccess();
                            getView().showFailedMsg("开关机成功");
                            break;
                    }
                } else if ("003E".equals(cmd)) {
                    switch (result_code) {
                        case -3:
                            getView().takeAutoPurifySwitch();
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                            break;
                        case 0:
                            getView().takeAutoPurifySwitch();
                            getView().showFailedMsg("发送自动净化指令失败");
                            break;
                        case 1:
                            getView().showFailedMsg("发送自动净化指令成功");
                            break;
                    }
                } else if ("003F".equals(cmd)) {
                    switch (result_code) {
                        case 0:
                            getView().takeAutoPurifySwitch();
                            getView().showFailedMsg("自动净化失败");
                            break;
                        case 1:
                            getView().takeAutoPurifySwitchSuccess();
                            getView().showFailedMsg("自动净化成功");
                            break;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void notifyFail() {
            getView().takePowerSwitch();
            getView().takeAutoPurifySwitch();
            getView().showFailedMsg(mContext.getString(R.string.net_work_error));
        }
    };

}
