/*
 * Builds the add-device request and interprets its reply. addDevice packs the user id, access
 * token, device serial and validation code into JSON and wraps it with Util.sendData2 under
 * command "0020". It then hands the result to a new BindCameraModel together with the
 * modelToPresenter callback. Replies for "0020" are mapped from result_code to the success path or
 * to one of several failure messages on the view; replies for other commands are ignored.
 */
package com.zenrato.modules.smartdevice.binddevice.bindcamera;

import android.content.Context;
import android.util.Log;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.zenrato.R;
import com.zenrato.utils.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对接口进行实现
 */
public class BindCameraPresenter extends BasePresenter<BindCameraActivity, BindCameraModel> implements BindCameraContract.BindCameraPresenter {

    private static final String TAG = "TargetTempP";
    private Context mContext;
    private int bindType;

    public BindCameraPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * 获取model对象
     */
    @Override
    protected BindCameraModel getModel() {
        // Each call creates a new instance, so addDevice and userId each work with their own model
        // object.
        return new BindCameraModel();
    }

    /**
     * 重写网络请求回调方法，进行相应状态回传
     */
    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmd, String jsonstr) {
            try {
                Log.e(TAG, "jsonstr == " + jsonstr);
                JSONObject jsonObject = new JSONObject(jsonstr);
                // optInt yields 0 when result_code is missing or not numeric, so such a reply
                // falls through to the generic failure message with code 0.
                int result_code = jsonObject.optInt("result_code");
                if (cmd.equals("0020")) {
                    if (1 == result_code) {
                        // Shows the success message first, then has the view post its device-added
                        // event.
                        getView().showSuccessMsg(mContext.getString(R.string.device_bind_success));
                        getView().notifyDeviceAddSuccess();
                    } else {
                        if (result_code == -1) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        } else if (result_code == -2) {
                            getView().showFailedMsg(mContext.getString(R.string.device_account_bond));
                        } else if (result_code == -3) {
                            getView().showFailedMsg(mContext.getString(R.string.dthirdservererr));
                        } else {
                            // Any other code is shown as the device_bind_fail text followed by the
                            // number; for example, result_code 7 ends the message with 7.
                            getView().showFailedMsg(mContext.getString(R.string.device_bind_fail) + "错误码：" + result_code);
                        }
                    }
                }
            } catch (JSONException e) {
                // When the reply cannot be parsed as JSON, the stack trace is printed and the view
                // gets no message.
                e.printStackTrace();
            }
        }

        // The body is empty, so a transport failure shows nothing on the view.
        @Override
        public void notifyFail() {

        }
    };

    @Override
    public void addDevice(String deviceSerial, String validateCode, String accessToken) {
        getModel().sendCmd(addDeviceData(deviceSerial, validateCode, accessToken), modelToPresenter);
    }

    private List<byte[]> addDeviceData(String deviceSerial, String validateCode, String accessToken) {
        List<byte[]> temp = null;
        String cmd = "0020";
        String json = "";
        JSONObject jsonObject = new JSONObject();
        try {
            // user_name is filled from the user id stored in Pref, not from anything typed on the
            // screen.
            jsonObject.put("user_name", userId());
            jsonObject.put("access_token", accessToken);
            jsonObject.put("device_serial", deviceSerial);
            jsonObject.put("validate_code", validateCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        json = jsonObject.toString();
        // sendData2 turns the command and the JSON text into the list of byte arrays that sendCmd
        // passes to the proxy.
        temp = Util.sendData2("51", cmd, json);

        return temp;
    }

    private String userId() {
        return getModel().getUserIdFromPref(mContext);
    }

}
