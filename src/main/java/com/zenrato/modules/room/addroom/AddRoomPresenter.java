/*
 * Builds an add-room request as JSON, hands it to a fresh model to send, and maps the server's
 * reply onto view calls. The request carries the user id from preferences, the room name, the
 * device count and each device's IMEI. For command 0010, the reply's result_code chooses success,
 * failure or a service-error message.
 */
package com.zenrato.modules.room.addroom;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.modules.room.bean.Mh3En;
import com.zenrato.zenrato.R;
import com.zenrato.utils.Util;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddRoomPresenter extends BasePresenter<AddRoomActivity, AddRoomModel> implements AddRoomContract.AddRoomPresenter {
    private Context mContext;

    public AddRoomPresenter(Context mContext) {
        this.mContext = mContext;
    }
    @Override
    public void addRoom(String roomName, List<Mh3En> devices) {
        getModel().sendCmd(geneInfo(roomName, devices), modelToPresenter);
    }

    @Override
    protected AddRoomModel getModel() {
        // Each call builds a new model, so sending the request and reading the user id use
        // separate instances.
        return new AddRoomModel();
    }

    private List<byte[]> geneInfo(String roomName, List<Mh3En> devices) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("user_name", getUserId());
            obj.put("room_name", roomName);
            // device_num always equals the length of device_data, since both come from the same
            // list.
            obj.put("device_num", devices.size());
            JSONArray jsonArray = new JSONArray();
            for (Mh3En entity : devices){
                JSONObject json = new JSONObject();
                json.put("device_imei", entity.getDevice_imei());
                jsonArray.put(json);
            }
            obj.put("device_data", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The "0010" id here is the same one the response handler switches on.
        return Util.sendData2("50", "0010", obj.toString());
    }

    private String getUserId(){
        return getModel().getUserId(mContext);
    }

    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {

        @Override
        public void notifyFail() {
            getView().addRoomFail();
        }

        @Override
        public void sendDataFromModelToPresenter(String cmdId, String data) {
            try {
                JSONObject obj = new JSONObject(data);
                // optInt yields 0 when result_code is absent or not numeric, so such a reply is
                // reported as a failure.
                int resultCode = obj.optInt("result_code");
                switch (cmdId){
                    case "0010":
                        if (1 == resultCode){
                            getView().addRoomSuccess();
                        }else if (0 == resultCode){
                            getView().addRoomFail();
                        }else if (-1 == resultCode){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
}
