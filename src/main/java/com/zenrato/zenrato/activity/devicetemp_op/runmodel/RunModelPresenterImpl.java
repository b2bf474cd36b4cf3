/*
 * Turns a mode change into a JSON request sent as command "0036", and interprets the server
 * replies that come back through modelToPresenter. A "0036" reply only reports whether the command
 * was delivered. A "0037" reply with result_code 1 reports that the device changed, and only that
 * path calls the view's modifySuccess. Saving the record is handed to the model.
 */
package com.zenrato.zenrato.activity.devicetemp_op.runmodel;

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

public class RunModelPresenterImpl extends BasePresenter<RunModelActivity,RunModelImpl>
        implements RumModelContract.RunModelPresenter {
    private String TAG = RunModelPresenterImpl.class.getSimpleName();

    private Context mContext;
    public RunModelPresenterImpl(Context context) {
        super();
        this.mContext = context;
    }
    @Override
    protected RunModelImpl getModel() {
        return new RunModelImpl();
    }

    @Override
    public void modifyRunModel(String device_imei, String run_mode) {
        // modelToPresenter is registered as the reply target, so every response to this command
        // lands in sendDataFromModelToPresenter.
        getModel().sendCmd(runModelJsonData(device_imei,run_mode),modelToPresenter);
    }

    @Override
    public void updateSmartDeviceAirQEn(SmartDeviceAirQEn smartDeviceAirQEn) {
        getModel().updateSmartDeviceAirQEn(smartDeviceAirQEn);
    }

    private ModelToPresenter modelToPresenter = new ModelToPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmd, String jsonStr) {
            // Empty replies are ignored, and a missing result_code reads as 0 through optInt, so
            // it shows the failure text. For example, cmd "0037" with {"result_code":1} shows the
            // success text and then calls modifySuccess, while codes other than 1, 0 and -1 show
            // nothing.
            if(!TextUtils.isEmpty(jsonStr)){
                try {
                    JSONObject modify = new JSONObject(jsonStr);
                    int result_code = modify.optInt("result_code");
                    if("0036".equals(cmd)){
                        switch (result_code){
                            case 1:
                                getView().showSuccessMsg("发送修改运行模式指令成功");
                                break;
                            case 0:
                                getView().showFailedMsg("发送修改运行模式指令失败");
                                break;
                            case -1:
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                                break;
                        }
                    }
                    else if("0037".equals(cmd)) {
                        switch (result_code) {
                            case 1:
                                getView().showSuccessMsg("修改运行模式成功");
                                getView().modifySuccess();
                                break;
                            case 0:
                                getView().showFailedMsg("修改运行模式失败");
                                break;
                            case -1:
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                                break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void notifyFail() {
        }
    };
    private String getUserId(){
        return getModel().getUserId(mContext);
    }
    /**
     * Builds {user_name, device_imei, run_mode} and frames it with Util.sendData1 under "0036",
     * the code the reply handler matches for the delivery acknowledgement. If a put throws, the
     * object built so far is still sent.
     */
    private List<byte[]> runModelJsonData(String device_imei,String run_mode){
        JSONObject runmodel = new JSONObject();
        try {
            runmodel.put("user_name",getUserId());
            runmodel.put("device_imei",device_imei);
            runmodel.put("run_mode",run_mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e(TAG,"temp-runModel json : "+runmodel.toString());
        return Util.sendData1("30", "0036",runmodel.toString());
    }

}
