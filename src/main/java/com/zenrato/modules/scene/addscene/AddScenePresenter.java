/*
 * Turns scene add, edit, delete and query requests into JSON payloads, frames each with
 * Util.sendData2 under "3F" and a per-operation code, and hands the frames to a newly created
 * AddSceneModel. Replies come back through the single modelToPresenter callback, which dispatches
 * on the echoed code ("0037" add, "0040" edit, "0038" delete, "0042" query), reads result_code and
 * calls the matching view methods. The query reply is decoded into a SceneEn whose RoomSubDev list
 * mirrors the data_list layout that geneInfo writes, so the writer and the reader must change
 * together. Transport failures from any request are reported as a query failure.
 */
package com.zenrato.modules.scene.addscene;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.db.entity.CurtainItemEn;
import com.zenrato.db.entity.LightDeviceEn;
import com.zenrato.modules.floorheat.bean.FloorHeatEn;
import com.zenrato.modules.freshair.bean.FreshAirInfoEn;
import com.zenrato.modules.mainpage.intelligentscenefragment.SceneEn;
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
 * mContext supplies the string resources for error messages and the context used to read the user
 * id.
 */
public class AddScenePresenter extends BasePresenter<AddSceneActivity,AddSceneModel> implements AddSceneContract.AddScenePresenter {
    private Context mContext;
    private String imei;
    public AddScenePresenter(Context context) {
        this.mContext = context;
    }

    /**
     * Returns a new model on every call, so each request goes through its own model instance,
     * whose listener forwards to modelToPresenter; no model is kept between calls.
     */
    @Override
    protected AddSceneModel getModel() {
        return new AddSceneModel();
    }

    @Override
    public void addScene(SceneEn sceneEn) {
        // Operation 1 makes geneInfo build an add payload framed with code "0037".
        getModel().sendCmd(geneInfo(sceneEn,1),modelToPresenter);
    }

    @Override
    public void queryScene(String sceneId, String sceneType) {
        // The reply to this request is parsed into a full SceneEn in the "0042" branch of
        // modelToPresenter.
        getModel().sendCmd(query(sceneId,sceneType), modelToPresenter);
    }

    @Override
    public void editScene(SceneEn sceneEn) {
        // Operation 2 adds scene_id and scene_type to the payload and frames it with code "0040".
        getModel().sendCmd(geneInfo(sceneEn,2),modelToPresenter);
    }

    @Override
    public void deleteScene(String sceneId, String sceneType) {
        getModel().sendCmd(delete(sceneId,sceneType), modelToPresenter);
    }

    /**
     * Builds the delete request from the user name, scene id and scene type and frames it as
     * "0038"; if a put throws, the exception is only printed and the object built so far is still
     * sent.
     */
    private List<byte[]> delete(String sceneId, String sceneType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name",getUserId());
            jsonObject.put("scene_id",sceneId);
            jsonObject.put("scene_type",sceneType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("3F", "0038", jsonObject.toString());
    }

    /**
     * Same three fields as delete but framed as "0042".
     */
    private List<byte[]> query(String sceneId, String sceneType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name",getUserId());
            jsonObject.put("scene_id",sceneId);
            jsonObject.put("scene_type",sceneType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("3F", "0042", jsonObject.toString());
    }

    /**
     * 添加场景 1 ， 编辑场景 2
     */
    private List<byte[]> geneInfo(SceneEn sceneEn,int operate) {
        // Builds the scene payload in order: top-level fields, trigger content, then one data_list
        // entry per RoomSubDev. For example, editing a timed scene with one light device gives
        // user_name, scene_name, scene_img, scene_id, scene_type, conditionType "1", content
        // {time, week_mode} and data_list [{device_imei, device_name, light:[{light_id,
        // light_name, power}]}].
        JSONObject object =new JSONObject();
        try {
            object.put("user_name",getUserId());
            object.put("scene_name",sceneEn.getScene_name());
            object.put("scene_img",sceneEn.getImgIndex());
            // Only an edit names an existing scene; an add payload carries no scene_id or
            // scene_type.
            if (operate == 2) {
                object.put("scene_id",sceneEn.getScene_id());
                object.put("scene_type",sceneEn.getScene_type());
            }
            //条件类型
            object.put("conditionType",sceneEn.getCondition());
            //创建对象
            JSONObject content = new JSONObject();
            // Condition "0" leaves content as an empty object and "1" fills in time and week_mode;
            // any other value also sends an empty object, because content is written in every
            // case.
            if (sceneEn.getCondition().equals("0")){//一键场景

            } else if (sceneEn.getCondition().equals("1")) {//定时场景
                content.put("time",sceneEn.getTime());
                content.put("week_mode",sceneEn.getWeek_mode());
            }
            object.put("content",content);
            //场景子设备列表初始化
            List<RoomSubDev> deviceList = sceneEn.getSceneEnList();
            JSONArray data_list = new JSONArray();
            // Each device adds exactly one entry, even when none of its subsystem flags is set; in
            // that case only the imei and name are sent.
            for (RoomSubDev device : deviceList) {
                JSONObject sub = new JSONObject();
                sub.put("device_imei",device.getDevice_imei());
                sub.put("device_name",device.getDevice_name());
                // Shared holder for the subsystem objects; each branch assigns a fresh JSONObject
                // before filling it, so no fields carry over between branches.
                JSONObject jsonObject ;
                // The water system is sent under the key air_conditioner, the same key the query
                // branch reads it back from.
                if (device.iswaterSysSelected()){//水暖系统
                    jsonObject =new JSONObject();
                    WaterSysEn waterSysEn = device.getWaterSysEn();
                    jsonObject.put("power",waterSysEn.getPower());
                    jsonObject.put("target_temp",waterSysEn.getTarget_temp());
                    jsonObject.put("wind_speed",waterSysEn.getWind_speed());
                    jsonObject.put("run_mode",waterSysEn.getRun_mode());
                    sub.put("air_conditioner",jsonObject);
                }
                // The fresh-air system goes out as new_wind and has no target temperature.
                if (device.isfreshAirSelected()){//新风系统
                    jsonObject =new JSONObject();
                    FreshAirInfoEn freshAirInfoEn = device.getFreshAirInfoEn();
                    jsonObject.put("power",freshAirInfoEn.getPower());
                    jsonObject.put("run_mode",freshAirInfoEn.getRun_mode());
                    jsonObject.put("wind_speed",freshAirInfoEn.getWind_speed());
                    sub.put("new_wind",jsonObject);
                }
                if (device.iswindPipeSelected()){//风管系统
                    jsonObject =new JSONObject();
                    WindPipeEn windPipeEn = device.getWindPipeEn();
                    jsonObject.put("power",windPipeEn.getPower());
                    jsonObject.put("target_temp",windPipeEn.getTarget_temp());
                    jsonObject.put("run_mode",windPipeEn.getRun_mode());
                    jsonObject.put("wind_speed",windPipeEn.getWind_speed());
                    sub.put("wind_pipe",jsonObject);
                }
                // The second wind-pipe type has one field the first lacks: wind_direction.
                if (device.iswindPipe2Selected()){//风管系统2
                    jsonObject =new JSONObject();
                    WindPipeEn2 windPipeEn2 = device.getWindPipeEn2();
                    jsonObject.put("power",windPipeEn2.getPower());
                    jsonObject.put("target_temp",windPipeEn2.getTarget_temp());
                    jsonObject.put("run_mode",windPipeEn2.getRun_mode());
                    jsonObject.put("wind_speed",windPipeEn2.getWind_speed());
                    jsonObject.put("wind_direction",windPipeEn2.getWind_direction());
                    sub.put("wind_pipe2",jsonObject);
                }
                if (device.isfloorHeatSelected()){//地暖
                    jsonObject =new JSONObject();
                    FloorHeatEn floorHeatEn = device.getFloorHeatEn();
                    jsonObject.put("power",floorHeatEn.getPower());
                    jsonObject.put("target_temp",floorHeatEn.getTarget_temp());
                    jsonObject.put("run_mode",floorHeatEn.getRun_mode());
                    sub.put("floor_heating",jsonObject);
                }
                // The projector is sent as only its open proportion, taken from the device's
                // ScreenEn, under the key projector.
                if (device.isscreenSelected()){//投影仪
                    jsonObject =new JSONObject();
                    jsonObject.put("open_prop",device.getScreenEn().getOpen_prop());
                    sub.put("projector",jsonObject);
                }
                // The light, curtain, VRV and wireless groups are arrays. Each one is attached
                // only when it has at least one element, so a set flag with an empty list leaves
                // the key out.
                if (device.isLightSelected()){//开关灯
                    List<LightDeviceEn> lightDeviceEnList = device.getLightList();
                    JSONArray jsonArray = new JSONArray();
                    for (LightDeviceEn light : lightDeviceEnList) {

                        jsonObject =new JSONObject();
                        jsonObject.put("light_id",light.getLight_id());
                        jsonObject.put("light_name",light.getLight_name());
                        jsonObject.put("power",light.getPower());
                        jsonArray.put(jsonObject);
                    }
                    if (jsonArray.length()>0) {
                        sub.put("light", jsonArray);
                    }
                }
                if (device.isCurtainSelected()){//窗帘
                    JSONArray jsonArray = new JSONArray();
                    List<CurtainItemEn> curtainItemEns = device.getCurtainList();
                    for (CurtainItemEn curtain : curtainItemEns) {
                        jsonObject =new JSONObject();
                        jsonObject.put("curtain_id",curtain.getCurtain_id());
                        jsonObject.put("curtain_name",curtain.getCurtain_name());
                        jsonObject.put("open_prop",curtain.getOpen_prop());
                        jsonArray.put(jsonObject);
                    }
                    if (jsonArray.length()>0) {
                        sub.put("curtain", jsonArray);
                    }
                }
                // VRV zones are sent under many_online, one object per zone with its id, area name
                // and climate settings.
                if (device.isVrvSelected()) {//多联机
                    JSONArray jsonArray = new JSONArray();
                    JSONObject object1;
                    List<VRVEn> vrvEns = device.getVrvList();
                    if (vrvEns.size()>0) {
                        for (VRVEn vrvEn : vrvEns) {
                            object1 = new JSONObject();
                            object1.put("sub_device_id", vrvEn.getSub_device_id());
                            object1.put("area_name", vrvEn.getArea_name());
                            object1.put("power", vrvEn.getPower());
                            object1.put("target_temp", vrvEn.getTarget_temp());
                            object1.put("run_mode", vrvEn.getRun_mode());
                            object1.put("wind_speed", vrvEn.getWind_speed());
                            jsonArray.put(object1);
                        }
                    }
                    if (jsonArray.length()>0) {
                        sub.put("many_online", jsonArray);
                    }
                }
                if (device.isWiressSelected()) {//无线开关
                    List<WirelessEn> wirelessEns = device.getWirelessList();
                    JSONArray jsonArray = new JSONArray();
                    for (WirelessEn wirelessEn : wirelessEns) {
                        jsonObject = new JSONObject();
                        // Each wireless value is prefixed with "" so it is sent as a string
                        // whatever type the getter returns; a null value becomes the text "null".
                        jsonObject.put("switch_id", "" + wirelessEn.getSwitch_id());
                        jsonObject.put("switch_name", "" + wirelessEn.getSwitch_name());
                        jsonObject.put("switch_child_id", "" +wirelessEn.getSwitch_child_id());
                        jsonObject.put("power", ""+wirelessEn.getPower());
                        jsonArray.put(jsonObject);
                    }
                    if (jsonArray.length() > 0) {
                        sub.put("wireless", jsonArray);
                    }
                }
                // The entry is added even when it holds only the imei and name.
                data_list.put(sub);
            }
            object.put("data_list",data_list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only operate 1 and 2 produce a frame; any other value returns null.
        if (operate == 1) {
            return Util.sendData2("3F", "0037", object.toString());
        } else if (operate == 2){
            return Util.sendData2("3F", "0040", object.toString());
        }
        return null;
    }

    /**
     * One callback is shared by all four requests. It receives the echoed command code with the
     * reply text, and also the transport failure notice.
     */
    private ModelCallbackPresenter modelToPresenter =new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmdType, String data) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // optInt yields 0 when result_code is missing or not a number, so such a reply
                // takes the failure branch.
                int result = jsonObject.optInt("result_code");
                if (cmdType.equals("0037")) {
                    // Result 1 calls the success callback but shows the success message only when
                    // fail_devs is empty. With a non-empty fail_devs it shows nothing else.
                    if (1 == result) {//添加场景上传返回结果，1代表成功添加，0代表添加失败
                        getView().addSceneSuccess();
                        String failDevs = jsonObject.optString("fail_devs");
                        if (StringUtil.isEmpty(failDevs)) {
                            getView().showSuccessMsg("添加场景成功！");
                        }
                    } else if (result == 0) {
                        getView().addSceneFail();
                    } else if (-1 == result) {
                        // -1 is shown as a service error; any other code not listed gets no view
                        // call.
                        getView().showFailedMsg(mContext.getString(R.string.service_error));
                    } else if (2 == result) {
                        getView().addSceneSuccess();
                        String failDevs = jsonObject.optString("fail_devs");
                        if (StringUtil.isEmpty(failDevs)) {
                            getView().showSuccessMsg("添加场景成功！");
                        } else {
                            getView().showKdialog("添加场景","添加场景任务失败的设备：" + failDevs);
                        }
                    }
                }
                // Edit replies use the same 1, 0, -1, 2 scheme as add, with the edit view
                // callbacks and texts.
                if (cmdType.equals("0040")) {
                    if (1 == result) {//返回结果，1代表修改成功，0代表修改失败
                        getView().editSceneSuccess();
                        String failDevs = jsonObject.optString("fail_devs");
                        if (StringUtil.isEmpty(failDevs)) {
                            getView().showSuccessMsg("编辑场景成功！");
                        }
                    } else if (result == 0) {
                        getView().editSceneFail();
                    } else if (-1 == result) {
                        getView().showFailedMsg(mContext.getString(R.string.service_error));
                    } else if (2 == result) {
                        getView().editSceneSuccess();
                        String failDevs = jsonObject.optString("fail_devs");
                        if (StringUtil.isEmpty(failDevs)) {
                            getView().showSuccessMsg("编辑场景成功！");
                        } else {
                            getView().showKdialog("编辑场景","修改场景任务失败的设备：" + failDevs);
                        }
                    }
                }
                if (cmdType.equals("0038")) {
                    // A result of 1 for delete shows no message at all; only result 2 shows one or
                    // the failed-device dialog.
                    if (1 == result) {//返回结果，1代表删除成功，0代表删除失败
                        getView().deleteSceneSuccess();
                    } else if (result == 0) {
                        getView().deleteSceneFail();
                    } else if (-1 == result) {
                        getView().showFailedMsg(mContext.getString(R.string.service_error));
                    } else if (2 == result) {
                        getView().deleteSceneSuccess();
                        String failDevs = jsonObject.optString("fail_devs");
                        if (StringUtil.isEmpty(failDevs)) {
                            getView().showSuccessMsg("删除场景成功！");
                        } else {
                            getView().showKdialog("删除场景","删除场景任务失败的设备：" + failDevs);
                        }
                    }
                }
                //查询场景的具体数据
                if (cmdType.equals("0042")) {
                    // Rebuilds the scene from scene_data in the layout geneInfo writes, so the
                    // edit screen can be filled and sent back.
                    if (1 == result) {
                        SceneEn sceneEn = new SceneEn();
                        JSONObject jso = jsonObject.optJSONObject("scene_data");
                        String sceneId = StringUtil.parseStr(jso.optString("scene_id"));
                        String sceneName = StringUtil.parseStr(jso.optString("scene_name"));
                        // A missing or zero scene_img falls back to image index 7 on the next
                        // line.
                        int imgIndex = jso.optInt("scene_img");
                        String sceneType = StringUtil.parseStr(jso.optString("scene_type"));
                        String condition = StringUtil.parseStr(jso.optString("conditionType"));
                        sceneEn.setScene_id(sceneId);
                        sceneEn.setScene_name(sceneName);
                        sceneEn.setCondition(condition);
                        sceneEn.setScene_type(sceneType);
                        sceneEn.setImgIndex(imgIndex != 0 ? imgIndex : 7);
                        // Only timed scenes, condition "1", have a content object read for time
                        // and week_mode.
                        if (condition.equals("0")){//一键场景

                        } else if (condition.equals("1")) {//定时场景
                            JSONObject content = jso.optJSONObject("content");
                            String time = StringUtil.parseStr(content.optString("time"));
                            int week_mode = content.optInt("week_mode");
                            sceneEn.setTime(time);
                            sceneEn.setWeek_mode(week_mode);
                        }
                        List<RoomSubDev> list = new ArrayList<>();
                        JSONArray jsonArray = jso.optJSONArray("data_list");
                        // Each data_list item becomes one RoomSubDev. device_ret, which geneInfo
                        // never writes, is read here as well.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            RoomSubDev subDev = new RoomSubDev();
                            String device_imei = StringUtil.parseStr(object.optString("device_imei"));
                            String device_name = StringUtil.parseStr(object.optString("device_name"));
                            String device_ret = StringUtil.parseStr(object.optString("device_ret"));
                            subDev.setDevice_imei(device_imei);
                            subDev.setDevice_name(device_name);
                            subDev.setDevice_ret(device_ret);
                            //水暖系统
                            JSONObject air_conditioner = object.optJSONObject("air_conditioner");
                            if (air_conditioner!=null) {
                                WaterSysEn waterSysEn = new WaterSysEn();
                                waterSysEn.setPower(air_conditioner.optString("power"));
                                waterSysEn.setTarget_temp(air_conditioner.optInt("target_temp"));
                                waterSysEn.setRun_mode(air_conditioner.optString("run_mode"));
                                waterSysEn.setWind_speed(air_conditioner.optString("wind_speed"));
                                subDev.setwaterSysSelected(true);
                                subDev.setWaterSysEn(waterSysEn);
                            }
                            //新风系统
                            JSONObject new_wind = object.optJSONObject("new_wind");
                            if (new_wind!=null) {
                                FreshAirInfoEn freshAirInfoEn = new FreshAirInfoEn();
                                freshAirInfoEn.setPower(new_wind.optString("power"));
                                freshAirInfoEn.setWind_speed(new_wind.optString("wind_speed"));
                                freshAirInfoEn.setRun_mode(new_wind.optString("run_mode"));
                                subDev.setfreshAirSelected(true);
                                subDev.setFreshAirInfoEn(freshAirInfoEn);
                            }
                            //风管系统
                            JSONObject wind_pipe = object.optJSONObject("wind_pipe");
                            // Target temperatures are read as ints, while power, mode and speed
                            // stay as strings.
                            if (wind_pipe!=null) {
                                WindPipeEn windPipeEn = new WindPipeEn();
                                windPipeEn.setPower(wind_pipe.optString("power"));
                                windPipeEn.setTarget_temp(wind_pipe.optInt("target_temp"));
                                windPipeEn.setRun_mode(wind_pipe.optString("run_mode"));
                                windPipeEn.setWind_speed(wind_pipe.optString("wind_speed"));
                                subDev.setwindPipeSelected(true);
                                subDev.setWindPipeEn(windPipeEn);
                            }
                            //风管系统2
                            JSONObject wind_pipe2 = object.optJSONObject("wind_pipe2");
                            if (wind_pipe2!=null) {
                                WindPipeEn2 windPipeEn2 = new WindPipeEn2();
                                windPipeEn2.setPower(wind_pipe2.optString("power"));
                                windPipeEn2.setTarget_temp(wind_pipe2.optInt("target_temp"));
                                windPipeEn2.setRun_mode(wind_pipe2.optString("run_mode"));
                                windPipeEn2.setWind_speed(wind_pipe2.optString("wind_speed"));
                                windPipeEn2.setWind_direction(wind_pipe2.optString("wind_direction"));
                                subDev.setwindPipe2Selected(true);
                                subDev.setWindPipeEn2(windPipeEn2);
                            }
                            //地暖
                            JSONObject floor_heating = object.optJSONObject("floor_heating");
                            if (floor_heating!=null) {
                                FloorHeatEn floorHeatEn = new FloorHeatEn();
                                floorHeatEn.setPower(floor_heating.optString("power"));
                                floorHeatEn.setRun_mode(floor_heating.optString("run_mode"));
                                floorHeatEn.setTarget_temp(floor_heating.optInt("target_temp"));
                                subDev.setfloorHeatSelected(true);
                                subDev.setFloorHeatEn(floorHeatEn);
                            }
                            //投影仪
                            JSONObject projector = object.optJSONObject("projector");
                            // The projector's open proportion is read as an int into a new
                            // ScreenEn.
                            if (projector!=null) {
                                ScreenEn screenEn = new ScreenEn();
                                screenEn.setOpen_prop(projector.optInt("open_prop"));
                                subDev.setscreenSelected(true);
                                subDev.setScreenEn(screenEn);
                            }
                            // The array groups set their list and flag only when at least one
                            // element was parsed, matching geneInfo, which leaves out empty
                            // arrays.
                            JSONArray light = object.optJSONArray("light");
                            if (light!=null && light.length()>0) {
                                ArrayList<LightDeviceEn> lightList = new ArrayList<>();
                                for (int j = 0; j < light.length(); j++) {
                                    LightDeviceEn lightDeviceEn = new LightDeviceEn();
                                    JSONObject jsonObject3 = light.getJSONObject(j);
                                    lightDeviceEn.setLight_id(jsonObject3.optString("light_id"));
                                    lightDeviceEn.setLight_name(jsonObject3.optString("light_name"));
                                    lightDeviceEn.setPower(jsonObject3.optString("power"));
                                    lightList.add(lightDeviceEn);
                                }
                                if (lightList.size()>0) {
                                    subDev.setLightList(lightList);
                                    subDev.setLightSelected(true);
                                }
                            }
                            // Wireless values, sent as strings by geneInfo, are read back as
                            // strings.
                            JSONArray wireless = object.optJSONArray("wireless");
                            if (wireless != null && wireless.length() > 0) {
                                ArrayList<WirelessEn> wirelessEnList = new ArrayList<>();
                                for (int j = 0; j < wireless.length(); j++) {
                                    WirelessEn wirelessEn = new WirelessEn();
                                    JSONObject jsonObject2 = wireless.getJSONObject(j);
                                    wirelessEn.setSwitch_id(jsonObject2.optString("switch_id"));
                                    wirelessEn.setSwitch_name(jsonObject2.optString("switch_name"));
                                    wirelessEn.setSwitch_child_id(jsonObject2.optString("switch_child_id"));
                                    wirelessEn.setPower(jsonObject2.optString("power"));
                                    wirelessEnList.add(wirelessEn);
                                }
                                if (wirelessEnList.size()>0) {
                                    subDev.setWirelessList(wirelessEnList);
                                    subDev.setWiressSelected(true);
                                }
                            }
                            JSONArray curtain = object.optJSONArray("curtain");
                            if (curtain != null && curtain.length() > 0) {
                                List<CurtainItemEn> curtainItemEnList = new ArrayList<>();
                                for (int j = 0; j < curtain.length(); j++) {
                                    JSONObject jsonObject2 = curtain.getJSONObject(j);
                                    CurtainItemEn curtainItemEn = new CurtainItemEn();
                                    // Curtains also take the current user id and the parent
                                    // device's imei, and their integer open_prop is stored as
                                    // text, e.g. 50 becomes "50"; on_line is read too.
                                    curtainItemEn.setUser_id(getUserId());
                                    curtainItemEn.setDevice_imei(device_imei);
                                    curtainItemEn.setOn_line(jsonObject2.optString("on_line"));
                                    curtainItemEn.setCurtain_name(jsonObject2.optString("curtain_name"));
                                    curtainItemEn.setCurtain_id(jsonObject2.optString("curtain_id"));
                                    curtainItemEn.setOpen_prop("" + jsonObject2.optInt("open_prop"));
                                    curtainItemEnList.add(curtainItemEn);
                                }
                                if (curtainItemEnList.size() > 0) {
                                    subDev.setCurtainList(curtainItemEnList);
                                    subDev.setCurtainSelected(true);
                                }
                            }
                            //多联机
                            JSONArray many_online = object.optJSONArray("many_online");
                            if (many_online != null && many_online.length() > 0) {
                                List<VRVEn> vrvEnList = new ArrayList<>();
                                for (int j = 0; j < many_online.length(); j++) {
                                    JSONObject jsonObject2 = many_online.getJSONObject(j);
                                    VRVEn vrvEn = new VRVEn();
                                    // Besides the fields geneInfo sends, each VRV zone also reads
                                    // area_on_line and temp_unit.
                                    vrvEn.setSub_device_id(jsonObject2.optInt("sub_device_id"));
                                    vrvEn.setArea_name(StringUtil.parseStr(jsonObject2.optString("area_name")));
                                    vrvEn.setArea_on_line(StringUtil.parseStr(jsonObject2.optString("area_on_line")));
                                    vrvEn.setPower(StringUtil.parseStr(jsonObject2.optString("power")));
                                    vrvEn.setTarget_temp(jsonObject2.optInt("target_temp"));
                                    vrvEn.setTemp_unit(StringUtil.parseStr(jsonObject2.optString("temp_unit")));
                                    vrvEn.setRun_mode(StringUtil.parseStr(jsonObject2.optString("run_mode")));
                                    vrvEn.setWind_speed(StringUtil.parseStr(jsonObject2.optString("wind_speed")));
                                    vrvEnList.add(vrvEn);
                                }
                                if (vrvEnList.size() > 0) {
                                    subDev.setVrvList(vrvEnList);
                                    subDev.setVrvSelected(true);
                                }
                            }
                            list.add(subDev);
                        }
                        // The view gets the rebuilt scene only after every device has parsed; a
                        // JSONException from getJSONObject ends the handler in the catch, and the
                        // view is not notified.
                        sceneEn.setSceneEnList(list);
                        getView().querySceneSuccess(sceneEn);
                    } else if (result == 0) {
                        // Query handles only 0 and -1 as failures, each with both the failure
                        // callback and a message; other non-1 codes get no view call.
                        getView().querySceneFail();
                        getView().showFailedMsg(mContext.getString(R.string.qurySceneDataErr));
                    } else if (-1 == result) {
                        getView().querySceneFail();
                        getView().showFailedMsg(mContext.getString(R.string.service_error));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void notifyFail() {
            // A transport failure, whichever request caused it, always produces a query failure
            // and a network error message.
            getView().querySceneFail();
            getView().showFailedMsg(mContext.getString(R.string.net_work_error));
        }
    };

    private String getUserId() {
        // Reads the id from Pref through a new model with the stored context. It fills user_name
        // in every payload and the user id of each parsed curtain.
        return getModel().getUserId(mContext);
    }
}
