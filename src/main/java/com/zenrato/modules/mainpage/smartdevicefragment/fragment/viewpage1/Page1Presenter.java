/*
 * Builds the smart-device card list for the first page through two server queries that run one
 * after the other. getSmartDeviceData clears the list and the SmartdeviceConstants registry, then
 * sends the MH3 query. The "0026" callback parses the reply and calls addToIemShow, which adds the
 * MH3 cards and one fixed card, then sends the Wi-Fi query. The "0010" callback parses that reply
 * and calls addToIemShow2, which adds the Wi-Fi cards and the remaining fixed cards, then hands
 * the full list to the view. The view gets the list only if both replies come back with
 * result_code 1.
 */
package com.zenrato.modules.mainpage.smartdevicefragment.fragment.viewpage1;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.Constants;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.modules.airfruitconn.mesh.bean.AirFruit;
import com.zenrato.modules.mainpage.smartdevicefragment.fragment.constant.SmartdeviceConstants;
import com.zenrato.modules.mainpage.smartdevicefragment.fragment.entity.SmartDevice;
import com.zenrato.modules.room.bean.Mh3En;
import com.zenrato.zenrato.R;
import com.zenrato.utils.ListUtil;
import com.zenrato.utils.StringUtil;
import com.zenrato.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Page1Presenter extends BasePresenter<Page1Fragment, Page1Model>
        implements Page1Contract.Page1Presenter {

    /**
     * 保存数据的
     */
    List<SmartDevice> smartDevices;
    /**
     * smartDevices has no initializer, so getSmartDeviceData must run before either callback
     * appends to it.
     */
    private static final String TAG = "ContentPresenter";
    /**
     * This context supplies every label string and the user id sent in both queries.
     */
    private Context mContext;


    public Page1Presenter(Context context) {
        this.mContext = context;
    }


    /**
     * 绑定model
     *
     * @return
     */
    @Override
    protected Page1Model getModel() {
        return new Page1Model();
    }

    /**
     * Entry point for a refresh: the list and the shared registry start empty, so cards from an
     * earlier refresh do not carry over.
     */
    @Override
    public void getSmartDeviceData() {
        smartDevices = new ArrayList<>();
        SmartdeviceConstants.clearSmartDevices();
        askMh3Data();
    }

    /**
     * 获取mh3数据
     */
    public void askMh3Data() {
        // The reply reaches modelToPresenter, which only handles command code "0026".
        getModel().sendCmd(queryDevices(), modelToPresenter);
    }

    /**
     * 获取mh3控制器
     *
     * @return
     */
    private List<byte[]> queryDevices() {
        JSONObject obj = new JSONObject();
        try {
            // A JSONException on put is only printed, so the request is still sent with whatever
            // obj holds.
            obj.put("user_name", getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON body carries only user_name; Util.sendData2 packs it with the two codes into
        // the byte chunks the model sends.
        return Util.sendData2("3F", "0026", obj.toString());
    }

    /**
     * 获取用户id
     *
     * @return
     */
    private String getUserId() {
        // The model reads the stored user id; the context is passed because the lookup needs one.
        return getModel().getUserId(mContext);
    }

    /**
     * 获取mh3数据
     *
     * @param list
     */
    private void addToIemShow(List<Mh3En> list) {
        /**
         * 返回的时mh3数据
         */
        if (!ListUtil.isEmpty(list)) {
            // Each MH3 record becomes a type-1 card that goes only into the local list; the
            // registry receives just the fixed cards added below.
            for (Mh3En entity : list) {
                try {
                    SmartDevice smartDevice = new SmartDevice(1);
                    smartDevice.setDeviceID(entity.getDevice_imei());
                    smartDevice.setItemName(entity.getDevice_name());
                    smartDevice.setItemSate(entity.getOn_line());
                    smartDevice.setItemDescribe(getMh3DescribeInfo(entity));
                    smartDevices.add(smartDevice);
                } catch (Exception e) {
                    // If building one card throws, that record is skipped and the loop moves on to
                    // the next one.
                    System.out.println(e.getCause().toString());
                }
            }
        }
        // The type-2 card is added even when the MH3 list is empty, so the page always shows it.
        SmartDevice item3 = new SmartDevice(2);
        item3.setDeviceID(null);
        item3.setItemName(mContext.getString(R.string.kongtanlongname));
        // Its state comes from the global Constants.isconnected flag at the time the reply
        // arrives, not from the server.
        if (Constants.isconnected) {
            item3.setItemSate("1");
        } else {
            item3.setItemSate("0");
        }
        item3.setItemDescribe(mContext.getString(R.string.lanyaban));
        smartDevices.add(item3);
        // Chaining the Wi-Fi query here is what makes the two requests strictly sequential.
        SmartdeviceConstants.addDevice(item3);
        //根据用户id，获取wifi空气果数据
        getWifiAirfuitData();
    }

    /**
     * 获取mh3控制设备描述信息
     *
     * @param entity
     * @return
     */
    private String getMh3DescribeInfo(Mh3En entity) {
        // parseStr is applied to each flag before the equals("1") tests below.
        String isCurtainOpen = StringUtil.parseStr(entity.getCurtain());
        String isFlashAired = StringUtil.parseStr(entity.getNew_wind());
        String isLampOpen = StringUtil.parseStr(entity.getLight());
        String isAirConditionOpen = StringUtil.parseStr(entity.getAir_conditioner());
        String isMapOpen = StringUtil.parseStr(entity.getMany_online());
        String isWindDuctOpen = StringUtil.parseStr(entity.getWind_pipe());
        String isWindDuctOpen2 = StringUtil.parseStr(entity.getWind_pipe2());
        String getFloorHeatingOpen = StringUtil.parseStr(entity.getFloor_heating());
        String isProjectorOpen = StringUtil.parseStr(entity.getProjector());
        String isWiressOpen = StringUtil.parseStr(entity.getWiress());

        // Each flag equal to "1" appends its label plus "|"; for example, curtain "1" and light
        // "1" give "窗帘|灯光|", which becomes "窗帘|灯光" after the trim below.
        String temp = "";
        if (isCurtainOpen.equals("1")) {
            temp = temp + "窗帘|";
        }
        if (isFlashAired.equals("1")) {
            temp = temp + "新风机|";
        }
        if (isLampOpen.equals("1")) {
            temp = temp + "灯光|";
        }
        if (isAirConditionOpen.equals("1")) {
            temp = temp + "空调|";
        }
        if (isMapOpen.equals("1")) {
            temp = temp + "多联机|";
        }
        // Either of the two wind-pipe flags set to "1" adds the same single label.
        if (isWindDuctOpen.equals("1") || isWindDuctOpen2.equals("1")) {
            temp = temp + "风管机|";
        }
        if (getFloorHeatingOpen.equals("1")) {
            temp = temp + "地暖|";
        }
        if (isProjectorOpen.equals("1")) {
            temp = temp + "荧幕|";
        }
        if (isWiressOpen.equals("1")) {
            temp = temp + "无线无源开关|";
        }
        // The trim drops the trailing "|"; with no flag set, temp stays empty and is returned as
        // is.
        if (!StringUtil.isEmpty(temp)) {
            temp = temp.substring(0, temp.length() - 1);
        }
        return temp;
    }

    /**
     * 获取wifi空气果数据
     */
    public void getWifiAirfuitData() {
        // The reply reaches modelToPresenter2, which only handles command code "0010".
        getModel().sendCmd(queryWifiAirfuit(), modelToPresenter2);
    }

    /**
     * 获取wifi空气果設備
     *
     * @return
     */
    private List<byte[]> queryWifiAirfuit() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name", getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same request shape as queryDevices, with user_name as the only field.
        return Util.sendData2("37", "0010", jsonObject.toString());
    }

    /**
     * 展示获取云端的数据
     *
     * @param listAirDevice
     */
    private void addToIemShow2(List<AirFruit> listAirDevice) {
        if (!ListUtil.isEmpty(listAirDevice)) {
            for (AirFruit entity : listAirDevice) {
                // Every cloud record becomes a type-3 card that goes into both the list and the
                // registry.
                SmartDevice item2 = new SmartDevice(3);
                item2.setDeviceID(entity.getAir_dev_id());
                item2.setItemName(entity.getName());
                // The state is set to "1" for every record, whatever the server returned.
                item2.setItemSate("1");
                // The description puts the server's update_time on a second line.
                item2.setItemDescribe("WIFI版" + "\n" + entity.getUpdate_time());
                smartDevices.add(item2);
                SmartdeviceConstants.addDevice(item2);
            }
        }
        // The fixed cards are added in the order 4, 6, 5, then 7 when enabled, then 8, and the
        // page lists them in that order.
        SmartDevice item4 = new SmartDevice(4);
        item4.setDeviceID(null);
        item4.setItemName(mContext.getString(R.string.jifeimanager));
        // TODO 这里假设是在线状态
        item4.setItemSate("1");
        item4.setItemDescribe(mContext.getString(R.string.shuixitongjifei));
        smartDevices.add(item4);
        SmartdeviceConstants.addDevice(item4);

        SmartDevice item6 = new SmartDevice(6);
        item6.setDeviceID(null);
        item6.setItemName(mContext.getString(R.string.zhinengnemsuo));
        item6.setItemSate("0");
        item6.setItemDescribe(mContext.getString(R.string.lanyaban));
        smartDevices.add(item6);
        SmartdeviceConstants.addDevice(item6);

        SmartDevice item5 = new SmartDevice(5);
        item5.setDeviceID(null);
        item5.setItemName(mContext.getString(R.string.cw02));
        item5.setItemSate("0");
        item5.setItemDescribe(mContext.getString(R.string.lianglukaiguan));
        smartDevices.add(item5);
        SmartdeviceConstants.addDevice(item5);

        // 窗帘
        if (Constants.isOpenCurtianBleDirectConnect) {
            // The type-7 card is added only while Constants.isOpenCurtianBleDirectConnect is true.
            SmartDevice item7 = new SmartDevice(7);
            item7.setDeviceID(null);
            item7.setItemName(mContext.getString(R.string.curtainble));
            item7.setItemSate("0");
            item7.setItemDescribe(mContext.getString(R.string.curtainblecon));
            smartDevices.add(item7);
            SmartdeviceConstants.addDevice(item7);
        }

        SmartDevice item8 = new SmartDevice(8);
        item8.setDeviceID(null);
        item8.setItemName(mContext.getString(R.string.cameName));
        item8.setItemSate("0");
        item8.setItemDescribe(mContext.getString(R.string.yinshi));
        smartDevices.add(item8);
        SmartdeviceConstants.addDevice(item8);
        // This is the only place that delivers the list to the view, once both queries have
        // succeeded.
        getView().getSmartDeviceDataSuccess(smartDevices);
    }


    /**
     * Handles the MH3 reply; a malformed message is caught as a JSONException and printed, and no
     * view method is called.
     */
    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmd, String message) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                // optInt returns 0 when result_code is missing, so a reply without it shows the
                // failure message; codes other than 1, 0 and -1 do nothing.
                int result_code = jsonObject.optInt("result_code");
                switch (cmd) {
                    case "0026":
                        /**
                         * 首页中的mh3设备的控制
                         */
                        if (1 == result_code) {
                            //拿data数据中的字符
                            List<Mh3En> listAll = new ArrayList<>();
                            String data = jsonObject.optString("data");
                            // data is read as a string and then re-parsed as an array; a value
                            // that is not an array throws a JSONException and ends the chain.
                            JSONArray array = new JSONArray(data);
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = (JSONObject) array.get(i);
                                    Mh3En entity = new Mh3En();
                                    entity.setDevice_imei(obj.optString("device_imei"));
                                    entity.setDevice_name(obj.optString("device_name"));
                                    entity.setOn_line(obj.optString("on_line"));
                                    // Each flag is stored as the text of its integer, so a missing
                                    // field becomes "0" and counts as off in getMh3DescribeInfo.
                                    entity.setLight(obj.optInt("light") + "");
                                    entity.setCurtain(obj.optInt("curtain") + "");
                                    entity.setNew_wind(obj.optInt("new_wind") + "");
                                    entity.setAir_conditioner(obj.optInt("air_conditioner") + "");
                                    entity.setMany_online(obj.optInt("many_online") + "");
                                    entity.setWind_pipe(obj.optInt("wind_pipe") + "");
                                    entity.setWind_pipe2(obj.optInt("wind_pipe2") + "");
                                    entity.setFloor_heating(obj.optInt("floor_heating") + "");
                                    entity.setAir_device(obj.optInt("air_device") + "");
                                    entity.setProjector(obj.optInt("projector") + "");
                                    // The JSON key is wireless_switch, while the setter is
                                    // setWiress.
                                    entity.setWiress(obj.optInt("wireless_switch") + "");
                                    listAll.add(entity);
                                }
                            }
                            // This is called even for an empty array, so the fixed cards and the
                            // Wi-Fi query still follow.
                            addToIemShow(listAll);
                        } else if (result_code == 0) {
                            // On failure the chain stops here, so the Wi-Fi query is not sent and
                            // the view gets no list.
                            getView().showFailedMsg(mContext.getString(R.string.getmh3DataFail));
                        } else if (-1 == result_code) {
                            getView().showFailedMsg(mContext.getString(R.string.getmh3DataFail));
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
     * Handles the Wi-Fi reply with the same result_code rules as the MH3 callback.
     */
    private ModelCallbackPresenter modelToPresenter2 = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmd, String message) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                int result_code = jsonObject.optInt("result_code");
                if (cmd.equals("0010")) {
                    List<AirFruit> listAirDevice = new ArrayList<>();
                    if (result_code == 1) {
                        String data = jsonObject.optString("data");
                        JSONArray array = new JSONArray(data);
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = (JSONObject) array.get(i);
                                AirFruit entity = new AirFruit();
                                entity.setUpdate_time(obj.optString("update_time"));
                                entity.setAir_dev_id(obj.optString("air_dev_id"));
                                entity.setName(StringUtil.parseStr(obj.optString("air_dev_name")));
                                // The sensor readings are narrowed to short; a value outside the
                                // short range wraps rather than being clamped.
                                entity.setConCO2((short) obj.optInt("co2"));
                                entity.setConPM2D5((short) obj.optInt("pm2d5"));
                                entity.setConPMl0D0((short) obj.optInt("pm10d0"));
                                entity.setConCH2O((short) obj.optInt("ch2o"));
                                entity.setConTVOC((short) obj.optInt("tvoc"));
                                entity.setTemperature((short) obj.optInt("temperature"));
                                // Humidity is narrowed to byte, so 300, for example, becomes 44.
                                entity.setHumidity((byte) obj.optInt("humidity"));
                                listAirDevice.add(entity);
                            }
                        }
                        // An empty array still produces all the fixed cards and a view update.
                        addToIemShow2(listAirDevice);
                    } else if (result_code == 0) {
                        getView().showFailedMsg(mContext.getString(R.string.getairfuitDataFail));
                    } else if (result_code == -1) {
                        getView().showFailedMsg(mContext.getString(R.string.getairfuitDataFail));
                    }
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
