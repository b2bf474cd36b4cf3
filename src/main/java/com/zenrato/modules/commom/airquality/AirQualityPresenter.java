/*
 * Builds a "001D" query holding the user id and device imei, sends it through the model, and turns
 * the JSON reply into AirFruitInfoEn objects for the view. Control runs queryAirFruitInfo,
 * geneAirInfo, model sendCmd, then the model's reply reaches the modelToPresenter callback, which
 * parses it and calls either queryAirFruitSuccees or showFailedMsg. getModel builds a new
 * AirQualityModel on each call, so sending and reading the user id each use a fresh instance.
 */
package com.zenrato.modules.commom.airquality;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.modules.commom.airquality.bean.AirFruitInfoEn;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;
import com.zenrato.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AirQualityPresenter extends BasePresenter<AirQualityActivity, AirQualityModel> implements AirQualityContract.AirFruitPresenter {

    private Context mContext;

    private String imei;

    public AirQualityPresenter(Context context) {

        this.mContext = context;
    }

    @Override
    protected AirQualityModel getModel() {
        return new AirQualityModel();
    }

    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String flag, String data) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // optInt returns 0 when result_code is missing, which matches neither branch, so
                // the view hears nothing.
                int resultCode = jsonObject.optInt("result_code");
                List<AirFruitInfoEn> infoEns = new ArrayList<>();
                // Only the "001D" flag, the one geneAirInfo sends, is handled; replies with any
                // other flag are ignored.
                switch (flag) {
                    case "001D"://获取新风信息
                        if (1 == resultCode) {
                            // The list is read as a string and parsed again; when sensor_list is
                            // missing, parsing the empty string throws JSONException, caught
                            // below, and the view is not called.
                            String sen = jsonObject.optString("sensor_list");
                            JSONArray jsonArray = new JSONArray(sen);

                            AirFruitInfoEn infoEn;
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject2 = (JSONObject) jsonArray.get(i);
                                    infoEn = new AirFruitInfoEn();
                                    infoEn.setSen_device_id(StringUtil.parseStr(jsonObject2.optString("sen_device_id")));
                                    infoEn.setSen_device_name(jsonObject2.optString("sen_device_name"));
                                    infoEn.setSen_on_line(jsonObject2.optString("sen_on_line"));
                                    // Missing numeric fields read as 0 through optInt, so the
                                    // gauge shows 0 rather than failing.
                                    infoEn.setCo2(jsonObject2.optInt("co2"));
                                    infoEn.setCh2o(jsonObject2.optInt("ch2o"));
                                    infoEn.setPm10(jsonObject2.optInt("pm10"));
                                    infoEn.setPm25(jsonObject2.optInt("pm25"));
                                    infoEn.setTvoc(jsonObject2.optInt("tvoc"));
                                    infoEn.setTemp(jsonObject2.optInt("temp"));
                                    infoEn.setHumidity(jsonObject2.optInt("humidity"));
                                    infoEn.setNoise(jsonObject2.optInt("noise"));
                                    infoEn.setPm25(jsonObject2.optInt("pm25"));
                                    infoEn.setIndoor_aqi(jsonObject2.optInt("indoor_aqi"));
                                    infoEn.setCo(jsonObject2.optInt("co"));
                                    infoEns.add(infoEn);
                                }
                            }

                            // An empty sensor_list still reaches the view as an empty list, which
                            // leaves the screen unchanged.
                            getView().queryAirFruitSuccees(infoEns);
                        } else if (-1 == resultCode) {
                            // A result_code of -1 shows the generic service error text.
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


    @Override
    public void queryAirFruitInfo(String imei) {
        // An empty imei sends nothing and leaves the stored imei as it was.
        if(StringUtil.isEmpty(imei)){
            return;
        }
        this.imei = imei;
        getModel().sendCmd(geneAirInfo(imei), modelToPresenter);
    }


    private List<byte[]> geneAirInfo(String imei) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The payload has the form {"user_name": id, "device_imei": imei}; a JSONException
            // here only logs and sends whatever keys were set.
            jsonObject.put("user_name", getUserId());
            jsonObject.put("device_imei", imei);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The "001D" flag given here is the one the reply callback switches on.
        return Util.sendData2("32", "001D", jsonObject.toString());
    }

    /**
     * 获取用户信息
     *
     * @return String
     */
    private String getUserId() {
        // A new model is built just to read the stored user id for the given context.
        AirQualityModel model = getModel();
        return model.getUserId(mContext);
    }

}
