/*
 * Builds JSON control commands for a selected group of VRV sub-devices, hands them to the model to
 * send, and routes the replies back to the activity. Each public action records the IMEI, builds a
 * packet list with one of the gene* helpers, and passes it to sendCmd together with the shared
 * modelToPresenter callback. All commands except the query also add the sub-devices the user has
 * checked in the view; when none are checked, the helper returns null instead of packets. Replies
 * come back as a command code plus a JSON body. The callback reads result_code and either fills
 * the view's list or shows a message.
 */
package com.zenrato.modules.vrv.group;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.modules.vrv.bean.VRVEn;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;
import com.zenrato.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VRVGroupOperationPresenter extends BasePresenter<VRVGroupOperationActivity,VRVGroupOperationModel>
    implements VRVGroupOperationContract.VRVGroupOperationPresenter{

    /**
     * Overwritten by every public command method before its packet is built, so it holds the
     * device most recently addressed.
     */
    private String imei;
    /**
     * Used both to look up the user id through the model and to load the service-error string
     * shown for result_code -1.
     */
    private Context mContext;

    public VRVGroupOperationPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    protected VRVGroupOperationModel getModel() {
        // Each call creates a new model instance, so every sendCmd and getUserId call in this
        // class goes through a fresh model object.
        return  new VRVGroupOperationModel();
    }

    @Override
    public void queryAirInfo(String imei) {
        this.imei = imei;
        // The query carries only the user and IMEI with no sub-device selection; its reply,
        // handled under "001E", becomes the list the view shows.
        getModel().sendCmd(geneAirInfo(imei), modelToPresenter);
    }

    private List<byte[]> geneAirInfo(String imei) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name",getUserId());
            jsonObject.put("device_imei",imei);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Util.sendData2 takes the two fixed codes and the serialized JSON and returns the packets
        // as a list of byte arrays; the same call shape is used by every gene* helper.
        return Util.sendData2("31","001E",jsonObject.toString());
    }

    private String getUserId() {
        // The user id is read through the model using the stored Context, so it is fetched again
        // for each command built.
        return getModel().getUserId(mContext);
    }

    @Override
    public void openOrCloseAirDev(String imei, String power) {
        this.imei = imei;
        getModel().sendCmd(geneOpen(imei,power), modelToPresenter);
    }

    @Override
    public void changSpeed(String imei, String speed) {
        this.imei = imei;
        getModel().sendCmd(geneChangeSpeed(imei,speed), modelToPresenter);
    }

    @Override
    public void changTargetTemp(String imei, float targetTemp) {
        this.imei = imei;
        getModel().sendCmd(geneChangeTarget(imei,targetTemp), modelToPresenter);
    }

    @Override
    public void changRunmode(String imei,int runmode) {
        this.imei = imei;
        getModel().sendCmd(geneChangeRunMode(imei,runmode), modelToPresenter);
    }

    /**
     * run_mode is sent as a string, so 3 becomes "3".
     */
    private List<byte[]> geneChangeRunMode(String imei,int runMode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name",getUserId());
            jsonObject.put("device_imei",imei);
            jsonObject.put("run_mode",runMode + "");
            // When no checked sub-device is available, the method returns null rather than a
            // packet list, and that null is what the public method passes to sendCmd.
            if(!fillJsonObject(jsonObject)){
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("31","0016",jsonObject.toString());
    }

    private List<byte[]> geneChangeSpeed(String imei, String speed) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name",getUserId());
            jsonObject.put("device_imei",imei);
            jsonObject.put("wind_speed",speed);
            if(!fillJsonObject(jsonObject)){
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("31","0018",jsonObject.toString());
    }

    private List<byte[]> geneChangeTarget(String imei, float targetTemp) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name",getUserId());
            jsonObject.put("device_imei",imei);
            // The cast truncates toward zero, so 25.9 is sent as 25 and target_temp is always a
            // whole number.
            jsonObject.put("target_temp",(int)targetTemp);
            if(!fillJsonObject(jsonObject)){
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("31","0014",jsonObject.toString());
    }

    /**
     * Adds the checked entries from the view's list to the command, as sub_device_num plus a
     * sub_device_data array. For example, with three entries where only ids 5 and 7 are checked,
     * it adds sub_device_num 2 and [{"sub_device_id":5},{"sub_device_id":7}] and returns true. It
     * returns false for a null list, an empty list or no checked entries.
     */
    private boolean fillJsonObject(JSONObject jsonObject) {

        List<VRVEn> vrvEnList = getView().getvrvEnListInfo();
        if(vrvEnList == null || vrvEnList.size() < 1){
            return false;
        }
        try {
            JSONArray jsonArray = new JSONArray();
            int num = 0;
            for(VRVEn vrv : vrvEnList){
                // The checked flag is the same one the row adapter uses for its highlight, so the
                // highlighted rows are exactly the ones sent.
                if(!vrv.isChecked()){
                    continue;
                }
                JSONObject j = new JSONObject();
                j.put("sub_device_id",vrv.getSub_device_id());

                jsonArray.put(j);
                num ++;
            }
            // The keys are added only after the loop, so on this false return the caller's object
            // is left without them.
            if(num == 0){
                return false;
            }
            jsonObject.put("sub_device_num",num);
            jsonObject.put("sub_device_data",jsonArray);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    private List<byte[]> geneOpen(String imei, String power) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name",getUserId());
            jsonObject.put("device_imei",imei);
            jsonObject.put("power",power);
            if(!fillJsonObject(jsonObject)){
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("31","001C",jsonObject.toString());
    }


    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter(){
        @Override
        public void sendDataFromModelToPresenter(String cmdCode, String data) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // optInt yields 0 when result_code is absent or not numeric, so a reply without it
                // follows the failure-code branches.
                int result_code = jsonObject.optInt("result_code");
                //result_code 1:成功  0:失败  -1:服务器内部错误
                switch (cmdCode){
                    case "001E":
                        // For the query reply, only codes 1 and -1 lead to a view call.
                        if(1 == result_code){
                            JSONArray jsonArray = jsonObject.optJSONArray("sub_device_data");
                            if(jsonArray == null || jsonArray.length() < 0){
                                return;
                            }
                            List<VRVEn> vrvEnList = new ArrayList<>();
                            // getJSONObject throws JSONException for an element that is not an
                            // object. The catch below then ends the handling, and the view
                            // receives no list at all.
                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject j = jsonArray.getJSONObject(i);
                                VRVEn vrv = new VRVEn();
                                // Missing fields become 0 through optInt or "" through optString
                                // before StringUtil.parseStr is applied.
                                vrv.setSub_device_id(j.optInt("sub_device_id"));
                                vrv.setArea_name(StringUtil.parseStr(j.optString("area_name")));
                                vrv.setArea_on_line(StringUtil.parseStr(j.optString("area_on_line")));
                                vrv.setPower(StringUtil.parseStr(j.optString("power")));
                                vrv.setTarget_temp(j.optInt("target_temp"));
                                vrv.setTemp_unit(StringUtil.parseStr(j.optString("temp_unit")));
                                vrv.setRun_mode(StringUtil.parseStr(j.optString("run_mode")));
                                vrv.setWind_speed(StringUtil.parseStr(j.optString("wind_speed")));
                                vrvEnList.add(vrv);
                            }
                            // The view receives the list only after every element has parsed, in a
                            // single call.
                            getView().queryAirInfoSuccees(vrvEnList);
                        }else if(-1 == result_code){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;

                    case "001C":
                        if(1 == result_code){
                            getView().showSuccessMsg("发送指令成功");
                        }else if(0 == result_code){
                            getView().showFailedMsg("发送指令失败");
                        }else if(-1 == result_code){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;

                    case "001D":
                        if(1 == result_code){
                            getView().showSuccessMsg("操作成功");
                            // This is the only reply case that calls back into the view beyond
                            // showing a message.
                            getView().openAirResult();
                        }else if(0 == result_code){
                            getView().showFailedMsg("操作失败");
                        }else if(-1 == result_code){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;

                    case "0014":
                        if(1 == result_code){
                            getView().showSuccessMsg("发送指令成功");
                        }else if(0 == result_code){
                            getView().showFailedMsg("发送指令失败");
                        }else if(-1 == result_code){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;

                    case "0015":
                        if(1 == result_code){
                            getView().showSuccessMsg("修改目标温度成功");
                        }else if(0 == result_code){
                            getView().showFailedMsg("修改目标温度失败");
                        }else if(-1 == result_code){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;

                    case "0016":
                        if(1 == result_code){
                            getView().showSuccessMsg("发送指令成功");
                        }else if(0 == result_code){
                            getView().showFailedMsg("发送指令失败");
                        }else if(-1 == result_code){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;

                    case "0017":
                        if(1 == result_code){
                            getView().showSuccessMsg("修改模式成功");
                        }else if(0 == result_code){
                            getView().showFailedMsg("修改模式失败");
                        }else if(-1 == result_code){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;

                    case "0018":
                        if(1 == result_code){
                            getView().showSuccessMsg("发送指令成功");
                        }else if(0 == result_code){
                            getView().showFailedMsg("发送指令失败");
                        }else if(-1 == result_code){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;

                    case "0019":
                        if(1 == result_code){
                           getView().showSuccessMsg("修改风速成功");
                        }else if(0 == result_code){
                            getView().showFailedMsg("修改风速失败");
                        }else if(-1 == result_code){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                }
            } catch (JSONException e) {
                // A reply body that is not valid JSON only prints a stack trace, and no message
                // reaches the user.
                e.printStackTrace();
            }
        }

        @Override
        public void notifyFail() {

        }
    };
}
