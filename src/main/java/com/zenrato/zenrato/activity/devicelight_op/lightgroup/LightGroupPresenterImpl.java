/*
 * Builds light-group add, delete, edit and query requests as JSON, sends them through the model
 * and turns the server's replies into view updates. Each public action puts the user id and device
 * IMEI into a JSON body, wraps it with Util.sendData1 under a command code, and hands the frames
 * to a new model together with the shared modelToPresenter callback. Replies return to that
 * callback keyed by command code; it reads result_code and either shows a message or tells the
 * view to refresh. The query reply relies on the device_imei stored while the query was built, so
 * queryAllLightExpand must run before that reply is handled.
 */
package com.zenrato.zenrato.activity.devicelight_op.lightgroup;

import android.content.Context;
import android.util.Log;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.common.BasePresenter;
import com.zenrato.zenrato.common.ModelToPresenter;
import com.zenrato.zenrato.entity.LightDeviceEn;
import com.zenrato.zenrato.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LightGroupPresenterImpl extends BasePresenter<LightGroupActivity, LightGroupModelImpl> implements LightGroupContract.LightGroupPresenter {

    private static final String TAG = "LightGroupPre";
    /**
     * Set only by queryAllLightData and read when the 0046 reply is parsed, so it stays null until
     * the first query.
     */
    private String device_imei;

    private Context mContext;

    public LightGroupPresenterImpl(Context context) {
        mContext = context;
    }

    /**
     * Read from preferences again for every request, through a newly created model.
     */
    private String getUserId() {
        return getModel().getUserId(mContext);
    }

    /**
     * Shared by all requests: the model calls it with the reply's command code and the decoded
     * reply text, and it dispatches on that code.
     */
    private ModelToPresenter modelToPresenter = new ModelToPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmd, String jsonStr) {

            try {
                JSONObject resultJson = new JSONObject(jsonStr);
                // optInt gives 0 when result_code is missing or not numeric, so such a reply is
                // handled like a failure; codes other than 1, 0 and -1 show nothing.
                int result_code = resultJson.optInt("result_code");

                switch (cmd) {
                    // 0040 and 0042 only confirm that the add or delete command was sent; 0041 and
                    // 0043 carry the final result, and only those tell the view to refresh.
                    case "0040":
                        if (result_code == 1) {
                            getView().showSuccessMsg("发送添加灯光群组指令成功");
                        } else if (result_code == 0) {
                            getView().showFailedMsg("发送添加灯光群组指令失败");
                        } else if (result_code == -1) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0041":
                        if (1 == result_code) {
                            getView().showSuccessMsg("添加灯光群组成功");
                            getView().addLightGroupNotify();
                        } else if (result_code == 0){
                            getView().showFailedMsg("添加灯光群组失败");
                        }
                        break;
                    case "0042":
                        if (result_code == 1) {
                            getView().showSuccessMsg("发送删除灯光群组指令成功");
                        } else if (result_code == 0) {
                            getView().showFailedMsg("发送删除灯光群组指令失败");
                        } else if (result_code == -1) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0043":
                        if (1 == result_code) {
                            getView().showSuccessMsg("删除灯光群组成功");
                            getView().deleteLightGroupSuccess();
                        } else if (result_code == 0){
                            getView().showFailedMsg("删除灯光群组失败");
                        }
                        break;
                    // Requests from editLightGroupData are sent under 0044. The reply to that code
                    // only reports a service error, and the edit result is shown from 0045.
                    case "0044":
                        if (result_code == -1) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;

                    case "0045":
                        if (1 == result_code) {
                            getView().showSuccessMsg("编辑灯光群组成功");
                            getView().editLightGroupSuccess();
                        } else if (result_code == 0) {
                            getView().showFailedMsg("编辑灯光群组失败");
                        }
                        break;
                    case "0046":
                        if (result_code == 1) {
                            // A missing group_data array is treated as empty, so the view then
                            // receives an empty map.
                            JSONArray groupDataArray = resultJson.optJSONArray("group_data");
                            if (groupDataArray == null) {
                                groupDataArray = new JSONArray();
                            }
                            // Keyed by group name, so two groups with the same name leave only the
                            // later one's lights. Example: groups "A" with lights 1 and 2 and "B"
                            // with light 3 give {A=[light 1, light 2], B=[light 3]}, with each
                            // entry looked up locally.
                            Map<String, ArrayList<LightDeviceEn>> map = new HashMap<>();
                            for (int i = 0; i < groupDataArray.length(); i++) {
                                JSONObject dataJson = groupDataArray.getJSONObject(i);
                                String keyString = dataJson.optString("group_name");
                                JSONArray lightArray = dataJson.optJSONArray("light_data");
                                if (lightArray == null) {
                                    lightArray = new JSONArray();
                                }
                                ArrayList<LightDeviceEn> lightEns = new ArrayList<>();
                                for (int j = 0; j < lightArray.length(); j++) {
                                    JSONObject lightJson = lightArray.getJSONObject(j);
                                    String lightId = lightJson.optString("light_id");
                                    Log.e(TAG, "lightId : " + lightId);
                                    // Resolves each id against the local light table for the
                                    // device stored by the last query; a new model is created for
                                    // every lookup.
                                    LightDeviceEn en = getModel().querySingleEn(device_imei, lightId);
                                    lightEns.add(en);
                                }
                                map.put(keyString, lightEns);
                            }
                            getView().notifyViewListView(map);
                        } else if (result_code == 0) {
                            getView().showFailedMsg("查询灯光群组失败");
                        } else if (result_code == -1) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                }
            } catch (JSONException e) {
                // A malformed reply stops here after its stack trace is printed, so the view gets
                // no message at all.
                e.printStackTrace();
            }
        }

        @Override
        public void notifyFail() {

        }
    };

    @Override
    protected LightGroupModelImpl getModel() {
        // Returns a new model on every call, so state kept on one model, such as its stored
        // callback, is not seen by the next call.
        return new LightGroupModelImpl();
    }

    @Override
    public List<LightDeviceEn> queryAllLightEnP(String device_imei) {
        return getModel().queryAllLightEn(device_imei);
    }

    @Override
    public void deleteLightGroup(String device_imei, String group_name) {
        getModel().sendCmd(deleteLightGroupData(device_imei , group_name) , modelToPresenter);
    }

    @Override
    public void addLightGroup(String device_imei, List<LightDeviceEn> lightIds , String group_name) {
        getModel().sendCmd(addLightGroupData(device_imei , lightIds , group_name) , modelToPresenter);
    }

    @Override
    public void editLightGroup(String device_imei, List<LightDeviceEn> lightIds, String group_name) {
        getModel().sendCmd(editLightGroupData(device_imei, lightIds, group_name), modelToPresenter);
    }

    @Override
    public void queryAllLightExpand(String device_imei) {
        getModel().sendCmd(queryAllLightData(device_imei) , modelToPresenter);
    }

    /**
     * Wraps the single group name in a one-element group_data array with group_num 1, matching the
     * format noted below, and sends it as command 0042.
     */
    private List<byte[]> deleteLightGroupData(String device_imei, String group_name) {
        /**format
         * {
         "user_name": "",
         "device_imei": "",
         "group_num": 1,
         "group_data":[{
         "group_name":""
         }]
         }**/
        JSONObject deleteJson = new JSONObject();
        try {
            deleteJson.put("user_name", getUserId());
            deleteJson.put("device_imei", device_imei);
            deleteJson.put("group_num" , 1);
            JSONArray deleteArray = new JSONArray();
            JSONObject deleteOb = new JSONObject();
            deleteOb.put("group_name" , group_name);
            deleteArray.put(deleteOb);
            deleteJson.put("group_data", deleteArray);
        } catch (JSONException e) {
            // On a JSON error the partly filled object is still logged and sent.
            e.printStackTrace();
        }
        Log.e(TAG, "delete json : " + deleteJson.toString());
        return Util.sendData1("35", "0042", deleteJson.toString());
    }

    /**
     * Example: two lights with ids x and y give light_num 2 and light_data
     * [{light_id:x},{light_id:y}]. An empty list sends light_num 0 with an empty light_data, and a
     * null list throws NullPointerException at size().
     */
    private List<byte[]> addLightGroupData(String device_imei, List<LightDeviceEn> lightIds, String group_name) {
        /**format
         * {
         "user_name": "",
         "device_imei": "",
         "group_num": 1,
         "group_data":[{
         "group_name": "",
         "light_num": 2,
         "light_data": [{
         "light_id": ""
         }]
         }]}**/
        JSONObject addGroupJson = new JSONObject();
        try {
            addGroupJson.put("user_name", getUserId());
            addGroupJson.put("device_imei", device_imei);
            addGroupJson.put("group_num", 1);
            JSONArray groupData = new JSONArray();
            JSONObject groupOb = new JSONObject();
            groupOb.put("group_name", group_name);
            groupOb.put("light_num", lightIds.size());
            JSONArray lightData = new JSONArray();
            for (int i = 0; i < lightIds.size(); i++) {
                JSONObject lightOb = new JSONObject();
                lightOb.put("light_id", lightIds.get(i).getLight_id());
                lightData.put(lightOb);
            }
            groupOb.put("light_data", lightData);
            groupData.put(groupOb);
            addGroupJson.put("group_data", groupData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "add light group : " + addGroupJson.toString());
        return Util.sendData1("35", "0040", addGroupJson.toString());
    }

    /**
     * Builds the same body as addLightGroupData but sends it under command 0044, so the add and
     * edit requests differ only by their command code.
     */
    private List<byte[]> editLightGroupData(String device_imei, List<LightDeviceEn> lightIds, String group_name) {
        /**format
         * {
         "user_name": "",
         "device_imei": "",
         "group_num": 1,
         "group_data":[{
         "group_name": "",
         "light_num": 2,
         "light_data": [{
         "light_id": ""
         }]
         }]}**/
        JSONObject addGroupJson = new JSONObject();
        try {
            addGroupJson.put("user_name", getUserId());
            addGroupJson.put("device_imei", device_imei);
            addGroupJson.put("group_num", 1);
            JSONArray groupData = new JSONArray();
            JSONObject groupOb = new JSONObject();
            groupOb.put("group_name", group_name);
            groupOb.put("light_num", lightIds.size());
            JSONArray lightData = new JSONArray();
            for (int i = 0; i < lightIds.size(); i++) {
                JSONObject lightOb = new JSONObject();
                lightOb.put("light_id", lightIds.get(i).getLight_id());
                lightData.put(lightOb);
            }
            groupOb.put("light_data", lightData);
            groupData.put(groupOb);
            addGroupJson.put("group_data", groupData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "add light group : " + addGroupJson.toString());
        return Util.sendData1("35", "0044", addGroupJson.toString());
    }

    /**
     * Stores device_imei so the 0046 reply handler can look up the returned lights for this
     * device; a later query for another device replaces it.
     */
    private List<byte[]> queryAllLightData(String device_imei) {
        /**format
         * {
         "user_name": "",
         "device_imei": ""
         }**/
        this.device_imei = device_imei;
        JSONObject queryLightJson = new JSONObject();
        try {
            queryLightJson.put("user_name", getUserId());
            queryLightJson.put("device_imei", device_imei);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the other requests, the body has no group fields, only the user and device.
        return Util.sendData1("35", "0046", queryLightJson.toString());
    }
}
