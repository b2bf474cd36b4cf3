/*
 * Presenter for the device edit screen. It turns name, sleep time and auto-upgrade changes into
 * JSON payloads, wraps them with Util.sendData1 and hands them to the model's sendCmd, then maps
 * the replies back onto the view. Each payload carries the stored user id, the device imei and one
 * changed field, under group code "3F" and a per-request command code. Replies come back through
 * the shared modelToPresenter callback, where the command code picks a branch and result_code
 * picks a failure or success message and, for some codes, a view callback. getModel builds a new
 * model object on every call, so no model state lasts from one call to the next.
 */
package com.zenrato.zenrato.activity.devicetemp_op.edit;

import android.content.Context;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.common.BasePresenter;
import com.zenrato.zenrato.common.ModelToPresenter;
import com.zenrato.zenrato.entity.SmartDeviceEn;
import com.zenrato.zenrato.utils.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EditDeviceInfoPresenterImpl extends BasePresenter<EditDeviceInfoActivity, EditDeviceInfoModelImpl> implements
        EditDeviceInfoContract.EditDeviceInfoPresenter {
    /**
     * Kept for the user id lookup and for the string resources the reply handler shows.
     */
    private Context mContext;
    public EditDeviceInfoPresenterImpl(Context context) {
        super();
        this.mContext = context;
    }
    @Override
    protected EditDeviceInfoModelImpl getModel() {
        return new EditDeviceInfoModelImpl();
    }
    /**
     * Reads the user id through a new model each time it is called; every payload puts it under
     * user_name.
     */
    private String userId() {
        return getModel().getUserId(mContext);
    }

    @Override
    public SmartDeviceEn getSmartDeviceEn(String device_imei) {
        return getModel().getSmartDeviceEn(userId(), device_imei);
    }

    @Override
    public void updateSmartDeviceSleepTime(String device_imei, String sleep_time) {
        // Returns nothing; the outcome is only reported later through modelToPresenter, which
        // handles the "0029" and "002A" codes for sleep time.
        getModel().sendCmd(updateDeviceSleepTimeData(device_imei, sleep_time), modelToPresenter);
    }
    /**
     * 设备自动升级
     * @param device_imei
     * @param auto
     */
    @Override
    public void updateSmartDeviceAutoUpgrade(String device_imei, String auto) {
        // The auto value is sent as given under auto_update, with no check on its content.
        getModel().sendCmd(updateDeviceAutoUpgrade(device_imei, auto), modelToPresenter);
    }
    @Override
    public void updateSmartDeviceName(String device_imei, String device_name) {
        getModel().sendCmd(updateDeviceNameData(device_imei, device_name), modelToPresenter);
    }
    /**
     * 修改设备，参数列表
     * @param device_imei
     * @param sleep_time
     * @return
     */
    private List<byte[]> updateDeviceSleepTimeData(String device_imei, String sleep_time) {
        // Builds the sleep-time request as user_name, device_imei and sleep_time, serializes it,
        // and passes it with "3F" and "0029" to Util.sendData1, whose list of byte arrays is what
        // sendCmd receives.
        JSONObject sleepJson = new JSONObject();
        try {
            sleepJson.put("user_name", userId());
            sleepJson.put("device_imei", device_imei);
            sleepJson.put("sleep_time", sleep_time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData1("3F", "0029", sleepJson.toString());
    }
    private List<byte[]> updateDeviceAutoUpgrade(String device_imei, String device_auto) {
        // Same shape as the sleep-time payload, but the field is auto_update and the command code
        // is "0027".
        JSONObject upgradJson = new JSONObject();
        try {
            upgradJson.put("user_name", userId());
            upgradJson.put("device_imei", device_imei);
            upgradJson.put("auto_update", device_auto);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData1("3F", "0027", upgradJson.toString());
    }
    private List<byte[]> updateDeviceNameData(String device_imei, String device_name) {
        // Same shape again, with device_name and command code "0023".
        JSONObject updateJson = new JSONObject();
        try {
            updateJson.put("user_name", userId());
            updateJson.put("device_imei", device_imei);
            updateJson.put("device_name", device_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData1("3F", "0023", updateJson.toString());
    }

    @Override
    public void updateDevice(SmartDeviceEn smartDeviceEn) {
        // Passes the entity straight to the model; unlike the three senders it builds no payload
        // and registers no reply callback.
        getModel().updateDevice(smartDeviceEn);
    }
    private ModelToPresenter modelToPresenter = new ModelToPresenter() {
        /**
         * 发送数据给p
         * @param commond_receive
         * @param json
         */
        @Override
        public void sendDataFromModelToPresenter(String commond_receive, String json) {
            // Parses the reply and reads result_code with optInt, which yields 0 when the key is
            // missing or not a number, so such a reply takes the failure branch. A code with no
            // case, for example 2, changes nothing on the view. Empty or malformed json makes the
            // constructor throw, and the catch below only logs it.
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(json);
                int result_code = jsonObject.optInt("result_code");
                // Name replies have two extra failure cases, -2 and -3, each with its own string
                // resource; only 1 calls updateDeviceNameSuccess.
                if(commond_receive.equals("0023")) {
                    switch (result_code) {
                        case 0:
                            getView().showFailedMsg("修改设备名称失败");
                            break;
                        case -1:
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                            break;
                        case -2:
                            getView().showFailedMsg(mContext.getString(R.string.device_account_null));
                            break;
                        case -3:
                            getView().showFailedMsg(mContext.getString(R.string.device_unnormal));
                            break;
                        case 1:
                            getView().showSuccessMsg("修改设备名称成功");
                            getView().updateDeviceNameSuccess();
                            break;
                    }
                }else if("0027".equals(commond_receive)) {
                    // For "0027" and "0028", each failure case calls setSwitchCheckedstate before
                    // showing its message; success on "0027" only shows a message.
                    switch (result_code) {
                        case 0:
                            getView().setSwitchCheckedstate();
                            getView().showFailedMsg("修改自动升级指令失败");
                            break;
                        case -1:
                            getView().setSwitchCheckedstate();
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                            break;
                        case 1:
                            getView().showSuccessMsg("修改自动升级指令成功");
                            break;
                    }
                }else if("0028".equals(commond_receive)) {
                    // Unlike "0027", success here also calls updateDeviceAutoUpgradeSuccess.
                    switch (result_code) {
                        case 0:
                            getView().setSwitchCheckedstate();
                            getView().showFailedMsg("修改自动升级失败");
                            break;
                        case -1:
                            getView().setSwitchCheckedstate();
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                            break;
                        case 1:
                            getView().updateDeviceAutoUpgradeSuccess();
                            getView().showSuccessMsg("修改自动升级成功");
                            break;
                    }
                }else if("0029".equals(commond_receive)) {
                    // Sleep-time replies under "0029" only show a message, whatever the result.
                    switch (result_code) {
                        case 0:
                            getView().showFailedMsg("修改灭屏时间指令失败");
                            break;
                        case -1:
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                            break;
                        case 1:
                            getView().showSuccessMsg("修改灭屏时间指令成功");
                            break;
                    }
                }else if("002A".equals(commond_receive)) {
                    // Only a result of 1 under "002A" calls updateDeviceSleepTimeSuccess.
                    switch (result_code) {
                        case 0:
                            getView().showFailedMsg("修改灭屏时间失败");
                            break;
                        case -1:
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                            break;
                        case 1:
                            getView().showSuccessMsg("修改灭屏时间成功");
                            getView().updateDeviceSleepTimeSuccess();
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Left empty, so a failure reported through this method reaches no view.
        @Override
        public void notifyFail() {

        }
    };
}
