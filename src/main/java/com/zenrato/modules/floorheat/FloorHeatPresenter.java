/*
 * Builds JSON requests for one floor-heating device, sends them through a model, and turns the
 * replies into view calls. Each public command stores the device IMEI, builds a JSON body with the
 * user id and device fields, and wraps it with Util.sendData2 under a command code. Replies come
 * back to the modelToPresenter callback, which switches on the reply code. The imei field is
 * shared between the sending methods and the callback, so it is set before each request goes out,
 * and only the latest value is kept.
 */
package com.zenrato.modules.floorheat;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.db.entity.SmartDeviceEn;
import com.zenrato.modules.floorheat.bean.FloorHeatEn;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;
import com.zenrato.utils.Util;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FloorHeatPresenter extends BasePresenter<FloorHeatActivity, FloorHeatModel> 
    implements  FloorHeatContract.FloorHeatPresenter{

    /**
     * Used to look up the user id and to load localized error strings in the callback.
     */
    private Context mContext;
    /**
     * IMEI of the device last addressed. The 0026 handler compares list entries against it, so a
     * newer command changes which entry an earlier reply will match.
     */
    private String  imei;
    
    public FloorHeatPresenter(Context context) {
        mContext = context;
    }
    
    @Override
    protected FloorHeatModel getModel() {
        return new FloorHeatModel();
    }
    
    @Override
    public void queryMH3BaseInfo(String devImei) {
        // Set before sending because the reply handler reads it to pick this device out of the
        // returned list.
        imei = devImei;
        getModel().sendCmd(queryDevices(), modelToPresenter);
    }
    
    private List<byte[]> queryDevices() {
        // The body carries only user_name; the callback searches the reply's data array for the
        // entry whose device_imei equals imei.
        JSONObject mJson = new JSONObject();
        try {
            mJson.put("user_name", getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Code 0026 is the one the callback's first case reads.
        return Util.sendData2("3F", "0026", mJson.toString());
    }
    
    @Override
    public void queryAirInfo(String devImei) {
        imei = devImei;
        getModel().sendCmd(geneAirInfo(devImei), modelToPresenter);
    }

    private List<byte[]> geneAirInfo(String devImei) {
        // The reply to this request supplies power, target_temp, run_mode and temp_unit, which the
        // 0016 case reads.
        JSONObject mJson = new JSONObject();
        try {
            mJson.put("user_name", getUserId());
            mJson.put("device_imei", devImei);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("36", "0016", mJson.toString());
    }

    /**
     * Reads the stored user id through a fresh model. It fills user_name in every request body and
     * the user id of the parsed device.
     */
    private String getUserId() {
        return getModel().getUserId(mContext);
    }

    @Override
    public void openOrCloseAirDev(String devImei, String power) {
        imei = devImei;
        getModel().sendCmd(geneOpen(devImei, power), modelToPresenter);
    }

    @Override
    public void changTargetTemp(String devImei, float targetTemp) {
        imei = devImei;
        getModel().sendCmd(geneChangeTarget(devImei, targetTemp), modelToPresenter);
    }

    @Override
    public void changRunmode(String devImei, int runmode) {
        imei = devImei;
        getModel().sendCmd(geneChangeRunMode(devImei, runmode), modelToPresenter);
    }
    
    /**
     * Uses code 0012. The run mode is sent as a string, so 2 becomes "2".
     */
    private List<byte[]> geneChangeRunMode(String devImei, int runmode) {
        JSONObject mJson = new JSONObject();
        try {
            mJson.put("user_name", getUserId());
            mJson.put("device_imei", devImei);
            mJson.put("run_mode", runmode+"");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("36", "0012", mJson.toString());
    }

    /**
     * Uses code 0010.
     */
    private List<byte[]> geneChangeTarget(String devImei, float targetTemp) {
        JSONObject mJson = new JSONObject();
        try {
            mJson.put("user_name", getUserId());
            mJson.put("device_imei", devImei);
            // The float is truncated toward zero, so 25.7 is sent as 25 and -0.5 as 0.
            mJson.put("target_temp", (int)targetTemp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("36", "0010", mJson.toString());
    }

    /**
     * Uses code 0014. Power is put exactly as given, with no check of its value.
     */
    private List<byte[]> geneOpen(String devImei, String power) {
        JSONObject mJson = new JSONObject();
        try {
            mJson.put("user_name", getUserId());
            mJson.put("device_imei", devImei);
            mJson.put("power", power);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("36", "0014", mJson.toString());
    }
    
    /**
     * Handed to the model on every send. It runs once per reply, with the reply already turned
     * into a string.
     */
    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
    
        @Override
        public void sendDataFromModelToPresenter(String code, String response) {
    
            try {
                SmartDeviceEn device = null;
                // A non-JSON response throws here and lands in the catch below, so the view gets
                // no call.
                JSONObject result = new JSONObject(response);
                // optInt yields 0 when result_code is missing or not a number. Such replies take
                // the 0 branch wherever one exists.
                int result_code = result.optInt("result_code");
                // result_code: 1 success, 0 failure, -1 server error
                switch (code) {
                    case "0026":
                        if(1 == result_code){
                            String data = result.optString("data");
                            // data holds a JSON array encoded as a string. A malformed value
                            // throws and ends handling with no view call.
                            JSONArray array = new JSONArray(data);
                            if(array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    // Elements must be JSON objects. Any other type throws
                                    // ClassCastException, which is not a JSONException and so
                                    // escapes this method.
                                    JSONObject mJson = (JSONObject) array.get(i);
                                    // Both sides go through StringUtil.parseStr before comparing.
                                    // The first matching entry wins, and the break below stops the
                                    // loop.
                                    if(StringUtil.parseStr(mJson.optString("device_imei"))
                                            .equals(StringUtil.parseStr(imei))) {
                                        device = new SmartDeviceEn();
                                        device.setUser_id(getUserId());
                                        device.setAuto_update(mJson.optString("auto_update"));
                                        device.setDevice_imei(mJson.optString("device_imei"));
                                        device.setDevice_name(mJson.optString("device_name"));
                                        device.setDevice_version(mJson.optString("device_version"));
                                        device.setOn_line(mJson.optString("on_line"));
                                        // Priority is fixed at "0" and is not read from the reply.
                                        device.setPriorty("0");
                                        // optInt gives 0 for absent or non-numeric fields, so a
                                        // missing sleep_time becomes "0". Appending "" turns each
                                        // number into a string, so 3 becomes "3".
                                        device.setSleep_time(mJson.optInt("sleep_time")+"");
                                        device.setLight(mJson.optInt("light")+ "");
                                        device.setCurtain(mJson.optInt("curtain") + "");
                                        device.setNew_wind(mJson.optInt("new_wind") + "");
                                        device.setThermostat(mJson.optInt("thermostat") + "");
                                        device.setAir_conditioner(mJson.optInt("air_conditioner") + "");
                                        device.setMany_online(mJson.optInt("many_online") + "");
                                        device.setWind_pipe(mJson.optInt("wind_pipe") + "");
                                        device.setWind_pipe2(mJson.optInt("wind_pipe2") + "");
                                        device.setFloor_heating(mJson.optInt("floor_heating") + "");
                                        device.setAir_device(mJson.optInt("air_device") + "");
                                        device.setProjector(mJson.optInt("projector") + "");
                                        device.setOutdoor_temp(mJson.optInt("outdoor_temp") + "");
                                        device.setOutdoor_humidity(mJson.optInt("outdoor_humidity") + "");
                                        device.setOutdoor_pm2d5(mJson.optInt("outdoor_pm2d5") + "");
                                        device.setOutdoor_pm10(mJson.optInt("outdoor_pm10") + "");
                                        device.setOutdoor_aqi(mJson.optInt("outdoor_aqi") + "");
                                        // Coordinates fall back to "0" when absent.
                                        // indoor_humidity has no fallback.
                                        device.setLongitude(mJson.optString("longitude", "0"));
                                        device.setLatitude(mJson.optString("latitude", "0"));
                                        device.setIndoor_humidity(mJson.optString("indoor_humidity"));
                                        // indoor_temp is passed as an int, while the other numeric
                                        // fields are passed as strings.
                                        device.setIndoor_temp(mJson.optInt("indoor_temp"));
                                        break;
                                    }
                                }
                            }
                            // Runs after the loop even when nothing matched or the array was
                            // empty. In that case device is null.
                            getView().queryMH3BaseInfoSuccess(device);
                        }else if(0 == result_code){
                            getView().showFailedMsg(mContext.getString(R.string.getairqualityfail));
                        }else if(-1 == result_code){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        
                        break;
                    // This case has no branch for result_code 0, so that reply produces no view
                    // call.
                    case "0016":
                        if(1 == result_code){
                            String power = StringUtil
                                    .parseStr(result.optString("power"));
                            // A missing target_temp becomes 0.
                            int targetTemp = result.optInt("target_temp");
                            String runmode = StringUtil
                                    .parseStr(result.optString("run_mode"));
                            String wendu = StringUtil
                                    .parseStr(result.optString("temp_unit"));
                            // temp_unit is read into the fourth constructor argument after
                            // parseStr.
                            FloorHeatEn mFloorHeatEn = new FloorHeatEn(
                                    power, targetTemp, runmode, wendu);
                            getView().queryAirInfoSuccees(mFloorHeatEn);
                            
                        }else if(-1 == result_code){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    // Success and failure show fixed text messages, and -1 shows the localized
                    // server-error string.
                    case "0011":
                        if(1 == result_code){
                            getView().showSuccessMsg("修改目标温度成功");
                        }else if(0 == result_code){
                            getView().showFailedMsg("修改目标温度失败");
                        }else if(-1 == result_code){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0013":
                        if(1 == result_code){
                            getView().showSuccessMsg("修改模式成功");
                        }else if(0 == result_code){
                            getView().showFailedMsg("修改模式失败");
                        }else if(-1 == result_code){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0010":
                        if(1 == result_code){
                            getView().showFailedMsg("发送指令成功");
                        }else if(0 == result_code){
                            getView().showFailedMsg("发送指令失败");
                        }else if(-1 == result_code){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0012":
                        if(1 == result_code){
                            getView().showFailedMsg("发送指令成功");
                        }else if(0 == result_code){
                            getView().showFailedMsg("发送指令失败");
                        }else if(-1 == result_code){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    // On 0 or -1, openFail runs before the message is shown. Success shows a
                    // message only.
                    case "0014":
                        if(1 == result_code){
                            getView().showFailedMsg("发送指令成功");
                        }else if(0 == result_code){
                            getView().openFail();
                            getView().showFailedMsg("发送指令失败");
                        }else if(-1 == result_code){
                            getView().openFail();
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    // Like 0014, failure calls openFail first. Success here also calls
                    // openAirResult after the message.
                    case "0015":
                        if(1 == result_code){
                            getView().showSuccessMsg("操作成功");
                            getView().openAirResult();
                        }else if(0 == result_code){
                            getView().openFail();
                            getView().showFailedMsg("操作失败");
                        }else if(-1 == result_code){
                            getView().openFail();
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                // Parse errors are only printed, and the view is not told.
                e.printStackTrace();
            }
        }
    
        @Override
        public void notifyFail() {
        
        }
    };
}
