/*
 * Builds the JSON requests for the edit-room screen, sends them through an EditRoomModel, and
 * turns the JSON replies back into view calls. A room device query is sent as command "0014" and a
 * save as "0016", and replies are routed by the same code. For both, result_code 1 reports
 * success, 0 reports failure and -1 shows a service error message. Any other code, and any JSON
 * parse error (only logged), produces no view call.
 */
package com.zenrato.modules.room.editroom;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.modules.room.bean.Mh3En;
import com.zenrato.zenrato.R;
import com.zenrato.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditRoomPresenter extends BasePresenter<EditRoomActivity, EditRoomModel> implements EditRoomContract.EditRoomPresenter {
    /**
     * Used for string resources and for the user id lookup.
     */
    private Context mContext;

    public EditRoomPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected EditRoomModel getModel() {
        // A new model is created on every call; the callback is passed with each sendCmd, so no
        // state has to carry across instances.
        return new EditRoomModel();
    }

    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {

        @Override public void sendDataFromModelToPresenter(String cmd, String str) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                // optInt gives 0 when result_code is missing or not numeric, which falls into the
                // failure branch.
                int result_code = jsonObject.optInt("result_code");
                switch (cmd) {
                    case "0014":
                        if (1 == result_code) {
                            List<Mh3En> deviceList = new ArrayList<>();
                            // The data field is read as a string and reparsed. If it is missing,
                            // optString gives "" and JSONArray throws, which the catch below only
                            // logs.
                            String arrayData = jsonObject.optString("data");
                            JSONArray jsonArray = new JSONArray(arrayData);
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = (JSONObject) jsonArray.get(i);
                                    Mh3En deviceEntry = new Mh3En();
                                    deviceEntry.setDevice_imei(object.optString("device_imei"));
                                    deviceEntry.setDevice_name(object.optString("device_name"));
                                    deviceEntry.setOn_line(object.optString("on_line"));

                                    // Each flag becomes "0" or "1" text, and a missing key becomes
                                    // "0"; ItemAdapter shows a feature only for "1".
                                    deviceEntry.setLight(object.optInt("light") + "");
                                    deviceEntry.setCurtain(object.optInt("curtain") + "");
                                    deviceEntry.setNew_wind(object.optInt("new_wind") + "");
                                    deviceEntry.setAir_conditioner(object.optInt("air_conditioner") + "");
                                    deviceEntry.setMany_online(object.optInt("many_online") + "");
                                    deviceEntry.setWind_pipe(object.optInt("wind_pipe") + "");
                                    deviceEntry.setWind_pipe2(object.optInt("wind_pipe2") + "");
                                    deviceEntry.setFloor_heating(object.optInt("floor_heating") + "");
                                    deviceEntry.setAir_device(object.optInt("air_device") + "");
                                    deviceEntry.setProjector(object.optInt("projector") + "");
                                    // The "wireless_switch" key is stored through setWiress.
                                    deviceEntry.setWiress(object.optInt("wireless_switch") + "");

                                    deviceList.add(deviceEntry);
                                }
                            }
                            // An empty array still reports success with an empty list, and the
                            // activity then hides the list.
                            getView().getRoomMh3BaseInfoSuccess(deviceList);
                        } else if (0 == result_code) {
                            getView().getRoomMh3BaseInfoFail();
                        } else if (-1 == result_code) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0016":
                        if (1 == result_code) {
                            getView().editRoomSuccess();
                        } else if (0 == result_code) {
                            getView().editRoomFail();
                        } else if (-1 == result_code) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override public void notifyFail() {

        }
    };

    @Override
    public void getRoomMh3BaseInfo(String room_id) {
        getModel().sendCmd(geneInfo(room_id), modelToPresenter);
    }

    @Override
    public void editRoom(String room_id, String room_name, List<Mh3En> selectedDeviceList) {
        getModel().sendCmd(geneInfo(room_id, room_name, selectedDeviceList), modelToPresenter);
    }

    private List<byte[]> geneInfo(String room_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The user_name field is filled with the stored user id.
            jsonObject.put("user_name", getUserId());
            jsonObject.put("room_id", room_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Util.sendData2 packs the JSON with "50" and the command code into the byte packets the
        // model sends.
        return Util.sendData2("50", "0014", jsonObject.toString());
    }

    private List<byte[]> geneInfo(String room_id, String room_name, List<Mh3En> selectedDeviceList) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name", getUserId());
            jsonObject.put("room_id", room_id);
            jsonObject.put("room_name", room_name);
            // Counts every change record, deletions included.
            jsonObject.put("device_num", selectedDeviceList.size());
            JSONArray jsonArray = new JSONArray();
            JSONObject devObject;
            for (Mh3En dev : selectedDeviceList) {
                devObject = new JSONObject();
                devObject.put("device_imei", dev.getDevice_imei());
                // Delete records get opr_type 0 and all others 1. Example: [A(delete), C] becomes
                // [{A,0},{C,1}].
                if (dev.isDelete()) {
                    devObject.put("opr_type", 0);
                } else {
                    devObject.put("opr_type", 1);
                }
                jsonArray.put(devObject);
            }
            jsonObject.put("device_data", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("50", "0016", jsonObject.toString());
    }

    private String getUserId() {
        return getModel().getUserId(mContext);
    }
}
