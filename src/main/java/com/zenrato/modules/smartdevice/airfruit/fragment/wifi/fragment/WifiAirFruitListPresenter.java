/*
 * Builds the device query for the stored user, sends it through a new model, and turns the JSON
 * reply into AirFruit objects for the view. The reply arrives on the model callback. For command
 * code 0010, result_code picks either success (1), which passes the parsed list, or failure (0 or
 * -1), which comes with a matching message. Transport failures go straight to the view's failure
 * callback.
 */
package com.zenrato.modules.smartdevice.airfruit.fragment.wifi.fragment;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.modules.airfruitconn.mesh.bean.AirFruit;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;
import com.zenrato.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WifiAirFruitListPresenter
        extends BasePresenter<WifiAirFruitListFragment, WifiAirFruitListModel>
        implements WifiAirFruitListContract.WifiAirFruitListPresenter {

    private static final String TAG = "WifiAirFruitListPresenter";

    private Context mContext;

    /**
     * The context is used to read preferences through the model and to load message strings.
     */
    public WifiAirFruitListPresenter(Context context) {
        this.mContext = context;

    }

    @Override
    protected WifiAirFruitListModel getModel() {
        return new WifiAirFruitListModel();
    }

    @Override
    public void getRoomData() {
        List<byte[]> data = queryDevices();

        // Each getModel() call creates a fresh model; this one holds the callback and socket
        // listener for this request.
        getModel().sendCmd(data, modelToPresenter);
    }

    private List<byte[]> queryDevices() {
        JSONObject obData = new JSONObject();
        try {
            obData.put("user_name", getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The payload is the JSON object with user_name set to the id; the reply is later matched
        // by the command code 0010.
        return Util.sendData2("37", "0010", obData.toString());
    }

    private String getUserId() {
        String userId = this.getModel().getUserId(this.mContext);
        return userId;
    }

    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {

        @Override
        public void sendDataFromModelToPresenter(String cmdCode, String response) {
            JSONObject resDataJb;
            try {
                resDataJb = new JSONObject(response);
                // optInt yields 0 when result_code is absent, so such a reply takes the failure
                // branch.
                int resultCode = resDataJb.optInt("result_code");

                // Replies with other command codes, and result codes other than 1, 0 and -1, reach
                // no view callback.
                if (cmdCode.equals("0010")) {

                    List<AirFruit> rooms = new ArrayList<AirFruit>();
                    AirFruit airFruit = null;
                    if (resultCode == 1) {
                        String jsonFruitData = resDataJb.optString("data");
                        // The data field holds the device array as a string; a malformed array
                        // throws JSONException, which is caught below and makes no view callback.
                        JSONArray fruitDataJA = new JSONArray(jsonFruitData);
                        // An empty array still reports success with an empty list, which makes the
                        // view show its no-device layout.
                        if (fruitDataJA.length() > 0) {
                            for (int i = 0; i < fruitDataJA.length(); i++) {
                                JSONObject dataJb = (JSONObject) fruitDataJA.get(i);

                                airFruit = new AirFruit();
                                airFruit.setUpdate_time(dataJb.optString("update_time"));
                                airFruit.setAir_dev_id(dataJb.optString("air_dev_id"));
                                String name = dataJb.optString("air_dev_name");
                                airFruit.setName(StringUtil.parseStr(name));
                                // Readings are narrowed by casts that wrap rather than clamp: a
                                // co2 of 70000 becomes (short) 4464, and a humidity of 200 becomes
                                // (byte) -56. Missing fields become 0.
                                airFruit.setConCO2((short) dataJb.optInt("co2"));
                                airFruit.setConPM2D5((short) dataJb.optInt("pm2d5"));
                                airFruit.setConPMl0D0((short) dataJb.optInt("pm10d0"));
                                airFruit.setConCH2O((short) dataJb.optInt("ch2o"));
                                airFruit.setConTVOC((short) dataJb.optInt("tvoc"));
                                airFruit.setTemperature((short) dataJb.optInt("temperature"));
                                airFruit.setHumidity((byte) dataJb.optInt("humidity"));
                                rooms.add(airFruit);
                            }
                        }
                        getView().getRoomDataSuccess(rooms);
                    } else if (resultCode == 0) {
                        getView().getRoomDataFail();
                        // Besides the view's own failure callback, which shows its generic
                        // message, this branch shows a second, specific message.
                        getView().showFailedMsg(mContext.getString(R.string.getairfuitDataFail));
                    } else if (resultCode == -1) {
                        getView().getRoomDataFail();
                        getView().showFailedMsg(mContext.getString(R.string.service_error));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void notifyFail() {
            getView().getRoomDataFail();
        }
    };


}
