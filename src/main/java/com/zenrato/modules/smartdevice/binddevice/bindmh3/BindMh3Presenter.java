/*
 * Builds the add-device request and reads the server's replies. addDeviceData puts the user id,
 * IMEI, rq_right and a verification mode with a password into a JSON object, and Util.sendData2
 * packs it under command "0020" for the model to send. The reply callback parses result_code and
 * picks a snackbar message by command code ("0020", "0021" or "0022") and result. bindType, set
 * while the request is built, decides which success text a "0020" reply with result 1 shows.
 */
package com.zenrato.modules.smartdevice.binddevice.bindmh3;

import android.content.Context;
import android.util.Log;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;
import com.zenrato.utils.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BindMh3Presenter extends BasePresenter<BindMh3Activity, BindMh3Model> implements BindMh3Contract.BindMh3Presenter {

    private static final String TAG = "TargetTempP";
    private Context mContext;
    /**
     * Passed to the model with each request; every reply comes back here with the command code it
     * answers.
     */
    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmd, String jsonStr) {

            try {
                Log.e(TAG, "jsonstr == " + jsonStr);
                final JSONObject jsonObject = new JSONObject(jsonStr);
                // optInt returns 0 when result_code is missing or not a number, so such a "0020"
                // reply shows the device_cmd_fail message.
                int result = jsonObject.optInt("result_code");
                if (cmd.equals("0020")) {
                    switch (result) {
                        case -4: //该设备绑定账号不一致
                            getView().showFailedMsg( mContext.getString(R.string.device_account_bond));
                            break;
                        case -3: //该账号不存在
                            getView().showFailedMsg( mContext.getString(R.string.device_account_null));

                            break;
                        case -2: //设备不正常
                            getView().showFailedMsg(mContext.getString(R.string.device_unnormal));
                            break;
                        case -1: //服务器错误

                            getView().showFailedMsg( mContext.getString(R.string.service_error));
                            break;
                        case 0: //标记设备失败
                            getView().showFailedMsg(mContext.getString(R.string.device_cmd_fail));

                            break;
                        case 1: //标记设备/账号成功
                            // bindType is 1 when the request went out without a user password and
                            // 2 when one was given; it is read here, after the reply comes back.
                            if (bindType == 1) {
                                getView().showSuccessMsg(mContext.getString(R.string.device_cmd_success_aquire));
                            } else if (bindType == 2) {
                                getView().showSuccessMsg(mContext.getString(R.string.device_cmd_success));
                            }
                            break;
                    }

                } else if (cmd.equals("0021")) { //绑定设备
                    // For command "0021", result 1 shows the success message and then calls the
                    // view's notifyDeviceAddSuccess.
                    if (1 == result) {
                        getView().showSuccessMsg(mContext.getString(R.string.device_bind_success));
                        getView().notifyDeviceAddSuccess();
                    } else if (result == 0) {
                        getView().showFailedMsg( mContext.getString(R.string.device_bind_fail));
                    }

                } else if ("0022".equals(cmd)) { //删除绑定设备

                    // For command "0022", result 0 and any code not listed show nothing.
                    switch (result) {
                        case -1: //服务器错误
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                            break;
                        case 0: //删除设备错误
                            break;
                        case 1: //删除成功
                            getView().showSuccessMsg(mContext.getString(R.string.deleDevSuccess));
                            break;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void notifyFail() {

        }
    };
    /**
     * Holds the verification choice of the last request built; a later request overwrites it
     * before earlier replies are read.
     */
    private int bindType;

    /**
     * The Context comes from the activity and is used for string lookups and Pref access.
     */
    public BindMh3Presenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Returns a new BindMh3Model on every call.
     */
    @Override
    protected BindMh3Model getModel() {
        return new BindMh3Model();
    }

    @Override
    public void addDevice(String imei, String psw, String rqRight) {
        // The request list is fully built, including bindType, before the model sends it.
        getModel().sendCmd(addDeviceData(imei, psw, rqRight), modelToPresenter);

    }

    private List<byte[]> addDeviceData(String imei, String psw, String rqRight) {
        JSONObject jobject = new JSONObject();
        try {
            jobject.put("user_name", userId());
            jobject.put("device_imei", imei);
            jobject.put("rq_right", rqRight);
            // With no password the request uses verification mode "0" and a fixed device_password,
            // and bindType becomes 1; otherwise mode "1" carries the given password and bindType
            // becomes 2.
            if (StringUtil.isEmpty(psw)) {
                jobject.put("verification_mode", "0");
                jobject.put("device_password", "123456");
                bindType =1;
            } else {
                jobject.put("verification_mode", "1");
                jobject.put("device_password", psw);
                bindType=2;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Packs the JSON text into byte packets under command "0020", the code the reply handler
        // matches first.
        List<byte[]> bytes = Util.sendData2("3F", "0020", jobject.toString());
        return bytes;
    }


    private String userId() {
        // Looks up the stored user id through the model and the presenter's Context.
        return getModel().getUserIdFromPref(mContext);
    }
}
