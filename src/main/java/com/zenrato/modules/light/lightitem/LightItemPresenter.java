/*
 * Builds light requests for one device, sends them through a model, and turns the JSON replies
 * back into calls on LightItemActivity. queryLights stores the device IMEI and sends a 0018
 * request. openLight sends a 0010 request through a LightOperationModel. Both requests register
 * the same modelToPresenter callback, which switches on the reply's command code and result_code:
 * 1 leads to the success path, while 0 and -1 lead to failure messages. The IMEI stored by
 * queryLights is put on each light parsed from a 0018 reply, so the query must run before that
 * reply arrives.
 */
package com.zenrato.modules.light.lightitem;

import android.content.Context;
import android.util.Log;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.db.entity.LightDeviceEn;
import com.zenrato.modules.light.lightitem.itemoperation.LightOperationModel;
import com.zenrato.zenrato.R;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LightItemPresenter extends BasePresenter<LightItemActivity, LightItemModel> implements LightItemContract.LightPresenter {
    private static final String TAG = "WiressEditPresenter";

    private Context mContext;
    /**
     * Set by queryLights and read when a 0018 reply is parsed; it holds only the IMEI of the
     * latest query.
     */
    private String device_imei;

    boolean isAll = false;

    public LightItemPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    protected LightItemModel getModel() {
        // Returns a new LightItemModel on each call, so getUserId and queryLights each use their
        // own instance.
        return new LightItemModel();
    }

    private String getUserId() {
        return getModel().getUserId(mContext);
    }

    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmd, String msg) {
            try {
                JSONObject jsonObject = new JSONObject(msg);
                // optInt yields 0 when result_code is absent or not numeric, so such a reply takes
                // the same branch as result_code 0.
                int result_code = jsonObject.optInt("result_code");
                switch (cmd) {
                    case "0010":
                        // only failures are reported for this command
                        if (result_code == 0) {
                            getView().openLightFail();
                            getView().showFailedMsg("操作失败");
                        } else if (result_code == -1) {
                            getView().openLightFail();
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    // Only this code reaches openLightSuccess; 0 and -1 fail here the same way as
                    // under 0010.
                    case "0011":
                        if (result_code == 1) {
                            getView().openLightSuccess();
                            getView().showSuccessMsg("操作成功");
                        } else if (result_code == 0) {
                            getView().openLightFail();
                            getView().showFailedMsg("操作失败");
                        } else if (result_code == -1) {
                            getView().openLightFail();
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0018":
                        if (result_code == 1) {
                            // light_data is read with optString and parsed again, which accepts
                            // both an embedded array and a string holding one. If the key is
                            // missing, optString gives an empty string, the JSONArray constructor
                            // throws, and the catch below drops the reply with no view call.
                            JSONArray array = new JSONArray(jsonObject.optString("light_data"));
                            if (array.length() < 0) {
                                return;
                            }
                            Log.e(TAG, "json array is biger than 0");
                            List<LightDeviceEn> lights = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = (JSONObject) array.get(i);
                                LightDeviceEn lightDeviceEn = new LightDeviceEn();
                                Log.e(TAG, "light presenter impl : " + device_imei);
                                // Each light takes the IMEI from the last queryLights call and the
                                // current user id, not values from the reply; the reply key colour
                                // is stored through setColor.
                                lightDeviceEn.setDevice_imei(device_imei);
                                lightDeviceEn.setUser_id(getUserId());
                                lightDeviceEn.setOn_line(obj.optString("on_line"));
                                lightDeviceEn.setLight_id(obj.optString("light_id"));
                                lightDeviceEn.setColor(obj.optString("colour"));
                                lightDeviceEn.setBrightness(obj.optString("brightness"));
                                lightDeviceEn.setLight_name(obj.optString("light_name"));
                                lightDeviceEn.setPower(obj.optString("power"));
                                lights.add(lightDeviceEn);
                            }
                            Log.e(TAG, "lights size : " + lights.size());
                            // An empty array still reaches the view as an empty list.
                            getView().notifyChangeDataForLight(lights);
                        } else if (result_code == 0) {
                            getView().showFailedMsg(mContext.getString(R.string.getlightdataerr));
                        } else if (result_code == -1) {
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
            // Network failures, unlike error codes inside a reply, surface only as this one
            // message.
            getView().showFailedMsg(mContext.getString(R.string.net_work_error));
        }
    };

    @Override
    public void queryLights(String device_imei) {
        // Stored before sending so the 0018 reply handler can tag the parsed lights with it.
        this.device_imei = device_imei;
        getModel().sendCmd(lightsData(device_imei), modelToPresenter);
    }

    @Override
    public void openLight(String device_imei, String power, String light_id, boolean isAll) {
        this.isAll = isAll;
        // The on/off request goes through a LightOperationModel rather than this presenter's own
        // model, but its replies still land in modelToPresenter.
        LightOperationModel model = new LightOperationModel();
        model.sendCmd(openLightData(device_imei, power, light_id, isAll), modelToPresenter);
    }

    /**
     * 获取当前用户下的所有灯的信息
     */
    private List<byte[]> lightsData(String imei) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name", getUserId());
            jsonObject.put("device_imei", imei);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body {"user_name": user id, "device_imei": imei} is passed to Util.sendData2 with
        // "35" and command 0018, and the byte chunks it returns are what the model sends.
        String cmd = "0018";
        return Util.sendData2("35", cmd, jsonObject.toString());

    }

    /**
     * With isAll true the body carries light_num 255 and no light_data; otherwise it carries
     * light_num 1 and a one-entry light_data. Example: imei "A", power "1", lightId "3", isAll
     * false gives user_name, device_imei "A", power "1", light_num 1 and light_data
     * [{"light_id":"3"}].
     */
    private List<byte[]> openLightData(String imei, String power, String lightId, boolean isAll) {
        JSONObject jsonObject = new JSONObject();
        try {
            Log.e(TAG, "open json imei : " + imei);
            jsonObject.put("user_name", getUserId(mContext));
            jsonObject.put("device_imei", imei);
            jsonObject.put("power", power);
            if (isAll) {
                jsonObject.put("light_num", 255);
            } else {
                jsonObject.put("light_num", 1);
            }
            JSONArray array = new JSONArray();
            JSONObject obj = new JSONObject();
            obj.put("light_id", lightId);
            array.put(obj);
            if (!isAll) {
                jsonObject.put("light_data", array);
            }
            Log.e(TAG, "open light josn : " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String cmd = "0010";
        return Util.sendData2("35", cmd, jsonObject.toString());
    }

    /**
     * Reads the user id straight from Pref, while the no-argument getUserId() asks LightItemModel
     * for it.
     */
    public String getUserId(Context context) {
        return Pref.getInstance(context).getUserId();
    }

}
