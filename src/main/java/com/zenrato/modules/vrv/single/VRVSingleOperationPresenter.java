/*
 * Turns user actions on one indoor unit of a VRV system into JSON commands and reports each
 * outcome to the screen. Each public action stores the IMEI, builds a payload with the user name,
 * device IMEI, one setting and a one-entry sub-device list, then frames it with Util.sendData2
 * using the fixed code "31" and a per-action command code. The resulting byte chunks go to the
 * model's sendCmd together with the shared modelToPresenter callback. That callback chooses a
 * success or failure message from the reply's code and result_code and passes it to the view
 * returned by getView().
 */
package com.zenrato.modules.vrv.single;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.zenrato.R;
import com.zenrato.utils.Util;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VRVSingleOperationPresenter extends BasePresenter<VRVSingleOperationActivity, VRVSingleOperationModel> implements VRVSingleOperationContract.VRVSingleOperationPresenter {

    /**
     * IMEI of the most recent action; each public method overwrites it before building its
     * command.
     */
    private String imei;
    private Context mContext;

    public VRVSingleOperationPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    protected VRVSingleOperationModel getModel() {
        // A new model is constructed on every call, so getUserId and sendCmd within one action run
        // on separate model instances.
        return new VRVSingleOperationModel();
    }

    private String getUserId() {
        // Looked up again for every payload, so the user name is read when the command is built,
        // not when the presenter is created.
        return getModel().getUserId(mContext);
    }

    @Override
    public void openOrCloseAirDev(String imei, String power, String subDeviceId) {
        this.imei = imei;
        // The power value is forwarded as the caller's string and framed under command code
        // "001C".
        getModel().sendCmd(geneOpen(imei, power, subDeviceId), modelToPresenter);
    }

    @Override
    public void changSpeed(String imei, String windSpeed, String subDeviceId) {
        this.imei = imei;
        getModel().sendCmd(geneChangeSpeed(imei, windSpeed, subDeviceId), modelToPresenter);
    }

    @Override
    public void changTargetTemp(String imei, float targetTemp, String subDeviceId) {
        this.imei = imei;
        getModel().sendCmd(geneChangeTarget(imei, targetTemp, subDeviceId), modelToPresenter);
    }

    @Override
    public void changRunmode(String imei, int runMode, String subDeviceId) {
        this.imei = imei;
        getModel().sendCmd(geneChangeRunMode(imei, runMode, subDeviceId), modelToPresenter);
    }

    /**
     * Same payload shape as the other builders, but the run mode is written as a string: runMode 3
     * becomes "3", whereas target_temp is written as a number.
     */
    private List<byte[]> geneChangeRunMode(String imei, int runMode, String subDeviceId) {
        JSONObject params = new JSONObject();
        try {
            params.put("user_name", getUserId());
            params.put("device_imei", imei);
            params.put("run_mode", ""+runMode);
            // The count is fixed at 1 and matches the single entry added to sub_device_data below;
            // addressing more units would need both changed together.
            params.put("sub_device_num", 1);
            JSONArray subDevices = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("sub_device_id", subDeviceId);
            subDevices.put(object);
            params.put("sub_device_data", subDevices);

        }catch (JSONException e){
            e.printStackTrace();
        }
        return Util.sendData2("31", "0016", params.toString());
    }

    private List<byte[]> geneChangeSpeed(String imei, String windSpeed, String subDeviceId) {
        JSONObject params = new JSONObject();
        try {
            params.put("user_name", getUserId());
            params.put("device_imei", imei);
            params.put("wind_speed", windSpeed);
            params.put("sub_device_num", 1);
            JSONArray subDevices = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("sub_device_id", subDeviceId);
            subDevices.put(object);
            params.put("sub_device_data", subDevices);

        }catch (JSONException e){
            e.printStackTrace();
        }
        return Util.sendData2("31", "0018", params.toString());
    }

    private List<byte[]> geneChangeTarget(String imei, float targetTemp, String subDeviceId) {
        JSONObject params = new JSONObject();
        try {
            params.put("user_name", getUserId());
            params.put("device_imei", imei);
            // The cast truncates toward zero, so 25.7 is sent as 25, 18.9 as 18 and -0.5 as 0;
            // fractional settings from the caller are dropped.
            params.put("target_temp", (int)targetTemp);
            params.put("sub_device_num", 1);
            JSONArray subDevices = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("sub_device_id", subDeviceId);
            subDevices.put(object);
            params.put("sub_device_data", subDevices);

        }catch (JSONException e){
            e.printStackTrace();
        }
        // Framed under command code "0014", which the callback switch below also handles.
        return Util.sendData2("31", "0014", params.toString());
    }

    private List<byte[]> geneOpen(String imei, String power, String subDeviceId) {
        JSONObject params = new JSONObject();
        try {
            params.put("user_name", getUserId());
            params.put("device_imei", imei);
            params.put("power", power);
            params.put("sub_device_num", 1);
            JSONArray subDevices = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("sub_device_id", subDeviceId);
            subDevices.put(object);
            params.put("sub_device_data", subDevices);

        }catch (JSONException e){
            e.printStackTrace();
        }
        return Util.sendData2("31", "001C", params.toString());
    }

    /**
     * One callback instance serves all four actions, so replies are told apart only by the code
     * argument, not by which method sent them.
     */
    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String code, String result) {
            try {
                JSONObject object = new JSONObject(result);
                // optInt gives 0 when result_code is missing or not numeric, so such a reply shows
                // the failure message; values other than 1, 0 and -1 show nothing.
                int result_code = object.optInt("result_code");
                // code is the command content of the response
                switch (code) {
                    // The cases cover the four codes this presenter sends (001C, 0014, 0016, 0018)
                    // plus 0015, 0017, 0019 and 001D; a reply with any other code produces no
                    // message.
                    case "001C":
                        if (1 == result_code) {
                            getView().showSuccessMsg("发送指令成功");
                        } else if (0 == result_code) {
                            getView().showFailedMsg("发送指令失败");
                        }else if(-1 == result_code){
                            // A -1 result shows the localized service_error string from resources,
                            // while the 1 and 0 branches use fixed literal text.
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    // Same three-way result check as the other cases, differing only in message
                    // text.
                    case "0017":
                        if (1 == result_code) {
                            getView().showSuccessMsg("修改模式成功");
                        } else if (0 == result_code) {
                            getView().showFailedMsg("修改模式失败");
                        }else if(-1 == result_code){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0019":
                        if (1 == result_code) {
                            getView().showSuccessMsg("修改风速成功");
                        } else if (0 == result_code) {
                            getView().showFailedMsg("修改风速失败");
                        }else if(-1 == result_code){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0015":
                        if (1 == result_code) {
                            getView().showSuccessMsg("修改目标温度成功");
                        } else if (0 == result_code) {
                            getView().showFailedMsg("修改目标温度失败");
                        }else if(-1 == result_code){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0014":
                        if (1 == result_code) {
                            getView().showSuccessMsg("发送指令成功");
                        } else if (0 == result_code) {
                            getView().showFailedMsg("发送指令失败");
                        }else if(-1 == result_code){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0016":
                        if (1 == result_code) {
                            getView().showSuccessMsg("发送指令成功");
                        } else if (0 == result_code) {
                            getView().showFailedMsg("发送指令失败");
                        }else if(-1 == result_code){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0018":
                        if (1 == result_code) {
                            getView().showSuccessMsg("发送指令成功");
                        } else if (0 == result_code) {
                            getView().showFailedMsg("发送指令失败");
                        }else if(-1 == result_code){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    // Unlike the other cases, a success here also calls openAirResult on the view
                    // after the message; failures only show text.
                    case "001D":
                        if (1 == result_code) {
                            getView().showSuccessMsg("操作成功");
                            getView().openAirResult();
                        } else if (0 == result_code) {
                            getView().showFailedMsg("操作失败");
                        }else if(-1 == result_code){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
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

}
