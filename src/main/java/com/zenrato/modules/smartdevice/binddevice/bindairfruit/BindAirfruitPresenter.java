/*
 * Turns an identifier into a bind request and turns the server's reply into a snackbar message on
 * the view. addDevice builds a JSON body with the stored user id under "user_name" and the
 * identifier under "air_dev_id". It frames that body with Util.sendData2, using "37" and "0011",
 * and sends it through a new model instance with the modelToPresenter callback. Replies whose
 * command is "0011" are parsed as JSON, and their result_code selects one of six messages.
 */
package com.zenrato.modules.smartdevice.binddevice.bindairfruit;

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
 * Presenter实现类
 */

public class BindAirfruitPresenter extends BasePresenter<BindAirfruitActivity, BindAirfruitModel> implements BindAirfruitContract.BindDevicePresenter {

    private static final String TAG = "TargetTempP";
    private Context mContext;

    /**
     * The Context comes from the activity and is used for the preference lookup and the string
     * resources.
     */
    public BindAirfruitPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    protected BindAirfruitModel getModel() {
        return new BindAirfruitModel();
    }

    /**
     * 调用模块数据加载方法
     * @param MacAddress
     */
    @Override
    public void addDevice(String MacAddress) {
        // Each call creates a fresh model, but the callback is always this presenter's single
        // modelToPresenter, so the reply is handled below.
        getModel().sendCmd(addDeviceData(MacAddress),modelToPresenter);
    }

    private List<byte[]> addDeviceData(String macAddress) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name", userId());
            jsonObject.put("air_dev_id", macAddress);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("37", "0011", jsonObject.toString());
    }

    private String userId(){
        return getModel().getUserIdFromPref(mContext);
    }

    /**
     * presenter接口回调，接收Model数据
     */
    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String method, String str) {
            try {
                Log.e(TAG, "jsonstr == " + str);
                JSONObject jsonObj = new JSONObject(str);
                // optInt returns 0 when result_code is missing, so a reply without it shows
                // device_bind_fail.
                int result_code = jsonObj.optInt("result_code");
                switch (method) {
                    case "0011": {
                        // 1 means success, and 0, -1, -2, -3 and -4 each map to their own failure
                        // message; any other code shows nothing.
                        switch (result_code){
                            case 1:
                                getView().showSuccessMsg(mContext.getString(R.string.device_bind_success));
                                break;
                            case 0:
                                getView().showFailedMsg(mContext.getString(R.string.device_bind_fail));
                                break;
                            case -1:
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                                break;
                            case -2:
                                getView().showFailedMsg(mContext.getString(R.string.device_unnormal));
                                break;
                            case -3:
                                getView().showFailedMsg(mContext.getString(R.string.device_account_null));
                                break;
                            case -4:
                                getView().showFailedMsg(mContext.getString(R.string.device_account_bond));
                                break;
                        }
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
}
