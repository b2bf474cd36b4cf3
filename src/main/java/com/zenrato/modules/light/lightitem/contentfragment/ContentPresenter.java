/*
 * Turns the content screen's on/off and rename actions into JSON commands and maps the replies
 * back onto ContentFragment. openLight and modifyLightName each build a body and wrap it with
 * Util.sendData2 under "35" and their command code, 0010 or 0012. Each then sends it through a
 * fresh ContentModel that carries the shared modelToPresenter callback. That callback switches on
 * the reply's command and result_code: 1 leads to a success message, plus openSuccess for 0011,
 * while 0 and -1 lead to failure messages, plus openFail for 0010 and 0011.
 */
package com.zenrato.modules.light.lightitem.contentfragment;

import android.content.Context;
import android.util.Log;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.zenrato.R;
import com.zenrato.utils.Util;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentPresenter extends BasePresenter<ContentFragment, ContentModel> implements ContentContract.ContentPresenter {

    private static final String TAG = "ContentPresenter";

    private Context mContext;

    public ContentPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    protected ContentModel getModel() {
        // Returns a new ContentModel on each call; getUserId creates one only to read the stored
        // user id from Pref.
        return new ContentModel();
    }

    private String getUserId() {
        return getModel().getUserId(mContext);
    }

    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmd, String msg) {
            try {
                JSONObject jsonObject = new JSONObject(msg);
                // optInt gives 0 for a missing or non-numeric result_code, so such replies take
                // the failure branch.
                int result_code = jsonObject.optInt("result_code");
                switch (cmd) {
                    case "0010":
                        // only failures are reported for this command
                        if (result_code == 0) {
                            getView().openFail();
                            getView().showFailedMsg(mContext.getResources().getString(R.string.opfail));
                        } else if (result_code == -1) {
                            getView().openFail();
                            getView().showFailedMsg(mContext.getResources().getString(R.string.service_error));
                        }
                        break;
                    case "0011":
                        if (result_code == 1) {
                            // The success text is shown before the switch is repainted, and it
                            // goes through showFailedMsg, which in ContentFragment is the long
                            // snackbar.
                            getView().showFailedMsg(mContext.getResources().getString(R.string.opsuccess));
                            getView().openSuccess();
                        } else if (result_code == 0) {
                            getView().openFail();
                            getView().showFailedMsg(mContext.getResources().getString(R.string.opfail));
                        } else if (result_code == -1) {
                            getView().openFail();
                            getView().showFailedMsg(mContext.getResources().getString(R.string.service_error));
                        }
                        break;
                    case "0012":
                        // only failures are reported for this command
                        if (result_code == 0) {
                            getView().showSuccessMsg(mContext.getString(R.string.changefail));
                        } else if (result_code == -1) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    // For rename outcomes, 1 and 0 both go through showSuccessMsg with the success
                    // or failure text, while -1 uses showFailedMsg.
                    case "0013":
                        if (result_code == 1) {
                            getView().showSuccessMsg(mContext.getString(R.string.changesuccess));
                        } else if (result_code == 0) {
                            getView().showSuccessMsg(mContext.getString(R.string.changefail));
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

        }
    };

    @Override
    public void openLight(String device_imei, String power, String light_id, boolean isAll) {
        // Each request gets its own ContentModel, so a later request never replaces the callback
        // this one stored.
        ContentModel model = new ContentModel();
        model.sendCmd(openLightData(device_imei, power, light_id, isAll), modelToPresenter);
    }

    @Override
    public void modifyLightName(String device_imei, String newLightName, String light_id) {
        ContentModel model = new ContentModel();
        model.sendCmd(modifyLightNameData(device_imei, newLightName, light_id), modelToPresenter);
    }

    /**
     * Example: imei "A", name "Hall" and light_id "3" give user_name, device_imei "A", light_num 1
     * and light_data [{"light_id":"3","light_name":"Hall"}], sent as command 0012. Each request
     * renames exactly one light.
     */
    private List<byte[]> modifyLightNameData(String imei, String newLightName, String light_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name", getUserId());
            jsonObject.put("device_imei", imei);
            jsonObject.put("light_num", 1);
            JSONArray array = new JSONArray();
            JSONObject obj = new JSONObject();
            obj.put("light_id", light_id);
            obj.put("light_name", newLightName);
            array.put(obj);
            jsonObject.put("light_data", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String cmd = "0012";
        return Util.sendData2("35", cmd, jsonObject.toString());

    }

    /**
     * isAll true gives light_num 255 and leaves out light_data; false gives light_num 1 and a
     * one-entry light_data with light_id. ContentFragment passes false.
     */
    private List<byte[]> openLightData(String imei, String power, String light_id, boolean isAll) {
        JSONObject jsonObject = new JSONObject();
        try {
            Log.e(TAG, "open json imei : " + imei);
            jsonObject.put("user_name", getUserId());
            jsonObject.put("device_imei", imei);
            jsonObject.put("power", power);
            if (isAll) {
                jsonObject.put("light_num", 255);
            } else {
                jsonObject.put("light_num", 1);
            }
            JSONArray array = new JSONArray();
            JSONObject obj = new JSONObject();
            obj.put("light_id", light_id);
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
}
