/*
 * Builds JSON requests that power an air-conditioning sub-device on or off and change its fan
 * speed, target temperature or run mode, and one request that lists the user's devices. Each JSON
 * body is turned into byte frames by Util.sendData2 and handed to the model's sendCmd together
 * with a callback. Replies come back through one of two ModelCallbackPresenter instances, which
 * switch on the command code and report to the view. Every public method first stores the device
 * IMEI in the shared imei field, and the device-list callback later reads it to pick one entry. A
 * newer call therefore replaces the IMEI that an earlier, still-pending query will match against.
 */
package com.zenrato.modules.vrv.contentfragment;

import android.content.Context;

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

public class ContentPresenter extends BasePresenter<ContentFragment, ContentModel> implements ContentContract.ContentPresenter {
    private static final String TAG = ContentPresenter.class.getSimpleName();

    private Context mContext;

    /**
     * Written by every public method before its request is sent; only modelToPresenter2 reads it,
     * to pick the device entry whose device_imei matches.
     */
    private String imei;

    public ContentPresenter(Context context) {
        mContext = context;
    }

    @Override
    protected ContentModel getModel() {
        return new ContentModel();
    }

    /**
     * The user id goes into the user_name field of every request body built here.
     */
    private String getUserId() {
        return getModel().getUserId(mContext);
    }

    /**
     * Handles replies to the control requests. The request builders send codes 0014, 0016, 0018
     * and 001C, and the switch also accepts 0015, 0017, 0019 and 001D with outcome-specific
     * messages. For each code, result_code 1 shows success, 0 shows failure and -1 shows the
     * service_error string. Any other value, such as 2, matches no case and shows nothing.
     */
    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmd, String data) {
            JSONObject json;
            try {
                json = new JSONObject(data);
                // optInt yields 0 when result_code is missing or not numeric, so a reply like {}
                // takes the failure branch rather than being ignored.
                int result_code = json.optInt("result_code");

                switch (cmd) {
                    case "0014"://修改目标温度接口
                        if (1 == result_code) {
                            getView().showSuccessMsg("发送指令成功");
                        } else if (0 == result_code) {
                            getView().showFailedMsg("发送指令失败");
                        } else if (-1 == result_code) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0015":
                        if (1 == result_code) {
                            getView().showSuccessMsg("修改目标温度成功");
                        } else if (0 == result_code) {
                            getView().showFailedMsg("修改目标温度失败");
                        } else if (-1 == result_code) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0016"://修改空调运行模式
                        if (1 == result_code) {
                            getView().showSuccessMsg("发送指令成功");
                        } else if (0 == result_code) {
                            getView().showFailedMsg("发送指令失败");
                        } else if (-1 == result_code) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0017":
                        if (1 == result_code) {
                            getView().showSuccessMsg("修改模式成功");
                        } else if (0 == result_code) {
                            getView().showFailedMsg("修改模式失败");
                        } else if (-1 == result_code) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0018"://修改风机风速接口
                        if (1 == result_code) {
                            getView().showSuccessMsg("发送指令成功");
                        } else if (0 == result_code) {
                            getView().showFailedMsg("发送指令失败");
                        } else if (-1 == result_code) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0019"://修改风机风速
                        if (1 == result_code) {
                            getView().showSuccessMsg("修改风速成功");
                        } else if (0 == result_code) {
                            getView().showFailedMsg("修改风速失败");
                        } else if (-1 == result_code) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    // Both failure branches call openFail before the message. Success here only
                    // shows the message; openSuccess is called only under 001D.
                    case "001C"://开关亲机接口
                        if (1 == result_code) {
                            getView().showSuccessMsg("发送指令成功");
                        } else if (0 == result_code) {
                            getView().openFail();
                            getView().showFailedMsg("发送指令失败");
                        } else if (-1 == result_code) {
                            getView().openFail();
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "001D":
                        if (1 == result_code) {
                            getView().openSuccess();
                            getView().showSuccessMsg("操作成功");
                        } else if (0 == result_code) {
                            getView().openFail();
                            getView().showFailedMsg("操作失败");
                        } else if (-1 == result_code) {
                            getView().openFail();
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                }
            } catch (JSONException e) {
                // A reply that is not a JSON object is only logged, and the view receives no
                // message for it.
                e.printStackTrace();
            }

        }

        @Override
        public void notifyFail() {

        }
    };


    /*
     * 开关亲机
     */

    @Override
    public void openOrCloseAirDev(String device_imei, String power, String sub_device_id) {
        // Stored for consistency with the query path; the control replies handled by
        // modelToPresenter do not read it.
        imei = device_imei;
        List<byte[]> openData = geneOpen(device_imei, power, sub_device_id);
        // The reply is routed to modelToPresenter, which must list the code 001C produced by
        // geneOpen.
        getModel().sendCmd(openData, modelToPresenter);
    }

    /*
     *修改风机风速接口
     */

    @Override
    public void changSpeed(String device_imei, String wind_speed, String sub_device_id) {
        imei = device_imei;
        // Routed to modelToPresenter, which must list code 0018 from geneChangeSpeed.
        List<byte[]> openData = geneChangeSpeed(device_imei, wind_speed, sub_device_id);
        getModel().sendCmd(openData, modelToPresenter);
    }

    /*
     *修改空调目标温度接口
     */

    @Override
    public void changTargetTemp(String device_imei, float target_temp, String sub_device_id) {
        imei = device_imei;
        // Routed to modelToPresenter, which must list code 0014 from geneChangeTarget.
        List<byte[]> openData = geneChangeTarget(device_imei, target_temp, sub_device_id);
        getModel().sendCmd(openData, modelToPresenter);
    }

    /*
     *修改空调运行模式
     */

    @Override
    public void changRunmode(String device_imei, int model, String sub_device_id) {
        imei = device_imei;
        // Routed to modelToPresenter, which must list code 0016 from geneChangeRunMode.
        List<byte[]> data = geneChangeRunMode(device_imei, model, sub_device_id);
        getModel().sendCmd(data, modelToPresenter);
    }

    //修改空调运行模式
    private List<byte[]> geneChangeRunMode(String device_imei, int model, String sub_device_id) {
        // The four builders share one body layout: user_name, device_imei, one command-specific
        // field, sub_device_num fixed at 1, and a one-element sub_device_data array holding
        // sub_device_id. The count must match that array's length.
        JSONObject json = new JSONObject();
        try {
            json.put("user_name", getUserId());
            json.put("device_imei", device_imei);
            // The int mode is sent as a string, so 2 becomes "2".
            json.put("run_mode", model + "");
            json.put("sub_device_num", 1);
            JSONArray sub_dev_ary = new JSONArray();
            JSONObject sub_dev_json = new JSONObject();
            sub_dev_json.put("sub_device_id", sub_device_id);
            sub_dev_ary.put(sub_dev_json);
            json.put("sub_device_data", sub_dev_ary);
        } catch (JSONException e) {
            // A failed put is only logged, and whatever fields were already set are still
            // serialized and sent.
            e.printStackTrace();
        }
        // The first two arguments are passed as given; the second is the command code that the
        // reply callback switches on.
        return Util.sendData2("31", "0016", json.toString());
    }

    //修改风机风速接口
    private List<byte[]> geneChangeSpeed(String device_imei, String wind_speed, String sub_device_id) {
        JSONObject json = new JSONObject();
        try {
            json.put("user_name", getUserId());
            json.put("device_imei", device_imei);
            // The speed string is passed through unchanged and is not validated here.
            json.put("wind_speed", wind_speed);
            json.put("sub_device_num", 1);
            JSONArray sub_dev_ary = new JSONArray();
            JSONObject sub_dev_json = new JSONObject();
            sub_dev_json.put("sub_device_id", sub_device_id);
            sub_dev_ary.put(sub_dev_json);
            json.put("sub_device_data", sub_dev_ary);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("31", "0018", json.toString());
    }

    //修改目标温度接口
    private List<byte[]> geneChangeTarget(String device_imei, float target_temp, String sub_device_id) {
        JSONObject json = new JSONObject();
        try {
            json.put("user_name", getUserId());
            json.put("device_imei", device_imei);
            // The cast truncates toward zero, so 25.7 is sent as 25 and -0.5 as 0.
            json.put("target_temp", (int) target_temp);
            json.put("sub_device_num", 1);
            JSONArray sub_dev_ary = new JSONArray();
            JSONObject sub_dev_json = new JSONObject();
            sub_dev_json.put("sub_device_id", sub_device_id);
            sub_dev_ary.put(sub_dev_json);
            json.put("sub_device_data", sub_dev_ary);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("31", "0014", json.toString());
    }

    //开关亲机接口
    private List<byte[]> geneOpen(String device_imei, String power, String sub_device_id) {
        JSONObject json = new JSONObject();
        try {
            json.put("user_name", getUserId());
            json.put("device_imei", device_imei);
            // The power value is forwarded as given and is not checked here.
            json.put("power", power);
            json.put("sub_device_num", 1);
            JSONArray sub_dev_ary = new JSONArray();
            JSONObject sub_dev_json = new JSONObject();
            sub_dev_json.put("sub_device_id", sub_device_id);
            sub_dev_ary.put(sub_dev_json);
            json.put("sub_device_data", sub_dev_ary);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("31", "001C", json.toString());
    }


    /**
     * Handles only the 0026 device-list reply. On result_code 1 it parses the data array and keeps
     * the first entry whose device_imei equals the stored imei after both pass through
     * StringUtil.parseStr. It then passes that SmartDeviceEn, or null when the array is empty or
     * nothing matches, to queryMH3BaseInfoSuccess.
     */
    private ModelCallbackPresenter modelToPresenter2 = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmd, String data) {
            JSONObject json;
            try {
                json = new JSONObject(data);
                int result_code = json.optInt("result_code");
                switch (cmd) {
                    case "0026":
                        if (result_code == 1) {
                            // The array arrives as a string and is parsed again. If data is
                            // missing, optString gives an empty string, the JSONArray constructor
                            // throws, and the catch below only logs it, so the view is not called.
                            String data_json2 = json.optString("data");
                            JSONArray jary = new JSONArray(data_json2);
                            SmartDeviceEn baseInfo = null;
                            if (jary.length() > 0) {
                                for (int i = 0; i < jary.length(); i++) {
                                    JSONObject obj = (JSONObject) jary.get(i);
                                    if (StringUtil.parseStr(obj.optString("device_imei")).equals(StringUtil.parseStr(imei))) {
                                        baseInfo = new SmartDeviceEn();
                                        // The user id comes from local storage through the model,
                                        // not from the reply.
                                        baseInfo.setUser_id(getUserId());
                                        baseInfo.setAuto_update(obj.optString("auto_update"));
                                        baseInfo.setDevice_imei(obj.optString("device_imei"));
                                        baseInfo.setDevice_name(obj.optString("device_name"));
                                        baseInfo.setDevice_version(obj.optString("device_version"));
                                        baseInfo.setOn_line(obj.optString("on_line"));
                                        // Priority is always set to "0" rather than read from the
                                        // reply.
                                        baseInfo.setPriorty("0");
                                        // Each "" + optInt field becomes "0" when the key is
                                        // missing or not numeric, so these setters never receive
                                        // an empty string.
                                        baseInfo.setSleep_time("" + obj.optInt("sleep_time"));
                                        baseInfo.setLight("" + obj.optInt("light"));
                                        baseInfo.setCurtain("" + obj.optInt("curtain"));
                                        baseInfo.setNew_wind("" + obj.optInt("new_wind"));
                                        baseInfo.setThermostat("" + obj.optInt("thermostat"));
                                        baseInfo.setAir_conditioner("" + obj.optInt("air_conditioner"));
                                        baseInfo.setMany_online("" + obj.optInt("many_online"));
                                        baseInfo.setWind_pipe("" + obj.optInt("wind_pipe"));
                                        baseInfo.setWind_pipe2("" + obj.optInt("wind_pipe2"));
                                        baseInfo.setFloor_heating("" + obj.optInt("floor_heating"));
                                        baseInfo.setAir_device("" + obj.optInt("air_device"));
                                        baseInfo.setProjector("" + obj.optInt("projector"));
                                        baseInfo.setOutdoor_temp("" + obj.optInt("outdoor_temp"));
                                        baseInfo.setOutdoor_humidity("" + obj.optInt("outdoor_humidity"));
                                        baseInfo.setOutdoor_pm2d5("" + obj.optInt("outdoor_pm2d5"));
                                        baseInfo.setOutdoor_pm10("" + obj.optInt("outdoor_pm10"));
                                        baseInfo.setOutdoor_aqi("" + obj.optInt("outdoor_aqi"));
                                        // Longitude and latitude fall back to "0" when absent.
                                        // Indoor humidity and the other optString fields fall back
                                        // to an empty string.
                                        baseInfo.setLongitude(obj.optString("longitude", "0"));
                                        baseInfo.setLatitude(obj.optString("latitude", "0"));
                                        baseInfo.setIndoor_humidity(obj.optString("indoor_humidity"));
                                        baseInfo.setIndoor_temp(obj.optInt("indoor_temp"));
                                        // Stopping at the first match means a duplicate IMEI later
                                        // in the array is ignored.
                                        break;
                                    }
                                }
                            }

                            //返回基础信息
                            getView().queryMH3BaseInfoSuccess(baseInfo);
                        } else if (result_code == 0) {
                            // Failure uses the getairqualityfail string; result codes other than
                            // 1, 0 and -1 show nothing.
                            getView().showFailedMsg(mContext.getString(R.string.getairqualityfail));
                        } else if (result_code == -1) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    default:
                        break;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void notifyFail() {

        }
    };

    @Override
    public void queryMH3BaseInfo(String imei) {
        // Must be set before sending because the reply handler compares entries against this field
        // when the reply arrives. A later call to any public method before then changes which
        // entry is chosen.
        this.imei = imei;
        List<byte[]> data = queryDevices();
        getModel().sendCmd(data, modelToPresenter2);

    }

    /**
     * The query body carries only user_name, so the reply lists all of the user's devices and the
     * filtering by IMEI happens in modelToPresenter2.
     */
    private List<byte[]> queryDevices() {
        JSONObject json = new JSONObject();
        try {
            json.put("user_name", getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses "3F" as the first argument, unlike the "31" of the control builders, and command
        // code 0026, which modelToPresenter2 matches.
        return Util.sendData2("3F", "0026", json.toString());
    }
}
