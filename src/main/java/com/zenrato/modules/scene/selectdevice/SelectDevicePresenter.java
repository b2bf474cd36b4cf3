/*
 * Fetches the user's device list and turns the reply into Mh3En objects for the view. askMh3Data
 * builds a JSON request holding the user name, wraps it with Util.sendData2 and sends it through a
 * model. The reply comes back to modelToPresenter keyed by command, and only key "0026" is
 * handled. Result code 1 delivers the parsed list, even when it is empty; 0 and -1 report failure.
 */
package com.zenrato.modules.scene.selectdevice;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.modules.room.bean.Mh3En;
import com.zenrato.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Package: com.zenrato.modules.scene.selectdevice
 * @Description: 选择设备
 */

public class SelectDevicePresenter extends BasePresenter<SelectDeviceActivity, SelectDeviceModel> implements SelectDeviceContract.SelectDevicePresenter {

    private Context mContext;

    public SelectDevicePresenter(Context context) {

        this.mContext = context;
    }

    @Override
    protected SelectDeviceModel getModel() {
        // Every call returns a new model, so getUserId and askMh3Data each use their own instance.
        return new SelectDeviceModel();
    }


    /**
     * 获取设备列表
     */
    private List<byte[]> queryDevices() {
        JSONObject sceneListReq = new JSONObject();
        try {
            // If put fails, the request goes out without a user_name field and the exception is
            // only printed.
            sceneListReq.put("user_name", getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // "0026" here is the same key that the reply handler switches on.
        return Util.sendData2("3F", "0026", sceneListReq.toString());
    }

    //接收数据
    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String key, String msg) {

            try {
                JSONObject jsonObject = new JSONObject(msg);
                // A missing result_code reads as 0, which counts as failure. Any code other than
                // 1, 0 or -1 reaches neither view callback.
                int result = jsonObject.optInt("result_code");
                switch (key) {
                    case "0026"://获取设备列表
                        if (1 == result) {
                            List<Mh3En> enList = new ArrayList<>();
                            String roomList = jsonObject.optString("data");
                            // The data field arrives as a string and is parsed again as an array.
                            // If the field is missing, optString gives an empty string, that parse
                            // throws, and control lands in the catch below without notifying the
                            // view.
                            JSONArray dataArr = new JSONArray(roomList);
                            if (dataArr.length() > 0) {
                                for (int i = 0; i < dataArr.length(); i++) {
                                    JSONObject obj = (JSONObject) dataArr.get(i);
                                    Mh3En en = new Mh3En();
                                    en.setDevice_imei(obj.optString("device_imei"));
                                    en.setDevice_name(obj.optString("device_name"));
                                    en.setOn_line(obj.optString("on_line"));
                                    // Each flag is read as an int and stored as text, so a missing
                                    // flag becomes "0" and fails the adapter's check for "1". A
                                    // light value of 1 becomes "1".
                                    en.setLight(obj.optInt("light") + "");
                                    en.setCurtain(obj.optInt("curtain") + "");
                                    en.setNew_wind(obj.optInt("new_wind") + "");
                                    en.setAir_conditioner(obj.optInt("air_conditioner") + "");
                                    en.setMany_online(obj.optInt("many_online") + "");
                                    en.setWind_pipe(obj.optInt("wind_pipe") + "");
                                    en.setWind_pipe2(obj.optInt("wind_pipe2") + "");
                                    en.setFloor_heating(obj.optInt("floor_heating") + "");
                                    en.setAir_device(obj.optInt("air_device") + "");
                                    en.setProjector(obj.optInt("projector") + "");
                                    // The reply's wireless_switch field fills the wiress property.
                                    en.setWiress(obj.optInt("wireless_switch") + "");
                                    enList.add(en);
                                }
                            }
                            getView().askMh3DataSuccess(enList);
                        } else if (0 == result) {
                            getView().askMh3DataFail();
                        } else if (-1 == result) {
                            getView().askMh3DataFail();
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
     * 获取用户名
     */
    private String getUserId() {
        return getModel().getUserId(mContext);
    }

    @Override
    public void askMh3Data() {
        // The user id is read through the model when the request is built, using the context given
        // to the constructor.
        getModel().sendCmd(queryDevices(),modelToPresenter);
    }
}
