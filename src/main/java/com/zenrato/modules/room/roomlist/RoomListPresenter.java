/*
 * Builds the delete-room request and turns the server reply into calls on RoomListActivity.
 * deleteRoom puts the user id and room id into JSON, frames it with Util.sendData2 under "50" and
 * command "0011", and sends it through a model together with modelToPresenter. The reply is parsed
 * as JSON. For "0011", result_code 1 leads to deleteRoomSuccess, 0 to deleteFail, and -1 to a
 * service error message. A transport failure also leads to deleteFail.
 */
package com.zenrato.modules.room.roomlist;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.zenrato.R;
import com.zenrato.utils.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomListPresenter extends BasePresenter<RoomListActivity, RoomListModel> implements RoomListContract.RoomListPresenter {
    private Context mContext;
    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmd, String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    // optInt returns 0 when result_code is missing or not a number, so such a
                    // reply is treated as a failed delete. Codes other than 1, 0 and -1, for
                    // example 2, call nothing on the view.
                    int result_code = json.optInt("result_code");
                    switch (cmd) {
                        case "0011":
                            if (1 == result_code) {
                                getView().deleteRoomSuccess();
                            } else if (0 == result_code) {
                                getView().deleteFail();
                            } else if (-1 == result_code) {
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
            getView().deleteFail();
        }
    };

    public RoomListPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    protected RoomListModel getModel() {
        return new RoomListModel();
    }

    @Override
    public void deleteRoom(String room_id) {
        getModel().sendCmd(geneInfo(room_id), modelToPresenter);
    }

    /**
     * Example payload: {"user_name":"<stored id>","room_id":"12"}. If a put fails, the exception
     * is printed and the remaining JSON is sent anyway.
     */
    private List<byte[]> geneInfo(String room_id) {
        JSONObject json = new JSONObject();
        try {
            json.put("user_name", getUserId());
            json.put("room_id", room_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        List<byte[]> dataList = Util.sendData2("50", "0011", json.toString());
        return dataList;
    }
    private String getUserId() {
        return getModel().getUserId(mContext);
    }

}
