/*
 * Turns a group open, pause or close request into one JSON payload listing every curtain id, sends
 * it through a new model, and maps the server's JSON reply to a snackbar on the activity. Replies
 * are sorted by command code into send results and rename results; any other code is ignored.
 */
package com.zenrato.modules.curtain.curtaingroup.groupoperation;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.zenrato.R;
import com.zenrato.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurtainGroupOperationPresenter extends BasePresenter<CurtainGroupOperationActivity,CurtainGroupOperationModel>
        implements CurtainGroupOperationContract.CurtainOperationPresenter {
    /**
     * Needed for the preference lookup of the user id and for the service-error string.
     */
    private Context mContext;
    public CurtainGroupOperationPresenter(Context context) {
        mContext = context;
    }

    @Override
    protected CurtainGroupOperationModel getModel() {
        // Each call creates a fresh model, so the callback stored by sendCmd belongs to that
        // request's model alone.
        return new CurtainGroupOperationModel();
    }

    private String getUserId(){
        return getModel().getUserId(mContext);
    }

     //窗帘群组打开或者关闭
    @Override
    public void openCurtainGroup(String imei, ArrayList<String> lightIds, String bright_prop) {
        // The result comes back later through modelToPresenter.
        List<byte[]> data = openGroupLightData(imei, lightIds, bright_prop);
        getModel().sendCmd(data, modelToPresenter);
    }

    /**
     *  处理请求返回的结果
     */
    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmd, String result) {
            try {
                JSONObject object = new JSONObject(result);
                // optInt gives 0 for a missing or non-numeric result_code, which shows the failure
                // message. Values other than 1, 0 and -1 show nothing, and invalid JSON is only
                // logged.
                int result_code = object.optInt("result_code");
                int cmdType = -1;
                // Codes other than 0010 and 0014 leave cmdType at -1, and the reply is dropped.
                switch (cmd) {
                    case "0010":
                        cmdType =0;
                        break;
                    case "0014":
                        cmdType = 1;
                        break;
                }
                switch (cmdType){
                    case 0:
                        if(1 == result_code){
                            getView().showSuccessMsg("发送指令成功");
                        }else if ( 0 == result_code){
                            getView().showFailedMsg("发送指令失败");
                        }else if(-1 == result_code){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;

                    case 1:
                        if(1 == result_code){
                            getView().showSuccessMsg("修改名称成功");
                        }else if ( 0 == result_code){
                            getView().showFailedMsg("修改名称失败");
                        }else if(-1 == result_code){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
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
     *
     * @param imei  设备的imei
     * @param lightIds  窗帘ID列表
     * @param bright_prop  open_prop 的值
     * @return
     */
    private List<byte[]> openGroupLightData(String imei, ArrayList<String> lightIds, String bright_prop) {

        JSONObject object = new JSONObject();
        try {
            object.put("user_name", getUserId());
            object.put("device_imei",imei);
            // bright_prop must be a decimal integer string; anything else throws
            // NumberFormatException out of openCurtainGroup, since only JSONException is caught.
            // Example: imei "X", ids ["1","2"] and "150" give open_prop 150, curtain_num 2 and
            // curtain_data [{curtain_id:"1"},{curtain_id:"2"}].
            object.put("open_prop", Integer.parseInt(bright_prop));
            // curtain_num always matches the number of entries written to curtain_data, so an
            // empty list sends 0 and an empty array.
            object.put("curtain_num", lightIds.size());

            JSONArray array = new JSONArray();
            for (int i = 0; i < lightIds.size(); i++) {
                JSONObject object1 = new JSONObject();
                object1.put("curtain_id",lightIds.get(i));
                array.put(object1);
            }

            object.put("curtain_data", array);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses the same frame wrapping as the curtain-group requests, with command 0010.
        return Util.sendData2("34","0010", object.toString());
    }

    /**
     * @param imei  设备的imei
     * @param lightId  窗帘ID
     * @param bright_prop  open_prop 的值
     * @return
     */
    private List<byte[]> openCurtainData(String imei, String lightId, String bright_prop) {

        JSONObject object = new JSONObject();
        try {
            object.put("user_name", getUserId());
            object.put("device_imei",imei);
            object.put("open_prop", Integer.parseInt(bright_prop));
            object.put("curtain_num", 1);

            JSONArray array = new JSONArray();


            JSONObject object1 = new JSONObject();
            object1.put("curtain_id",lightId);
                array.put(object1);



            object.put("curtain_data", array);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("34","0010", object.toString());
    }


}
