/*
 * Builds the rename request for one switch and turns the server's replies into messages for
 * WiressEditActivity. RenameWiress puts the IMEI, name, count and switch ids into a JSON body,
 * which Util.sendData2 wraps with two fixed codes. The packets go to a new WiressEditModel
 * together with modelToPresenter. Replies come back to modelToPresenter as a command id and a JSON
 * string, and the result_code picks which message, if any, the view shows.
 */
package com.zenrato.modules.wireless.edit;

import android.content.Context;
import android.util.Log;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.zenrato.R;
import com.zenrato.utils.Pref;
import com.zenrato.utils.StringUtil;
import com.zenrato.utils.Util;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WiressEditPresenter extends BasePresenter<WiressEditActivity, WiressEditModel> implements WiressEditContract.WiressEditPresenter {
    private Context mContext;
    private static final String TAG = "WiressEditPresenter";
    private String device_imei;


    public WiressEditPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected WiressEditModel getModel() {
        // Each call creates a new model, so getUserId and sendCmd each use their own instance.
        return new WiressEditModel();
    }

    private String getUserId() {
        return getModel().getUserId(mContext);
    }


    @Override
    public void RenameWiress(String imei, String newName, int num, String switch_id, String child_id) {
        // With an empty IMEI nothing is sent and the view is not told.
        if (!StringUtil.isEmpty(imei)) {
            getModel().sendCmd(openWiressData(imei, newName, num, switch_id, child_id), modelToPresenter);
        }
    }


    /**
     * For the name "Hall" and count 1 the body holds user_name, device_imei, switch_num 1 and a
     * switch_data array with one object: switch_id, switch_child_id and switch_name "Hall".
     */
    private List<byte[]> openWiressData(String imei, String name, int num, String switch_id, String child_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            Log.e(TAG, "open json imei : " + imei);
            jsonObject.put("user_name", getUserId());
            jsonObject.put("device_imei", imei);
            jsonObject.put("switch_num", num);
            JSONArray jsonArray = new JSONArray();
            JSONObject json = new JSONObject();
            json.put("switch_id", switch_id);
            json.put("switch_child_id", child_id);
            json.put("switch_name", StringUtil.parseStr(name));
            jsonArray.put(json);
            jsonObject.put("switch_data", jsonArray);
            Log.e(TAG, "open light josn : " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // "0013" here is also one of the reply ids handled below.
        return Util.sendData2("53", "0013", jsonObject.toString());
    }

    public String getUserId(Context context) {
        return Pref.getInstance(context).getUserId();
    }

    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String result_id, String result_data) {
            try {
                JSONObject jsonObject = new JSONObject(result_data);
                // optInt returns 0 when result_code is missing or not a number, so such a reply is
                // treated as a failure.
                int result_code = jsonObject.optInt("result_code");
                //result_code为1操作成功
                switch (result_id) {
                    // A "0013" reply shows nothing on success; only "0014" with code 1 shows the
                    // success message. Codes other than 1, 0 and -1, and any other reply id, are
                    // ignored.
                    case "0013":
                        switch (result_code) {
                            case 1://操作成功
                                break;
                            case 0://操作失败
                                getView().showFailedMsg("编辑失败");
                                break;
                            case -1://服务异常
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                                break;
                        }
                        break;
                    case "0014":
                        switch (result_code) {
                            case 1://操作成功
                                getView().showSuccessMsg("编辑成功");
                                break;
                            case 0://操作失败
                                getView().showFailedMsg("编辑失败");
                                break;
                            case -1://服务异常
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                                break;
                        }
                        break;
                }
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void notifyFail() {
            // A network failure reported by the model shows the network error string.
            getView().showFailedMsg(mContext.getString(R.string.net_work_error));
        }
    };
}
