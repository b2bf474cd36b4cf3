/*
 * Sends query and control commands for one device, identified by its imei, and turns the JSON
 * replies into view updates. Each public method stores the imei, builds a JSON body that carries
 * the user id from the model, wraps it through Util.sendData2 with a prefix and a four-character
 * frame code, and hands the byte arrays to the model along with one shared callback. That callback
 * switches on a reply's frame code and result_code, then builds a WindPipeEn or SmartDeviceEn or
 * shows a fixed success or failure message. The imei field is the only state that the requests and
 * the reply handler share.
 */
package com.zenrato.modules.windpipe;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.db.entity.SmartDeviceEn;
import com.zenrato.modules.windpipe.bean.WindPipeEn;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;
import com.zenrato.utils.Util;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds WindPipeActivity as the view and WindPipeModel as the model through BasePresenter, and
 * implements the presenter side of the contract.
 */
public class WindPipePresenter extends BasePresenter<WindPipeActivity,WindPipeModel> implements WindPipeContract.WindPipePresenter {

    /**
     * Used to read string resources for error messages and to look up the user id through the
     * model.
     */
    private Context mContext;
    /**
     * Every public command method overwrites this before its request goes out, so it holds the
     * imei of the most recent call. The "0026" branch reads it to pick one device out of the full
     * list.
     */
    private String imei;
    public WindPipePresenter(Context context) {
        this.mContext=context;
    }

    /**
     * A single callback is passed with every request, so replies from all commands arrive here.
     */
    private ModelCallbackPresenter modelToPresenter=new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String frameType, String data) {
            try {
                JSONObject  jsonObject=new JSONObject(data);
                // optInt yields 0 when result_code is absent or not numeric. Such a reply takes
                // the 0 branch where one exists; in "0018" and "0026" that leads to no device
                // data.
                int result_code = jsonObject.optInt("result_code");
                switch (frameType){
                    case "0018":
                        if (1 == result_code) {
                            String power=StringUtil.parseStr(jsonObject.optString("power"));
                            int target_temp=  jsonObject.optInt("target_temp");//目标值
                            String wind_speed=StringUtil.parseStr(jsonObject.optString("wind_speed"));
                            String run_mode=StringUtil.parseStr(jsonObject.optString("run_mode"));

                            int dev_fault = jsonObject.optInt("dev_fault");
                            int protect =jsonObject.optInt("protect");
                            int net_fault =jsonObject.optInt("net_fault");

                            // Missing numeric fields default to 0, so a reply with no dev_fault,
                            // protect or net_fault reports each of them as 0.
                            WindPipeEn airDevEn=new WindPipeEn(power,wind_speed,run_mode,target_temp,dev_fault,protect,net_fault);
                            getView().queryAirInfoSuccees(airDevEn);

                        } else if (-1 == result_code) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    // "0011", "0013" and "0015" have the same three-way shape, each with its own
                    // fixed success and failure text.
                    case "0011":
                        if (1 == result_code) {
                            getView().showSuccessMsg("修改目标温度成功");
                        } else if (0 == result_code) {
                            getView().showFailedMsg("修改目标温度失败");
                        } else if (-1 == result_code) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0013":
                        if (1 == result_code) {
                            getView().showSuccessMsg("修改模式成功");
                        } else if (0 == result_code) {
                            getView().showFailedMsg("修改模式失败");
                        } else if (-1 == result_code) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0015":
                        if (1 == result_code) {
                            getView().showSuccessMsg("修改风速成功");
                        } else if (0 == result_code) {
                            getView().showFailedMsg("修改风速失败");
                        } else if (-1 == result_code) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    // Three frame codes share one set of messages, whichever command was sent.
                    // These are the same codes that geneChangeTarget, geneChangeRunMode and
                    // geneChangeSpeed send.
                    case "0010":
                    case "0012":
                    case "0014":
                        if (1 == result_code) {
                            getView().showSuccessMsg("发送指令成功");
                        } else if (0 == result_code) {
                            getView().showFailedMsg("发送指令失败");
                        } else if (-1 == result_code) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    // The "data" field is a JSON array held as a string and is parsed again here.
                    // If that text is not a valid array, a JSONException ends the handler through
                    // the catch below.
                    case "0026":
                        if (1 == result_code) {
                        String data1=jsonObject.optString("data");
                            SmartDeviceEn devEn=null;
                            JSONArray jsonArray = new JSONArray(data1);
                            if(jsonArray.length() > 0){
                                // The loop stops at the first entry whose device_imei equals the
                                // stored imei, with both values passed through
                                // StringUtil.parseStr. If the list is empty or nothing matches,
                                // devEn stays null.
                                for(int i = 0; i < jsonArray.length(); i++){
                                    JSONObject itemJson=(JSONObject)jsonArray.get(i);
                                    String mh3Imei=StringUtil.parseStr(itemJson.optString("device_imei"));
                                    if(mh3Imei.equals(StringUtil.parseStr(imei))){
                                        devEn=new SmartDeviceEn();
                                        devEn.setUser_id(getUserId());
                                        devEn.setAuto_update(itemJson.optString("auto_update"));
                                        devEn.setDevice_imei(itemJson.optString("device_imei"));
                                        devEn.setDevice_name(itemJson.optString("device_name"));
                                        devEn.setDevice_version(itemJson.optString("device_version"));
                                        devEn.setOn_line(itemJson.optString("on_line"));

                                        // Priority is always set to "0" and is not read from the
                                        // reply.
                                        devEn.setPriorty("0");
                                        // These values are stored as strings of numbers, and a
                                        // missing field becomes "0".
                                        devEn.setSleep_time(""+itemJson.optInt("sleep_time"));
                                        devEn.setLight(""+itemJson.optInt("light"));
                                        devEn.setCurtain(""+itemJson.optInt("curtain"));
                                        devEn.setNew_wind(""+itemJson.optInt("new_wind"));
                                        devEn.setThermostat(""+itemJson.optInt("thermostat"));
                                        devEn.setAir_conditioner(""+itemJson.optInt("air_conditioner"));
                                        devEn.setMany_online(""+itemJson.optInt("many_online"));
                                        devEn.setWind_pipe(""+itemJson.optInt("wind_pipe"));
                                        devEn.setWind_pipe2(""+itemJson.optInt("wind_pipe2"));
                                        devEn.setFloor_heating(""+itemJson.optInt("floor_heating"));
                                        devEn.setAir_device(""+itemJson.optInt("air_device"));
                                        devEn.setProjector(""+itemJson.optInt("projector"));
                                        devEn.setOutdoor_temp(""+itemJson.optInt("outdoor_temp"));
                                        devEn.setOutdoor_humidity(""+itemJson.optInt("outdoor_humidity"));
                                        devEn.setOutdoor_pm2d5(""+itemJson.optInt("outdoor_pm2d5"));
                                        devEn.setOutdoor_pm10(""+itemJson.optInt("outdoor_pm10"));
                                        devEn.setOutdoor_aqi(""+itemJson.optInt("outdoor_aqi"));
                                        // Unlike the optInt fields above, these keep the reply's
                                        // raw text and fall back to "0" only when the key is
                                        // absent. indoor_humidity relies on optString's own
                                        // default instead.
                                        devEn.setLongitude(itemJson.optString("longitude","0"));
                                        devEn.setLatitude(itemJson.optString("latitude","0"));
                                        devEn.setIndoor_humidity(itemJson.optString("indoor_humidity"));
                                        // indoor_temp is stored as an int, so a missing or
                                        // non-numeric value becomes 0.
                                        devEn.setIndoor_temp(itemJson.optInt("indoor_temp"));
                                        break;
                                    }
                                }
                            }

                            // This runs for result_code 1 even when devEn is null, so the view
                            // receives null when no device matched.
                            getView().queryMH3BaseInfoSuccess(devEn);
                        } else if (0 == result_code) {
                            getView().showFailedMsg(mContext.getString(R.string.getairqualityfail));
                        } else if (result_code== -1) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    // On 1 the view gets a message and then openAirResult. On 0, openFail is
                    // called before the failure message.
                    case "0017":
                        if (1 == result_code) {
                            getView().showSuccessMsg("操作成功");
                            getView().openAirResult();
                        } else if (0 == result_code) {
                            getView().openFail();
                            getView().showFailedMsg("操作失败");
                        } else if (-1 == result_code) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    // Only the failure codes are handled, so a result_code of 1 for this frame
                    // shows nothing. geneOpen sends its requests under this same code.
                    case "0016":
                        if (0 == result_code) {
                            getView().openFail();
                            getView().showFailedMsg("发送指令失败");
                        } else if (-1 == result_code) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                }
            } catch (JSONException e) {
                // If the reply is not valid JSON, the stack trace is printed and no view method is
                // called, so the screen shows no message.
                e.printStackTrace();
            }
        }

        @Override
        public void notifyFail() {

        }
    };

    /**
     * A fresh WindPipeModel is created on each call, so every sendCmd and every user id lookup
     * goes through its own instance.
     */
    @Override
    protected WindPipeModel getModel() {
        return new WindPipeModel();
    }

    /**
     * Sends the status request with frame code "0018", the code whose reply branch builds
     * WindPipeEn.
     */
    @Override
    public void queryAirInfo(String imei) {
        this.imei=imei;
        getModel().sendCmd(geneAirInfo(imei),modelToPresenter);
    }

    /**
     * The body holds user_name and device_imei. If put throws, the exception is only printed and
     * whatever was already added is still sent.
     */
    private List<byte[]> geneAirInfo(String imei){
        JSONObject object=new JSONObject();
        try {
            object.put("user_name",getUserId());
            object.put("device_imei",imei);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Util.sendData2 takes the prefix, the frame code and the JSON text, and returns the byte
        // arrays that sendCmd transmits.
        return Util.sendData2("33","0018",object.toString());
    }

    /**
     * Every request builder calls this, so each one creates another model through getModel before
     * the request itself is sent.
     */
    private String getUserId(){
        return  getModel().getUserId(mContext);
    }

    /**
     * The command methods all follow the same order: record the imei, build the body, then send it
     * with the shared callback.
     */
    @Override
    public void openOrCloseAirDev(String imei,String power) {
        this.imei=imei;
        getModel().sendCmd(geneOpen(imei,power),modelToPresenter);
    }

    @Override
    public void changSpeed(String imei, String wind_speed) {
        this.imei=imei;
        getModel().sendCmd(geneChangeSpeed(imei,wind_speed),modelToPresenter);
    }

    /**
     * temp arrives as a float, but only its integer part reaches the request, as done in
     * geneChangeTarget.
     */
    @Override
    public void changTargetTemp(String imei, float temp) {
        this.imei=imei;
        getModel().sendCmd(geneChangeTarget(imei,temp),modelToPresenter);
    }

    @Override
    public void changRunmode(String imei, int run_mode) {
        this.imei=imei;
        getModel().sendCmd(geneChangeRunMode(imei,run_mode),modelToPresenter);
    }

    /**
     * The run mode is sent as a string under frame "0012", so an input of 2 becomes "2".
     */
    private List<byte[]> geneChangeRunMode(String imei,int run_mode){
        JSONObject object=new JSONObject();
        try {
            object.put("user_name",getUserId());
            object.put("device_imei",imei);
            object.put("run_mode",run_mode+"");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("33","0012",object.toString());
    }
    private List<byte[]> geneChangeSpeed(String imei,String wind_speed){
        JSONObject object=new JSONObject();
        try {
            object.put("user_name",getUserId());
            object.put("device_imei",imei);
            object.put("wind_speed",wind_speed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("33","0014",object.toString());
    }

    private List<byte[]> geneChangeTarget(String imei,float target_temp){
        JSONObject object=new JSONObject();
        try {
            object.put("user_name",getUserId());
            object.put("device_imei",imei);
            // The (int) cast truncates toward zero: 23.7 is sent as 23, and -0.5 as 0.
            object.put("target_temp",(int)target_temp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("33","0010",object.toString());
    }

    /**
     * The power string is passed through unchanged under frame "0016".
     */
    private List<byte[]> geneOpen(String imei,String power){
        JSONObject object=new JSONObject();
        try {
            object.put("user_name",getUserId());
            object.put("device_imei",imei);
            object.put("power",power);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("33","0016",object.toString());
    }

    /**
     * The request carries no imei and returns the whole device list. The stored imei is what later
     * selects the entry in the "0026" branch.
     */
    @Override
    public void queryMH3BaseInfo(String imei) {
        this.imei=imei;
        getModel().sendCmd(queryDevices(),modelToPresenter);
    }

    private List<byte[]> queryDevices(){
        JSONObject object=new JSONObject();
        try {
            object.put("user_name",getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This request uses the "3F" prefix, while every device command in this class uses "33".
        return  Util.sendData2("3F","0026",object.toString());
    }
}
