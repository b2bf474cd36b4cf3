/*
 * Turns the view's open and rename requests into JSON commands, sends them through a
 * CurtainOperationModel and maps each reply to a snackbar message on the view. openCurtainData and
 * modifyCurtainNameData each build a single-curtain request carrying the stored user id.
 * Util.sendData2 wraps that request with "34" and a command code: "0010" for control or "0014" for
 * renaming. The reply callback modelToPresenter switches on that same code and on result_code, so
 * the codes in the builders and in the switch must stay equal.
 */
package com.zenrato.modules.curtain.curtainitem.itemoperation;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.zenrato.R;
import com.zenrato.utils.Util;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurtainOperationPresenter extends BasePresenter<CurtainOperationActivity,CurtainOperationModel> implements CurtainOperationContract.CurtainOperationPresenter{

    private Context mContext;
    public CurtainOperationPresenter(Context mContext){this.mContext = mContext;}
    @Override
    protected CurtainOperationModel getModel() {
        // Returns a new model on every call, so each command and each user id lookup gets its own
        // instance and its own stored callback.
        return new CurtainOperationModel();
    }
    private String getUserId(){return getModel().getUserId(mContext);}

    /**
     * 打开窗帘
     * @param deviceImei
     * @param curtainId
     * @param openProp      0.关闭      1-100.开启度数     150.暂停
     */
    @Override
    public void openCurtain(String deviceImei,String curtainId,String openProp) {
        // openProp must be a decimal integer string because openCurtainData parses it with
        // Integer.parseInt; for example, "150" is sent as the number 150.
        getModel().sendCmd(openCurtainData(deviceImei,curtainId,openProp),modelToPresenter);
    }

    /**
     *修改窗帘名字
     * @param deviceImei
     * @param curtainId
     * @param curtainName
     */
    @Override
    public void modifyCurtainName(String deviceImei, String curtainId, String curtainName) {
        getModel().sendCmd(modifyCurtainNameData(deviceImei,curtainId,curtainName),modelToPresenter);
    }

    private List<byte[]> modifyCurtainNameData(String deviceImei, String curtainId, String curtainName) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name",getUserId());
            jsonObject.put("device_imei",deviceImei);
            // curtain_num is 1 to match the single entry placed in curtain_data.
            jsonObject.put("curtain_num",1);
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject1 = new JSONObject();

            jsonObject1.put("curtain_id",curtainId);
            jsonObject1.put("curtain_name",curtainName);
            jsonArray.put(jsonObject1);
            jsonObject.put("curtain_data",jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Command code 0014 is what the reply switch uses to pick the rename messages.
        return Util.sendData2("34","0014",jsonObject.toString());
    }
    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String s, String msg) {
            try {
                JSONObject jsonObject = new JSONObject(msg);
                // optInt yields 0 when result_code is missing or not numeric, so such a reply
                // shows the failure message; codes other than 1, 0 and -1 show nothing.
                int result_code = jsonObject.optInt("result_code");
                // Replies with any other command code pass through the switch silently; a body
                // that is not valid JSON only prints a stack trace.
                switch (s){
                    case "0010":        //窗帘控制
                        if(result_code ==1){
                            getView().showSuccessMsg("发送指令成功");
                        }else if(result_code ==0){
                            getView().showFailedMsg("发送指令失败");
                        }else if(result_code ==-1){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0014":        //修改名称
                        if(result_code ==1){
                            getView().showSuccessMsg("修改名称成功");
                        }else if(result_code ==0){
                            getView().showFailedMsg("修改名称失败");
                        }else if(result_code ==-1){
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
     * 窗帘状态
     * @param device_imei   设备id
     * @param curtain_id    窗帘id
     * @param open_prop     0.关闭      1-100.开启度数    150.暂停
     * @return
     */
    private List<byte[]> openCurtainData(String device_imei,String curtain_id,String open_prop ) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name",getUserId());
            jsonObject.put("device_imei",device_imei);
            // The level goes out as a JSON number rather than the string received; a non-numeric
            // string throws NumberFormatException, which the JSONException catch does not handle.
            jsonObject.put("open_prop",Integer.parseInt(open_prop));
            jsonObject.put("curtain_num",1);

            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("curtain_id",curtain_id);
            jsonArray.put(jsonObject1);
            jsonObject.put("curtain_data",jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Command code 0010 selects the control branch of the reply switch.
        return Util.sendData2("34","0010",jsonObject.toString());
    }
}
