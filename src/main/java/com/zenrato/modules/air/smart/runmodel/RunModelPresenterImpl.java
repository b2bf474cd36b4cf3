/*
 * Builds the run-mode change request and reacts to the server's two replies. modifyRunModel packs
 * user name, device imei and run mode as JSON under command "0036" and sends it through a model.
 * The callback parses result_code from each reply and shows a message for -1, 0 or 1. Only a
 * "0037" reply with result 1 makes the view persist and return the new mode.
 */
package com.zenrato.modules.air.smart.runmodel;

import android.content.Context;
import android.text.TextUtils;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.db.entity.SmartDeviceAirQEn;
import com.zenrato.zenrato.R;
import com.zenrato.utils.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RunModelPresenterImpl extends BasePresenter<RunModelActivity, RunModelImpl> implements RumModelContract.RunModelPresenter {
    private Context mContext;
    public RunModelPresenterImpl(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void modifyRunModel(String deviceImei, String runModel) {
        // getModel builds a new RunModelImpl on every call, so the model that sends here is the
        // one that keeps this callback for the reply.
        getModel().sendCmd(runModelJsonData(deviceImei, runModel), modelToPresenter);
    }

    @Override
    public void updateSmartDeviceAirQEn(SmartDeviceAirQEn smartDeviceAirQEn) {
        getModel().updateSmartDeviceAirQEn(smartDeviceAirQEn);
    }

    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String command, String data) {
            // An empty reply is dropped without any message to the view.
            if (TextUtils.isEmpty(data)) return;
            try {
                JSONObject jsonObject = new JSONObject(data);
                // optInt yields 0 when result_code is missing or not a number, so such a reply is
                // reported as a failure; codes other than -1, 0 and 1 show nothing.
                int result = jsonObject.optInt("result_code");
                if("0036".equals(command)){//发送修改运行模式指令
                    switch (result) {
                        case -1:
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                            break;
                        case 0:
                            getView().showFailedMsg("发送修改运行模式指令失败");
                            break;
                        case 1:
                            getView().showSuccessMsg("发送修改运行模式指令成功");
                            break;
                    }
                }else if("0037".equals(command)){//修改空调运行状态
                    switch (result) {
                        case -1:
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                            break;
                        case 0:
                            getView().showFailedMsg("修改运行模式失败");
                            break;
                        case 1:
                            getView().showSuccessMsg("修改运行模式成功");
                            getView().modifySuccess();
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

    @Override
    protected RunModelImpl getModel() {
        return new RunModelImpl();
    }

    private String getUserId() {
        return getModel().getUserId(mContext);
    }

    /**
     * If a put throws, the exception is only printed and the JSON built so far is still sent.
     */
    private List<byte[]> runModelJsonData(String deviceId, String runModel) {
        JSONObject object = new JSONObject();
        try {
            object.put("user_name", getUserId());
            object.put("device_imei", deviceId);
            object.put("run_model", runModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Util.sendData1("30", "0036", object.toString());
    }

}
