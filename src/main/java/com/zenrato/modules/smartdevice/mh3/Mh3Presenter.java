/*
 * Builds a "0026" request carrying the current user name, sends it through the model, and parses
 * the JSON reply. The reply's data array is searched for the entry whose device_imei equals the
 * imei of the last query; that entry becomes a SmartDeviceEn for the view. A result_code of 0 or
 * -1 becomes a failure message instead. The imei field links request to reply, so it is set before
 * sending.
 */
package com.zenrato.modules.smartdevice.mh3;

import android.content.Context;
import android.util.Log;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.db.entity.SmartDeviceEn;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;
import com.zenrato.utils.Util;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mh3Presenter extends BasePresenter<Mh3Activity,Mh3Model> implements Mh3Contract.Mh3Presenter {
    private static final String TAG = "TargetTempP";
    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String command, String msg) {
            try{
                JSONObject jsonObject = new JSONObject(msg);
                // optInt gives 0 when result_code is missing, so such a reply takes the
                // requestState 0 failure branch.
                int requestState = jsonObject.optInt("result_code");
                // Replies with any other command are ignored.
                switch (command) {
                    case "0026":
                        if (requestState == 1) {
                            String data = jsonObject.optString("data");
                            SmartDeviceEn device = null;
                            // data must be a JSON array string; otherwise the JSONException is
                            // only logged and the view gets no callback.
                            JSONArray objArray = new JSONArray(data);
                            if (objArray.length() > 0) {
                                for (int i = 0;i < objArray.length(); i++){
                                    JSONObject jsonObj = (JSONObject) objArray.get(i);
                                    String devID = StringUtil.parseStr(jsonObj.optString("device_imei"));
                                    // Both ids pass through StringUtil.parseStr before comparing;
                                    // the break below keeps the first match, and device stays null
                                    // when none match.
                                    if (devID.equals(StringUtil.parseStr(imei))){
                                        device = new SmartDeviceEn();
                                        device.setUser_id(getUserId());
                                        device.setAuto_update(jsonObj.optString("auto_update"));
                                        device.setDevice_imei(jsonObj.optString("device_imei"));
                                        device.setDevice_name(jsonObj.optString("device_name"));
                                        device.setDevice_version(jsonObj.optString("device_version"));
                                        device.setOn_line(jsonObj.optString("on_line"));
                                        // Priority is set to "0" rather than read from the reply.
                                        device.setPriorty("0");
                                        // optInt keeps only the integer part and gives 0 for
                                        // missing or non-numeric keys. So 22.7 is stored as "22",
                                        // and an absent key as "0".
                                        device.setSleep_time(""+jsonObj.optInt("sleep_time"));
                                        device.setLight(""+jsonObj.optInt("light"));
                                        device.setCurtain(""+jsonObj.optInt("curtain"));
                                        device.setNew_wind(""+jsonObj.optInt("new_wind"));
                                        device.setThermostat(""+jsonObj.optInt("thermostat"));
                                        device.setAir_conditioner(""+jsonObj.optInt("air_conditioner"));
                                        device.setMany_online(""+jsonObj.optInt("many_online"));
                                        device.setWind_pipe(""+jsonObj.optInt("wind_pipe"));
                                        device.setWind_pipe2(""+jsonObj.optInt("wind_pipe2"));
                                        device.setFloor_heating(""+jsonObj.optInt("floor_heating"));
                                        device.setAir_device(""+jsonObj.optInt("air_device"));
                                        device.setProjector(""+jsonObj.optInt("projector"));
                                        device.setOutdoor_temp(""+jsonObj.optInt("outdoor_temp"));
                                        device.setOutdoor_humidity(""+jsonObj.optInt("outdoor_humidity"));
                                        device.setOutdoor_pm2d5(""+jsonObj.optInt("outdoor_pm2d5"));
                                        device.setOutdoor_pm10(""+jsonObj.optInt("outdoor_pm10"));
                                        device.setOutdoor_aqi(""+jsonObj.optInt("outdoor_aqi"));
                                        // Location keeps the reply text as is, with "0" when the
                                        // key is absent.
                                        device.setLongitude(jsonObj.optString("longitude","0"));
                                        device.setLatitude(jsonObj.optString("latitude","0"));
                                        device.setIndoor_humidity(jsonObj.optString("indoor_humidity"));
                                        // indoor_temp is passed as an int, not as a string like
                                        // the other optInt fields.
                                        device.setIndoor_temp(jsonObj.optInt("indoor_temp"));
                                        // The wireless_switch key is stored through setWiress.
                                        device.setWiress(""+jsonObj.optInt("wireless_switch"));
                                        break;
                                    }
                                }
                            }
                            // Called with null when nothing matched, so the view can still
                            // re-enable its menu.
                            getView().queryMH3BaseInfoSuccess(device);


                        } else if (requestState == 0) {
                            getView().showFailedMsg(mContext.getString(R.string.getmh3DataFail));
                        } else if (requestState == -1) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    default:
                        break;

                }
            } catch (JSONException e) {
                Log.e("mh3", e.getMessage() + "\n" + e.getCause());
                e.printStackTrace();
            }
        }

        @Override
        public void notifyFail() {

        }
    };
    /**
     * Context used for string resources and for reading the user id.
     */
    private Context mContext;

    @Override
    protected Mh3Model getModel() {
        return new Mh3Model();
    }

    public Mh3Presenter(Context context) {
        mContext = context;
    }

    @Override
    public void queryMH3BaseInfo(String imei) {
        // Stored first because the reply callback reads it to pick the matching entry.
        this.imei = imei;
        List<byte[]> data = queryDevices();
        getModel().sendCmd(data, modelToPresenter);
    }

    private String imei;

    private String getUserId() {
        return getModel().getUserId(mContext);
    }


    /**
     * The body is {"user_name": <user id>}; Util.sendData2 frames it with "3F" and command "0026"
     * into the list of byte arrays the proxy sends.
     */
    private List<byte[]> queryDevices() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A JSONException here is only printed, and the request is still sent without the user
            // name.
            jsonObject.put("user_name", getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("3F",
                "0026", jsonObject.toString());
    }

}
