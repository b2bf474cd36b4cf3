/*
 * Builds the JSON requests for deleting and renaming a device and reads the server replies. Each
 * request carries the stored user id and the device id, plus the new name for a rename, and is
 * packed by Util.sendData2 with "37" and a command code: "0012" for delete and "0013" for rename.
 * The reply callback parses result_code, matches the command code it was tagged with, and calls
 * the matching view methods.
 */
package com.zenrato.modules.smartdevice.airfruit.fragment.wifi.airlist;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.zenrato.R;
import com.zenrato.utils.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AirFruitListPresenter extends BasePresenter<AirFruitListActivity, AirFruitListModel> implements AirFruitListContract.AirFruitListPresenter {


    private Context mContext;
    private String imei;

    public AirFruitListPresenter(Context mContext) {
        this.mContext=mContext;
    }

    /**
     * Returns a new model on every call, so each request and each user id lookup uses its own
     * instance.
     */
    @Override
    protected AirFruitListModel getModel() {
        return new AirFruitListModel();
    }


    @Override
    public void deleteSmartDevice(String air_dev_id) {
        getModel().sendCmd(deleteDeviceData(air_dev_id),modelToPresenter);
    }

    @Override
    public void updateSmartDeviceName(String air_dev_id, String changeMh3Name) {
        getModel().sendCmd(updateDeviceNameData(air_dev_id,changeMh3Name),modelToPresenter);
    }

    private List<byte[]> updateDeviceNameData(String air_dev_id, String changeMh3Name) {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("user_name", getUserId()); jsonObject.put("air_dev_id",air_dev_id); jsonObject.put("air_dev_name",changeMh3Name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("37","0013",jsonObject.toString());
    }


    private List<byte[]> deleteDeviceData(String air_dev_id) {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("user_name", getUserId()); jsonObject.put("air_dev_id",air_dev_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("37","0012",jsonObject.toString());
    }

    private ModelCallbackPresenter modelToPresenter=new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmdStr,String msgStr) {
            try {
                JSONObject jsonObject=new JSONObject(msgStr);
                // optInt returns 0 when result_code is missing, so a reply without it is treated
                // as a failure.
                int result = jsonObject.optInt("result_code");
                int cmd=-1;
                // Maps the command code to a case. Unknown codes keep cmd at -1 and are ignored.
                switch (cmdStr){
                    case "0012":
                        cmd=0;
                        break;
                    case "0013":
                        cmd=1;
                        break;
                }
                switch (cmd){
                    case 0:
                        // For a delete, 1 means success, 0 means failure, and -1 shows the service
                        // error. Any other code calls no view method, so the activity's loading
                        // view stays open.
                        if (1 == result) {
                            getView().deleteRoomSuccess();
                        }  else if(result==0){
                            getView().deleteFail();
                        }else if(-1==result) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case 1:
                        // For a rename, a failure message follows the failure callback, and the
                        // success message follows the list update. Codes other than 0 and 1 leave
                        // the loading view open.
                        if (result==0) {
                            getView().updateDeviceNameFail();
                            getView().showFailedMsg(mContext.getString(R.string.changefail));
                        } else if(result==1){
                            getView().updateDeviceNameSuccess();
                            getView().showSuccessMsg(mContext.getString(R.string.changesuccess));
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

    /**
     * The user id comes from stored preferences through a new model instance.
     */
    private String getUserId(){
        return getModel().getUserId(mContext);
    }
}
