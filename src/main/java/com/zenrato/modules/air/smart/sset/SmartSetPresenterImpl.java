/*
 * Sends power and auto-purify commands for one device and turns the replies into view updates.
 * switchDevicePower and switchDeviceAutoPurify each build a JSON body holding the stored user id
 * and the IMEI. They pack it with Util.sendData1 and give it to the model with the shared
 * modelToPresenter callback. The callback matches the reply code to decide which view methods run.
 * Reads and database writes of the device entity go straight to the model.
 */
package com.zenrato.modules.air.smart.sset;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.db.entity.SmartDeviceAirQEn;
import com.zenrato.zenrato.R;
import com.zenrato.utils.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SmartSetPresenterImpl extends BasePresenter<SmartSetActivity, SmartSetModelImpl> implements SmartSetContract.SmartSetPresenter{

    /**
     * Used to look up the user id through the model and to load the error strings shown in
     * replies.
     */
    private Context mContext;

    public SmartSetPresenterImpl(Context context) {
        mContext = context;
    }

    @Override
    protected SmartSetModelImpl getModel() {
        // Each call builds a new model, so getUserId, updateSmartDeviceAir and every sendCmd run
        // on separate instances, and the presenter keeps no model between calls.
        return new SmartSetModelImpl();
    }

    private String getUserId(){
        return getModel().getUserId(mContext);
    }

    @Override
    public void updateSmartDeviceAir(SmartDeviceAirQEn airQEn) {
        getModel().updateSmartDeviceAir(airQEn);
    }

    @Override
    public void switchDevicePower(String imei, String power) {
        // The reply comes back later through modelToPresenter under the codes handled there.
        List<byte[]> bytes = switchDevicePowerData(imei, power);
        getModel().sendCmd(bytes, modelToPresenter);
    }

    @Override
    public void switchDeviceAutoPurify(String imei, String autoPurify){
        List<byte[]> bytes = switchDeviceAutoPurifyData(imei, autoPurify);
        getModel().sendCmd(bytes, modelToPresenter);
    }

    @Override
    public SmartDeviceAirQEn getSmartDeviceAir(String imei) {
        return getModel().getSmartDeviceAir(getUserId(), imei);
    }

    /**
     * A JSONException is only printed, so a failed put drops that key and the partial object is
     * still packed and sent under "30" and "003A".
     */
    private List<byte[]> switchDevicePowerData(String imei, String power){
        JSONObject object = new JSONObject();
        try {
            object.put("user_name", getUserId());
            object.put("device_imei",imei);
            object.put("power", power);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData1("30","003A", object.toString());
    }

    /**
     * Same layout as switchDevicePowerData, but the flag goes under "auto_clear" and the command
     * code is "003E".
     */
    private List<byte[]> switchDeviceAutoPurifyData(String imei, String autoPurify){
        JSONObject object = new JSONObject();
        try {
            object.put("user_name", getUserId());
            object.put("device_imei",imei);
            object.put("auto_clear", autoPurify);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData1("30","003E", object.toString());
    }

    /**
     * One callback serves both commands, so the reply code, not the caller, decides which switch
     * the view acts on.
     */
    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String code, String params) {
            try {
                // optInt yields 0 when result_code is absent, so such a reply takes the 0 branch;
                // values with no matching case change nothing. A params string that does not parse
                // as JSON lands in the catch and is only printed.
                int result_code = new JSONObject(params).optInt("result_code");
                if ("003A".equals(code)) {
                    switch (result_code) {
                        case 1:
                            getView().showFailedMsg("发送开关机指令成功");
                            break;
                        case 0:
                            getView().takePowerSwitch();
                            getView().showFailedMsg("发送开关机指令失败");
                            break;
                        case -3:
                            getView().takePowerSwitch();
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                            break;
                    }
                } else if ("003B".equals(code)) {
                    switch (result_code) {
                        case 1:
                            getView().takePowerSwitchSuccess();
                            getView().showFailedMsg("开关机成功");
                            break;
                        case 0:
                            getView().takePowerSwitch();
                            getView().showFailedMsg("开关机失败");
                            break;
                    }
                } else if ("003E".equals(code)) {
                    switch (result_code) {
                        case 1:
                            getView().showFailedMsg("发送自动净化指令成功");
                            break;
                        case 0:
                            getView().takeAutoPurifySwitch();
                            getView().showFailedMsg("发送自动净化指令失败");
                            break;
                        case -3:
                            getView().takeAutoPurifySwitch();
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                            break;
                    }
                } else if ("003F".equals(code)) {
                    switch (result_code) {
                        case 1:
                            getView().takeAutoPurifySwitchSuccess();
                            getView().showFailedMsg("自动净化成功");
                            break;
                        case 0:
                            getView().takeAutoPurifySwitch();
                            getView().showFailedMsg("自动净化失败");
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
