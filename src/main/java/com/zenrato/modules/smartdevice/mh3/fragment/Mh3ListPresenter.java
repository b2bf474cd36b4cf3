/*
 * Fetches the user's device list over the socket and turns it into Room entries for
 * Mh3ListFragment. getRoomData builds a command 0026 request that carries the stored user id and
 * hands it to a new Mh3ListModel. The model passes replies back into modelToPresenter, which
 * parses the JSON. For command 0026 it either delivers the room list or shows a failure message
 * chosen by result_code.
 */
package com.zenrato.modules.smartdevice.mh3.fragment;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.modules.room.bean.Room;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;
import com.zenrato.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mh3ListPresenter extends BasePresenter<Mh3ListFragment, Mh3ListModel>
        implements Mh3ListContract.Mh3ListPresenter {
    private static final String TAG = "WifiAirFruitListPresenter";
    private Context mContext;

    public Mh3ListPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    protected Mh3ListModel getModel() {
        return new Mh3ListModel();
    }

    @Override
    public void getRoomData() {
        // getModel builds a new Mh3ListModel on each call, so the request and the user id lookup
        // go through separate model instances.
        getModel().sendCmd(queryDevices(), modelToPresenter);
    }

    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {

        // Replies for other command codes are ignored, and malformed JSON is only printed, so the
        // fragment gets neither a list nor a message. result_code is read with optInt, so a
        // missing code reads as 0 and shows the getmh3DataFail text.
        @Override
        public void sendDataFromModelToPresenter(String cmd, String data) {
            try {
                JSONObject response = new JSONObject(data);
                int result_code = response.optInt("result_code");
                if (cmd.equals("0026")) {
                    List<Room> rooms = new ArrayList<>();
                    if (result_code == 1) {
                        // An empty array still reaches getRoomDataSuccess as an empty list, which
                        // makes the fragment show its no-rooms layout.
                        String devices = response.optString("data");
                        JSONArray deviceJa = new JSONArray(devices);
                        if (deviceJa.length() > 0) {
                            Room room;
                            for (int i = 0; i < deviceJa.length(); i++) {
                                JSONObject device = (JSONObject) deviceJa.get(i);
                                room = new Room();
                                // The IMEI becomes the room id passed to each Mh3Fragment, and
                                // position is always 0.
                                room.setRoom_id(device.optString("device_imei"));
                                room.setRoom_name(device.optString("device_name"));
                                room.setOnline(device.optString("on_line"));
                                room.setPosition(0);
                                // Devices without a name are listed by their IMEI
                                if (StringUtil.isEmpty(StringUtil.parseStr(device.optString("device_name"))))
                                    room.setRoom_name(device.optString("device_imei"));
                                rooms.add(room);
                            }
                        }
                        getView().getRoomDataSuccess(rooms);
                    } else if (result_code == 0) {
                        getView().showFailedMsg(mContext.getString(R.string.getmh3DataFail));
                    } else if (result_code == -1) {
                        // Any code other than 1, 0 or -1 leads to no view call.
                        getView().showFailedMsg(mContext.getString(R.string.service_error));
                    }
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
     * Builds the body {"user_name": <user id>} and frames it with header 3F and command 0026, the
     * same command the reply callback checks; if put fails, the body is sent without the field.
     */
    private List<byte[]> queryDevices() {
        JSONObject jResp = new JSONObject();
        try {
            jResp.put("user_name", getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("3F", "0026", jResp.toString());
    }

    private List<byte[]> geneInfo() {
        JSONObject jResp = new JSONObject();
        try {
            jResp.put("user_name", getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("50", "0013", jResp.toString());
    }

    private String getUserId() {
        return getModel().getUserId(mContext);
    }
}
