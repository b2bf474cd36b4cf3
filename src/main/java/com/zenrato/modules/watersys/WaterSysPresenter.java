/*
 * Sends query and control commands for one water-system device and turns the replies into view
 * updates. Each public method stores the device imei and builds a JSON body holding the user name,
 * and usually the device imei and one setting. It passes that body, with a command type and code,
 * to Util.sendData2, then hands the resulting byte arrays to the model's sendCmd along with the
 * shared modelToPresenter callback. The callback picks its branch by command code and result_code,
 * builds a SmartDeviceEn or WaterSysEn where needed, and calls the view. The imei field is state
 * shared between sending and replies, because the "0026" reply is filtered against it.
 */
package com.zenrato.modules.watersys;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.db.entity.SmartDeviceEn;
import com.zenrato.modules.watersys.bean.WaterSysEn;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;
import com.zenrato.utils.Util;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WaterSysPresenter extends BasePresenter<WaterSysActivity, WaterSysModel> implements WaterSysContract.WaterSysPresenter{


    /**
     * Needed to look up the user id and to resolve string resources for failure messages, both
     * when commands are built and when replies are handled.
     */
    private Context mContext;

    public WaterSysPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * Holds the imei from the most recent public call. Only the "0026" reply handler reads it, so
     * any call made before that reply arrives replaces the imei used to pick the device.
     */
    private String imei;

    @Override
    protected WaterSysModel getModel() {
        // A new WaterSysModel is created on every call, so getUserId and sendCmd each run on their
        // own instance and this class keeps no model state.
        return new WaterSysModel();
    }

    /**
     * 获取用户id
     */
    private String getUserId() {
        // Called once for every command that is built, and again for each device that matches in a
        // "0026" reply.
        return getModel().getUserId(mContext);
    }


    @Override
    public void queryMH3BaseInfo(String imei) {
        this.imei = imei;
        // The imei must be stored before sending, because the "0026" reply carries every device of
        // the user and only the entry matching this imei is kept.
        getModel().sendCmd(queryDevices(),modelToPresenter);
    }

    /**
     * Builds the type "3F" request with code "0026", whose body holds only the user name and no
     * device imei.
     */
    private List<byte[]> queryDevices() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name", getUserId());
        } catch (JSONException e) {
            // A JSONException only prints its stack trace, and the request is still sent with
            // whichever keys were already put.
            e.printStackTrace();
        }
        String cmdType = "3F";
        String cmdCode = "0026";
        String parameters = jsonObject.toString();
        // The list of byte arrays returned here is passed unchanged to sendCmd.
        List<byte[]> data = Util.sendData2(cmdType, cmdCode, parameters);
        return data;
    }

    @Override
    public void queryAirInfo(String imei) {
        this.imei = imei;
        // The reply comes back under code "001E" and is parsed into a WaterSysEn for the view.
        List<byte[]> data = geneAirInfo(imei);
        getModel().sendCmd(data,modelToPresenter);
    }

    /**
     * 控制设备打开或关闭
     * @param imei
     * @param power
     */
    @Override
    public void openOrCloseAirDev(String imei, String power) {
        this.imei = imei;
        // The power value is put into the body exactly as given, with no check here.
        List<byte[]> open = geneOpen(imei,power);
        getModel().sendCmd(open,modelToPresenter);
    }

    /**
     * 调整设备的风速
     * @param imei
     * @param windSpeed 风速的级别
     */
    @Override
    public void changSpeed(String imei, String windSpeed) {
        this.imei = imei;
        // The result is reported under code "0014" or "0015", and only a text message reaches the
        // view.
        List<byte[]> data = geneChangeSpeed(imei, windSpeed);
        getModel().sendCmd(data,modelToPresenter);
    }



    /**
     * 调整设备的目标温度
     * @param imei
     * @param temp
     */
    @Override
    public void changTargetTemp(String imei, float temp) {
        this.imei = imei;
        // The float is truncated in geneChangeTarget before sending, so fractional targets are not
        // sent.
        List<byte[]> data = geneChangeTarget(imei, temp);
        getModel().sendCmd(data,modelToPresenter);
    }


    /**
     * 调整设备的运行模式
     * @param imei
     * @param runMode
     */
    @Override
    public void changRunmode(String imei, int runMode) {
        this.imei = imei;
        // The reply is handled under code "0016" or "0017".
        List<byte[]> data = geneChangeRunMode(imei, runMode);
        getModel().sendCmd(data,modelToPresenter);
    }




    private List<byte[]> geneChangeRunMode(String imei, int runMode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name", getUserId());
            jsonObject.put("device_imei", imei);
            // The int is sent as a string, so run mode 2 becomes "2".
            jsonObject.put("run_mode", "" + runMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String cmdCode = "0016";
        String cmdType = "30";
        String parameters = jsonObject.toString();
        return Util.sendData2(cmdType, cmdCode, parameters);
    }

    /**
     * 生成发送调整风速指令
     * @param imei
     * @param windSpeed
     * @return
     */
    private List<byte[]> geneChangeSpeed(String imei, String windSpeed) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name", getUserId());
            jsonObject.put("device_imei",imei);
            jsonObject.put("wind_speed", windSpeed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String cmdType = "30";
        // Type "30" is shared by every per-device command here, and only the code tells them
        // apart.
        String cmdCode = "0014";
        String parameters = jsonObject.toString();
        List<byte[]> data = Util.sendData2(cmdType, cmdCode, parameters);
        return data;
    }

    /**
     * 生成设置目标指令
     * @param imei
     * @param temp
     * @return
     */
    private List<byte[]> geneChangeTarget(String imei, float temp) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name", getUserId());
            jsonObject.put("device_imei", imei);
            // The (int) cast truncates toward zero, so 23.7 becomes 23 and -0.5 becomes 0.
            jsonObject.put("target_temp",(int) temp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String cmdType = "30";
        String cmdCode = "0010";
        String parameters = jsonObject.toString();
        List<byte[]> data = Util.sendData2(cmdType, cmdCode, parameters);
        return data;
    }

    /**
     * 生成打开或关闭设备指令
     * @param imei
     * @param power
     * @return
     */
    private List<byte[]> geneOpen(String imei, String power) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name", getUserId());
            jsonObject.put("device_imei", imei);
            jsonObject.put("power", power);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String cmdType = "30";
        // Replies to this code get their own branch, because a failure must also call openFail so
        // the view can undo the power toggle.
        String cmdCode = "0018";
        String parameters = jsonObject.toString();
        List<byte[]> data = Util.sendData2(cmdType, cmdCode, parameters);
        return data;
    }

    /**
     * 生成获取设备状态的指令
     * @param imei
     * @return
     */
    private List<byte[]> geneAirInfo(String imei) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name", getUserId());
            jsonObject.put("device_imei", imei);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String cmdType = "30";
        // The "001E" status request needs no setting, only the user name and the device imei.
        String cmdCode = "001E";
        String parameters = jsonObject.toString();
        //发送数据
        List<byte[]> data = Util.sendData2(cmdType, cmdCode, parameters);
        return data;
    }

    /**
     * 处理返回的数据
     */
    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmdCode, String dataFromModel) {
            JSONObject respDataFromModel = null;
            try {
                respDataFromModel = new JSONObject(dataFromModel);
                // optInt returns 0 when result_code is missing or not numeric, so such a reply
                // takes the 0 branch wherever one exists. Values other than 1, 0 and -1 produce no
                // view call.
                int resultCode = respDataFromModel.optInt("result_code");
                // Codes not listed below are ignored. Both a sent code (for example "0018") and
                // the code one higher ("0019") are handled.
                switch (cmdCode) {
                    case "0026"://获取所有设备基本信息
                        if (1 == resultCode) {
                            String modeJson = respDataFromModel.optString("data");
                            JSONArray modearray = null;
                            // If "data" is missing, optString returns "", and parsing it throws
                            // JSONException. That is caught at the bottom, so the view gets no
                            // callback.
                            modearray = new JSONArray(modeJson);
                            SmartDeviceEn smartDeviceEn = null;
                            if (modearray.length() > 0) {
                                for (int i = 0; i < modearray.length(); i++) {
                                    JSONObject jobj;
                                    jobj = (JSONObject) modearray.get(i);
                                    // The device_imei of the entry and the stored imei are
                                    // compared after both pass through StringUtil.parseStr. The
                                    // first match wins and the break stops the scan.
                                    if (StringUtil.parseStr(jobj.optString("device_imei")).equals(StringUtil.parseStr(imei))){
                                        smartDeviceEn = new SmartDeviceEn();
                                        smartDeviceEn.setUser_id(getUserId());
                                        smartDeviceEn.setAuto_update(jobj.optString("auto_update"));
                                        smartDeviceEn.setDevice_imei(jobj.optString("device_imei"));
                                        smartDeviceEn.setDevice_name(jobj.optString("device_name"));
                                        smartDeviceEn.setDevice_version(jobj.optString("device_version"));
                                        smartDeviceEn.setOn_line(jobj.optString("on_line"));
                                        // Priority is always set to "0" and never read from the
                                        // reply.
                                        smartDeviceEn.setPriorty("0");
                                        // Missing numeric fields become "0" because optInt
                                        // defaults to 0, so an entry without "light" stores light
                                        // as "0".
                                        smartDeviceEn.setSleep_time("" + jobj.optInt("sleep_time"));
                                        smartDeviceEn.setLight("" + jobj.optInt("light"));
                                        smartDeviceEn.setCurtain("" + jobj.optInt("curtain"));
                                        smartDeviceEn.setNew_wind("" + jobj.optInt("new_wind"));
                                        smartDeviceEn.setThermostat("" + jobj.optInt("thermostat"));
                                        smartDeviceEn.setAir_conditioner("" + jobj.optInt("air_conditioner"));
                                        smartDeviceEn.setMany_online("" + jobj.optInt("many_online"));
                                        smartDeviceEn.setWind_pipe("" + jobj.optInt("wind_pipe"));
                                        smartDeviceEn.setWind_pipe2("" + jobj.optInt("wind_pipe2"));
                                        smartDeviceEn.setFloor_heating("" + jobj.optInt("floor_heating"));
                                        smartDeviceEn.setAir_device("" + jobj.optInt("air_device"));
                                        smartDeviceEn.setProjector("" + jobj.optInt("projector"));
                                        smartDeviceEn.setOutdoor_temp("" + jobj.optInt("outdoor_temp"));
                                        smartDeviceEn.setOutdoor_humidity("" + jobj.optInt("outdoor_humidity"));
                                        smartDeviceEn.setOutdoor_pm2d5("" + jobj.optInt("outdoor_pm2d5"));
                                        smartDeviceEn.setOutdoor_pm10("" + jobj.optInt("outdoor_pm10"));
                                        smartDeviceEn.setOutdoor_aqi("" + jobj.optInt("outdoor_aqi"));
                                        // Longitude and latitude default to "0" when absent.
                                        // Indoor humidity stays a string, while indoor_temp below
                                        // is stored as an int.
                                        smartDeviceEn.setLongitude(jobj.optString("longitude", "0"));
                                        smartDeviceEn.setLatitude(jobj.optString("latitude", "0"));
                                        smartDeviceEn.setIndoor_humidity(jobj.optString("indoor_humidity"));
                                        smartDeviceEn.setIndoor_temp(jobj.optInt("indoor_temp"));
                                        break;
                                    }
                                }
                            }
                            // smartDeviceEn is still null when the array is empty or no imei
                            // matched, and the view receives that null.
                            getView().queryMH3BaseInfoSuccess(smartDeviceEn);
                        } else if (0 == resultCode) {
                            // A failed device query shows the air-quality failure text, and -1
                            // maps to the generic service error.
                            getView().showFailedMsg(mContext.getString(R.string.getairqualityfail));
                        } else if (-1 == resultCode) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }

                        break;
                    case "001E"://获取设备状态
                        if (1 == resultCode) {
                            // Each field is read with optString, which gives "" when the field is
                            // absent, and then passed through StringUtil.parseStr. target_temp
                            // defaults to 0.
                            String power = StringUtil.parseStr(respDataFromModel.optString("power"));
                            int target_temp = respDataFromModel.optInt("target_temp");
                            String temp_unit = StringUtil.parseStr(respDataFromModel.optString("temp_unit"));
                            String wind_speed = StringUtil.parseStr(respDataFromModel.optString("wind_speed"));
                            String run_mode = StringUtil.parseStr(respDataFromModel.optString("run_mode"));
                            String pipe_type = StringUtil.parseStr(respDataFromModel.optString("pipe_type"));
                            String auto_clean = StringUtil.parseStr(respDataFromModel.optString("auto_clean"));

                            // The constructor arguments follow this order: power, target temp,
                            // unit, wind speed, run mode, pipe type, auto clean.
                            WaterSysEn waterSysEn = new WaterSysEn(power,target_temp,temp_unit,wind_speed,run_mode,pipe_type,auto_clean);
                            getView().queryAirInfoSuccees(waterSysEn);
                        } else if (-1 == resultCode) {
                            // A status query with result 0 has no branch here, so the view is not
                            // told.
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0018":
                        if (1 == resultCode) {
                            // Success here only shows a message, while "0019" success also calls
                            // openAirResult.
                            getView().showSuccessMsg("发送指令成功");
                        } else if (0 == resultCode) {
                            // Both failure codes call openFail, and the order of openFail and the
                            // message differs between the 0 and -1 branches.
                            getView().openFail();
                            getView().showFailedMsg("发送指令失败");
                        } else if (-1 == resultCode) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                            getView().openFail();
                        }
                        break;
                    case "0019"://打开或关闭设备的结果
                        if (1 == resultCode) {
                            getView().showSuccessMsg("操作成功");
                            getView().openAirResult();
                        } else if (0 == resultCode) {
                            getView().openFail();
                            getView().showFailedMsg("操作失败");
                        } else if (-1 == resultCode) {
                            getView().openFail();
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0015"://控制设备的风速的结果
                        if (1 == resultCode) {
                            // Wind speed, target temperature and run mode results only show
                            // messages and change no view state.
                            getView().showSuccessMsg("修改风速成功");
                        } else if (0 == resultCode) {
                            getView().showFailedMsg("修改风速失败");
                        } else if (-1 == resultCode) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0011"://控制设备的目标温度的结果
                        if (1 == resultCode) {
                            getView().showSuccessMsg("修改目标温度成功");
                        } else if (0 == resultCode) {
                            getView().showFailedMsg("修改目标温度失败");


                        } else if (-1 == resultCode) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0017"://控制设备的运行模式的结果
                        if (1 == resultCode) {
                            getView().showSuccessMsg("修改模式成功");
                        } else if (0 == resultCode) {
                            getView().showFailedMsg("修改模式失败");
                        } else if (-1 == resultCode) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    // The request codes share a single generic "command sent" handling, separate
                    // from their result codes above.
                    case "0010":
                    case "0014":
                    case "0016":
                        if (1 == resultCode) {
                            getView().showSuccessMsg("发送指令成功");
                        } else if (0 == resultCode) {
                            getView().showFailedMsg("发送指令失败");
                        } else if (-1 == resultCode) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The body is empty, so a failure reported by the model reaches neither the view nor any
        // reset of state.
        @Override
        public void notifyFail() {

        }
    };

}
