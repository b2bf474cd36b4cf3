/*
 * Presenter for air calibration. It builds a JSON request holding the stored user id, the device
 * imei and the calibration value, wraps it with Util.sendData1 under "30" and "003C", and sends it
 * through a fresh model. Replies come to modelToPresenter. A "003C" reply only shows a message,
 * while a "003D" reply with result 1 also calls modifySuccess, which closes the activity.
 */
package com.zenrato.zenrato.activity.devicetemp_op.paremeter;

import android.content.Context;
import android.text.TextUtils;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.common.BasePresenter;
import com.zenrato.zenrato.common.ModelToPresenter;
import com.zenrato.zenrato.utils.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ParemeterPresenterImpl extends BasePresenter<ParemeterActivity, ParemeterModelImpl>
    implements ParemeterContract.ParemeterPresenter {
    private Context mContext;
    public ParemeterPresenterImpl(Context context) {
        super();
        this.mContext = context;
    }
    @Override
    protected ParemeterModelImpl getModel() {
        // Makes a new instance on each call, so one calibration request uses two models: one to
        // read the user id and one to send.
        return new ParemeterModelImpl();
    }

    @Override
    public void paremeterForDevice(String imei, String calibration) {
        // Java evaluates paremeterJson before sendCmd runs, so the payload is complete before the
        // model stores the callback and sends.
        getModel().sendCmd(paremeterJson(imei, calibration), modelToPresenter);
    }

    private List<byte[]> paremeterJson(String imei, String calibration) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The calibration value is stored as the string passed in; the activity passes "1".
            jsonObject.put("user_name", getModel().getUserId(mContext));
            jsonObject.put("device_imei", imei);
            jsonObject.put("calibration", calibration);
        } catch (JSONException e) {
            // Only logs, so a failed put still sends the object with the fields added before it.
            e.printStackTrace();
        }
        return Util.sendData1("30", "003C", jsonObject.toString());
    }
    private ModelToPresenter modelToPresenter = new ModelToPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String commond_receive, String json) {
            // An empty or null reply returns before parsing, so the view shows nothing for it.
            if (TextUtils.isEmpty(json)) return;
            try {
                JSONObject jsonObject = new JSONObject(json);
                // optInt yields 0 when result_code is missing, so a "003C" reply without it shows
                // the send-failure message. Codes other than -1, 0 and 1 are ignored.
                int result_code = jsonObject.optInt("result_code");
                if("003C".equals(commond_receive)) {
                    switch (result_code) {
                        case -1:
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                            break;
                        case 0:
                            getView().showFailedMsg("发送校准指令失败");
                            break;
                        case 1:
                            getView().showSuccessMsg("发送校准指令成功");
                            break;
                    }
                }else if("003D".equals(commond_receive)) {
                    // Only this branch's success calls modifySuccess; "003C" success just reports
                    // that the command was sent.
                    switch (result_code) {
                        case -1:
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                            break;
                        case 0:
                            getView().showFailedMsg("校准失败");
                            break;
                        case 1:
                            getView().showSuccessMsg("校准成功");
                            getView().modifySuccess();
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Left empty, so a failure reported through this method is not shown to the user.
        @Override
        public void notifyFail() {

        }
    };
}
