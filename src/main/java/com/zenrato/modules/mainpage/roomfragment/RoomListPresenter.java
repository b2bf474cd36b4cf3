/*
 * Requests room data for the stored user id and turns the reply into Room objects for the list
 * fragment. getRoomData puts the user id into a JSON body, wraps it with Util.sendData2 under code
 * "0013", and sends it through a new model. The reply comes back through modelToPresenter, which
 * parses it and calls the view's success, fail or error method.
 */
package com.zenrato.modules.mainpage.roomfragment;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.modules.room.bean.Room;
import com.zenrato.zenrato.R;
import com.zenrato.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomListPresenter extends BasePresenter<RoomListFragment,RoomListModel> implements RoomListContract.RoomListPresenter{
    private static final String TAG = "WifiAirFruitListPresenter";
    private Context mContext ;
    public RoomListPresenter(Context context){
        mContext = context;
    }

    @Override
    protected RoomListModel getModel() {
		// Every call makes a new model, so getRoomData and getUserId use separate instances; only
		// the one that sends keeps the callback.
		return new RoomListModel();
    }

    @Override
    public void getRoomData() {
        getModel().sendCmd(geneInfo(), modelToPresenter);
    }

    private List<byte[]> geneInfo() {
        JSONObject jb=new JSONObject();
		try {
			jb.put("user_name", getUserId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Util.sendData2("50","0013",jb.toString());
    }

    private String getUserId() {
        return getModel().getUserId(mContext);
    }

    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String key, String data) {
            try {
                JSONObject result = new JSONObject(data);
                // optInt gives 0 when result_code is missing or not a number, so such a reply
                // takes the fail branch; codes other than 1, 0 and -1 reach no view method.
                int resultCode = result.optInt("result_code");
                switch (key) {
                    case "0013":
                            List<Room> roomList = new ArrayList<>();
                            if(1==resultCode){
                                String roomData = result.optString("room_data");
                                // If room_data is missing, optString returns an empty string,
                                // which JSONArray rejects with a JSONException, so the view gets
                                // no callback.
                                JSONArray roomDataArr = new JSONArray(roomData);
                                if(roomDataArr.length()>0){
                                    for (int i=0;i<roomDataArr.length();i++){
                                        JSONObject arr0 = (JSONObject) roomDataArr.get(i);
                                        Room room = new Room();
                                        room.setRoom_id(arr0.optString("room_id"));
                                        room.setRoom_name(arr0.optString("room_name"));
                                        room.setPosition(arr0.optInt("position"));
                                        roomList.add(room);
                                    }
                                }
                                // An empty room_data array still reports success, with an empty
                                // list.
                                getView().getRoomDataSuccess(roomList);
                            }else if(0 == resultCode){
                            	getView().getRoomDataFail();
                            }else if(-1 == resultCode){
                                // A result_code of -1 is shown to the user as the service_error
                                // string.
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
}
