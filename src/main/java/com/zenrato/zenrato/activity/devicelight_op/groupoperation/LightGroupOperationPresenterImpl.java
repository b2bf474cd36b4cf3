/*
 * Builds the group on/off request and interprets the server's replies. openGroupLight turns the
 * IMEI, light ids and power flag into a JSON object that also carries the user id. It encodes that
 * object with Util.sendData1 and hands the frames to a model together with the modelToPresenter
 * callback. Replies arrive as a command code plus JSON text. The callback reads result_code and
 * shows a snackbar on the view, with a message chosen by that code and result.
 */
package com.zenrato.zenrato.activity.devicelight_op.groupoperation;

import android.content.Context;
import android.util.Log;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.common.BasePresenter;
import com.zenrato.zenrato.common.ModelToPresenter;
import com.zenrato.zenrato.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LightGroupOperationPresenterImpl extends BasePresenter<LightGroupOperationActivity,LightGroupOperationModelImpl>
implements LightGroupOperationContract.LightGroupOpearationPresenter{

    private Context mContext;

    public LightGroupOperationPresenterImpl(Context context) {
        this.mContext = context;
    }

    /**
     * Each lookup goes through a new model instance, because getModel builds one on every call.
     */
    private String getUserId() {
        return getModel().getUserId(mContext);
    }

    @Override
    protected LightGroupOperationModelImpl getModel() {
        // A new model is returned on every call, so no model state carries over from one call to
        // the next.
        return new LightGroupOperationModelImpl();
    }


    /**
     * This receives every reply sent through the model and turns it into a message on the view.
     */
    private ModelToPresenter modelToPresenter = new ModelToPresenter() {

        @Override
        public void sendDataFromModelToPresenter(String targetCmd, String json) {
            int result_code;
            try {
                JSONObject obj = new JSONObject(json);
                // optInt yields 0 when result_code is missing or not numeric, so such a reply
                // takes the same branch as a result of 0.
                result_code = obj.optInt("result_code");
                // A message is shown only for the result codes each case lists. Other results, and
                // command codes that match no case, show nothing.
                switch (targetCmd) {
                    case "0034":
                        if(result_code == 1){

                        }else if (result_code == 0){
                            getView().showFailedMsg("网络错误");
                        }else if(result_code == -1){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;

                    /*开灯关灯 */
                    case "0035":
                        // For this code both 1 and 0 go through showSuccessMsg, so each appears as
                        // a short snackbar.
                        if (result_code == 1) {
                            getView().showSuccessMsg("操作成功");
                        } else if (result_code == 0) {
                            getView().showSuccessMsg("设备未连接");
                        }
                        break;

                    case "0038":
                        if (result_code == 1) {
                            getView().showSuccessMsg("send light bright cmd success");
                        } else if (result_code == 0) {
                            getView().showFailedMsg("send light bright cmd fail");
                        }else if(result_code == -1){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;

                    case "0039":
                        if (result_code == 1) {
                            getView().showSuccessMsg("send open light cmd success");
                        } else if (result_code == 0) {
                            getView().showFailedMsg("send open light cmd fail");
                        }
                        break;

                    case "003A":
                        if (result_code == 1) {
                            getView().showSuccessMsg("send light bright cmd success");
                        } else if (result_code == 0) {
                            getView().showFailedMsg("send light bright cmd fail");
                        }else if(result_code == -1){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;

                    case "003B":
                        if (result_code == 1) {
                            getView().showSuccessMsg("send open light cmd success");
                        } else if (result_code == 0) {
                            getView().showFailedMsg("send open light cmd fail");
                        }
                        break;

                    case "0036":
                        if (result_code == 1) {
                            getView().showSuccessMsg("send light bright cmd success");
                        } else if (result_code == 0) {
                            getView().showFailedMsg("send light bright cmd fail");
                        }else if(result_code == -1){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;

                    case "0037":
                        if (result_code == 1) {
                            getView().showSuccessMsg("send open light cmd success");
                        } else if (result_code == 0) {
                            getView().showFailedMsg("send open light cmd fail");
                        }
                        break;
                }
            } catch (JSONException e) {
                // Reply text that is not valid JSON is only printed to the log, and the view shows
                // nothing.
                e.printStackTrace();
            }
        }

        @Override
        public void notifyFail() {

        }
    };

    @Override
    public void openGroupLight(String device_imei, ArrayList<String> lightIds, final String power) {
        // The payload is built before sending. The model keeps modelToPresenter, so the reply to
        // this request comes back through the switch above.
        getModel().sendCmd(openGroupLightData(device_imei, lightIds, power), modelToPresenter);
    }

    /**
     * For ids "3" and "7" with power "1", the object holds user_name, device_imei, power "1",
     * light_num 2, and light_data with two entries, {"light_id":"3"} and {"light_id":"7"}.
     */
    private List<byte[]> openGroupLightData(String imei, ArrayList<String> lightIds, String power){
        JSONObject openLightJson = new JSONObject();
        try {
            Log.e("ContentValues", "open json imei : " + imei);
            openLightJson.put("user_name", getUserId());
            openLightJson.put("device_imei", imei);

            //1代表的是开，0代表的是关
            openLightJson.put("power", power);

            // The count is sent alongside the array it describes and is taken from the same list,
            // so the two always agree.
            openLightJson.put("light_num", lightIds.size());
            JSONArray openArray = new JSONArray();
            for (int i = 0; i < lightIds.size(); i++) {
                JSONObject lightId = new JSONObject();
                lightId.put("light_id", lightIds.get(i));
                openArray.put(lightId);
            }
            openLightJson.put("light_data", openArray);
            Log.e("ContentValues", "open light josn : " + openLightJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The payload string goes to Util.sendData1 with the codes "35" and "0034", and the frames
        // it returns are what the model sends. "0034" is also one of the cases in the reply
        // switch.
        return Util.sendData1("35", "0034", openLightJson.toString());
    }
}
