/*
 * Builds JSON requests that rename a smart device, toggle its auto-upgrade, set its sleep time or
 * delete it, and hands them to the model's sendCmd, then turns the server's replies into view
 * calls. Each private builder puts user_name (the model's stored user id), device_imei and one
 * setting into a JSONObject and passes it to Util.sendData2 with "3F" and an order code. The
 * single modelToPresenter callback receives every reply, reads result_code and dispatches on the
 * order code alone. Failure replies for the switch-related orders also call setSwitchCheckedstate
 * on the view before showing the message.
 */
package com.zenrato.modules.air.smart.edit;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.db.entity.SmartDeviceEn;
import com.zenrato.zenrato.R;
import com.zenrato.utils.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：智能设备-信息
 */

public class EditDeviceInfoPresenterImpl extends BasePresenter<EditDeviceInfoActivity, EditDeviceInfoModelImpl>
        implements EditDeviceInfoContract.EditDeviceInfoPresenter {
    /**
     * Used both to resolve string resources for reply messages and to look up the user id through
     * the model.
     */
    private Context mContext;

    public EditDeviceInfoPresenterImpl(Context context) {
        this.mContext = context;
    }


    /**
     * Each call creates a new EditDeviceInfoModelImpl, so every user id lookup and every sendCmd
     * in this presenter works on its own model instance rather than on a shared one.
     */
    @Override
    protected EditDeviceInfoModelImpl getModel() {
        return new EditDeviceInfoModelImpl();
    }

    private String userId() {
        return getModel().getUserId(mContext);
    }

    /**
     * The same callback object is passed to every sendCmd here, so it receives all replies no
     * matter which request produced them and tells them apart only by the order code.
     */
    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String order, String data) {
            try {
                // optInt yields 0 when result_code is missing or not a number, so such a reply
                // takes the failure branch of its order; for example {"msg":"x"} on order 0024
                // shows chanDevNameFai.
                int result_code = new JSONObject(data).optInt("result_code");
                // Orders 0024, 0027, 0028, 0029 and 002A each end with return, so only 0022 and
                // 0023 reach the delete checks below; a result_code with no matching case leaves
                // the view untouched.
                if (order.equals("0024")) {
                    // 修改智能设备名称
                    switch (result_code) {
                        case 1:
                            getView().showSuccessMsg(mContext.getString(R.string.chanDevNameSuc));
                            // The name change is reported to the view only on code 1, after the
                            // success message.
                            getView().updateDeviceNameSuccess();
                            break;
                        case 0:
                            getView().showFailedMsg(mContext.getString(R.string.chanDevNameFai));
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
                    }
                    return;
                } else if ("0027".equals(order)) {
                    // 修改智能设备自动升级热更新
                    switch (result_code) {
                        case 1:
                            getView().showSuccessMsg(mContext.getString(
                                    R.string.chanAuSu));
                            break;
                        case 0:
                            // On failure the view's setSwitchCheckedstate runs before the message;
                            // a code 1 reply leaves the switch as it is.
                            getView().setSwitchCheckedstate();
                            getView().showFailedMsg(mContext.getString(
                                    R.string.chanAuFa));
                            break;
                        case -1:
                            getView().setSwitchCheckedstate();
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                            break;
                    }

                    return;
                } else if ("0028".equals(order)) {
                    // 修改智能设备热更新开关
                    switch (result_code) {
                        case 1:
                            // Only a 0028 reply with code 1 reports the auto-upgrade change to the
                            // view; a 0027 reply, which is the order auto-upgrade requests are
                            // sent with, only shows a message.
                            getView().updateDeviceAutoUpgradeSuccess();
                            getView().showSuccessMsg(mContext.getString(R.string.chanAuSuc));
                            break;
                        case 0:
                            getView().setSwitchCheckedstate();
                            getView().showFailedMsg(mContext.getString(R.string.chanAuFai));
                            break;
                        case -1:
                            getView().setSwitchCheckedstate();
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                            break;
                    }
                    return;
                } else if ("0029".equals(order)) {
                    // 设置睡眠时间
                    switch (result_code) {
                        case 1:
                            // 0029 is the order sleep-time requests are sent with; its reply only
                            // shows a message, while updateDeviceSleepTimeSuccess runs only on a
                            // 002A reply with code 1.
                            getView().showSuccessMsg(mContext.getString(R.string.chanmieScr));
                            break;
                        case 0:
                            getView().showFailedMsg(mContext.getString(R.string.chanmieFai));
                            break;
                        case -1:
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                            break;
                    }
                    return;
                } else if ("002A".equals(order)) {
                    // 睡眠时间成功
                    switch (result_code) {
                        case 1:
                            getView().showSuccessMsg(mContext.getString(R.string.chanmieScrS));
                            getView().updateDeviceSleepTimeSuccess();
                            break;
                        case 0:
                            getView().showFailedMsg(mContext.getString(R.string.chanmieScrF));
                            break;
                        case -1:
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                            break;
                    }
                    return;
                }
                // Both delete orders are handled identically: 1 goes to deleteSuccess, 0 to
                // deleteFail, -1 to the server error message, and other codes are ignored. Delete
                // requests themselves go out as 0022.
                if ("0022".equals(order)) {
                    // 删除空气小助手设备
                    if (1 == result_code) {
                        getView().deleteSuccess();
                    } else if (0 == result_code) {
                        getView().deleteFail();
                    } else if (-1 == result_code) {
                        getView().showFailedMsg(mContext.getString(R.string.service_error));
                    }
                } else if ("0023".equals(order)) {
                    // 删除空气神器设备
                    if (1 == result_code) {
                        getView().deleteSuccess();
                    } else if (0 == result_code) {
                        getView().deleteFail();
                    } else if (-1 == result_code) {
                        getView().showFailedMsg(mContext.getString(R.string.service_error));
                    }
                }
            } catch (JSONException e) {
                // A reply that is not valid JSON is only logged, and the view receives no message.
                e.printStackTrace();
            }
        }

        @Override
        public void notifyFail() {

        }
    };

    /**
     * The lookup is keyed by the current user id together with the IMEI.
     */
    @Override
    public SmartDeviceEn getSmartDeviceEn(String imei) {
        return getModel().getSmartDeviceEn(userId(), imei);
    }

    @Override
    public void updateDevice(SmartDeviceEn smartDeviceEn) {

    }

    @Override
    public void updateSmartDeviceSleepTime(String imei, String sleepTime) {
        // sleepTime is placed in the JSON exactly as given, with no format check here.
        getModel().sendCmd(updateDeviceSleepTimeData(imei, sleepTime), modelToPresenter);


    }

    @Override
    public void updateSmartDeviceAutoUpgrade(String imei, String autoUpgrade) {

        getModel().sendCmd(updateDeviceAutoUpgrade(imei, autoUpgrade), modelToPresenter);

    }

    @Override
    public void updateSmartDeviceName(String imei, String deviceName) {

        getModel().sendCmd(updateDeviceNameData(imei, deviceName), modelToPresenter);

    }

    /**
     * Sent as order 0022; the reply is handled under either 0022 or 0023.
     */
    @Override
    public void deleteSmartDevice(String imei) {
        getModel().sendCmd(deleteDeviceData(imei), modelToPresenter);
    }

    /**
     * 删除空气小助手设备
     * 响应：1删除设备成功、0删除设备失败、-1服务器异常
     *
     * @param imei
     */
    private List<byte[]> deleteDeviceData(String imei) {
        // Should a put fail, the exception is only logged and the request still goes out with the
        // fields added before the failure.
        JSONObject object = new JSONObject();
        try {
            object.put("user_name", getUserId());
            object.put("device_imei", imei);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Util.sendData2 turns "3F", the order code and the JSON text into the List<byte[]> that
        // sendCmd transmits.
        return Util.sendData2("3F", "0022", object.toString());
    }

    /**
     * Returns the same value as userId(); only the delete request uses this variant.
     */
    private String getUserId() {
        return getModel().getUserId(mContext);
    }
    /**
     * 修改空气神器睡眠时间
     * 1修改成功、0修改失败、-1服务器异常
     * @param imei
     * @param sleepTime
     */
    private List<byte[]> updateDeviceSleepTimeData(String imei, String sleepTime) {
        JSONObject object = new JSONObject();
        try {
            object.put("user_name", userId());
            object.put("device_imei", imei);
            object.put("sleep_time", sleepTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("3F", "0029", object.toString());
    }

    /**
     * 修改空气神器自动升级热更新
     * 1修改成功、0修改失败、-1服务器异常
     * @param imei
     * @param autoUpgrade
     */
    private List<byte[]> updateDeviceAutoUpgrade(String imei, String autoUpgrade) {
        JSONObject object = new JSONObject();
        try {
            object.put("user_name", userId());
            object.put("device_imei", imei);
            // The flag travels as a string under the key auto_update, not as a boolean.
            object.put("auto_update", autoUpgrade);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("3F", "0027", object.toString());
    }

    /**
     * 修改设备名称
     *
     * @param imei
     * @param deviceName
     */
    private List<byte[]> updateDeviceNameData(String imei, String deviceName) {
        JSONObject object = new JSONObject();
        try {
            object.put("user_name", userId());
            object.put("device_imei", imei);
            object.put("device_name", deviceName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("3F", "0024", object.toString());
    }

}
