/*
 * Queries the server with the current user's name, picks from the returned array the entry whose
 * air_dev_id matches the stored device id, and turns its raw readings into data for one room page.
 * getAirFruitData stores the id and sends a "0010" request built by queryDevices through a new
 * model. The reply arrives at modelToPresenter, which parses it and tells the view it succeeded or
 * failed. The gene*JSONObj builders share the intemIndex counter, so they only give correct
 * indexes when geneItemJsonArry calls them, since it resets the counter and runs them in a fixed
 * order.
 */
package com.zenrato.modules.smartdevice.airfruit.fragment.wifi.single.fragment;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.modules.smartdevice.airfruit.fragment.wifi.single.entity.AirFruitData;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;
import com.zenrato.utils.Util;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：单台空气果萝各个房间页面Presenter
 */

public class WifiAirFruitFragment3Presenter extends BasePresenter<WifiAirFruitFragment3, WifiAirFruitFragment3Model> implements WifiAirFruitFragment3Contract.WifiAirFruitListPresenter {

    private static final String TAG = "WifiAirFruitListPresenter";

    /**
     * Callback handed to the model with each request; every outcome reaches the view through
     * getView() from here.
     */
    private com.zenrato.common.ModelCallbackPresenter modelToPresenter = new com.zenrato.common.ModelCallbackPresenter() {
        @Override
        public void notifyFail() {
            getView().getRoomDataFail();
        }

        @Override
        public void sendDataFromModelToPresenter(String type, String data) {
            // A JSONException is only printed, so malformed replies leave the view without a
            // success or failure call.
            try {
                JSONObject jsonObject = new JSONObject(data);
                int result_code = jsonObject.optInt("result_code");
                // Replies of any other type are ignored; a result_code other than 1, 0 or -1 also
                // produces no view call.
                if (type.equals("0010")) {
                    AirFruitData fruitData = new AirFruitData();
                    JSONArray array;
                    if (result_code == 1) {//success
                        String dataStr = jsonObject.optString("data");
                        array = new JSONArray(dataStr);
                        // The loop does not stop at the first match, so a later entry with the
                        // same air_dev_id overwrites the fields set earlier.
                        if (array != null && array.length() > 0) {
                            for (int n = 0; n < array.length(); n++) {
                                JSONObject object = (JSONObject) array.get(n);
                                // airDeviceId is the value saved by the last getAirFruitData call;
                                // if nothing matches, an empty AirFruitData still goes to
                                // getRoomDataSuccess.
                                if (StringUtil.parseStr(object.optString("air_dev_id")).equals(airDeviceId)) {
                                    fruitData.setUpdateTime(object.optString("update_time"));
                                    // Temperature arrives in hundredths, so 2534 becomes 25.34.
                                    fruitData.setTemp(object.optInt("temperature") / 100.0);
                                    fruitData.setHumidity(object.optInt("humidity"));
                                    int CO2 = object.optInt("co2", 0);
                                    int PM25 = object.optInt("pm2d5", 0);
                                    int PM10 = object.optInt("pm10d0", 0);
                                    // ch2o and co arrive in thousandths of mg/m³ and are scaled on
                                    // the next calls, so ch2o 120 becomes 0.12 and co 4500 becomes
                                    // 4.5.
                                    float CH2O = object.optInt("ch2o", 0);
                                    // With TVOC fixed at 0, geneTvocJSONObj returns null and the
                                    // list never carries a TVOC entry.
                                    float TVOC = 0;
                                    float CO = object.optInt("co", 0);
                                    fruitData.setItemJsonArray(geneItemJsonArry(CO2, PM25, PM10, CH2O / 1000f, TVOC, CO / 1000f));
                                }
                            }
                        }
                        getView().getRoomDataSuccess(fruitData);
                    } else if (result_code == 0) {
                        getView().getRoomDataFail();
                        getView().showFailedMsg(mContext.getString(R.string.getairfuitDataFail));
                    } else if (result_code == -1) {//error
                        getView().getRoomDataFail();
                        getView().showFailedMsg(mContext.getString(R.string.service_error));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Set before each request so the reply can be filtered for this device.
     */
    private String airDeviceId;
    private Context mContext;

    public WifiAirFruitFragment3Presenter(Context context){
        this.mContext = context;
    }

    //返回WifiAirFruitFragment3Model
    @Override
    protected WifiAirFruitFragment3Model getModel() {
        return new WifiAirFruitFragment3Model();
    }

    @Override
    public void getAirFruitData(String airDeviceId) {
        this.airDeviceId = airDeviceId;
        // getModel() builds a new model on every call, so each request has its own model instance.
        getModel().sendCmd(queryDevices(), modelToPresenter);
    }

    //拼接发送给服务器的完整json格式的数据
    private List<byte[]> queryDevices() {
        //0010
        JSONObject object = new JSONObject();
        try {
            object.put("user_name", getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Wraps the JSON body with the "37" and "0010" codes into the byte packets the socket
        // layer sends.
        return Util.sendData2("37", "0010", object.toString());
    }

    private String getUserId() {
        return getModel().getUserId(mContext);
    }

    /**
     * Next index to hand out. Each builder increments it on success and decrements it again on
     * JSONException, so the entries that are included get consecutive indexes from 0.
     */
    int intemIndex = 0;
    /**
     * Builds entries in the order PM2.5, CO2, 甲醛, PM10, TVOC, CO, leaving out any reading of 0 or
     * less. For example, with PM25=0 and CO2=800, the CO2 entry gets index 0.
     */
    private org.json.JSONArray geneItemJsonArry(int CO2, int PM25, int PM10, float CH2O, float TVOC, float CO) {
        intemIndex = 0;
        org.json.JSONArray array = new org.json.JSONArray();

        JSONObject obj1 = genePm25JSONObj(PM25);
        if (obj1 != null)
            array.put(obj1);

        JSONObject obj2 = geneCo2JSONObj(CO2);
        if (obj2 != null)
            array.put(obj2);

        JSONObject obj3 = geneCh2oJSONObj(CH2O);
        if (obj3 != null)
            array.put(obj3);

        JSONObject obj4 = genePm10d0JSONObj(PM10);
        if (obj4 != null)
            array.put(obj4);

        JSONObject obj5 = geneTvocJSONObj(TVOC);
        if (obj5 != null)
            array.put(obj5);

        JSONObject obj6 = geneCoJSONObj(CO);
        if (obj6 != null)
            array.put(obj6);

        return array;
    }

    private JSONObject geneCoJSONObj(float CO) {
        if (CO <= 0) {
            return null;
        }

        // Rounds to one decimal place, half up, before grading, so 4.45 grades as 4.5.
        BigDecimal decimal = new BigDecimal(CO);
        decimal = decimal.setScale(1, BigDecimal.ROUND_HALF_UP);
        CO = decimal.floatValue();

        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("intemIndex", intemIndex++);
            object.put("type", "CO");
            object.put("value", CO + "");
            object.put("unit", "mg/m³");
            String gradeText = "优";
            String gradeCode = "228";
            // The branches are checked in order, so a boundary such as exactly 10 falls into the
            // first range that includes it, 合格, and not 轻度.
            if (CO < 4) {
                gradeText = "优";
                gradeCode = "228";
            } else if (CO >= 4 && CO <= 10) {
                gradeText = "合格";
                gradeCode = "00f";
            } else if (CO >= 10 && CO <= 20) {
                gradeText = "轻度";
                gradeCode = "fff";
            } else if (CO >= 20 && CO <= 30) {
                gradeText = "中度";
                gradeCode = "ff0";
            } else if (CO > 30) {
                gradeText = "重度";
                gradeCode = "a02";
            }
            object.put("gradeText", gradeText);
            object.put("gradeCode", gradeCode);
            return object;
        } catch (JSONException e) {
            e.printStackTrace();
            intemIndex--;
        }
        return null;
    }

    private JSONObject geneTvocJSONObj(float tVOC) {
        if (tVOC <= 0) {
            return null;
        }

        BigDecimal decimal = new BigDecimal(tVOC);
        decimal = decimal.setScale(1, BigDecimal.ROUND_HALF_UP);
        tVOC = decimal.floatValue();

        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("intemIndex", intemIndex++);
            object.put("type", "TVOC");
            object.put("value", tVOC + "");
            object.put("unit", "mg/m³");
            String gradeText = "优";
            String gradeCode = "228";
            // 0.6 and 1 hit the earlier branch first, giving 良 and 中.
            if (tVOC < 0.3) {
                gradeText = "优";
                gradeCode = "228";
            } else if (tVOC >= 0.3 && tVOC <= 0.6) {
                gradeText = "良";
                gradeCode = "00f";
            } else if (tVOC >= 0.6 && tVOC <= 1) {
                gradeText = "中";
                gradeCode = "ff6";
            } else if (tVOC > 1) {
                gradeText = "差";
                gradeCode = "ff0";
            }
            object.put("gradeText", gradeText);
            object.put("gradeCode", gradeCode);
            return object;
        } catch (JSONException e) {
            e.printStackTrace();
            intemIndex--;
        }
        return null;
    }

    private JSONObject genePm10d0JSONObj(int PM10) {
        if (PM10 <= 0) {
            return null;
        }

        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("intemIndex", intemIndex++);
            object.put("type", "PM10");
            // PM10 is stored as a number, while the float readings are stored as strings.
            object.put("value", PM10);
            object.put("unit", "μg/m³");
            String gradeText = "优";
            String gradeCode = "228";
            // The first branch catches 0 to 50; the guard above already returns null for 0.
            if (PM10 >= 0 && PM10 <= 50) {
                gradeText = "优";
                gradeCode = "228";
            } else if (PM10 >= 51 && PM10 <= 150) {
                gradeText = "良";
                gradeCode = "00f";
            } else if (PM10 > 150) {
                gradeText = "差";
                gradeCode = "ff0";
            }
            object.put("gradeText", gradeText);
            object.put("gradeCode", gradeCode);
            return object;
        } catch (JSONException e) {
            e.printStackTrace();
            intemIndex--;
        }
        return null;
    }

    private JSONObject geneCh2oJSONObj(float cH2O) {
        if (cH2O <= 0) {
            return null;
        }

        // Formaldehyde keeps two decimals, unlike CO and TVOC, so 0.085 is rounded to 0.09 before
        // grading.
        BigDecimal decimal = new BigDecimal(cH2O);
        decimal = decimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        cH2O = decimal.floatValue();

        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("intemIndex", intemIndex++);
            object.put("type", "甲醛");
            object.put("value", cH2O + "");
            object.put("unit", "mg/m³");
            String gradeText = "合格";
            String gradeCode = "228";
            // 0.20 matches 轻度 and 0.30 matches 中度, because earlier branches win on the shared
            // bounds.
            if (cH2O < 0.08f) {
                gradeText = "合格";
                gradeCode = "228";
            } else if (cH2O >= 0.08f && cH2O <= 0.20f) {
                gradeText = "轻度";
                gradeCode = "fff";
            } else if (cH2O >= 0.20f && cH2O <= 0.30f) {
                gradeText = "中度";
                gradeCode = "ff0";
            } else if (cH2O > 0.30f) {
                gradeText = "重度";
                gradeCode = "c80";
            }
            object.put("gradeText", gradeText);
            object.put("gradeCode", gradeCode);
            return object;
        } catch (JSONException e) {
            e.printStackTrace();
            intemIndex--;
        }
        return null;
    }

    private JSONObject geneCo2JSONObj(int CO2) {
        if (CO2 <= 0) {
            return null;
        }

        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("intemIndex", intemIndex++);
            object.put("type", "CO2");
            object.put("value", CO2);
            object.put("unit", "ppm");
            String gradeText = "富氧";
            String gradeCode = "228";
            // For example, 800 ppm falls into 600–999 and gives 适宜.
            if (CO2 < 600) {
                gradeText = "富氧";
                gradeCode = "228";
            } else if (CO2 >= 600 && CO2 <= 999) {
                gradeText = "适宜";
                gradeCode = "00f";
            } else if (CO2 >= 1000 && CO2 <= 1600) {
                gradeText = "少氧";
                gradeCode = "ff6";
            } else if (CO2 > 1600) {
                gradeText = "缺氧";
                gradeCode = "ff0";
            }
            object.put("gradeText", gradeText);
            object.put("gradeCode", gradeCode);
            return object;
        } catch (JSONException e) {
            e.printStackTrace();
            intemIndex--;
        }
        return null;
    }

    private JSONObject genePm25JSONObj(int PM25) {
        if (PM25 <= 0) {
            return null;
        }

        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("intemIndex", intemIndex++);
            object.put("type", "PM2.5");
            object.put("value", PM25);
            object.put("unit", "μg/m³");
            String gradeText = "优";
            String gradeCode = "228";
            // The ranges are contiguous integers; 80 μg/m³ gives 轻度.
            if (PM25 >= 0 && PM25 <= 35) {
                gradeText = "优";
                gradeCode = "228";
            } else if (PM25 >= 36 && PM25 <= 75) {
                gradeText = "良";
                gradeCode = "00f";
            } else if (PM25 >= 76 && PM25 <= 115) {
                gradeText = "轻度";
                gradeCode = "ff6";
            } else if (PM25 >= 116 && PM25 <= 150) {
                gradeText = "中度";
                gradeCode = "ff0";
            } else if (PM25 >= 151 && PM25 <= 250) {
                gradeText = "重度";
                gradeCode = "a02";
            } else if (PM25 >= 251) {
                gradeText = "严重";
                gradeCode = "991";
            }
            object.put("gradeText", gradeText);
            object.put("gradeCode", gradeCode);
            return object;
        } catch (JSONException e) {
            e.printStackTrace();
            intemIndex--;
        }

        return null;
    }
}
