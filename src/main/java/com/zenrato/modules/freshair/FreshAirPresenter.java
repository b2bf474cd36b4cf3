/*
 * Turns fresh-air requests from the view into JSON command packets and routes server replies back
 * to the view. Each public request method records the device IMEI and builds a JSON body with the
 * stored user id. It then hands the packets from Util.sendData2 to a newly created FreshAirModel,
 * together with the shared callback. Replies return through that callback keyed by a command code:
 * it reads result_code and maps 1, 0 and -1 to view calls or messages. The stored IMEI is read
 * only when a device-list reply arrives, so it reflects the most recent request.
 */
package com.zenrato.modules.freshair;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.db.entity.SmartDeviceEn;
import com.zenrato.modules.freshair.bean.FreshAirInfoEn;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;
import com.zenrato.utils.Util;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreshAirPresenter extends BasePresenter<FreshAirActivity, FreshAirModel> implements FreshAirContract.FreshAirPresenter {
    /**
     * Used both for the user-id lookup and for resolving message strings.
     */
    private Context mContext;
    /**
     * Overwritten by every request method; only the 0026 reply branch reads it, to pick the
     * matching device out of the list.
     */
    private String imei;

    public FreshAirPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected FreshAirModel getModel() {
        // A new model is built on every call, so each send and each user-id lookup uses its own
        // instance; only the callback passed to sendCmd ties a reply back to this presenter.
        return new FreshAirModel();
    }

    @Override
    public void queryMH3BaseInfo(String dev_imei) {
        this.imei = dev_imei;
        // Requests the user's full device list under code 0026; the reply branch filters it by the
        // IMEI saved just above.
        getModel().sendCmd(queryDevices(), modelToPresenter);
    }
    private List<byte[]> queryDevices() {
        JSONObject object = new JSONObject();
        // A JSONException from put is only printed, and the packet is still built from whatever
        // fields were added before it.
        try {
            object.put("user_name", getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("3F", "0026", object.toString());
    }

    @Override
    public void queryFreshAirInfo(String dev_imei) {
        this.imei = dev_imei;
        getModel().sendCmd(geneFreshInfo(dev_imei), modelToPresenter);
    }
    private List<byte[]> geneFreshInfo(String dev_imei){
        JSONObject object = new JSONObject();
        try {
            object.put("user_name",getUserId());
            object.put("device_imei",dev_imei);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Requests the device's fresh-air state under code 0016; the reply is parsed in the 0016
        // branch into power, wind speed and run mode.
        return Util.sendData2("32","0016",object.toString());
    }

    private String getUserId() {
        return getModel().getUserId(mContext);
    }

    @Override
    public void openOrCloseFreshAirDev(String deviceImei, String openOrClose) {
        this.imei = deviceImei;
        // openOrClose goes out unchanged as the power field under code 0014; replies under 0014 or
        // 0015 drive openFail and openFreshAirResult.
        getModel().sendCmd(geneOpen(deviceImei,openOrClose), modelToPresenter);
    }

    @Override
    public void changSpeed(String dev_imei, String fengs) {
        this.imei = dev_imei;
        // fengs goes out unchanged as wind_speed under code 0012; replies under either 0012 or
        // 0013 show the speed-change result.
        getModel().sendCmd(geneChangeSpeed(dev_imei,fengs), modelToPresenter);
    }
    private List<byte[]> geneChangeSpeed(String dev_imei,String fengs){
        JSONObject object = new JSONObject();
        try {
            object.put("user_name",getUserId());
            object.put("device_imei",dev_imei);
            object.put("wind_speed",fengs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("32","0012",object.toString());
    }

    private List<byte[]> geneOpen(String dev_imei,String power){
        JSONObject o = new JSONObject();
        try {
            o.put("user_name",getUserId());
            o.put("device_imei",dev_imei);
            o.put("power",power);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("32","0014",o.toString());
    }

    /**
     * Shared by every request. result_code falls back to 0 when it is missing or not numeric, so
     * such replies take the failure branches, and codes other than 1, 0 and -1 reach the view not
     * at all.
     */
    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String order, String resp) {
            try {
                JSONObject resObj = new JSONObject(resp);
                int resultCode = resObj.optInt("result_code");
                // Any command code not listed here is ignored.
                switch (order) {
                    case "0016":
                        if (1 == resultCode) {
                            // optString yields an empty string for a missing key, and that empty
                            // string is what parseStr receives.
                            String fresh_air_power = StringUtil.parseStr(resObj.optString("power"));
                            String fresh_air_speed = StringUtil.parseStr(resObj.optString("wind_speed"));
                            String fresh_air_wind_mode = StringUtil.parseStr(resObj.optString("run_mode"));
                            FreshAirInfoEn safeDeviceEn = new FreshAirInfoEn(
                                    fresh_air_power,
                                    fresh_air_speed,
                                    fresh_air_wind_mode
                            );
                            getView().queryFreshAirInfoSuccees(safeDeviceEn);
                        } else if (0 == resultCode) {
                        } else if (-1 == resultCode) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    // 0013 and 0012 are handled identically, each showing the speed-change success
                    // or failure message.
                    case "0013":
                        if (1 == resultCode) {
                            getView().showSuccessMsg(mContext.getString(R.string.sp_changeOk));//风速修改成功
                        } else if (0 == resultCode) {
                            getView().showFailedMsg(mContext.getString(R.string.sp_changeFail));//风速修改失败
                        } else if (-1 == resultCode) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }

                        break;
                    case "0012":
                        if (1 == resultCode) {
                            getView().showSuccessMsg(mContext.getString(R.string.sp_changeOk));//风速修改成功
                        } else if (0 == resultCode) {
                            getView().showFailedMsg(mContext.getString(R.string.sp_changeFail));//风速修改失败
                        } else if (-1 == resultCode) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0015":
                        // Of the two power codes, only 0015 reports success, by showing a message
                        // and then calling openFreshAirResult.
                        if ( 1 == resultCode) {
                            getView().showSuccessMsg(mContext.getString(R.string.froperaOk));
                            getView().openFreshAirResult();
                        } else if (0 == resultCode) {
                            getView().openFail();
                            getView().showSuccessMsg(mContext.getString(R.string.froperaFail));
                        } else if (-1 == resultCode) {
                            getView().openFail();
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0014":
                        // A success code under 0014 makes no view call; only codes 0 and -1 reach
                        // the view, and both call openFail before showing a message.
                        if ( 1 == resultCode) {
                        } else if (0 == resultCode) {
                            getView().openFail();
                            getView().showFailedMsg(mContext.getString(R.string.fropenFail));//开启失败
                        } else if (-1 == resultCode) {
                            getView().openFail();
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0026":
                        if (1 == resultCode) {
                            // data holds a JSON array encoded as a string, so it is parsed a
                            // second time; if the key is absent, the empty string makes new
                            // JSONArray throw, which ends in the catch with no view call.
                            final String data = resObj.optString("data");
                            JSONArray allDevs = new JSONArray(data);
                            // Stays null when the array is empty or no entry matches, and the view
                            // is still called with that null.
                            SmartDeviceEn smartDeviceEn = null;
                            if (allDevs.length() > 0) {
                                for (int i = 0; i < allDevs.length(); i++) {
                                    JSONObject deviceEn = (JSONObject) allDevs.get(i);
                                    // Both IMEIs go through parseStr before comparing, and the
                                    // loop stops at the first match: for entries [A, B] where B's
                                    // IMEI equals imei, A is skipped, B is built, and the break
                                    // ends the loop.
                                    if (StringUtil.parseStr(deviceEn.optString("device_imei")).equals(StringUtil.parseStr(imei))) {
                                        smartDeviceEn = new SmartDeviceEn();
                                        // The user id comes from local preferences, not from the
                                        // reply entry.
                                        smartDeviceEn.setUser_id(getUserId());
                                        smartDeviceEn.setAuto_update(deviceEn.optString("auto_update"));
                                        smartDeviceEn.setDevice_imei(deviceEn.optString("device_imei"));
                                        smartDeviceEn.setDevice_name(deviceEn.optString("device_name"));
                                        smartDeviceEn.setDevice_version(deviceEn.optString("device_version"));
                                        smartDeviceEn.setOn_line(deviceEn.optString("on_line"));
                                        // setPriorty always gets "0", whatever the reply contains.
                                        smartDeviceEn.setPriorty("0");
                                        // optInt gives 0 for a missing or non-numeric key, so each
                                        // of these fields becomes the string "0" in that case; for
                                        // example, an absent light field is stored as "0".
                                        smartDeviceEn.setSleep_time(deviceEn.optInt("sleep_time") + "");
                                        smartDeviceEn.setLight(deviceEn.optInt("light") + "");
                                        smartDeviceEn.setCurtain(deviceEn.optInt("curtain") + "");
                                        smartDeviceEn.setNew_wind(deviceEn.optInt("new_wind") + "");
                                        smartDeviceEn.setThermostat(deviceEn.optInt("thermostat") + "");
                                        smartDeviceEn.setAir_conditioner(deviceEn.optInt("air_conditioner") + "");
                                        smartDeviceEn.setMany_online(deviceEn.optInt("many_online") + "");
                                        smartDeviceEn.setWind_pipe(deviceEn.optInt("wind_pipe") + "");
                                        smartDeviceEn.setWind_pipe2(deviceEn.optInt("wind_pipe2") + "");
                                        smartDeviceEn.setFloor_heating(deviceEn.optInt("floor_heating") + "");
                                        smartDeviceEn.setAir_device(deviceEn.optInt("air_device") + "");
                                        smartDeviceEn.setProjector(deviceEn.optInt("projector") + "");
                                        smartDeviceEn.setOutdoor_temp(deviceEn.optInt("outdoor_temp") + "");
                                        smartDeviceEn.setOutdoor_humidity(deviceEn.optInt("outdoor_humidity") + "");
                                        smartDeviceEn.setOutdoor_pm2d5(deviceEn.optInt("outdoor_pm2d5") + "");
                                        smartDeviceEn.setOutdoor_pm10(deviceEn.optInt("outdoor_pm10") + "");
                                        smartDeviceEn.setOutdoor_aqi(deviceEn.optInt("outdoor_aqi") + "");
                                        // Coordinates keep the server's string form and default to
                                        // "0" when absent.
                                        smartDeviceEn.setLongitude(deviceEn.optString("longitude", "0"));
                                        smartDeviceEn.setLatitude(deviceEn.optString("latitude", "0"));
                                        // Indoor humidity stays a string, empty when absent, while
                                        // indoor temperature is passed as an int that defaults to
                                        // 0.
                                        smartDeviceEn.setIndoor_humidity(deviceEn.optString("indoor_humidity"));
                                        smartDeviceEn.setIndoor_temp(deviceEn.optInt("indoor_temp"));
                                        break;
                                    }
                                }
                            }
                            getView().queryMH3BaseInfoSuccess(smartDeviceEn);

                        } else if (0 == resultCode) {
                            getView().showFailedMsg(mContext.getString(R.string.getairqualityfail));
                        } else if (-1 == resultCode) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    default:
                        break;
                }


            } catch (JSONException e) {
                // Malformed JSON in resp or in data is only printed, and the view is not told.
                e.printStackTrace();
            }
        }

        @Override
        public void notifyFail() {

        }
    };


}
