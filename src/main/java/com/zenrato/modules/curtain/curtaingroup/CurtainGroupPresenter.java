/*
 * Builds and sends the requests that add, edit, delete and list curtain groups for one device, and
 * turns the server's JSON replies into view updates. Each request method encodes a JSON payload,
 * wraps it with Util.sendData2 and passes the frames to a freshly created model, which calls back
 * into the single modelToPresenter handler. That handler sorts replies by command code and either
 * shows a message or updates the activity. Listing depends on order: queryAllCurtainExpand records
 * the device imei, and the later group-list reply uses that imei to look up each curtain in the
 * local database.
 */
package com.zenrato.modules.curtain.curtaingroup;

import android.content.Context;
import android.util.Log;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.db.entity.CurtainItemEn;
import com.zenrato.zenrato.R;
import com.zenrato.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurtainGroupPresenter extends BasePresenter<CurtainGroupActivity, CurtainGroupModel> implements CurtainGroupContract.CurtainGroupPresenter {
    /**
     * Used for the preference lookup of the user id and for reading the service-error string
     * resource.
     */
    public Context mContext;
    public CurtainGroupPresenter(Context context) {
        mContext= context;
    }

    private String getUserId(){
        return getModel().getUserId(mContext);
    }

    @Override
    protected CurtainGroupModel getModel() {
        return new CurtainGroupModel();
    }

    @Override
    public List<CurtainItemEn> queryAllCurtainItemEns(String deviceImei) {
        // The user id from preferences scopes the query together with the device imei.
        return getModel().queryAllCurtainItemEns(getUserId(), deviceImei);
    }
    /* 将选择的窗帘加入到一个分组中*/
    @Override
    public void addCurtainItemGroup(String deviceImei, List<CurtainItemEn> curtainItemEns, String curtainGroupName) {
        // The outcome arrives later in modelToPresenter rather than as a return value.
        List<byte[]> curtainGroupItemData = addCurtainItemGroupData(deviceImei, curtainItemEns, curtainGroupName);
        getModel().sendCmd(curtainGroupItemData,modelToPresenter);
    }
    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmd, String data) {
            try {
                // A reply that is not valid JSON throws JSONException here; the catch at the end
                // only logs it, so the view gets no message.
                JSONObject object = new JSONObject(data);
                // optInt yields 0 when result_code is missing or not numeric, so such replies take
                // the failure branches; codes other than 1, 0 and -1 show nothing.
                int result_code = object.optInt("result_code");
                // Command codes not listed below keep -1, match no case in the second switch, and
                // the reply is ignored. The cases are, in order: add result, group list, delete
                // send, delete result, edit send and edit result.
                int cmdType = -1;
                switch (cmd) {
                    case "0036":
                        cmdType =1;
                        break;
                    case "0031":
                        cmdType =0;
                        break;
                    case "0032":
                        cmdType=2;
                        break;
                    case "0035":
                        cmdType =5;
                        break;
                    case "0033":
                        cmdType = 3;
                        break;
                    case "0034":
                        cmdType =4;
                        break;
                }
                switch (cmdType) {
                    case 0:
                        // On success the message is shown first, then the activity's
                        // addCurtainGroupNotify is called.
                        if (1 == result_code) {
                            getView().showSuccessMsg("添加分组成功");
                            getView().addCurtainGroupNotify();
                        } else if (0 == result_code) {
                            getView().showFailedMsg("添加分组失败");
                        } else if (-1 == result_code) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case 1:
                        if (1 == result_code) {
                            // A missing or non-array group_data counts as empty, so a successful
                            // reply with no groups still calls notifyViewListView, with an empty
                            // map.
                            JSONArray array = object.optJSONArray("group_data");
                            if (array == null) {
                                array = new JSONArray();
                            }
                            // The map is keyed by group name, and a name repeated in the reply
                            // overwrites the earlier list, so the last one wins. Example:
                            // group_data [{group_name:"A",
                            // curtain_data:[{curtain_id:"3"},{curtain_id:"5"}]}] gives {"A": [row
                            // for 3, row for 5]}.
                            Map<String, ArrayList<CurtainItemEn>> map = new HashMap<>();
                            for (int i = 0; i < array.length(); i++) {
                                // An element that is not a JSON object throws here, which aborts
                                // the whole reply with no view update.
                                JSONObject o = array.getJSONObject(i);
                                String group_name = o.optString("group_name");
                                JSONArray curtain_data_array = o.optJSONArray("curtain_data");
                                if (curtain_data_array == null) {
                                    curtain_data_array = new JSONArray();
                                }
                                ArrayList<CurtainItemEn> list = new ArrayList<>();
                                for (int j = 0; j < curtain_data_array.length(); j++) {
                                    JSONObject curtainObject = curtain_data_array.getJSONObject(j);
                                    String curtain_id = curtainObject.optString("curtain_id");
                                    Log.e("CurainGroupPre", "curtain_id : " + curtain_id);
                                    // device_imei is the one saved by the most recent
                                    // queryAllCurtainExpand. The rows come from the local
                                    // database, not from the reply, so the list reflects what is
                                    // stored locally for each id.
                                    CurtainItemEn desiredItemEn = getModel().querySingleEn(device_imei, curtain_id);
                                    list.add(desiredItemEn);
                                }
                                map.put(group_name, list);
                            }
                            getView().notifyViewListView(map);
                        } else if (0 == result_code) {
                            getView().showFailedMsg("查询窗帘群组失败");
                        } else if (-1 == result_code) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case 2:
                        // Only failures are reported for this code; a result_code of 1 shows
                        // nothing, and delete success is reported only through case 3.
                        if (0 == result_code) {
                            getView().showFailedMsg("发送删除窗帘群组指令失败");
                        } else if (-1 == result_code) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case 3:
                        // Only 1 and 0 are handled here, as in case 5; a -1 shows nothing.
                        if (1 == result_code) {
                            getView().showSuccessMsg("删除窗帘群组成功");
                            getView().deleteCurtainGroupSuccess();
                        } else if (0 == result_code) {
                            getView().showFailedMsg("删除窗帘群组失败");
                        }
                        break;
                    case 4:
                        if (0 == result_code) {
                            getView().showFailedMsg("发送编辑窗帘群组指令失败");
                        } else if (-1 == result_code) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case 5:
                        if (1 == result_code) {
                            getView().showSuccessMsg("编辑窗帘群组成功");
                            getView().editCurtainGroupSuccess();
                        } else if (0 == result_code) {
                            getView().showFailedMsg("编辑窗帘群组失败");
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

    @Override
    public void deleteCurtaintGroup(String deviceImei, String curtainGroupName) {
        // Only the group name identifies the group to delete; no curtain list is sent.
        List<byte[]> curtainGroupItemData = deleteLightGroupData(deviceImei, curtainGroupName);
        getModel().sendCmd(curtainGroupItemData,modelToPresenter);
    }

    @Override
    public void editCurtainGroup(String deviceImei, List<CurtainItemEn> curtainItemEns, String curtainGroupName) {
        // The edit payload has the same layout as the add payload, the full curtain list under the
        // given name, but is sent with command 0034.
        List<byte[]> data = editLightGroupData(deviceImei, curtainItemEns, curtainGroupName);
        getModel().sendCmd(data,modelToPresenter);
    }

    private List<byte[]> addCurtainItemGroupData(String imei, List<CurtainItemEn> curtainItemEns, String curtainGroupName) {
        // If any put throws, the catch only logs it, and the partly filled object is still sent.
        JSONObject object = new JSONObject();
        try {
            object.put("user_name", getUserId());
            object.put("device_imei", imei);
            // group_num is fixed at 1 because exactly one group entry is placed in group_data.
            object.put("group_num", 1);
            JSONArray array = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("group_name", curtainGroupName);
            // curtain_num equals the list length, so an empty list sends 0 and an empty
            // curtain_data array. Example: two curtains with ids a and b give curtain_num 2 and
            // curtain_data [{curtain_id:a},{curtain_id:b}].
            jsonObject.put("curtain_num", curtainItemEns.size());
            JSONArray array1 = new JSONArray();
            for (int i = 0; i < curtainItemEns.size(); i++) {
                JSONObject itemObject = new JSONObject();
                itemObject.put("curtain_id", curtainItemEns.get(i).getCurtain_id());
                array1.put(itemObject);
            }
            jsonObject.put("curtain_data", array1);
            array.put(jsonObject);
            object.put("group_data", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("ContentValues", "add light group : " + object.toString());


        // Util.sendData2 turns the JSON text into the list of byte frames the model sends; every
        // request in this class passes the same first argument.
        return Util.sendData2("34", "0030", object.toString());
    }

    @Override
    public void queryAllCurtainExpand(String deviceImei) {
        List<byte[]> data = queryAllCurtainGroupData(deviceImei);
        getModel().sendCmd(data,modelToPresenter);
    }

    private List<byte[]> deleteLightGroupData(String imei, String curtainGroup) {
        JSONObject object = new JSONObject();
        try {
            object.put("user_name", getUserId());
            object.put("device_imei", imei);
            object.put("group_num", 1);

            JSONArray array = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("group_name", curtainGroup);
            array.put(jsonObject);
            object.put("group_data", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("ContentValues", "delete json : " + object.toString());

        return Util.sendData2("34", "0032", object.toString());
    }

    private List<byte[]> editLightGroupData(String imei, List<CurtainItemEn> lightItemEns, String lightGroup) {
        JSONObject object = new JSONObject();
        try {
            object.put("user_name", getUserId());
            object.put("device_imei", imei);
            object.put("group_num", 1);
            JSONArray array = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("group_name", lightGroup);
            jsonObject.put("curtain_num", lightItemEns.size());
            JSONArray array1 = new JSONArray();
            for (int i = 0; i < lightItemEns.size(); i++) {
                JSONObject itemObject = new JSONObject();
                itemObject.put("curtain_id", lightItemEns.get(i).getCurtain_id());
                array1.put(itemObject);
            }

            jsonObject.put("curtain_data", array1);
            array.put(jsonObject);
            object.put("group_data", array);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("ContentValues", "add curtain group : " + object.toString());

        return Util.sendData2("34", "0034", object.toString());
    }

    /**
     * Written only by queryAllCurtainGroupData and read only by the group-list reply handler. It
     * stays null until a group query has been sent, so list lookups need a preceding query.
     */
    private String device_imei ;

    private List<byte[]> queryAllCurtainGroupData(String imei) {
        // Saved before sending so that the reply handler, which reads no imei from the reply, can
        // resolve curtain ids against this device.
        this.device_imei = imei;
        JSONObject object = new JSONObject();
        try {
            object.put("user_name", getUserId());
            object.put("device_imei" , imei);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Util.sendData2("34", "0036", object.toString());
    }

}
