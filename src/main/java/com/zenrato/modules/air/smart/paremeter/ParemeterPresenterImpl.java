/*
 * Builds the calibration request JSON (user_name, device_imei, calibration), wraps it with
 * Util.sendData1 using "30" and order 003C, and sends it through the model. The callback handles
 * two orders: 003C reports whether the command was accepted, and 003D reports the calibration
 * result. Only a 003D reply with code 1 calls modifySuccess, which closes the activity.
 */
package com.zenrato.modules.air.smart.paremeter;

import android.content.Context;
import android.text.TextUtils;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.zenrato.R;
import com.zenrato.utils.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：空气小助手-校准实时数据- Presenter的具体实现类
 */

public class ParemeterPresenterImpl extends BasePresenter<ParemeterActivity, ParemeterModelImpl>
        implements  ParemeterContract.ParemeterPresenter {
     private Context mContext;

    public ParemeterPresenterImpl(Context context) {
       this.mContext = context;
    }

    /**
     * A new ParemeterModelImpl is created on each call, so the user id lookup and sendCmd each use
     * a separate instance.
     */
    @Override
    protected ParemeterModelImpl getModel() {
        return new ParemeterModelImpl();
    }

    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {

        @Override
        public void sendDataFromModelToPresenter(String order, String data) {
            // Null or empty replies are dropped before parsing, so they produce no message.
            if (TextUtils.isEmpty(data)) {
                return;
            }
            try {
                // optInt returns 0 for a missing or non-numeric result_code, so such a reply shows
                // the failure message of its order.
                int result_code = new JSONObject(data).optInt("result_code");
                if ("003C".equals(order)) {
                    // 发送校准指令
                    switch (result_code) {
                        case 1: // 成功 发送校准指令成功
                            getView().showSuccessMsg("发送校准指令成功");
                            break;
                        case 0: // 失败 发送校准指令失败
                            getView().showFailedMsg("发送校准指令失败");
                            break;
                        case -1: // 服务异常
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                            break;
                    }
                }
                else if ("003D".equals(order)) {
                    // 空气校准结果
                    switch (result_code) {
                        case 1: // 成功 校准成功
                            getView().showSuccessMsg("校准成功");
                            // The success message is shown before modifySuccess finishes the
                            // activity.
                            getView().modifySuccess();
                            break;
                        case 0: // 失败 校准失败
                            getView().showFailedMsg("校准失败");
                            break;
                        case -1: // 服务异常
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                            break;
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged, and the view is not told.
                e.printStackTrace();

            }
        }

        @Override
        public void notifyFail() {

        }
    };

    @Override
    public void paremeterForDevice(String imei,String calibration) {
        getModel().sendCmd(paremeterJson(imei,calibration), modelToPresenter);
    }


    private List<byte[]> paremeterJson(String imei,String calibration) {
        // 创建json数据
        JSONObject object = new JSONObject();
        try {
            object.put("user_name", getModel().getUserId(mContext));
            object.put("device_imei", imei);
            object.put("calibration", calibration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This request uses Util.sendData1 with "30", unlike the device-info requests, which use
        // sendData2 with "3F".
        return Util.sendData1("30", "003C", object.toString());
    }

}
