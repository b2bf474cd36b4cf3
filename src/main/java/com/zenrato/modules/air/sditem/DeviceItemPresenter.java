/*
 * Turns a device query into a request frame of type "0026", then turns the JSON reply into a
 * SmartDeviceAirQEn that is saved locally and pushed to the view. queryDevice stores the IMEI,
 * builds the payload with queryDeviceData and hands it to the model together with
 * modelToPresenter. The reply arrives later in sendDataFromModelToPresenter, which reads the
 * stored device_imei. A second query sent before the first reply arrives would therefore tag that
 * reply with the newer IMEI.
 */
package com.zenrato.modules.air.sditem;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.db.entity.SmartDeviceAirQEn;
import com.zenrato.zenrato.R;
import com.zenrato.utils.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceItemPresenter extends BasePresenter<DeviceItemActivity,DeviceItemModel> implements DeviceItemContract.DeviceItemPresenter {

    private Context mContext;
    private String device_imei;

    public DeviceItemPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected DeviceItemModel getModel() {
        // Returns a new DeviceItemModel on every call, so each getModel() use below works on a
        // separate instance. Replies still reach modelToPresenter because sendCmd receives it
        // directly.
        return new DeviceItemModel();
    }

    private String getUserId(){
        return getModel().getUserId(mContext);
    }

    @Override
    public void queryDevice(String device_imei) {
        // Stored so the asynchronous reply handler can tag the record with the IMEI that was
        // queried.
        this.device_imei = device_imei;
        getModel().sendCmd(queryDeviceData(getUserId(),device_imei),modelToPresenter);
    }

    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmd, String msg) {
            try {
                JSONObject jsonObject = new JSONObject(msg);
                // optInt gives 0 when result_code is missing or not numeric. That value matches
                // neither branch below, so such replies produce nothing.
                int result_code = jsonObject.optInt("result_code");
                if ("0026".equals(cmd)) {
                    if (1 == result_code) {
                        SmartDeviceAirQEn deviceAirQEn = new SmartDeviceAirQEn();
                        deviceAirQEn.setUser_id(getUserId());
                        deviceAirQEn.setDevice_imei(device_imei);
                        deviceAirQEn.setDevice_name(jsonObject.optString("device_name"));
                        deviceAirQEn.setOn_line(jsonObject.optString("on_line"));
                        // Temperatures arrive as integers in tenths. For example, 235 becomes 235f
                        // / 10 = 23.5 and is stored as "23.5". A missing field gives "0.0".
                        deviceAirQEn.setCur_temp((float) jsonObject.optInt("cur_temp") / 10 + "");
                        deviceAirQEn.setTarget_temp((float) jsonObject.optInt("target_temp") / 10 + "");
                        deviceAirQEn.setTemp_unit(jsonObject.optString("temp_unit"));
                        deviceAirQEn.setRun_model(jsonObject.optString("run_mode"));
                        deviceAirQEn.setWind_speed(jsonObject.optString("wind_speed"));
                        // Integer readings are stored as decimal text, so a missing key becomes
                        // "0". String fields use optString and become "" when absent.
                        deviceAirQEn.setHumidity(jsonObject.optInt("humidity") + "");
                        deviceAirQEn.setPower(jsonObject.optString("power"));
                        deviceAirQEn.setPipe_type(jsonObject.optString("pipe_type"));
                        deviceAirQEn.setValue(jsonObject.optString("valve"));
                        deviceAirQEn.setSmart_auto(jsonObject.optString("smart_auto"));
                        deviceAirQEn.setAuto_clean(jsonObject.optString("auto_clean"));
                        deviceAirQEn.setIn_air_quality(jsonObject.optString("in_air_quality"));
                        deviceAirQEn.setApp_version(jsonObject.optString("app_version"));
                        deviceAirQEn.setFirm_version(jsonObject.optString("firm_version"));
                        deviceAirQEn.setOutdoor_temp((float) jsonObject.optInt("outdoor_temp") / 10 + "");
                        deviceAirQEn.setOutdoor_humidity(jsonObject.optInt("outdoor_humidity") + "");
                        deviceAirQEn.setOutdoor_pm2d5(jsonObject.optInt("outdoor_pm2d5") + "");
                        deviceAirQEn.setSo2(jsonObject.optInt("so2") + "");
                        deviceAirQEn.setNo2(jsonObject.optInt("no2") + "");
                        deviceAirQEn.setCo(jsonObject.optInt("co") + "");
                        deviceAirQEn.setCo2(jsonObject.optInt("co2") + "");
                        deviceAirQEn.setNh3(jsonObject.optInt("nh3") + "");
                        deviceAirQEn.setO3(jsonObject.optInt("o3") + "");
                        deviceAirQEn.setCh2o(jsonObject.optInt("ch2o") + "");
                        deviceAirQEn.setC6h6(jsonObject.optInt("c6h6") + "");
                        deviceAirQEn.setC7h8(jsonObject.optInt("c7h8") + "");
                        deviceAirQEn.setC8h10(jsonObject.optInt("c8h10") + "");
                        deviceAirQEn.setBap(jsonObject.optInt("bap") + "");
                        deviceAirQEn.setPm10d0(jsonObject.optInt("pm10d0") + "");
                        deviceAirQEn.setPm2d5(jsonObject.optInt("pm2d5") + "");
                        deviceAirQEn.setTvoc(jsonObject.optInt("tvoc") + "");
                        deviceAirQEn.setRn222(jsonObject.optInt("rn222") + "");

                        // Copies the id of the existing row for this user and IMEI onto the new
                        // record, so the save targets that row. With no existing row, the id keeps
                        // the entity's default.
                        SmartDeviceAirQEn airQEn = getModel().getSingleSmartDeviceAirQEn(getUserId(),device_imei);
                        if (airQEn != null){
                            deviceAirQEn.setId(airQEn.getId());
                        }

                        getModel().insertDeviceMH(deviceAirQEn);
                        // The view receives the freshly built object, not a copy reloaded from the
                        // database.
                        getView().notifyChangeItem(deviceAirQEn);
                    } else if (-1 == result_code) {
                        // Only -1 is reported as an error. Codes other than 1 and -1 give the user
                        // no feedback.
                        getView().showFailedMsg(mContext.getString(R.string.service_error));
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged, and the view gets no message.
                e.printStackTrace();
            }
        }

        @Override
        public void notifyFail() {
        }
    };

    /**
     * Puts user_name and device_imei into a JSON object, then frames it through Util.sendData1
     * with sequence "30" and type "0026". The reply handler checks for that same type string to
     * choose its branch. The caller passes the user id as user_name.
     */
    private List<byte[]> queryDeviceData(String user_name,String deviceImei) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name", user_name);
            jsonObject.put("device_imei", deviceImei);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String sequence = "30";
        String type = "0026";
        return Util.sendData1(sequence, type, jsonObject.toString());
    }

    /**
     * Returns true when queryAirQEn finds no rows for imei, and false when at least one row
     * exists.
     */
    private boolean haveSmartDeviceAirQEnData(String imei){
        if (getModel().queryAirQEn(imei).size()>0){
            return false;
        }else {
            return true;
        }
    }

}
