/*
 * Builds JSON command payloads for power, name, brightness and colour changes and sends them
 * through the model. It interprets each reply's result_code per function code and reports to the
 * activity. Each public command follows the same path: a private builder wraps the JSON with Util,
 * the model sends it, and the reply comes back through the modelToPresenter callback. There the
 * code is routed by function code to success or failure messages on the view. mContext serves user
 * id lookups and string resources.
 */
package com.zenrato.modules.light.lightitem.itemoperation;

import android.content.Context;
import android.util.Log;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.db.entity.LightDeviceEn;
import com.zenrato.zenrato.R;
import com.zenrato.utils.Util;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LightOperationPresenter extends BasePresenter<LightOperationActivity, LightOperationModel>
 implements LightOperationContract.LightOperationPresenter{

    private Context mContext;
    private static final String TAG = "LightOperation";

    public LightOperationPresenter(Context context){
        this.mContext = context;
    }

    @Override
    protected LightOperationModel getModel() {
        return new LightOperationModel();
    }

    private String getUserId(Context context){
        return getModel().getUserId(context);
    }

    @Override
    public void openLight(String imei, String power, String lightId) {
        // Power is sent as given; the activity passes "1" for on and "0" for off.
        getModel().sendCmd(openLightData(imei, power, lightId), modelToPresenter);
    }

    @Override
    public void modifyLightName(String imei, String name, String lightId) {
        getModel().sendCmd(modifyLightNameData(imei, name, lightId), modelToPresenter);
    }

    @Override
    public void changeLightBrightness(String imei, String brightness, String lightId) {
        getModel().sendCmd(changeLightBrightnessData(imei, brightness, lightId), modelToPresenter);
    }

    @Override
    public void changeLightColor(String imei, String colour, String lightId) {
        getModel().sendCmd(changeLightColorData(imei, colour, lightId), modelToPresenter);
    }

    @Override
    public List<LightDeviceEn> queryLights(String deviceImei) {
        return getModel().queryLights(deviceImei);
    }

    @Override
    public void updateLight(LightDeviceEn lightDeviceEn) {
        getModel().updateLightForSQLite(lightDeviceEn);
    }

    // result_code: 1 success, 0 failure, -1 server error
    private ModelCallbackPresenter modelToPresenter
            = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String functionNo, String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // optInt returns 0 when result_code is missing or not numeric. Such a reply is
                // treated like an explicit 0 and shows the failure message.
                int codeNum = jsonObject.optInt("result_code");
                // Function codes not listed here are ignored. The listed codes include those used
                // by the four request builders below.
                switch (functionNo){
                    case "0010":
                        if(codeNum == 1){

                        } else if(codeNum == 0){
                            getView().showFailedMsg("发送指令失败");
                        }else if(codeNum == -1){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0011":
                        if(codeNum == 1){
                            // A successful reply under this code is the only one that calls
                            // displayOpenLightSuccess on the view.
                            getView().displayOpenLightSuccess();
                            getView().showSuccessMsg("操作成功");
                        }else if(codeNum == 0){
                            getView().showFailedMsg("发送指令失败");
                        }
                        break;
                    case "0038":
                        if (codeNum == 1) {

                        }else if(codeNum == 0){
                            getView().showFailedMsg("发送指令失败");
                        }else if(codeNum == -1){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0039":
                        if(codeNum == 1){

                        }else if(codeNum == 0){
                            getView().showFailedMsg("发送指令失败");
                        }
                        break;
                    case "003A":
                        if (codeNum == 1) {

                        } else if(codeNum == 0){
                            getView().showFailedMsg("发送指令失败");
                        }else if(codeNum == -1){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "003B":
                        if(codeNum == 1){

                        }else if(codeNum == 0){
                            getView().showFailedMsg("发送指令失败");
                        }
                        break;
                    case "0012":
                        if(codeNum == 1){
                            getView().showSuccessMsg("修改成功");
                        }else if(codeNum == 0){
                            getView().showFailedMsg("发送指令失败");
                        }else if(codeNum == -1){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0013":
                        if(codeNum == 1){

                        }else if(codeNum == 0){
                            getView().showFailedMsg("发送指令失败");
                        }
                        break;
                }
            } catch (JSONException e) {
                // A reply that is not a JSON object is printed and otherwise dropped, so the view
                // gets no message.
                e.printStackTrace();
            }
        }

        @Override
        public void notifyFail() {

        }
    };

    /**
     * Each builder puts user_name, device_imei, the changed value and a light_data array holding
     * one light_id object, with light_num set to 1 to match that array. A JSONException is printed
     * and whatever was already put is still sent.
     */
    private List<byte[]> changeLightColorData(String imei, String colour, String lightId){
        JSONObject js = new JSONObject();
        try {
            js.put("user_name", getUserId(mContext));
            js.put("device_imei", imei);
            js.put("light_num", 1);
            js.put("colour", colour);
            JSONArray jsonArray = new JSONArray();
            JSONObject jsObj = new JSONObject();
            jsObj.put("light_id", lightId);
            jsonArray.put(jsObj);
            js.put("light_data", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Colour and brightness are wrapped with sendData1, while name and power use sendData2.
        return Util.sendData1("35", "003A", js.toString());
    }

    private List<byte[]> changeLightBrightnessData(String imei, String brightness, String lightId){
        JSONObject js = new JSONObject();
        try {
            js.put("user_name", getUserId(mContext));
            js.put("device_imei", imei);
            js.put("brightness", brightness);
            js.put("light_num", 1);
            JSONArray jsonArray = new JSONArray();
            JSONObject jsObj = new JSONObject();
            jsObj.put("light_id", lightId);
            jsonArray.put(jsObj);
            js.put("light_data", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData1("35", "0038", js.toString());
    }

    private List<byte[]> modifyLightNameData(String imei, String lightName, String lightId){
        JSONObject js = new JSONObject();
        try {
            js.put("user_name", getUserId(mContext));
            js.put("device_imei", imei);
            js.put("light_num", 1);
            JSONArray jsArr = new JSONArray();
            JSONObject jsObj = new JSONObject();
            jsObj.put("light_id", lightId);
            // Unlike the other payloads, the new value sits inside the light_data entry next to
            // light_id, not at the top level.
            jsObj.put("light_name", lightName);
            jsArr.put(jsObj);
            js.put("light_data", jsArr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("35", "0012", js.toString());
    }

    private List<byte[]> openLightData(String imei, String power ,String lightId ){
        JSONObject js = new JSONObject();
        try {
            Log.e(TAG, "open json imei : " + imei);
            js.put("user_name", getUserId(mContext));
            js.put("device_imei", imei);
            js.put("power", power);
            js.put("light_num", 1);
            JSONArray jsArray = new JSONArray();
            JSONObject jsObj = new JSONObject();
            jsObj.put("light_id",lightId );
            jsArray.put(jsObj);
            js.put("light_data", jsArray);
            Log.e(TAG, "open light josn : " + js.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The packet is tagged "0010", the code whose replies the callback routes to the "0010"
        // case.
        return Util.sendData2("35", "0010", js.toString());
    }
}
