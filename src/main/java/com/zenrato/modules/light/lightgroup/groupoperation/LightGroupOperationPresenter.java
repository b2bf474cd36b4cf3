/*
 * Turns an on/off request for a group of lights into one command and reports the replies.
 * openGroupLight builds the JSON with openGroupLightData and encodes it under code "0010". It
 * sends it through a new LightGroupOperationModel with modelToPresenter as the callback. The
 * callback maps reply codes and result values to messages on the LightGroupOperationActivity view.
 */
package com.zenrato.modules.light.lightgroup.groupoperation;

import android.content.Context;
import android.util.Log;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.zenrato.R;
import com.zenrato.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LightGroupOperationPresenter extends BasePresenter<LightGroupOperationActivity, LightGroupOperationModel> implements LightGroupOperationContract.LightGroupOpearationPresenter {

    private Context mContext;

    public LightGroupOperationPresenter(Context mContext) {
        this.mContext = mContext;
    }
    @Override
    protected LightGroupOperationModel getModel() {
        // A new model per call; sendCmd binds the callback to that instance only.
        return new LightGroupOperationModel();
    }

    @Override
    public void openGroupLight(String device_imei, ArrayList<String> light_ids, String power) {
        getModel().sendCmd(openGroupLightData(device_imei,light_ids,power), modelToPresenter);
    }

    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String code, String data) {
            try {
                JSONObject jb = new JSONObject(data);
                // optInt yields 0 when result_code is missing or not numeric, so such replies take
                // the 0 branches.
                int resultCode = jb.optInt("result_code");
                int codeIndex = -1;
                // Maps the four reply codes "0010" to "0013" onto indexes 0 to 3. Any other code
                // keeps -1, matches no case below and is dropped.
                switch (code){
                    case "0010":
                        codeIndex = 0;
                        break;
                    case "0011":
                        codeIndex = 1;
                        break;
                    case "0012":
                        codeIndex = 2;
                        break;
                    case "0013":
                        codeIndex = 3;
                        break;
                }
                switch (codeIndex){
                    // For index 3 a service error (-1) has no branch and shows nothing.
                    case 3:
                        if(resultCode == 1){
                            getView().showSuccessMsg("send open light cmd success");
                        }else if(0 == resultCode){
                            getView().showFailedMsg("send open light cmd fail");
                        }
                        break;
                    case 2:
                        if(resultCode == 1){
                            getView().showSuccessMsg("send light bright cmd success");
                        }else if(0 == resultCode){
                            getView().showFailedMsg("send light bright cmd fail");
                        }else if (resultCode == -1){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case 1:
                        if(resultCode == 1){
                            getView().showSuccessMsg("发送指令成功");
                        } else if (resultCode == 0) {
                            getView().showSuccessMsg("设备未连接");
                        }
                        break;
                    case 0:
                        // Index 0 is the request's own code: success shows nothing, while 0 and -1
                        // show error text.
                        if(resultCode == 1){

                        } else if (resultCode == 0) {
                            getView().showFailedMsg("网络错误");
                        }else if (resultCode == -1){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }

        @Override
        public void notifyFail() {

        }
    };

    private List<byte[]> openGroupLightData(String device_imei, ArrayList<String> light_ids, String power){
        // Payload holds user_name, device_imei, power as given, light_num equal to the id count,
        // and light_data with one light_id object per id in list order. Ids ["5","7"] with power
        // "1" give light_num 2 and light_data [{light_id:"5"},{light_id:"7"}]; an empty list sends
        // light_num 0.
        JSONObject json = new JSONObject();
        try {
            Log.e("ContentValues", "open json imei : " + device_imei);
            json.put("user_name",getUserId());
            json.put("device_imei",device_imei);
            json.put("power",power);
            json.put("light_num",light_ids.size());
            JSONArray jsonArray = new JSONArray();
            for(int i=0;i<light_ids.size();i++){
               JSONObject jsonLight = new JSONObject();
               jsonLight.put("light_id",light_ids.get(i));
               jsonArray.put(jsonLight);
            }
            json.put("light_data",jsonArray);
            Log.e("ContentValues", "open light josn : " + json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Encoded under "0010", the code whose reply lands at index 0 above.
        return Util.sendData2("35","0010",json.toString());
    }

    private String getUserId(){
        // Fetched through a fresh model, which reads it from preferences via mContext.
        return this.getModel().getUserId(mContext);
    }

}
