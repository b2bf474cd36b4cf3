/*
 * Requests the sub-devices attached to one device and turns the server's reply into RoomSubDev
 * objects for the view. askRoomSubDevData builds a JSON body with the user id and device IMEI and
 * sends it as command "0019" through a fresh DetailOpModel, with modelToPresenter3 as the reply
 * callback. That callback parses the "mh3_data" array and fills each sub-device with whichever
 * climate, screen, light, curtain, VRV and wireless switch sections are present. It then calls the
 * view's success, fail or server-error method according to result_code. The user id is looked up
 * from preferences through the model each time it is needed.
 */
package com.zenrato.modules.scene.detailoperation;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.db.entity.CurtainItemEn;
import com.zenrato.db.entity.LightDeviceEn;
import com.zenrato.modules.floorheat.bean.FloorHeatEn;
import com.zenrato.modules.freshair.bean.FreshAirInfoEn;
import com.zenrato.modules.room.bean.RoomSubDev;
import com.zenrato.modules.screen.bean.ScreenEn;
import com.zenrato.modules.vrv.bean.VRVEn;
import com.zenrato.modules.watersys.bean.WaterSysEn;
import com.zenrato.modules.windpipe.bean.WindPipeEn;
import com.zenrato.modules.windpipe2.bean.WindPipeEn2;
import com.zenrato.modules.wireless.bean.WirelessEn;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;
import com.zenrato.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view is the concrete DetailOpActivity, reached through getView() for every reply outcome.
 */
public class DetailOpPresenter extends BasePresenter<DetailOpActivity, DetailOpModel> implements DetailOpContract.DetailOpPresenter {
    private Context mContext;

    public DetailOpPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected DetailOpModel getModel() {
        return new DetailOpModel();
    }

    @Override
    public void askRoomSubDevData(String device_imei) {
        // The request goes out on a fresh model, which keeps modelToPresenter3 to receive the
        // reply.
        getModel().sendCmd(geneInfo_Mh3(device_imei), modelToPresenter3);
    }

    /**
     * Builds a body such as {"user_name":"<user id>","device_imei":"<imei>"} and lets
     * Util.sendData2 turn it, with "51" and "0019", into packets; the reply handler matches on
     * that same "0019". A JSONException is only logged, so the request may go out with fewer
     * fields.
     */
    private List<byte[]> geneInfo_Mh3(String device_imei) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name", getUserId());
            jsonObject.put("device_imei", device_imei);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("51", "0019", jsonObject.toString());
    }

    private ModelCallbackPresenter modelToPresenter3 = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmd, String data) {
            try {
                JSONObject jo = new JSONObject(data);
                // optInt gives 0 when result_code is absent or not numeric, which lands in the
                // no-data branch.
                int result_code = jo.optInt("result_code");
                switch (cmd) {
                    // Only command "0019" is handled; replies for any other command are ignored.
                    // This case has no break and falls into default, which just ends the switch.
                    case "0019":
                        List<RoomSubDev> mDatas = new ArrayList<>();
                        if (1 == result_code) {//查询成功
                            String mh3RoomDevJsonStr = jo.optString("mh3_data");
                            // mh3_data is a string holding a JSON array, so it is parsed a second
                            // time. An empty array gives an empty list that still goes to the
                            // success callback.
                            JSONArray jRoomSubDevList = new JSONArray(mh3RoomDevJsonStr);
                            if (jRoomSubDevList.length() > 0) {
                                for (int i = 0; i < jRoomSubDevList.length(); i++) {
                                    JSONObject roomSubDev = (JSONObject) jRoomSubDevList.get(i);
                                    //获取设备数据
                                    RoomSubDev subDev = new RoomSubDev();
                                    // device_imei is kept in a local because the light, curtain
                                    // and wireless items below copy it.
                                    String device_imei = roomSubDev.optString("device_imei");
                                    subDev.setDevice_imei(device_imei);
                                    subDev.setDevice_name(roomSubDev.optString("device_name"));
                                    subDev.setOnline_status(roomSubDev.optString("online_status"));

                                    //新风
                                    JSONObject jNewWind = roomSubDev.optJSONObject("new_wind");
                                    // Each section below is optional and is attached only when
                                    // present, so a sub-device can carry any mix of them. For the
                                    // climate sections, power is set to "0" here rather than taken
                                    // from the reply.
                                    if (jNewWind != null) {
                                        FreshAirInfoEn freshAirInfoEn = new FreshAirInfoEn();
                                        freshAirInfoEn.setPower("0");
                                        freshAirInfoEn.setWind_speed(jNewWind.optString("wind_speed"));
                                        freshAirInfoEn.setRun_mode(jNewWind.optString("run_mode"));
                                        subDev.setFreshAirInfoEn(freshAirInfoEn);
                                    }

                                    //地暖
                                    JSONObject jFloorHeat = roomSubDev.optJSONObject("floor_heating");
                                    if (jFloorHeat != null) {
                                        FloorHeatEn floorHeatEn = new FloorHeatEn();
                                        floorHeatEn.setPower("0");
                                        floorHeatEn.setRun_mode(jFloorHeat.optString("run_mode"));
                                        // A missing target_temp becomes 0 through optInt.
                                        floorHeatEn.setTarget_temp(jFloorHeat.optInt("target_temp"));
                                        subDev.setFloorHeatEn(floorHeatEn);
                                    }
                                    //风机盘管
                                    JSONObject jWindPipe = roomSubDev.optJSONObject("wind_pipe");
                                    if (jWindPipe != null) {
                                        WindPipeEn windPipeEn = new WindPipeEn();
                                        windPipeEn.setPower("0");
                                        windPipeEn.setTarget_temp(jWindPipe.optInt("target_temp"));
                                        windPipeEn.setRun_mode(jWindPipe.optString("run_mode"));
                                        windPipeEn.setWind_speed(jWindPipe.optString("wind_speed"));
                                        subDev.setWindPipeEn(windPipeEn);
                                    }

                                    JSONObject jWindPipe2 = roomSubDev.optJSONObject("wind_pipe2");
                                    if (jWindPipe2 != null) {
                                        WindPipeEn2 windPipeEn2 = new WindPipeEn2();
                                        windPipeEn2.setPower("0");
                                        windPipeEn2.setTarget_temp(jWindPipe2.optInt("target_temp"));
                                        windPipeEn2.setRun_mode(jWindPipe2.optString("run_mode"));
                                        windPipeEn2.setWind_speed(jWindPipe2.optString("wind_speed"));
                                        windPipeEn2.setWind_direction(jWindPipe2.optString("wind_direction"));
                                        subDev.setWindPipeEn2(windPipeEn2);
                                    }
                                    //水系统
                                    JSONObject jWS = roomSubDev.optJSONObject("air_conditioner");
                                    // The "air_conditioner" section fills a WaterSysEn.
                                    if (jWS != null) {
                                        WaterSysEn waterSysEn = new WaterSysEn();
                                        waterSysEn.setPower("0");
                                        waterSysEn.setTarget_temp(jWS.optInt("target_temp"));
                                        waterSysEn.setRun_mode(jWS.optString("run_mode"));
                                        waterSysEn.setWind_speed(jWS.optString("wind_speed"));
                                        subDev.setWaterSysEn(waterSysEn);
                                    }
                                    //投影幕
                                    JSONObject jProjector = roomSubDev.optJSONObject("projector");
                                    if (jProjector != null) {
                                        ScreenEn screenEn = new ScreenEn();
                                        // The projector section carries only the open proportion;
                                        // no power is set.
                                        screenEn.setOpen_prop(jProjector.optInt("open_prop"));
                                        subDev.setScreenEn(screenEn);
                                    }
                                    //封装灯
                                    JSONArray jLightList = roomSubDev.optJSONArray("light_array");
                                    // Lights, curtains, VRV areas and wireless switches are lists;
                                    // a missing or empty array leaves the sub-device's list unset
                                    // rather than empty. Each light item takes the parent's
                                    // device_imei and the current user id, which is fetched again
                                    // for every item.
                                    if (jLightList != null && jLightList.length() > 0) {
                                        List<LightDeviceEn> lightList = new ArrayList<>();
                                        for (int j = 0; j < jLightList.length(); j++) {
                                            JSONObject jLight = (JSONObject) jLightList.get(j);
                                            LightDeviceEn mDatas_light = new LightDeviceEn();
                                            mDatas_light.setDevice_imei(device_imei);
                                            mDatas_light.setUser_id(getUserId());
                                            mDatas_light.setOn_line(jLight.optString("on_line"));
                                            mDatas_light.setLight_id(jLight.optString("light_id"));
                                            // The reply spells this key "colour".
                                            mDatas_light.setColor(jLight.optString("colour"));
                                            mDatas_light.setBrightness(jLight.optString("brightness"));
                                            mDatas_light.setLight_name(jLight.optString("light_name"));
                                            mDatas_light.setPower("0");
                                            lightList.add(mDatas_light);
                                        }
                                        subDev.setLightList(lightList);
                                    }
                                    //封装窗帘
                                    JSONArray curtainList = roomSubDev.optJSONArray("curtain_array");
                                    if (curtainList != null && curtainList.length() > 0) {
                                        List<CurtainItemEn> curtains = new ArrayList<>();
                                        for (int j = 0; j < curtainList.length(); j++) {
                                            // getJSONObject throws when an element is not an
                                            // object; the catch at the end then drops the whole
                                            // reply and the view receives no callback.
                                            JSONObject curtain = curtainList.getJSONObject(j);
                                            CurtainItemEn curtainItemEn = new CurtainItemEn();
                                            curtainItemEn.setUser_id(getUserId());
                                            curtainItemEn.setDevice_imei(device_imei);
                                            curtainItemEn.setOn_line(curtain.optString("on_line"));
                                            curtainItemEn.setCurtain_name(curtain.optString("curtain_name"));
                                            curtainItemEn.setCurtain_id(curtain.optString("curtain_id"));
                                            // Curtains start at an open proportion of "0",
                                            // whatever the reply holds.
                                            curtainItemEn.setOpen_prop("0");//百分比
                                            curtains.add(curtainItemEn);
                                        }
                                        subDev.setCurtainList(curtains);
                                    }
                                    //VRV
                                    JSONArray vrvArray = roomSubDev.optJSONArray("many_online_array");
                                    // Entries of "many_online_array" become VRV areas; their
                                    // strings pass through StringUtil.parseStr before being
                                    // stored.
                                    if (vrvArray != null && vrvArray.length() > 0) {
                                        List<VRVEn> vrvEnList = new ArrayList<>();
                                        for (int j = 0; j < vrvArray.length(); j++) {
                                            JSONObject vrvJSon = vrvArray.getJSONObject(j);
                                            VRVEn vrvEn = new VRVEn();
                                            vrvEn.setSub_device_id(vrvJSon.optInt("sub_device_id"));
                                            vrvEn.setArea_name(StringUtil.parseStr(vrvJSon.optString("area_name")));
                                            vrvEn.setArea_on_line(StringUtil.parseStr(vrvJSon.optString("area_on_line")));
                                            vrvEn.setPower("0");
                                            vrvEn.setTarget_temp(vrvJSon.optInt("target_temp"));
                                            vrvEn.setTemp_unit(StringUtil.parseStr(vrvJSon.optString("temp_unit")));
                                            vrvEn.setRun_mode(StringUtil.parseStr(vrvJSon.optString("run_mode")));
                                            vrvEn.setWind_speed(StringUtil.parseStr(vrvJSon.optString("wind_speed")));
                                            vrvEnList.add(vrvEn);
                                        }
                                        subDev.setVrvList(vrvEnList);
                                    }

                                    //封装无线面板
                                    JSONArray jwirelessList = roomSubDev.optJSONArray("wireless_switch");
                                    if (jwirelessList != null && jwirelessList.length() > 0) {
                                        List<WirelessEn> wirelessEnList = new ArrayList<>();
                                        for (int j = 0; j < jwirelessList.length(); j++) {
                                            JSONObject jWirelss = (JSONObject) jwirelessList.get(j);
                                            WirelessEn wirelessEn = new WirelessEn();
                                            wirelessEn.setDevice_imei(device_imei);
                                            wirelessEn.setUser_id(getUserId());
                                            wirelessEn.setOn_line(jWirelss.optString("on_line"));
                                            wirelessEn.setSwitch_id(jWirelss.optString("wireless_switch_id"));
                                            wirelessEn.setSwitch_name(jWirelss.optString("wireless_switch_name"));
                                            wirelessEn.setSwitch_child_id(jWirelss.optString("wireless_switch_child_id"));
                                            // Unlike the other sections, switch power comes from
                                            // the reply, since it decides the all-checked flag
                                            // below.
                                            wirelessEn.setPower(jWirelss.optString("power"));
                                            wirelessEnList.add(wirelessEn);
                                        }
                                        // The all-checked flag is true only when every switch
                                        // reports power "1". For example, three switches with
                                        // powers "1", "1" and "0" give num 2, which is not 3, so
                                        // the flag is false.
                                        int num = 0;
                                        for (WirelessEn wi : wirelessEnList) {
                                            if (wi.getPower().equals("1")) {
                                                num++;
                                            }
                                        }
                                        //设置全选中
                                        if (num == wirelessEnList.size()) {
                                            subDev.setAllWiressChecked(true);
                                        } else {
                                            subDev.setAllWiressChecked(false);
                                        }
                                        subDev.setWirelessList(wirelessEnList);
                                    }
                                    // A sub-device is added even when none of the optional
                                    // sections were present.
                                    mDatas.add(subDev);
                                }
                            }
                            getView().askRoomSubDevDataSuccess(mDatas);
                        } else if (0 == result_code) {//无查询信息
                            getView().askRoomSubDevDataFail();
                        } else if (-1 == result_code) {//服务器错误
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                    default:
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
     * Reads the user id through a new model from the preferences of mContext. It is called for the
     * request body and once per light, curtain and wireless item.
     */
    private String getUserId() {
        return getModel().getUserId(mContext);
    }
}
