/*
 * Turns light actions into JSON requests, sends them through a new LightOperationModelImpl and
 * reports the replies to the view. Each command method builds a payload with the user id, the
 * device imei, a light count of 1, a one-element light_data array holding the light id, and the
 * changed field. It then passes the payload and a command code to Util.sendData1 to get the
 * packets. Replies come back through the modelToPresenter callback, which reads result_code and
 * picks the message by the reply's command code. A confirmed switch also makes the view flip its
 * state and store the light.
 */
package com.zenrato.zenrato.activity.devicelight_op;

import android.content.Context;
import android.util.Log;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.common.BasePresenter;
import com.zenrato.zenrato.common.ModelToPresenter;
import com.zenrato.zenrato.entity.LightDeviceEn;
import com.zenrato.zenrato.utils.Util;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LightOperationPresenterImpl extends BasePresenter<LightOperationActivity,LightOperationModelImpl>
    implements LightOperationContract.LightOperationPresenter{
    private static final String TAG = "LightOperation";
    /**
     * Context used to read the user id and the server error string; the activity passes itself.
     */
    private Context mContext;

    public LightOperationPresenterImpl(Context context) {
        this.mContext = context;
    }

    @Override
    protected LightOperationModelImpl getModel() {
        return new LightOperationModelImpl();
    }

    private String getUserId(Context context){
        return getModel().getUserId(context);
    }

    @Override
    public void openLight(String imei, String power, String light_id) {
        // The same modelToPresenter callback handles the replies to every command this presenter
        // sends.
        getModel().sendCmd(openLightData(imei, power, light_id), modelToPresenter);
    }

    @Override
    public void modifyLightName(String imei, String light_name, String light_id) {
        getModel().sendCmd(modifyLightNameData(imei, light_name, light_id), modelToPresenter);
    }

    @Override
    public void changeLightBrightness(String imei, String brightness, String light_id) {
        getModel().sendCmd(changeLightBrightnessData(imei, brightness, light_id), modelToPresenter);
    }

    @Override
    public void changeLightColor(String imei, String color, String light_id) {
        getModel().sendCmd(changeLightColorData(imei,color, light_id), modelToPresenter);
    }

    @Override
    public List<LightDeviceEn> queryLights(String device_imei) {
        return getModel().queryLights(device_imei);
    }

    @Override
    public void updateLight(LightDeviceEn lightDeviceEn) {
        // Saves the whole entity to the local database; the view calls this after it changes the
        // power field.
        getModel().updateLightForSQLite(lightDeviceEn);
    }

    /**
     * Sends the colour as a top-level string field next to the common fields.
     */
    private List<byte[]> changeLightColorData(String imei, String color, String light_id){
        JSONObject lightColorJson = new JSONObject();
        try{
            // Each payload carries the user id from preferences under the key user_name.
            lightColorJson.put("user_name",getUserId(mContext));
            lightColorJson.put("device_imei", imei);
            lightColorJson.put("light_num", 1);
            lightColorJson.put("colour", color);
            JSONArray array = new JSONArray();
            JSONObject colorJson = new JSONObject();
            colorJson.put("light_id", light_id);
            array.put(colorJson);
            lightColorJson.put("light_data",array);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return Util.sendData1("35","003A",lightColorJson.toString());
    }

    private List<byte[]> changeLightBrightnessData(String imei, String brightness, String light_id){
        JSONObject lightBrightnessJson = new JSONObject();
        try{
            lightBrightnessJson.put("user_name",getUserId(mContext));
            lightBrightnessJson.put("device_imei", imei);
            lightBrightnessJson.put("brightness", brightness);
            lightBrightnessJson.put("light_num", 1);
            JSONArray array = new JSONArray();
            JSONObject brightnessJson = new JSONObject();
            brightnessJson.put("light_id", light_id);
            array.put(brightnessJson);
            lightBrightnessJson.put("light_data",array);
        }catch (JSONException e){
            e.printStackTrace();
        }
        // For brightness "60" and light "2", the payload is
        // {"user_name":…,"device_imei":…,"brightness":"60","light_num":1,"light_data":[{"light_id":"2"}]},
        // with the brightness kept as a string.
        return Util.sendData1("35","0038",lightBrightnessJson.toString());
    }

    private List<byte[]> modifyLightNameData(String imei, String light_name, String light_id){
        JSONObject lightNameJson = new JSONObject();
        try{
            lightNameJson.put("user_name", getUserId(mContext));
            lightNameJson.put("device_imei", imei);
            lightNameJson.put("light_num", 1);
            JSONArray array = new JSONArray();
            JSONObject light = new JSONObject();
            light.put("light_id", light_id);
            // Unlike the other commands, the new name goes inside the light's array entry, not at
            // the top level.
            light.put("light_name", light_name);
            array.put(light);
            lightNameJson.put("light_data", array);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return Util.sendData1("35","0036",lightNameJson.toString());
    }

    private List<byte[]> openLightData(String imei, String power, String light_id){
        JSONObject openLightJson = new JSONObject();
        try{
            Log.e(TAG, "open json imei : " + imei);
            openLightJson.put("user_name", getUserId(mContext));
            openLightJson.put("device_imei", imei);
            // The power string comes straight from the activity: "1" to switch on, "0" to switch
            // off.
            openLightJson.put("power",power);
            openLightJson.put("light_num",1);
            JSONArray openArray = new JSONArray();
            JSONObject lightId = new JSONObject();
            lightId.put("light_id", light_id);
            openArray.put(lightId);
            openLightJson.put("light_data",openArray);
            Log.e(TAG, "open light josn : " + openLightJson.toString());
        }catch (JSONException e){
            e.printStackTrace();
        }
        return Util.sendData1("35","0034",openLightJson.toString());
    }

    /**
     * Created with the presenter and passed to every sendCmd, so it runs whenever the model's
     * listener receives a non-empty reply.
     */
    private ModelToPresenter modelToPresenter = new ModelToPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String targetCmd, String result) {
            try{
                JSONObject jsonObject = new JSONObject(result);
                // optInt returns 0 when result_code is missing or not a number, so such a reply is
                // shown as a failure.
                int result_code = jsonObject.optInt("result_code");
                // A targetCmd not listed below is ignored. A reply that is not valid JSON is only
                // logged by the catch, and the user sees no message.
                switch (targetCmd){
                    case "0034":
                        if(result_code == 1){
                            getView().showSuccessMsg("操作成功");
                        }else if(result_code == 0){
                            getView().showFailedMsg("操作失败");
                        }else if(result_code == -1){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0035":
                        // Only this code changes view state: before the success message, the view
                        // flips opened, updates the entity's power and saves it.
                        if(result_code == 1){
                            getView().displayOpenLightSuccess();
                            getView().showSuccessMsg("操作成功");
                        }else if(result_code == 0){
                            getView().showFailedMsg("操作失败");
                        }
                        break;
                    case "0038":
                        if(result_code == 1){
                            getView().showSuccessMsg("操作成功");
                        }else if(result_code == 0){
                            getView().showFailedMsg("操作失败");
                        }else if(result_code == -1){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0039":
                        if(result_code == 1){
                            getView().showSuccessMsg("操作成功");
                        }else if(result_code == 0){
                            getView().showFailedMsg("操作失败");
                        }
                        break;
                    case "003A":
                        if(result_code == 1){
                            getView().showSuccessMsg("操作成功");
                        }else if(result_code == 0){
                            getView().showFailedMsg("操作失败");
                        }else if(result_code == -1){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "003B":
                        if(result_code == 1){
                            getView().showSuccessMsg("操作成功");
                        }else if(result_code == 0){
                            getView().showFailedMsg("操作失败");
                        }
                        break;
                    case "0036":
                        if(result_code == 1){
                            getView().showSuccessMsg("操作成功");
                        }else if(result_code == 0){
                            getView().showFailedMsg("操作失败");
                        }else if(result_code == -1){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0037":
                        if(result_code == 1){
                            getView().showSuccessMsg("操作成功");
                        }else if(result_code == 0){
                            getView().showFailedMsg("操作失败");
                        }
                        break;
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }

        @Override
        public void notifyFail() {

        }
    };
}
