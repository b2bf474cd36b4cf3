/*
 * Builds the JSON requests for listing and switching one device's wireless switches, sends them
 * through WiressModel, and turns the replies into calls on WiressActivity. Each body is wrapped by
 * Util.sendData2 under "53" with sub-code "0012" for the list or "0010" for switching. Each
 * request creates a new WiressModel through getModel and passes it the shared modelToPresenter
 * callback. That callback dispatches on the reply's cmdId and result_code. For a successful list
 * reply it builds WirelessEn items stamped with the imei saved by the last getData call and the
 * user name from Pref.
 */
package com.zenrato.modules.wireless;

import android.content.Context;
import android.util.Log;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.modules.wireless.bean.WirelessEn;
import com.zenrato.zenrato.R;
import com.zenrato.utils.Pref;
import com.zenrato.utils.StringUtil;
import com.zenrato.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 无线开关
 */
public class WiressPresenter extends BasePresenter<WiressActivity, WiressModel> implements WiressContract.WiressPresenter {

    private static final String TAG = "WiressEditPresenter";
    private Context mContext;
    /**
     * Saved by getData and copied into every parsed WirelessEn, so list replies are tagged with
     * the most recently requested device.
     */
    private String device_imei;

    public WiressPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    protected WiressModel getModel() {
        // Returns a new model on every call; getUserId and each request therefore use separate
        // instances.
        return new WiressModel();
    }

    private String getUserId() {
        return getModel().getUserId(mContext);
    }

    @Override
    public void getData(String device_imei) {
        this.device_imei = device_imei;
        getModel().sendCmd(lightsData(device_imei), modelToPresenter);
    }

    boolean isAll = false;

    @Override
    public void openWiress(String device_imei, String powerOrLevel, boolean isAll, String switchId, String switchChildId) {
        // Stored before the empty-imei check, so it is updated even when no command is sent.
        this.isAll = isAll;
        if (!StringUtil.isEmpty(device_imei)) {
            getModel().sendCmd(openWiressData(device_imei, powerOrLevel, isAll, switchId, switchChildId), modelToPresenter);
        }
    }

    /**
     * 发送打开或关闭开关请求
     *
     * @param device_imei 设备imei
     * @param powerOrLevel 开关操作/灯的亮度
     * @param isAll true为发送全开全关请求
     * @param switchId 组id
     * @param switchChildId 子id
     */
    private List<byte[]> openWiressData(String device_imei, String powerOrLevel, boolean isAll, String switchId, String switchChildId) {
        JSONObject obj = new JSONObject();
        try {
            Log.e(TAG, "open json imei : " + device_imei);
            obj.put("user_name", getUserId());
            obj.put("device_imei", device_imei);
            obj.put("power", powerOrLevel);
            // 255 in switch_num marks the all-switches command and 1 marks a single switch. For a
            // single switch the body looks like {"user_name":…, "device_imei":…, "power":"1",
            // "switch_num":1, "switch_data":[{"switch_id":…, "switch_child_id":…}]}.
            if (isAll) {
                obj.put("switch_num", 255);
            } else {
                obj.put("switch_num", 1);
            }
            JSONArray array = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("switch_id", switchId);
            object.put("switch_child_id", switchChildId);
            array.put(object);
            if (!isAll) {
                obj.put("switch_data", array); //全开全关的json传值没有switch_id和switch_child_id
            }
            Log.e(TAG, "open light josn : " + obj.toString());
        } catch (JSONException e) {
            // A JSON error only prints a stack trace, and whatever fields were already put are
            // still sent.
            e.printStackTrace();
        }
        return Util.sendData2("53", "0010", obj.toString());
    }

    /**
     * 发送获取开关状态数据
     */
    private List<byte[]> lightsData(String device_imei) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("user_name", getUserId());
            obj.put("device_imei", device_imei);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same wrapper as the switch command, with sub-code "0012" and only user_name and
        // device_imei in the body.
        return Util.sendData2("53", "0012", obj.toString());
    }

    public String getUserId(Context context) {
        return Pref.getInstance(context).getUserId();
    }

    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmdId, String json) {

            try {

                JSONObject jsonObject = new JSONObject(json);
                // optInt returns 0 when result_code is missing, so such a reply takes the same
                // branch as an explicit 0.
                int result_code = jsonObject.optInt("result_code");

                switch (cmdId) {//请求
                    case "0010":
                        // For the switch command, only codes 0 and -1 reach the view; any other
                        // code, such as 1, produces no callback.
                        if (result_code == 0) {
                            getView().openWiressFail();
                            getView().showFailedMsg("操作失败");
                        } else if (result_code == -1) {
                            getView().openWiressFail();
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0011":
                        // Only this command id reports success to the view, with the "操作成功"
                        // message.
                        if (result_code == 1) {
                            getView().openWiressSuccess();
                            getView().showSuccessMsg("操作成功");
                        } else if (result_code == 0) {
                            getView().openWiressFail();
                            getView().showFailedMsg("操作失败");
                        } else if (result_code == -1) {
                            getView().openWiressFail();
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0012": //数据获取请求

                        if (result_code == 1) {
                            // Switches come from the switch_data array. If that field is missing,
                            // optString gives an empty string, the array parse throws
                            // JSONException, and the catch below only logs it.
                            JSONArray jsonArray = new JSONArray(jsonObject.optString("switch_data"));
                            if (jsonArray.length() < 0) {
                                return;
                            }
                            Log.e(TAG, "json array is biger than 0");
                            List<WirelessEn> list = new ArrayList<>();
                            for (int i= 0; i < jsonArray.length(); i++) {
                                JSONObject object = (JSONObject) jsonArray.get(i);
                                WirelessEn wiressEn = new WirelessEn();
                                // The imei and user name are not read from the reply; they come
                                // from the last getData call and from Pref.
                                wiressEn.setDevice_imei(device_imei);
                                wiressEn.setUser_id(getUserId());
                                wiressEn.setOn_line(object.optString("on_line"));
                                wiressEn.setSwitch_id(object.optString("switch_id"));
                                wiressEn.setSwitch_name(object.optString("switch_name"));
                                wiressEn.setSwitch_child_id(object.optString("switch_child_id"));
                                wiressEn.setPower(object.optString("power"));
                                list.add(wiressEn);
                            }
                            Log.e(TAG, "lights size : "+ list.size());
                            // A reply with an empty array still reaches the view as an empty list,
                            // which WiressActivity ignores.
                            getView().getDataSuccess(list);   //这是输出结果显示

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
            // Any network failure shows the generic network error, whichever request was pending.
            getView().showFailedMsg(mContext.getString(R.string.net_work_error));
        }
    };
}
