/*
 * Builds JSON requests to rename or delete a device, sends them through the model, and turns the
 * server's result codes into view calls. Each request is a JSON object with the user id and the
 * device identifier, wrapped by Util.sendData2 under command "0024" for rename or "0022" for
 * delete. Replies come back through modelToPresenter, keyed by command code. getModel creates a
 * new Mh3ListModel on each call, so no model is kept between requests.
 */
package com.zenrato.modules.smartdevice.mh3.mh3list;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.zenrato.R;
import com.zenrato.utils.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述 设备列表页面
 */

public class Mh3ListPresenter extends BasePresenter<Mh3ListActivity, Mh3ListModel> implements Mh3ListContract.Mh3ListPresenter {

    private String imei;
    private Context mContext;

    public Mh3ListPresenter(Context context) {
        mContext = context;
    }

    @Override
    protected Mh3ListModel getModel() {
        return new Mh3ListModel();
    }

    @Override
    public void updateSmartDeviceName(String imei, String deviceName) {
        // The shared modelToPresenter callback handles the reply and tells it apart by its command
        // code.
        getModel().sendCmd(updateDeviceNameData(imei, deviceName), modelToPresenter);
    }

    @Override
    public void deleteSmartDevice(String imei) {
        getModel().sendCmd(deleteDeviceData(imei), modelToPresenter);
    }

    /**
     * 设备更名
     */
    private List<byte[]> updateDeviceNameData(String imei, String deviceName) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("user_name", getUserId());
            obj.put("device_imei", imei);
            obj.put("device_name", deviceName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // "0024" here must match the case in modelToPresenter that maps rename results.
        return Util.sendData2("3F", "0024", obj.toString());
    }

    /**
     * 删除设备
     */
    private List<byte[]> deleteDeviceData(String imei) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("user_name", getUserId());
            obj.put("device_imei", imei);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("3F", "0022", obj.toString());
    }

    private String getUserId() {
        // Reads the id from the preferences of mContext, through a new model instance.
        return getModel().getUserId(mContext);
    }


    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String command, String data) {
            try {
                JSONObject object = new JSONObject(data);
                // optInt gives 0 when result_code is missing or not a number, so such a reply is
                // treated as a plain failure.
                int resultCode = object.optInt("result_code");

                switch (command) {
                    // 删除房间设备
                    case "0022":
                    // Both "0022" and "0023" map to the delete outcome; a code other than 1, 0 or
                    // -1 causes no view call.
                    case "0023":
                        if (1 == resultCode) {
                            getView().deleteRoomSuccess();
                        } else if (resultCode == 0) {
                            getView().deleteFail();
                        } else if (-1 == resultCode) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    // 修改设备名字
                    case "0024":
                        // Each non-success code first closes the loading state through
                        // updateDeviceNameFail and then shows its message, e.g. -2 gives the
                        // account message; codes outside -3 to 1 call nothing.
                        switch (resultCode) {
                            case -3:
                                getView().updateDeviceNameFail();
                                getView().showFailedMsg(mContext.getString(R.string.device_unnormal));
                                break;
                            case -2:
                                getView().updateDeviceNameFail();
                                getView().showFailedMsg(mContext.getString(R.string.device_account_null));
                                break;
                            case -1:
                                getView().updateDeviceNameFail();
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                                break;
                            case 0:
                                getView().updateDeviceNameFail();
                                getView().showFailedMsg(mContext.getString(R.string.chanDevNameFai));
                                break;
                            case 1:        // 成功
                                getView().updateDeviceNameSuccess();
                                getView().showSuccessMsg(mContext.getString(R.string.chanDevNameSuc));
                                break;
                        }
                        break;
                }
            } catch (JSONException e) {
                // A reply that is not valid JSON is only logged, so the view gets no callback for
                // it.
                e.printStackTrace();
            }
        }

        @Override
        public void notifyFail() {
        }
    };

}
