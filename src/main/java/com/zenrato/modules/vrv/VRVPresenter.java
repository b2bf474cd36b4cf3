/*
 * Builds JSON requests for the VRV screen, sends them through a new VRVModel and turns the JSON
 * replies into view callbacks. Replies to area-list (001E) and all-power (001C) requests come
 * through modelToPresenter, which also handles 001D, while the base-info request (0026) answers
 * through modelToPresenter2. Every request records the target IMEI in imei, which
 * modelToPresenter2 uses to pick this device's entry out of the base-info list. Each reply
 * branches on result_code, where 1 means success and 0 or -1 are handled per command.
 */
package com.zenrato.modules.vrv;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.db.entity.SmartDeviceEn;
import com.zenrato.modules.vrv.bean.VRVEn;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;
import com.zenrato.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VRVPresenter extends BasePresenter<VRVActivity, VRVModel> implements VRVContract.VRVPresenter {

    /**
     * Parses the reply and switches on the command code; a reply that is not valid JSON is caught
     * and printed, and no view callback runs.
     */
    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmd, String json) {
            try {
                JSONObject object = new JSONObject(json);
                // A missing result_code reads as 0.
                int resultCode = object.optInt("result_code");
                switch (cmd) {
                    case "001E":
                        if (1 == resultCode) {
                            List<VRVEn> lightEns = new ArrayList<>();
                            JSONArray jsonArray = object.optJSONArray("sub_device_data");
                            // Without sub_device_data the view gets no callback.
                            if (jsonArray == null) {
                                return;
                            }
                            // Each array element becomes one VRVEn; missing numbers read as 0
                            // through optInt.
                            for (int i= 0;i<jsonArray.length();i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                VRVEn lightEn = new VRVEn();
                                lightEn.setSub_device_id(jsonObject.optInt("sub_device_id"));
                                lightEn.setArea_name(StringUtil.parseStr(jsonObject.optString("area_name")));
                                lightEn.setArea_on_line(StringUtil.parseStr(jsonObject.optString("area_on_line")));
                                lightEn.setPower(StringUtil.parseStr(jsonObject.optString("power")));
                                lightEn.setTarget_temp(jsonObject.optInt("target_temp"));
                                lightEn.setTemp_unit(StringUtil.parseStr(jsonObject.optString("temp_unit")));
                                lightEn.setRun_mode(StringUtil.parseStr(jsonObject.optString("run_mode")));
                                lightEn.setWind_speed(StringUtil.parseStr(jsonObject.optString("wind_speed")));
                                lightEn.setBrand_type(StringUtil.parseStr(jsonObject.optString("brand_type")));
                                lightEns.add(lightEn);
                            }
                            getView().queryAirInfoSuccees(lightEns);
                        } else if (0 == resultCode) {
                        } else {
                            // For 001E a 0 result is ignored and only -1 shows the service error;
                            // other codes do nothing.
                            if (-1 == resultCode) {
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                            }
                        }
                        break;
                    case "001C":
                        // For the all-power command, success only shows a message; openVrvSuccess,
                        // which updates the switches on screen, is called from the 001D branch.
                        if (1 == resultCode) {
                            getView().showSuccessMsg("发送指令成功");
                        } else if (0 == resultCode) {
                            getView().openVrvFail();
                            getView().showFailedMsg("发送指令失败");
                        } else {
                            if (-1 == resultCode) {
                                getView().openVrvFail();
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                            }
                        }
                        break;
                    case "001D":
                        if (1 == resultCode) {
                            getView().openVrvSuccess();
                            getView().showSuccessMsg("操作成功");
                        } else if (0 == resultCode) {
                            getView().openVrvFail();
                            getView().showFailedMsg("操作失败");
                        } else {
                            if (-1 == resultCode) {
                                getView().openVrvFail();
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                            }
                        }
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // On a transport failure, openVrvFail hides the loading view and a network error is shown.
        @Override
        public void notifyFail() {
            getView().openVrvFail();
            getView().showFailedMsg(mContext.getString(R.string.net_work_error));
        }
    };

    private Context mContext;

    public VRVPresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Returns a new VRVModel on each call, so each request and each getUserId lookup uses its own
     * model instance.
     */
    @Override
    protected VRVModel getModel() {
        return new VRVModel();
    }


    @Override
    public void queryAirInfo(String deviceImei) {
        this.imei = deviceImei;
        getModel().sendCmd(geneAirInfo(deviceImei), modelToPresenter);
    }

    /**
     * The payload carries the user id and IMEI; Util.sendData2 packs it with the codes "31" and
     * "001E" into the byte arrays the model sends.
     */
    private List<byte[]> geneAirInfo(String deviceImei) {
        JSONObject object = new JSONObject();
        try {
            object.put("user_name", getUserId());
            object.put("device_imei", deviceImei);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("31", "001E", object.toString());
    }

    private String getUserId() {
        return getModel().getUserId(mContext);
    }



    @Override
    public void openOrCloseAirDev(String deveceImei, String status) {
        this.imei = deveceImei;
        getModel().sendCmd(geneOpen(deveceImei, status), modelToPresenter);
    }

    private List<byte[]> geneOpen(String deveceImei, String status) {
        JSONObject object = new JSONObject();
        try {
            object.put("user_name", getUserId());
            object.put("device_imei", deveceImei);
            object.put("power", status);
            // Alongside the power value, the payload carries a fixed sub_device_num of 255.
            object.put("sub_device_num", 255);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("31", "001C", object.toString());
    }

    /**
     * Shared by all requests: it is set before each send and read when the base-info reply comes
     * back.
     */
    private String imei;

    private ModelCallbackPresenter modelToPresenter2 = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmd, String json) {
            try {
                JSONObject object = new JSONObject(json);
                int resultCode = object.optInt("result_code");
                switch (cmd) {
                    case "0026":
                        if (1 == resultCode) {
                            SmartDeviceEn smartDeviceEn = null;
                            // "data" holds the device list as a JSON string; if it is not an
                            // array, JSONArray throws, the catch prints it and neither base-info
                            // callback runs.
                            String data = object.optString("data");
                            JSONArray array = new JSONArray(data);
                            if (array.length() > 0) {
                                for (int i= 0; i<array.length();i++) {
                                    JSONObject jsonObject = (JSONObject)array.get(i);
                                    // The first entry whose device_imei matches imei is used; with
                                    // no match or an empty list the view gets null, and the
                                    // activity then falls back to its default temperature.
                                    if (StringUtil.parseStr(jsonObject.optString("device_imei")).equals(StringUtil.parseStr(imei))) {
                                        smartDeviceEn = new SmartDeviceEn();
                                        smartDeviceEn.setIndoor_humidity(jsonObject.optString("indoor_humidity"));
                                        smartDeviceEn.setIndoor_temp(jsonObject.optInt("indoor_temp"));
                                        break;
                                    }
                                }
                            }
                            getView().queryMH3BaseInfoSuccess(smartDeviceEn);
                        } else if (0 == resultCode) {
                            // A 0 or -1 result calls queryMH3BaseInfoFail, so the activity still
                            // goes on to request the area list, and then the matching error is
                            // shown; other codes do nothing.
                            getView().queryMH3BaseInfoFail();
                            getView().showFailedMsg(mContext.getString(R.string.getairqualityfail));
                        } else if (-1 == resultCode) {
                            getView().queryMH3BaseInfoFail();
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Handled as in the first callback: openVrvFail hides the loading view and a network error
        // is shown.
        @Override
        public void notifyFail() {
            getView().openVrvFail();
            getView().showFailedMsg(mContext.getString(R.string.net_work_error));
        }
    };

    @Override
    public void queryMH3BaseInfo(String imei) {
        this.imei = imei;
        getModel().sendCmd(queryDevices(), modelToPresenter2);
    }


    /**
     * The device-list request carries only the user id, under the codes "3F" and "0026"; the IMEI
     * is matched in the reply instead.
     */
    private List<byte[]> queryDevices() {
        JSONObject object = new JSONObject();
        try {
            object.put("user_name", getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("3F", "0026", object.toString());
    }
}
