/*
 * Builds the fan-speed request for a device and turns the server's replies into view calls.
 * sendWindSpeedCmd packs user id, device id and chosen speed into JSON, frames it, and hands it to
 * a model along with the modelToPresenter callback. Replies tagged "0034" report whether the
 * request was accepted. Only a reply tagged "0035" with result code 1 leads to modifySuccess,
 * while codes 0 and -1 under either tag call modifyFail and show an error.
 */
package com.zenrato.zenrato.activity.devicetemp_op.windspeed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.common.BasePresenter;
import com.zenrato.zenrato.common.ModelToPresenter;
import com.zenrato.zenrato.entity.SmartDeviceAirQEn;
import com.zenrato.zenrato.utils.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WindSpeedPresenterImpl extends BasePresenter<WindSpeedActivity, WindSpeedModelImpl>
        implements WindSpeedContract.WindSpeedPresenter {

    private static final String TAG = "WindSpeedPresenter";
    /**
     * The view's context, used for preferences and string resources.
     */
    private Context mContext;

    public WindSpeedPresenterImpl(Context context) {
        mContext = context;
    }

    private String getUserId() {
        return getModel().getUserId(mContext);
    }

    /**
     * Returns a new model on every call, so each send and each user-id lookup uses its own
     * instance.
     */
    @Override
    protected WindSpeedModelImpl getModel() {
        return new WindSpeedModelImpl();
    }

    @Override
    public void sendWindSpeedCmd(String device_imei, String wind_speed) {
        // Passes the shared callback so the reply reaches the handler below.
        getModel().sendCmd(windSpeedList(device_imei, wind_speed), modelToPresenter);
    }

    @Override
    public void updateSmartDeviceAirQEn(SmartDeviceAirQEn smartDeviceAirQEn) {
        getModel().updateSmartDeviceAirQEn(smartDeviceAirQEn);
    }

    // 发送风速消息列表
    private List<byte[]> windSpeedList(String device_imei, String wind_speed) {
        // Builds for example {"user_name":…,"device_imei":…,"wind_speed":"3"}; if a put fails the
        // exception is only printed and the later keys are left out.
        JSONObject windJson = new JSONObject();
        try {
            windJson.put("user_name", getUserId());
            windJson.put("device_imei", device_imei);
            windJson.put("wind_speed", wind_speed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "wind json : " + windJson.toString());

        // Frames the JSON with the codes "30" and "0034" into the list of byte arrays the model
        // sends.
        return Util.sendData1("30", "0034", windJson.toString());
    }

    private ModelToPresenter modelToPresenter = new ModelToPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmd, String parseJson) {
            Log.e(TAG, "json str wind : " + parseJson);
            // Empty replies are ignored with no view call.
            if (!TextUtils.isEmpty(parseJson)) {
                try {
                    JSONObject jsonObject = new JSONObject(parseJson);

                    // optInt yields 0 when result_code is missing or not a number, so such a reply
                    // counts as a failure.
                    int result_code = jsonObject.optInt("result_code");
                    if (cmd.equals("0034")) {
                        // Codes other than 1, 0 and -1 fall through with no view call.
                        switch (result_code) {
                            case 1:
                                // Acceptance only shows a message; the saved speed changes only on
                                // a later "0035" success.
                                getView().showSuccessMsg("发送请求成功");
                                break;
                            case 0:
                                getView().modifyFail();
                                getView().showFailedMsg("发送请求失败");
                                break;
                            case -1:
                                getView().modifyFail();
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                                break;
                        }
                    } else if (cmd.equals("0035")) {
                        // Final outcome of the change; only this branch can call modifySuccess,
                        // which closes the screen.
                        switch (result_code) {
                            case 1:
                                getView().showSuccessMsg("修改风速成功");
                                getView().modifySuccess();
                                break;
                            case 0:
                                getView().modifyFail();
                                getView().showFailedMsg("修改风速失败");
                                break;
                            case -1:
                                getView().modifyFail();
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                                break;
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only printed; the view is not told, so no reset of the
                    // list happens.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void notifyFail() {

        }
    };

}
