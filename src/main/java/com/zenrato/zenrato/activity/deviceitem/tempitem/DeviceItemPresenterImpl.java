/*
 * Sends the thermostat data query for one device and turns the JSON reply into a SmartDeviceAirQEn
 * that is stored locally and pushed to the view. queryDevice remembers the IMEI, builds the
 * command with queryDeviceData, and passes it to a model together with the modelToPresenter
 * callback. When the reply for command "0026" arrives, the callback branches on result_code. A
 * code of 1 builds, saves and displays the record, -1 shows a server error message, and 0 does
 * nothing. getModel builds a new DeviceItemModelImpl on each call, so the instance that sends the
 * command is separate from the ones used later for storage.
 */
package com.zenrato.zenrato.activity.deviceitem.tempitem;

import android.content.Context;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.common.BasePresenter;
import com.zenrato.zenrato.common.ModelToPresenter;
import com.zenrato.zenrato.entity.SmartDeviceAirQEn;
import com.zenrato.zenrato.utils.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 智能恒温器设备列表P层
 */

public class DeviceItemPresenterImpl extends BasePresenter<DeviceItemActivity, DeviceItemModelImpl> implements DeviceItemContract.DeviceItemPresenter {

    /**
     * IMEI of the latest query; the reply callback reads it to tag the record, so queryDevice must
     * set it before sending.
     */
    private String device_imei;
    private ModelToPresenter modelToPresenter = new ModelToPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmd, String jsonStr) {
            try {
                JSONObject smartJson = new JSONObject(jsonStr);
                // optInt yields 0 when result_code is missing, which falls into the no-data
                // branch.
                int resultCode = smartJson.optInt("result_code");
                // Only replies to command "0026" are handled; a reply with any other command is
                // ignored.
                if ("0026".equals(cmd)) {
                    //智能恒温器数据查询
                    if (1 == resultCode) {
                        //查询成功
                        SmartDeviceAirQEn smartDeviceAirQEn = new SmartDeviceAirQEn();
                        smartDeviceAirQEn.setUser_id(getUserId());
                        smartDeviceAirQEn.setDevice_imei(device_imei);
                        smartDeviceAirQEn.setDevice_name(smartJson.optString("device_name"));
                        smartDeviceAirQEn.setOn_line(smartJson.optString("on_line"));
                        // Temperatures arrive as integers in tenths. For a cur_temp of 235, the
                        // value is 235/10 = 23.5 and is stored as the string "23.5"; a missing
                        // field gives "0.0".
                        smartDeviceAirQEn.setCur_temp("" + (float) ((float) smartJson.optInt("cur_temp") / 10));
                        smartDeviceAirQEn.setTarget_temp("" + (float) ((float) smartJson.optInt("target_temp") / 10));
                        smartDeviceAirQEn.setTemp_unit(smartJson.optString("temp_unit"));
                        smartDeviceAirQEn.setRun_model(smartJson.optString("run_mode"));
                        smartDeviceAirQEn.setWind_speed(smartJson.optString("wind_speed"));
                        // Plain integer readings are stored as their decimal strings, so a missing
                        // key becomes "0".
                        smartDeviceAirQEn.setHumidity("" + smartJson.optInt("humidity"));
                        smartDeviceAirQEn.setPower(smartJson.optString("power"));
                        smartDeviceAirQEn.setPipe_type(smartJson.optString("pipe_type"));
                        smartDeviceAirQEn.setValue(smartJson.optString("valve"));
                        smartDeviceAirQEn.setSmart_auto(smartJson.optString("smart_auto"));
                        smartDeviceAirQEn.setAuto_clean(smartJson.optString("auto_clean"));
                        smartDeviceAirQEn.setIn_air_quality(smartJson.optString("in_air_quality"));
                        smartDeviceAirQEn.setApp_version(smartJson.optString("app_version"));
                        smartDeviceAirQEn.setFirm_version(smartJson.optString("firm_version"));
                        // Outdoor temperature uses the same tenths scaling as cur_temp.
                        smartDeviceAirQEn.setOutdoor_temp("" + (float) ((float) smartJson.optInt("outdoor_temp") / 10));
                        smartDeviceAirQEn.setOutdoor_humidity("" + smartJson.optInt("outdoor_humidity"));
                        smartDeviceAirQEn.setOutdoor_pm2d5("" + smartJson.optInt("outdoor_pm2d5"));
                        smartDeviceAirQEn.setSo2("" + smartJson.optInt("so2"));
                        smartDeviceAirQEn.setNo2("" + smartJson.optInt("no2"));
                        smartDeviceAirQEn.setCo("" + smartJson.optInt("co"));
                        smartDeviceAirQEn.setCo2("" + smartJson.optInt("co2"));
                        smartDeviceAirQEn.setNh3("" + smartJson.optInt("nh3"));
                        smartDeviceAirQEn.setO3("" + smartJson.optInt("o3"));
                        smartDeviceAirQEn.setCh2o("" + smartJson.optInt("ch2o"));
                        smartDeviceAirQEn.setC6h6("" + smartJson.optInt("c6h6"));
                        smartDeviceAirQEn.setC7h8("" + smartJson.optInt("c7h8"));
                        smartDeviceAirQEn.setC8h10("" + smartJson.optInt("c8h10"));
                        smartDeviceAirQEn.setBap("" + smartJson.optInt("bap"));
                        smartDeviceAirQEn.setPm10d0("" + smartJson.optInt("pm10d0"));
                        smartDeviceAirQEn.setPm2d5("" + smartJson.optInt("pm2d5"));
                        smartDeviceAirQEn.setTvoc("" + smartJson.optInt("tvoc"));
                        smartDeviceAirQEn.setRn222("" + smartJson.optInt("rn222"));
                        // Looks up any record already stored for this user and device.
                        SmartDeviceAirQEn olden = getModel().getSingleSmartDeviceAirQEn(getUserId(), device_imei);
                        if (null != olden) {
                            // Reusing the stored id means the saved entity carries the existing
                            // row's key.
                            smartDeviceAirQEn.setId(olden.getId());
                        }
                        getModel().insertDeviceMH(smartDeviceAirQEn);
                        //刷新ui
                        getView().notifyChangeItem(smartDeviceAirQEn);
                    } else if (resultCode == 0) {
                        //没有查询到数据
                    } else if (-1 == resultCode) {
                        //服务器错误
                        getView().showFailedMsg(mContext.getString(R.string.service_error));
                    }
                }
            } catch (JSONException e) {
                // A malformed reply is only logged, and the view is not updated.
                e.printStackTrace();
            }
        }

        @Override
        public void notifyFail() {

        }
    };
    private Context mContext;

    public DeviceItemPresenterImpl(Context context) {
        mContext = context;
    }

    @Override
    protected DeviceItemModelImpl getModel() {
        // Returns a new model on every call.
        return new DeviceItemModelImpl();
    }

    /**
     * Reads the user id from preferences through a new model.
     */
    private String getUserId() {
        return getModel().getUserId(mContext);
    }

    @Override
    public void queryDevice(String imei) {
        this.device_imei = imei;
        // The same callback object is passed on every query, and it is stored in the model that
        // does the sending.
        getModel().sendCmd(queryDeviceData(getUserId(), imei), modelToPresenter);
    }

    /**
     * 组合查询智能恒温器的指令
     *
     * @param user_id
     * @param imei
     * @return
     */
    private List<byte[]> queryDeviceData(String user_id, String imei) {
        JSONObject smartDeviceJson = new JSONObject();
        try {
            // The user id is sent under the key user_name.
            smartDeviceJson.put("user_name", user_id);
            smartDeviceJson.put("device_imei", imei);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Util.sendData1 wraps the JSON string with the codes "30" and "0026" into the list of
        // byte arrays that sendCmd transmits.
        return Util.sendData1("30", "0026", smartDeviceJson.toString());
    }

    /**
     * 该设备下是否没有离线数据
     *
     * @param deviceImei
     * @return true：没有离线数据
     */
    private boolean haveSmartDeviceAirQEnData(String deviceImei) {
        // Returns true when the query for this IMEI finds no stored records.
        List<SmartDeviceAirQEn> list = getModel().queryAirQEn(deviceImei);
        return list.size() <= 0;
    }

}
