/*
 * Manages the light groups of one device by sending add, edit, delete and query commands and
 * turning the replies into view updates. Each public operation builds a JSON payload, packs it
 * with Util.sendData2 under its own command code and hands it to a fresh LightGroupModel together
 * with the shared modelToPresenter callback. That callback switches on the reply code, shows
 * success or failure text on the LightGroupActivity view and calls the matching refresh hook. For
 * the query reply it rebuilds a map from group name to lights. It resolves each light id through
 * the model, using the device imei that queryAllLightData stored beforehand.
 */
package com.zenrato.modules.light.lightgroup;

import android.content.Context;
import android.util.Log;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.db.entity.LightDeviceEn;
import com.zenrato.zenrato.R;
import com.zenrato.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LightGroupPresenter extends BasePresenter<LightGroupActivity, LightGroupModel> implements LightGroupContract.LightGroupPresenter  {


    private static final String TAG = "LightGroupPre";

    /**
     * Set only by queryAllLightData. The "0036" reply handler reads it to look up each returned
     * light id, so a group query must be sent before its reply is parsed. A later query for
     * another device replaces it.
     */
    private String device_imei;

    /**
     * Used to read string resources while handling replies and to fetch the user id through the
     * model.
     */
    private Context mContext;

    public LightGroupPresenter(Context mContext){
        this.mContext = mContext;
    }

    @Override
    protected LightGroupModel getModel() {
        // Builds a new model on every call, so each command, query and lookup goes through its own
        // instance and no model state carries over between calls.
        return new LightGroupModel();
    }

    @Override
    public List<LightDeviceEn> queryAllLightEnP(String deviceImei) {
        // Answers synchronously from the model's queryAllLightEn, unlike the other operations,
        // whose results arrive later through modelToPresenter.
        return getModel().queryAllLightEn(deviceImei);
    }

    @Override
    public void deleteLightGroup(String device_imei, String group_name) {
        // Sends the delete request under code "0032". Only the "0033" case in modelToPresenter
        // reports success and calls deleteLightGroupSuccess.
        getModel().sendCmd(deleteLightGroupData(device_imei,group_name),modelToPresenter);
    }

    @Override
    public void addLightGroup(String device_imei, List<LightDeviceEn> lightDeviceEns, String group_name) {
        // Sends under "0030". Success is reported, and addLightGroupNotify is called, only from
        // the "0031" case.
        getModel().sendCmd(addLightGroupData(device_imei,lightDeviceEns,group_name),modelToPresenter);
    }

    @Override
    public void editLightGroup(String device_imei, List<LightDeviceEn> lightDeviceEns, String groupName) {
        // Sends under "0034". The success message and editLightGroupSuccess come only from the
        // "0035" case.
        getModel().sendCmd(editLightGroupData(device_imei,lightDeviceEns,groupName),modelToPresenter);

    }

    /**
     * 展开所有
     *
     * @param device_imei
     */
    @Override
    public void queryAllLightExpand(String device_imei) {
        // Sends "0036". queryAllLightData also records device_imei, which the reply parser needs.
        getModel().sendCmd(queryAllLightData(device_imei), modelToPresenter);
    }


    /**
     * Shared reply handler for every request this presenter sends. It parses data as JSON and
     * switches on the reply code. result_code is read with optInt, so a missing or non-numeric
     * value counts as 0 and takes the failure branch. Codes not listed are ignored, and a body
     * that is not valid JSON only gets a printStackTrace.
     */
    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String code, String data) {
            try {
                JSONObject jb = new JSONObject(data);
                int resultCode = jb.optInt("result_code");
                switch (code){
                    case "0032":
                        // A result of 1 under the request's own code needs no message; only
                        // failures (0) and service errors (-1) are shown here.
                        if(resultCode == 1){

                        } else if (resultCode == 0) {
                            getView().showFailedMsg("发送删除灯光群组指令失败");
                        }else if (resultCode == -1){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0033":
                        // Success shows a message and calls deleteLightGroupSuccess. A -1 here has
                        // no branch and shows nothing.
                        if(1 == resultCode){
                            getView().showSuccessMsg("删除灯光群组成功");
                            getView().deleteLightGroupSuccess();
                        }else if(0 == resultCode){
                            getView().showFailedMsg("删除灯光群组失败");
                        }
                        break;
                    case "0030":
                        if(resultCode == 1){

                        } else if (resultCode == 0) {
                            getView().showFailedMsg("发送添加灯光群组指令失败");
                        }else if (resultCode == -1){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0031":
                        if(1 == resultCode){
                            getView().showSuccessMsg("添加灯光群组成功");
                            getView().addLightGroupNotify();
                        }else if(0 == resultCode){
                            getView().showFailedMsg("添加灯光群组失败");
                        }
                        break;
                    case "0034":
                        // For the edit request code only a service error (-1) is reported; 1 and 0
                        // show nothing here.
                        if (resultCode == -1){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0035":
                        if(1 == resultCode){
                            getView().showSuccessMsg("编辑灯光群组成功");
                            getView().editLightGroupSuccess();
                        }else if(0 == resultCode){
                            getView().showFailedMsg("编辑灯光群组失败");
                        }
                        break;
                    case "0036":
                        // Each entry of group_data becomes a map key from group_name, holding the
                        // lights from its light_data. Each light is looked up by the device_imei
                        // field and its light_id, and missing arrays count as empty. For example,
                        // group_data [{group_name:"A",light_data:[{light_id:"3"},{light_id:"4"}]}]
                        // gives {"A":[light 3, light 4]}.
                        if(1 == resultCode){
                            //解析数据
                            JSONArray jsonArray = jb.optJSONArray("group_data");
                            if(jsonArray == null){
                                jsonArray = new JSONArray();
                            }
                            // A HashMap keeps no group order. A group name seen twice keeps only
                            // the lights of its later entry.
                            Map<String,ArrayList<LightDeviceEn>> map = new HashMap<>();
                            for(int index=0; index<jsonArray.length();index++){
                                // getJSONObject throws if an element is not an object, which ends
                                // parsing in the catch below and leaves the view unchanged.
                                JSONObject json = jsonArray.getJSONObject(index);
                                String groupName= json.optString("group_name");
                                JSONArray jsonArrayLight = json.optJSONArray("light_data");
                                if(jsonArrayLight == null){
                                    jsonArrayLight = new JSONArray();
                                }
                                ArrayList<LightDeviceEn> lightEn = new ArrayList<>();
                                for(int i=0; i<jsonArrayLight.length(); i++){
                                    JSONObject jsonObject = jsonArrayLight.getJSONObject(i);
                                    String lightId = jsonObject.optString("light_id");
                                    Log.e(TAG, "lightId : " + lightId);
                                    // Each lookup builds a new model via getModel and uses the
                                    // device_imei field stored by the last queryAllLightData call.
                                    LightDeviceEn lightDeviceEn = getModel().querySingleEn(device_imei,lightId);
                                    lightEn.add(lightDeviceEn);
                                }
                                map.put(groupName,lightEn);
                            }
                            //通知View更新
                            getView().notifyViewListView(map);
                        }else if(0 == resultCode){
                            getView().showFailedMsg("查询灯光群组失败");
                        } else if (resultCode == -1){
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
     * 删除灯光分组
     * @param device_imei
     * @param group_name
     * @return
     */
    private List<byte[]> deleteLightGroupData(String device_imei,String group_name){
        // Payload holds user_name, device_imei and group_num fixed at 1. group_data holds one
        // object with just group_name, so a delete names the group and no lights.
        JSONObject js_send = new JSONObject();
        try {
            js_send.put("user_name",getUserId());
            js_send.put("device_imei",device_imei);
            js_send.put("group_num",1);//删除一个群组
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonGroup = new JSONObject();
            jsonGroup.put("group_name",group_name);
            jsonArray.put(jsonGroup);
            js_send.put("group_data",jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "delete json : " + js_send.toString());

        // Util.sendData2 turns the JSON text and command code into the byte chunks that the
        // model's sendCmd transmits.
        List<byte[]> list = Util.sendData2("35","0032",js_send.toString());
        return list;
    }

    /**
     * 添加灯光分组
     * @param device_imei
     * @param lightDeviceEns
     * @param group_name
     * @return
     */
    private List<byte[]> addLightGroupData(String device_imei,List<LightDeviceEn> lightDeviceEns,String group_name ){
        // Builds one group whose light_num equals the list size and whose light_data lists each
        // light_id in list order. Two lights give light_num 2 and two light_id entries; an empty
        // list sends light_num 0 and an empty array.
        JSONObject js_send = new JSONObject();
        try {
            js_send.put("user_name",getUserId());
            js_send.put("device_imei",device_imei);
            js_send.put("group_num",1);

            JSONArray jsonArray = new JSONArray();
            JSONObject jsonGroup = new JSONObject();
            jsonGroup.put("group_name",group_name);
            jsonGroup.put("light_num",lightDeviceEns.size());
            JSONArray jsonArrayLight = new JSONArray();
            for(int i=0; i<lightDeviceEns.size(); i++){
                JSONObject jsonLight = new JSONObject();
                jsonLight.put("light_id",lightDeviceEns.get(i).getLight_id());
                jsonArrayLight.put(jsonLight);
            }
            jsonGroup.put("light_data",jsonArrayLight);
            jsonArray.put(jsonGroup);
            js_send.put("group_data",jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "add light group : " + js_send.toString());
        // Code "0030" marks this as an add; editLightGroupData sends an identically built body
        // under "0034".
        List<byte[]> list = Util.sendData2("35","0030",js_send.toString());
        return list;
    }

    /**
     * 编辑灯光分组
     * @param device_imei
     * @param lightDeviceEns
     * @param groupName
     * @return
     */
    private List<byte[]> editLightGroupData(String device_imei, List<LightDeviceEn> lightDeviceEns,String groupName ){
        JSONObject js_send = new JSONObject();
        try {
            js_send.put("user_name",getUserId());
            js_send.put("device_imei",device_imei);
            js_send.put("group_num",1);

            JSONArray jsonArray = new JSONArray();
            JSONObject jsonGroup = new JSONObject();
            jsonGroup.put("group_name",groupName);
            jsonGroup.put("light_num",lightDeviceEns.size());
            JSONArray jsonArrayLight = new JSONArray();
            for(int i=0; i<lightDeviceEns.size(); i++){
                JSONObject jsonLight = new JSONObject();
                jsonLight.put("light_id",lightDeviceEns.get(i).getLight_id());
                jsonArrayLight.put(jsonLight);
            }
            jsonGroup.put("light_data",jsonArrayLight);
            jsonArray.put(jsonGroup);
            js_send.put("group_data",jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "add light group : " + js_send.toString());
        // Only the command code "0034" distinguishes this from an add request.
        List<byte[]> list = Util.sendData2("35", "0034",js_send.toString());
        return list;
    }

    /**
     * 查询设备下的所有灯光群组
     * @param device_imei
     * @return
     */
    private List<byte[]> queryAllLightData(String device_imei){
        // Stored before sending, because the "0036" handler resolves returned light ids against
        // this value.
        this.device_imei = device_imei;
        JSONObject js_send = new JSONObject();
        try {
            // A query sends no group data, only the user and the device.
            js_send.put("user_name",getUserId());
            js_send.put("device_imei",device_imei);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<byte[]> list = Util.sendData2("35", "0036",js_send.toString());

        return list;
    }

    private String getUserId() {
        // Resolved through a fresh model on each call. Every payload here puts it under user_name.
        return this.getModel().getUserId(mContext);
    }
}
