/*
 * Builds JSON requests for renaming and deleting a device, sends them through a model, and turns
 * the JSON replies into view calls. Replies are routed by message type: "0013" is rename and
 * "0012" is delete, the same codes used when the frames are built. result_code 1 means success and
 * 0 means failure; -1 means a service error, handled for delete only.
 */
package com.zenrato.modules.smartdevice.airfruit.edit;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.zenrato.R;
import com.zenrato.utils.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EditDeviceInfoPresenterImpl extends BasePresenter<EditDeviceInfoActivity, EditDeviceInfoModelImpl> implements EditDeviceInfoContract.EditDeviceInfoPresenter {

    private Context mContext;

    private String imei;

    /**
     * The activity passes itself in; the context is used for string resources and for reading the
     * user id.
     */
    public EditDeviceInfoPresenterImpl(Context c) {

        mContext = c;
    }

    @Override
    protected EditDeviceInfoModelImpl getModel() {
        // Returns a new model on each call, so every send and every getUserId uses a fresh
        // instance.
        return new EditDeviceInfoModelImpl();
    }

    @Override
    public void updateSmartDeviceName(String airId, String newName) {

        getModel().sendCmd(updateDeviceNameData(airId, newName), modelToPresenter);
    }

    @Override
    public void deleteSmartDevice(String airId) {

        getModel().sendCmd(deleteDeviceData(airId), modelToPresenter);
    }

    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String msgType, String arg) {

            try {

                JSONObject jsonObject = new JSONObject(arg);

                // optInt gives 0 when the key is absent, so a reply without result_code is treated
                // as a failure.
                int result_code = jsonObject.optInt("result_code");

                // Stays -1 for any other message type, so neither branch below runs and the reply
                // is ignored.
                int type_code = -1;

                switch (msgType) {

                    case "0012":
                        type_code = 0;
                        break;

                    case "0013":
                        type_code = 1;
                        break;
                }

                /**
                 * @function 删除设备返回解析
                 */
                if (0 == type_code) {


                    if (1 == result_code) {

                        getView().deleteSuccess();

                    } else if (0 == result_code) {

                        getView().showFailedMsg(mContext.getString(R.string.deletedevicefail));

                    } else if (-1 == result_code) {

                        // Any result_code other than 1, 0 or -1 produces no view call.
                        getView().showFailedMsg(mContext.getString(R.string.service_error));
                    }

                } else if (1 == type_code) {

                    /**
                     * @function 改变设备名称
                     */

                    if (0 == result_code) {

                        // Two failure snackbars are shown in a row. Rename has no -1 branch, so
                        // codes other than 0 and 1 show nothing.
                        getView().showFailedMsg(mContext.getString(R.string.deletedevicenamefail));
                        getView().showFailedMsg(mContext.getString(R.string.changefail));

                    } else if (1 == result_code) {

                        // The label is updated before the success message is shown.
                        getView().updateDeviceNameSuccess();
                        getView().showSuccessMsg(mContext.getString(R.string.changesuccess));
                    }


                }


            } catch (JSONException e) {
                // Malformed JSON is only logged; the view gets no message and stays as it was.
                e.printStackTrace();
            }
        }

        @Override
        public void notifyFail() {

        }
    };

    private String getUserId() {

        return getModel().getUserId(mContext);
    }

    /**
     * Produces {"user_name": userId, "air_dev_id": airId, "air_dev_name": newName}, framed by
     * Util.sendData2 with "37" and "0013". If a put throws, the frame is still sent with the
     * fields added before the failure.
     */
    private List<byte[]> updateDeviceNameData(String airId, String newName) {

        List<byte[]> sendData;
        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("user_name", getUserId());
            jsonObject.put("air_dev_id", airId);                   //设备ID
            jsonObject.put("air_dev_name", newName);                   //设备名称

        } catch (JSONException e) {

            e.printStackTrace();
        }

        sendData = Util.sendData2("37", "0013", jsonObject.toString());

        return sendData;
    }

    /**
     * Same payload as a rename but without the name, framed with "37" and "0012"; the reply is
     * matched on that "0012" type.
     */
    private List<byte[]> deleteDeviceData(String airId) {

        List<byte[]> sendData;
        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("user_name", getUserId());
            jsonObject.put("air_dev_id", airId);                   //设备ID

        } catch (JSONException e) {

            e.printStackTrace();
        }

        sendData = Util.sendData2("37", "0012", jsonObject.toString());

        return sendData;
    }

}
