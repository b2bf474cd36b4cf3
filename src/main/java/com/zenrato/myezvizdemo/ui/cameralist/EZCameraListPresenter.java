/*
 * Builds a delete-device request from the stored user id, the app-wide access token and a device
 * serial, sends it through a model, and turns the reply's result code into a broadcast. For
 * replies with command code 0021, a result of 1 sends the unbind-success action, and any other
 * code sends the unbind-fail action with a matching message.
 */
package com.zenrato.myezvizdemo.ui.cameralist;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.common.ZenratoApp;
import com.zenrato.zenrato.R;
import com.zenrato.utils.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EZCameraListPresenter extends BasePresenter<EZCameraListActivity, EZCameraListModel> implements EZCameraListContract.EZCameraListPresenter {

    private final static String TAG = "TargetTempP";

    private Context mContext;

    public EZCameraListPresenter(Context context) {
        mContext = context;
    }

    @Override
    protected EZCameraListModel getModel() {
        // Each call makes a fresh model, so delDevice and userId work on separate instances and no
        // model state carries between requests.
        return new EZCameraListModel();
    }

    private int bindType;
    @Override
    public void delDevice(String deviceSerial) {
        getModel().sendCmd(addDeviceData(deviceSerial), modelToPresenter);
    }

    private List<byte[]> addDeviceData(String deviceSerial) {

        JSONObject jsonObject = new JSONObject();

        try {

            // A JSONException here is only logged, so the request is still sent with whatever
            // fields were added before it.
            jsonObject.put("user_name", userId());
            jsonObject.put("access_token", ZenratoApp.mAccessToken);
            jsonObject.put("device_serial", deviceSerial);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // "51": client flag, "0021": delete device command
        return Util.sendData2("51", "0021", jsonObject.toString());
    }

    private String userId(){
        return getModel().getUserIdFromPref(mContext);
    }

    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmdCode, String jsonStr) {

            try {
                Log.e(TAG, "jsonstr == " + jsonStr);

                JSONObject jsonObject = new JSONObject(jsonStr);
                // optInt gives 0 when result_code is missing or not numeric, so such replies fall
                // to the last branch and report failure with code 0.
                int resultCode = jsonObject.optInt("result_code");

                // Replies for other command codes are parsed but produce no broadcast.
                if (cmdCode.equals("0021")) {
                    if (1 == resultCode) {
                        sendBroadCast(1, mContext.getString(R.string.device_unbind_success));

                    } else if (resultCode == -1) {
                        sendBroadCast(-1, mContext.getString(R.string.service_error));

                    } else if (resultCode == -2) {
                        sendBroadCast(-2, mContext.getString(R.string.device_account_not_bond));

                    } else if (resultCode == -3) {
                        sendBroadCast(-3, mContext.getString(R.string.dthirdservererr));

                    } else {
                        sendBroadCast(-4, mContext.getString(R.string.device_unbind_fail) + "错误码：" + resultCode);

                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Transport failures produce no broadcast, so receivers hear nothing when the request
        // fails.
        @Override
        public void notifyFail() {
        }
    };

    private void sendBroadCast(int result, String msg) {
        Intent intent = new Intent();
        if (result == 1) {
            intent.setAction("android.brd.camera.UbindSuccess");
        } else {
            intent.setAction("android.brd.camera.UbindFail");
        }
        // The empty-string prefix turns a null message into the text "null" rather than a null
        // extra.
        intent.putExtra("msg", "" + msg);
        mContext.sendBroadcast(intent);
    }
}
