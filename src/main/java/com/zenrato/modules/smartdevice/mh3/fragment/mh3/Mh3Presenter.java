/*
 * Connects a room device screen (the view from getView) to Mh3Model. It turns user actions into
 * device commands and turns the model's replies into messages or sub-device lists for that view.
 * Each command method stores a category code in devType, builds a JSON body holding the user name
 * and device imei, and passes it with two code strings through Util.sendData2. The resulting list
 * of byte arrays goes to the model's sendCmd together with a callback. Replies arrive as (cmd,
 * data) pairs: modelToPresenter reads result_code and branches on devType and then cmd, while
 * modelToPresenter3 parses the sub-device listing into RoomSubDev objects. devType is the one
 * piece of mutable state shared between sending and reply handling, so it must be set before each
 * sendCmd call.
 */
package com.zenrato.modules.smartdevice.mh3.fragment.mh3;

import android.content.Context;
import android.util.Log;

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
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type parameters bind getView() to Mh3Fragment and getModel() to Mh3Model. Every public
 * command method follows the same two-step shape: record a category in devType, then build the
 * body and hand it to sendCmd with a callback. There is one exception: askRoomSubDevData leaves
 * devType alone and uses a different callback.
 */
public class Mh3Presenter extends BasePresenter<Mh3Fragment, Mh3Model> implements Mh3Contract.RoomPresenter {
    /**
     * Log tag used only by the Log.e calls in openLightData and openWiressData.
     */
    private static final String TAG = "ContentPresenter";
    /**
     * Kept for the presenter's lifetime. It resolves every string resource shown through the view
     * and is passed to the model's user-id lookup. It must therefore be valid both when commands
     * are built and when replies arrive.
     */
    private Context mContext;
    /**
     * Besides the values listed, the methods below also assign 8 (openScreen), 9 (the _WS methods)
     * and 10 (openWiress). The field starts at 0, which matches no branch in modelToPresenter, so
     * a reply handled there before any command has set devType produces no view call.
     */
    private int devType;//0:初始化；1：灯；2：窗帘；3：vrv；4：风管；5：投影；6:地暖；7：新风

    /**
     * Only stores the context. The view and model are reached later through getView() and
     * getModel(), so no command should be issued before the base class has a view attached.
     */
    public Mh3Presenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected Mh3Model getModel() {
        // Builds a new Mh3Model on every call. Each sendCmd and each getUserId lookup in this
        // class therefore runs on its own model instance, and no model state is carried between
        // them on this side.
        return new Mh3Model();
    }

    @Override
    public void askRoomSubDevData(String imei) {
        // Uses modelToPresenter3 rather than modelToPresenter and does not touch devType. Its
        // reply is parsed into RoomSubDev objects instead of being turned into a toast-style
        // message.
        getModel().sendCmd(geneInfo_Mh3(imei), modelToPresenter3);
    }

    @Override
    public void openLight(String imei, String power, String lightId, boolean isAll) {
        // Must be set before sendCmd, because modelToPresenter decides how to read the reply from
        // this value. If a command of another category is sent before this reply comes back, the
        // reply is read under the later category.
        devType = 1;
        getModel().sendCmd(openLightData(imei, power, lightId, isAll), modelToPresenter);
    }

    /**
     * Builds the light on/off body. With isAll false and lightId "3", the body has light_num 1 and
     * light_data [{"light_id":"3"}]. With isAll true, light_num is 255, light_data is left out and
     * lightId has no effect on the body. The power string is copied as given.
     */
    private List<byte[]> openLightData(String imei, String power, String lightId, boolean isAll) {
        JSONObject json = new JSONObject();
        try {
            Log.e(TAG, "open json imei : " + imei);
            // The user name is looked up through the model on each build. Android's JSONObject.put
            // drops the key when the value is null, so a null user id would leave user_name out of
            // the body.
            json.put("user_name", getUserId());
            json.put("device_imei", imei);
            json.put("power", power);
            if (isAll) json.put("light_num", 255);//255：所有
            else json.put("light_num", 1);
            // The one-element array is built in both cases but attached only when a single light
            // is targeted.
            JSONArray jarray = new JSONArray();
            JSONObject jo = new JSONObject();
            jo.put("light_id", lightId);
            jarray.put(jo);
            if (!isAll) json.put("light_data", jarray);
            Log.e(TAG, "open light josn : " + json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Serialises the body and wraps it with the two codes into the byte arrays sendCmd takes.
        // On a "0010" reply the light branch of modelToPresenter stays silent when result is 1 and
        // only reports failures, while a "0011" reply with result 1 shows the success text.
        return Util.sendData2("35", "0010", json.toString());
    }

    @Override
    public void openCurtain(String imei, String power, String curtainId, boolean isAll) {
        // Category 2 routes the reply to the curtain branch, which reads "0010" and "0011" the
        // same way the light branch does.
        devType = 2;
        getModel().sendCmd(openCurtainData(imei, power, curtainId, isAll), modelToPresenter);
    }

    /**
     * Same shape as the light body, but the power argument is stored under "open_prop" and the
     * count and array keys are curtain_num and curtain_data. For example, isAll false with
     * curtainId "7" gives curtain_num 1 and curtain_data [{"curtain_id":"7"}].
     */
    private List<byte[]> openCurtainData(String imei, String power, String curtainId, boolean isAll) {
        JSONObject json = new JSONObject();
        try {
            json.put("user_name", getUserId());
            json.put("device_imei", imei);
            json.put("open_prop", power);
            if (isAll) json.put("curtain_num", 255);//255：所有
            else json.put("curtain_num", 1);
            JSONArray jarray = new JSONArray();
            JSONObject jo = new JSONObject();
            jo.put("curtain_id", curtainId);
            jarray.put(jo);
            if (!isAll) json.put("curtain_data", jarray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent with the codes "34" and "0010".
        return Util.sendData2("34", "0010", json.toString());
    }

    @Override
    public void openOrCloseFreshAirDev(String imei, String power) {
        // Both fresh-air commands use category 7. The open/close body goes out with "0014" and the
        // speed body with "0012", which are the two code pairs the devType 7 branch checks,
        // together with their odd partners "0015" and "0013".
        devType = 7;
        getModel().sendCmd(geneOpen(imei, power), modelToPresenter);
    }

    @Override
    public void changFreshAirSpeed(String imei, String speed) {
        devType = 7;
        getModel().sendCmd(geneChangeSpeed(imei, speed), modelToPresenter);
    }

    @Override
    public void openOrCloseAirDev(String imei, String power) {
        // The four methods from here to changRunmode all use category 4 and the first code "33".
        // The second codes are "0010" for target temperature, "0012" for run mode, "0014" for
        // speed and "0016" for power. The devType 4 reply branch has a block for each of these and
        // for the next odd code.
        devType = 4;
        getModel().sendCmd(geneOpen2(imei, power), modelToPresenter);
    }

    @Override
    public void changSpeed(String imei, String speed) {
        devType = 4;
        getModel().sendCmd(geneChangeSpeed2(imei, speed), modelToPresenter);
    }

    @Override
    public void changTargetTemp(String imei, float targetTemp) {
        devType = 4;
        // The float target is truncated to an int inside geneChangeTarget2 before sending.
        getModel().sendCmd(geneChangeTarget2(imei, targetTemp), modelToPresenter);
    }

    @Override
    public void changRunmode(String imei, int runMode) {
        devType = 4;
        getModel().sendCmd(geneChangeRunMode2(imei, runMode), modelToPresenter);
    }

    @Override
    public void openOrCloseAirDev_WS(String imei, String power) {
        // The _WS methods use category 9 and the first code "30". Target temperature goes out as
        // "0010", speed as "0014", run mode as "0016" and power as "0018". The devType 9 switch
        // has a case for each of these and for the odd code after it.
        devType = 9;
        getModel().sendCmd(geneOpen_WS(imei, power), modelToPresenter);
    }

    @Override
    public void changSpeed_WS(String imei, String speed) {
        devType = 9;
        getModel().sendCmd(geneChangeSpeed_WS(imei, speed), modelToPresenter);
    }

    @Override
    public void changTargetTemp_WS(String imei, float targetTemp) {
        devType = 9;
        getModel().sendCmd(geneChangeTarget_WS(imei, targetTemp), modelToPresenter);
    }

    @Override
    public void changRunmode_WS(String imei, int runMode) {
        devType = 9;
        getModel().sendCmd(geneChangeRunMode_WS(imei, runMode), modelToPresenter);
    }


    @Override
    public void openOrCloseAirDev_FH(String imei, String power) {
        // The _FH methods use category 6 and the first code "36". Target temperature goes out as
        // "0010", run mode as "0012" and power as "0014". The devType 6 switch covers "0010" to
        // "0015".
        devType = 6;
        getModel().sendCmd(geneOpen_FH(imei, power), modelToPresenter);
    }

    @Override
    public void changTargetTemp_FH(String imei, float targetTemp) {
        devType = 6;
        getModel().sendCmd(geneChangeTarget_FH(imei, targetTemp), modelToPresenter);
    }

    @Override
    public void changRunmode_FH(String imei, int runMode) {
        devType = 6;
        getModel().sendCmd(geneChangeRunMode_FH(imei, runMode), modelToPresenter);
    }

    @Override
    public void openScreen(String imei, String open_prop) {
        // Category 8 sends through openScreenData with "39" and "0010". The devType 8 switch reads
        // the "0010" and "0011" replies.
        devType = 8;
        getModel().sendCmd(openScreenData(imei, open_prop), modelToPresenter);
    }

    @Override
    public void openOrCloseAirDev_VRV(String imei, String power, int subDeviceId, boolean isAll) {
        // Category 3 sends with "31" and "001C". The devType 3 switch reads "001C" and "001D" and
        // ignores any other code.
        devType = 3;
        getModel().sendCmd(geneOpen_VRV(imei, power, subDeviceId, isAll), modelToPresenter);
    }

    @Override
    public void openWiress(String imei, String power, boolean isAll, String switchId, String switchChildId) {
        // Category 10 reply handling mirrors the light branch: result 1 on "0010" is silent and
        // "0011" carries the success message.
        devType = 10;
        getModel().sendCmd(openWiressData(imei, power, isAll, switchId, switchChildId), modelToPresenter);
    }

    /**
     * Wireless switch body. One switch is addressed by the pair switchId and switchChildId placed
     * together in a single array element. For example, "12" and "2" give switch_num 1 and
     * switch_data [{"switch_id":"12","switch_child_id":"2"}]. With isAll true, switch_num is 255
     * and neither id is sent.
     */
    private List<byte[]> openWiressData(String imei, String power, boolean isAll, String switchId, String switchChildId) {
        JSONObject json = new JSONObject();
        try {
            Log.e(TAG, "open json imei : " + imei);
            json.put("user_name", getUserId());
            json.put("device_imei", imei);
            json.put("power", power);
            if (isAll) json.put("switch_num", 255);//255：所有
            else json.put("switch_num", 1);
            JSONArray jarray = new JSONArray();
            JSONObject jo = new JSONObject();
            jo.put("switch_id", switchId);
            jo.put("switch_child_id", switchChildId);
            jarray.put(jo);
            if (!isAll) json.put("switch_data", jarray);
            Log.e(TAG, "open light josn : " + json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent with the codes "53" and "0010".
        return Util.sendData2("53", "0010", json.toString());
    }

    /**
     * VRV on/off body. Unlike the light, curtain and wireless builders, the sub_device_data array
     * is created only in the single-device branch. The id is an int, so it goes out as a JSON
     * number; subDeviceId 4 gives [{"sub_device_id":4}].
     */
    private List<byte[]> geneOpen_VRV(String imei, String power, int subDeviceId, boolean isAll) {
        JSONObject json = new JSONObject();
        try {
            json.put("user_name", getUserId());
            json.put("device_imei", imei);
            json.put("power", power);
            if (isAll) {
                // With isAll true, subDeviceId is ignored and only the count 255 is sent.
                json.put("sub_device_num", 255);
            } else {
                json.put("sub_device_num", 1);
                JSONArray jarray = new JSONArray();
                JSONObject jo = new JSONObject();
                jo.put("sub_device_id", subDeviceId);
                jarray.put(jo);
                json.put("sub_device_data", jarray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The second code here is "001C", not the "0010" used by most other builders, and the
        // devType 3 reply switch keys on it.
        return Util.sendData2("31", "001C", json.toString());
    }

    /**
     * Screen body. The position string is converted to a number, so "75" goes out as open_prop 75
     * rather than "75".
     */
    private List<byte[]> openScreenData(String imei, String openPro) {
        JSONObject json = new JSONObject();
        try {
            json.put("user_name", getUserId());
            json.put("device_imei", imei);
            // Integer.parseInt throws NumberFormatException for a null, empty or non-numeric
            // string. That exception is not a JSONException, so it escapes the catch below and
            // leaves openScreen after devType has already been set to 8 but before sendCmd runs.
            json.put("open_prop", Integer.parseInt(openPro));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("39", "0010", json.toString());
    }

    //地暖
    private List<byte[]> geneChangeRunMode_FH(String imei, int runMode) {
        // Floor-heat run-mode body, sent with "36" and "0012".
        JSONObject json = new JSONObject();
        try {
            json.put("user_name", getUserId());
            json.put("device_imei", imei);
            // Concatenating with an empty string makes the run mode a JSON string, so 2 is sent as
            // "2", unlike target_temp, which is sent as a number.
            json.put("run_mode", "" + runMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("36", "0012", json.toString());
    }

    /**
     * Floor-heat target body, sent with "36" and "0010".
     */
    private List<byte[]> geneChangeTarget_FH(String imei, float targetTemp) {
        JSONObject json = new JSONObject();
        try {
            json.put("user_name", getUserId());
            json.put("device_imei", imei);
            // The cast truncates toward zero, so 22.9f is sent as 22 and -0.5f as 0. Any
            // fractional part the view passes is lost here.
            json.put("target_temp", (int) targetTemp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("36", "0010", json.toString());
    }

    /**
     * Floor-heat power body, sent with "36" and "0014". The power string is copied unchanged.
     */
    private List<byte[]> geneOpen_FH(String imei, String power) {
        JSONObject json = new JSONObject();
        try {
            json.put("user_name", getUserId());
            json.put("device_imei", imei);
            json.put("power", power);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("36", "0014", json.toString());
    }


    //风机盘管开关
    private List<byte[]> geneChangeRunMode_WS(String imei, int runMode) {
        // Run-mode body for the _WS commands, sent with "30" and "0016". The mode is converted to
        // a string as in the floor-heat builder.
        JSONObject json = new JSONObject();
        try {
            json.put("user_name", getUserId());
            json.put("device_imei", imei);
            json.put("run_mode", "" + runMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("30", "0016", json.toString());
    }

    /**
     * Speed body for the _WS commands, sent with "30" and "0014". The speed string is put as
     * given, so it stays a JSON string.
     */
    private List<byte[]> geneChangeSpeed_WS(String imei, String speed) {
        JSONObject json = new JSONObject();
        try {
            json.put("user_name", getUserId());
            json.put("device_imei", imei);
            json.put("wind_speed", speed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("30", "0014", json.toString());
    }

    /**
     * Target body for the _WS commands, sent with "30" and "0010". The float is truncated to an
     * int first.
     */
    private List<byte[]> geneChangeTarget_WS(String imei, float targetTemp) {
        JSONObject json = new JSONObject();
        try {
            json.put("user_name", getUserId());
            json.put("device_imei", imei);
            json.put("target_temp", (int) targetTemp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("30", "0010", json.toString());
    }

    /**
     * Power body for the _WS commands, sent with "30" and "0018".
     */
    private List<byte[]> geneOpen_WS(String imei, String power) {
        JSONObject json = new JSONObject();
        try {
            json.put("user_name", getUserId());
            json.put("device_imei", imei);
            json.put("power", power);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("30", "0018", json.toString());
    }


    //新风开关
    private List<byte[]> geneChangeSpeed(String imei, String speed) {
        // Fresh-air speed body, sent with "32" and "0012". It holds only user, imei and
        // wind_speed.
        JSONObject json = new JSONObject();
        try {
            json.put("user_name", getUserId());
            json.put("device_imei", imei);
            json.put("wind_speed", speed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("32", "0012", json.toString());
    }

    /**
     * Fresh-air power body, sent with "32" and "0014".
     */
    private List<byte[]> geneOpen(String imei, String power) {
        JSONObject json = new JSONObject();
        try {
            json.put("user_name", getUserId());
            json.put("device_imei", imei);
            json.put("power", power);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("32", "0014", json.toString());
    }

    /**
     * Run-mode body for the category 4 commands, sent with "33" and "0012". The int mode becomes a
     * string, so 1 is sent as "1".
     */
    private List<byte[]> geneChangeRunMode2(String imei, int runMode) {
        JSONObject json = new JSONObject();
        try {
            json.put("user_name", getUserId());
            json.put("device_imei", imei);
            json.put("run_mode", "" + runMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("33", "0012", json.toString());
    }

    /**
     * Speed body for the category 4 commands, sent with "33" and "0014".
     */
    private List<byte[]> geneChangeSpeed2(String imei, String speed) {
        JSONObject json = new JSONObject();
        try {
            json.put("user_name", getUserId());
            json.put("device_imei", imei);
            json.put("wind_speed", speed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("33", "0014", json.toString());
    }

    /**
     * Target body for the category 4 commands, sent with "33" and "0010". For example, 26.5f is
     * sent as 26.
     */
    private List<byte[]> geneChangeTarget2(String imei, float targetTemp) {
        JSONObject json = new JSONObject();
        try {
            json.put("user_name", getUserId());
            json.put("device_imei", imei);
            json.put("target_temp", (int) targetTemp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("33", "0010", json.toString());
    }

    //风管开关
    private List<byte[]> geneOpen2(String imei, String power) {
        // Power body for the category 4 commands, sent with "33" and "0016".
        JSONObject json = new JSONObject();
        try {
            json.put("user_name", getUserId());
            json.put("device_imei", imei);
            json.put("power", power);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("33", "0016", json.toString());
    }

    private List<byte[]> geneInfo(String room_id) {
        JSONObject json = new JSONObject();
        try {
            json.put("user_name", getUserId());
            json.put("room_id", room_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("50", "0017", json.toString());
    }

    /**
     * Listing request for one device, carrying only the user name and imei. It is sent with "51"
     * and "0019", and modelToPresenter3 acts only on a reply whose cmd is the same "0019".
     */
    private List<byte[]> geneInfo_Mh3(String imei) {
        JSONObject json = new JSONObject();
        try {
            json.put("user_name", getUserId());
            json.put("device_imei", imei);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("51", "0019", json.toString());
    }

    /**
     * Asks the model for the user id using the stored context. It runs once per command body and
     * once per parsed light, curtain and wireless entry and placeholder, and each call goes
     * through a fresh model from getModel.
     */
    private String getUserId() {
        return getModel().getUserId(mContext);
    }

    /**
     * Reply handler shared by every command except the listing request. Across all branches,
     * result 1 means success, 0 means the operation failed and -1 means a service error; any other
     * value leads to no view call. In the light, curtain, category 4, fresh-air and wireless
     * branches, result 1 on an even code shows nothing, and only the odd code after it reports
     * success. A (devType, cmd) pair with no matching case is ignored.
     */
    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmd, String data) {
            try {
                // The data must be JSON object text. Otherwise the constructor throws, the catch
                // at the end prints the trace, and the view is not told anything.
                JSONObject json = new JSONObject(data);
                // optInt yields 0 when result_code is missing or not numeric, so such a reply
                // falls into the same branch as an explicit failure. For example,
                // {"result_code":"1"} still parses to 1, because org.json coerces numeric strings.
                int result = json.optInt("result_code");
                if (devType == 1) {
                    // Result 1 on "0010" deliberately produces no message; the user is told of
                    // success only when the "0011" reply arrives.
                    if (cmd.equals("0010")) {
                        if (1 == result) {

                        } else if (result == 0) {
                            getView().showFailedMsg(mContext.getResources().getString(R.string.opfail));
                        } else if (-1 == result) {
                            getView().showFailedMsg(mContext.getResources().getString(R.string.service_error));
                        }
                    } else if (cmd.equals("0011")) {
                        if (1 == result) {
                            getView().showSuccessMsg(mContext.getResources().getString(R.string.opsuccess));
                        } else if (result == 0) {
                            getView().showFailedMsg(mContext.getResources().getString(R.string.opfail));
                        } else if (-1 == result) {
                            getView().showFailedMsg(mContext.getResources().getString(R.string.service_error));
                        }
                    }
                } else if (devType == 2) {
                    // The curtain branch reads replies exactly like the light branch, with the
                    // same resource strings.
                    if (cmd.equals("0010")) {
                        if (1 == result) {

                        } else if (result == 0) {
                            getView().showFailedMsg(mContext.getResources().getString(R.string.opfail));
                        } else if (-1 == result) {
                            getView().showFailedMsg(mContext.getResources().getString(R.string.service_error));
                        }
                    } else if (cmd.equals("0011")) {
                        if (1 == result) {
                            getView().showSuccessMsg(mContext.getResources().getString(R.string.opsuccess));
                        } else if (result == 0) {
                            getView().showFailedMsg(mContext.getResources().getString(R.string.opfail));
                        } else if (-1 == result) {
                            getView().showFailedMsg(mContext.getResources().getString(R.string.service_error));
                        }
                    }
                } else if (devType == 3) {//vrv
                    // For VRV, both codes show a message on success: "001C" with the command-sent
                    // text and "001D" with the operation-done text.
                    switch (cmd) {
                        case "001C"://VRV设备
                            if (1 == result) {
                                getView().showSuccessMsg("发送指令成功");
                            } else if (result == 0) {
                                getView().showFailedMsg("发送指令失败");
                            } else if (-1 == result) {
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                            }
                            break;
                        case "001D"://VRV设备
                            if (1 == result) {
                                getView().showSuccessMsg("操作成功");
                            } else if (result == 0) {
                                getView().showFailedMsg("操作失败");
                            } else if (-1 == result) {
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                            }
                            break;
                    }
                } else if (devType == 4) {//风管
                    // The four if chains in this branch are independent rather than joined by
                    // else. cmd can equal only one literal, so at most one chain acts on a given
                    // reply. Each chain pairs an even code, where success is silent, with the next
                    // odd code, where success is shown.
                    if (cmd.equals("0010")) {
                        if (1 == result) {

                        } else if (result == 0) {
                            getView().showFailedMsg("修改目标温度失败");
                        } else if (-1 == result) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                    } else if (cmd.equals("0011")) {
                        if (1 == result) {
                            getView().showSuccessMsg("修改目标温度成功");
                        } else if (result == 0) {
                            getView().showFailedMsg("修改目标温度失败");
                        } else if (-1 == result) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                    }
                    // Speed replies use "0014" and "0015", matching the "0014" code that
                    // geneChangeSpeed2 sends.
                    if (cmd.equals("0014")) {
                        if (1 == result) {

                        } else if (result == 0) {
                            getView().showFailedMsg("修改风速失败");
                        } else if (-1 == result) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                    } else if (cmd.equals("0015")) {
                        if (1 == result) {
                            getView().showSuccessMsg("修改风速成功");
                        } else if (result == 0) {
                            getView().showFailedMsg("修改风速失败");
                        } else if (-1 == result) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                    }
                    // Run-mode replies use "0012" and "0013", matching geneChangeRunMode2.
                    if (cmd.equals("0012")) {
                        if (1 == result) {

                        } else if (result == 0) {
                            getView().showFailedMsg("修改模式失败");
                        } else if (-1 == result) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                    } else if (cmd.equals("0013")) {
                        if (1 == result) {
                            getView().showSuccessMsg("修改模式成功");
                        } else if (result == 0) {
                            getView().showFailedMsg("修改模式失败");
                        } else if (-1 == result) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                    }
                    // Power replies use "0016" and "0017", matching geneOpen2.
                    if (cmd.equals("0016")) {
                        if (1 == result) {

                        } else if (result == 0) {
                            getView().showFailedMsg("操作失败");
                        } else if (-1 == result) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                    } else if (cmd.equals("0017")) {
                        if (1 == result) {
                            getView().showSuccessMsg("操作成功");
                        } else if (result == 0) {
                            getView().showFailedMsg("操作失败");
                        } else if (-1 == result) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                    }
                } else if (devType == 5) {//投影幕布
                } else if (devType == 6) {//地暖
                    // The floor-heat switch covers three pairs: "0010"/"0011" for target,
                    // "0012"/"0013" for mode and "0014"/"0015" for power. These match the codes
                    // sent by the three _FH builders.
                    switch (cmd) {
                        case "0010":
                            if (1 == result) {
                                getView().showFailedMsg("发送指令成功");
                            } else if (result == 0) {
                                getView().showFailedMsg("发送指令失败");
                            } else if (-1 == result) {
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                            }
                            break;
                        case "0011":
                            if (1 == result) {
                                getView().showSuccessMsg("修改目标温度成功");
                            } else if (result == 0) {
                                getView().showFailedMsg("修改目标温度失败");
                            } else if (-1 == result) {
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                            }
                            break;
                        case "0012":
                            if (1 == result) {
                                getView().showFailedMsg("发送指令成功");
                            } else if (result == 0) {
                                getView().showFailedMsg("发送指令失败");
                            } else if (-1 == result) {
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                            }
                            break;
                        case "0013":
                            if (1 == result) {
                                getView().showSuccessMsg("修改模式成功");
                            } else if (result == 0) {
                                getView().showFailedMsg("修改模式失败");
                            } else if (-1 == result) {
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                            }
                            break;
                        case "0014":
                            if (1 == result) {
                                getView().showFailedMsg("发送指令成功");
                            } else if (result == 0) {
                                getView().showFailedMsg("发送指令失败");
                            } else if (-1 == result) {
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                            }
                            break;
                        case "0015":
                            if (1 == result) {
                                getView().showSuccessMsg("操作成功");
                            } else if (result == 0) {
                                getView().showFailedMsg("操作失败");
                            } else if (-1 == result) {
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                            }
                            break;
                    }
                } else if (devType == 7) {//新风
                    // The fresh-air branch uses string resources rather than literals.
                    // "0012"/"0013" are the speed replies and "0014"/"0015" the power replies.
                    if (cmd.equals("0012")) {
                        if (1 == result) {

                        } else if (result == 0) {
                            getView().showFailedMsg(mContext.getString(R.string.sp_changeFail));
                        } else if (-1 == result) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                    } else if (cmd.equals("0013")) {
                        if (1 == result) {
                            getView().showSuccessMsg(mContext.getString(R.string.sp_changeOk));
                        } else if (result == 0) {
                            getView().showFailedMsg(mContext.getString(R.string.sp_changeFail));
                        } else if (-1 == result) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                    }
                    // A separate if rather than else-if, as in the category 4 branch. Because cmd
                    // matches only one literal, this chain and the one above never both act.
                    if (cmd.equals("0014")) {
                        if (1 == result) {

                        } else if (result == 0) {
                            getView().showFailedMsg(mContext.getString(R.string.fropenFail));
                        } else if (-1 == result) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                    } else if (cmd.equals("0015")) {
                        if (1 == result) {
                            getView().showSuccessMsg(mContext.getString(R.string.froperaOk));
                        } else if (result == 0) {
                            getView().showFailedMsg(mContext.getString(R.string.froperaFail));
                        } else if (-1 == result) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                    }
                } else if (devType == 8) {//电动幕布
                    // The screen switch handles only "0010" and "0011"; other codes are ignored.
                    switch (cmd) {
                        case "0010":
                            if (result == 1) {
                                getView().showSuccessMsg("发送指令成功");
                            } else if (result == 0) {
                                getView().showFailedMsg("发送指令失败");
                            } else if (result == -1) {
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                            }
                            break;
                        case "0011":
                            if (result == 1) {
                                getView().showSuccessMsg("操作成功");
                            } else if (result == 0) {
                                getView().showFailedMsg("操作失败");
                            } else if (result == -1) {
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                            }
                            break;
                    }
                } else if (devType == 9) {//新风盘管
                    // The switch for category 9 covers four pairs. "0010"/"0011" are target,
                    // "0014"/"0015" speed, "0016"/"0017" mode and "0018"/"0019" power. Unlike the
                    // category 4 branch, success on the even code is also shown, with the
                    // command-sent text.
                    switch (cmd) {
                        case "0010":
                            if (1 == result) {
                                getView().showSuccessMsg("发送指令成功");
                            } else if (result == 0) {
                                getView().showFailedMsg("发送指令失败");
                            } else if (-1 == result) {
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                            }
                            break;
                        case "0011":
                            if (1 == result) {
                                getView().showSuccessMsg("修改目标温度成功");
                            } else if (result == 0) {
                                getView().showFailedMsg("修改目标温度失败");
                            } else if (-1 == result) {
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                            }
                            break;
                        case "0014":
                            if (1 == result) {
                                getView().showSuccessMsg("发送指令成功");
                            } else if (result == 0) {
                                getView().showFailedMsg("发送指令失败");
                            } else if (-1 == result) {
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                            }
                            break;
                        case "0015":
                            if (1 == result) {
                                getView().showSuccessMsg("修改风速成功");
                            } else if (result == 0) {
                                getView().showFailedMsg("修改风速失败");
                            } else if (-1 == result) {
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                            }
                            break;
                        case "0016":
                            if (1 == result) {
                                getView().showSuccessMsg("发送指令成功");
                            } else if (result == 0) {
                                getView().showFailedMsg("发送指令失败");
                            } else if (-1 == result) {
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                            }
                            break;
                        case "0017":
                            if (1 == result) {
                                getView().showSuccessMsg("修改模式成功");
                            } else if (result == 0) {
                                getView().showFailedMsg("修改模式失败");
                            } else if (-1 == result) {
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                            }
                            break;
                        case "0018":
                            if (1 == result) {
                                getView().showSuccessMsg("发送指令成功");
                            } else if (result == 0) {
                                getView().showFailedMsg("发送指令失败");
                            } else if (-1 == result) {
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                            }
                            break;
                        case "0019":
                            if (1 == result) {
                                getView().showSuccessMsg("操作成功");
                            } else if (result == 0) {
                                getView().showFailedMsg("操作失败");
                            } else if (-1 == result) {
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                            }
                            break;
                    }
                } else if (devType == 10) {//联动开关
                    // Wireless replies are handled like the light branch and use the same resource
                    // strings.
                    if (cmd.equals("0010")) {
                        if (1 == result) {

                        } else if (result == 0) {
                            getView().showFailedMsg(mContext.getResources().getString(R.string.opfail));
                        } else if (-1 == result) {
                            getView().showFailedMsg(mContext.getResources().getString(R.string.service_error));
                        }
                    } else if (cmd.equals("0011")) {
                        if (1 == result) {
                            getView().showSuccessMsg(mContext.getResources().getString(R.string.opsuccess));
                        } else if (result == 0) {
                            getView().showFailedMsg(mContext.getResources().getString(R.string.opfail));
                        } else if (-1 == result) {
                            getView().showFailedMsg(mContext.getResources().getString(R.string.service_error));
                        }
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
    /**
     * Reply handler for the listing request only. On result 1 it turns the mh3_data array into one
     * RoomSubDev per element and passes the list to askRoomSubDevDataSuccess. On 0 it calls
     * askRoomSubDevDataFail, and on -1 it shows the service-error text.
     */
    private ModelCallbackPresenter modelToPresenter3 = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmd, String data) {
            try {
                JSONObject json = new JSONObject(data);
                int result = json.optInt("result_code");
                // The switch maps only "0019" to 0. Any other cmd keeps -1 and the whole reply is
                // skipped.
                int cmdType = -1;
                switch (cmd) {
                    case "0019":
                        cmdType = 0;
                        break;
                }
                if (cmdType == 0) {
                    // A new list is built for each reply, so the view receives a complete
                    // replacement rather than an update.
                    List<RoomSubDev> datas = new ArrayList<>();
                    if (1 == result) {
                        // optString returns the array's text form, which is parsed again below. If
                        // mh3_data is absent, optString gives an empty string and the JSONArray
                        // constructor throws. The catch then prints the trace, so neither
                        // askRoomSubDevDataSuccess nor askRoomSubDevDataFail is called.
                        String itemJa = json.optString("mh3_data");
                        JSONArray itemArr = new JSONArray(itemJa);
                        // An empty array skips the loop, and askRoomSubDevDataSuccess still runs
                        // with an empty list.
                        if (itemArr.length() > 0) {
                            for (int i = 0; i < itemArr.length(); i++) {
                                // Each element must be a JSON object; otherwise this cast throws
                                // ClassCastException, which the JSONException catch does not
                                // handle.
                                JSONObject itemJson = (JSONObject) itemArr.get(i);
                                RoomSubDev roomSubDev = new RoomSubDev();
                                // The parent imei is read once and then copied into every light,
                                // curtain and wireless entry and placeholder built for this
                                // element.
                                String imei = itemJson.optString("device_imei");
                                roomSubDev.setDevice_imei(imei);
                                roomSubDev.setDevice_name(itemJson.optString("device_name"));
                                roomSubDev.setOnline_status(itemJson.optString("online_status"));

                                // optJSONObject returns null when the key is absent or not an
                                // object. Each nested block is skipped in that case, and the
                                // matching RoomSubDev setter is never called.
                                JSONObject air = itemJson.optJSONObject("new_wind");
                                if (air != null) {
                                    FreshAirInfoEn fReshAirInfoEn = new FreshAirInfoEn();
                                    fReshAirInfoEn.setPower(air.optString("power"));
                                    fReshAirInfoEn.setWind_speed(air.optString("wind_speed"));
                                    fReshAirInfoEn.setRun_mode(air.optString("run_mode"));
                                    roomSubDev.setFreshAirInfoEn(fReshAirInfoEn);
                                }

                                JSONObject fl = itemJson.optJSONObject("floor_heating");
                                if (fl != null) {
                                    FloorHeatEn floorHeatEn = new FloorHeatEn();
                                    floorHeatEn.setPower(fl.optString("power"));
                                    floorHeatEn.setRun_mode(fl.optString("run_mode"));
                                    // optInt gives 0 when target_temp is absent or not numeric, so
                                    // a missing target shows up as 0.
                                    floorHeatEn.setTarget_temp(fl.optInt("target_temp"));
                                    roomSubDev.setFloorHeatEn(floorHeatEn);
                                }

                                JSONObject wp = itemJson.optJSONObject("wind_pipe");
                                if (wp != null) {
                                    WindPipeEn windPipeEn = new WindPipeEn();
                                    windPipeEn.setPower(wp.optString("power"));
                                    windPipeEn.setTarget_temp(wp.optInt("target_temp"));
                                    windPipeEn.setRun_mode(wp.optString("run_mode"));
                                    windPipeEn.setWind_speed(wp.optString("wind_speed"));
                                    roomSubDev.setWindPipeEn(windPipeEn);
                                }

                                // The second wind-pipe record carries the same fields as the
                                // first, plus wind_direction.
                                JSONObject wp2 = itemJson.optJSONObject("wind_pipe2");
                                if (wp2 != null) {
                                    WindPipeEn2 windPipeEn2 = new WindPipeEn2();
                                    windPipeEn2.setPower(wp2.optString("power"));
                                    windPipeEn2.setTarget_temp(wp2.optInt("target_temp"));
                                    windPipeEn2.setRun_mode(wp2.optString("run_mode"));
                                    windPipeEn2.setWind_speed(wp2.optString("wind_speed"));
                                    windPipeEn2.setWind_direction(wp2.optString("wind_direction"));
                                    roomSubDev.setWindPipeEn2(windPipeEn2);
                                }

                                // The "air_conditioner" object is stored in a WaterSysEn with
                                // power, target, mode and speed.
                                JSONObject airConditioner = itemJson.optJSONObject("air_conditioner");
                                if (airConditioner != null) {
                                    WaterSysEn waterSysEn = new WaterSysEn();
                                    waterSysEn.setPower(airConditioner.optString("power"));
                                    waterSysEn.setTarget_temp(airConditioner.optInt("target_temp"));
                                    waterSysEn.setRun_mode(airConditioner.optString("run_mode"));
                                    waterSysEn.setWind_speed(airConditioner.optString("wind_speed"));
                                    roomSubDev.setWaterSysEn(waterSysEn);
                                }

                                JSONObject proj = itemJson.optJSONObject("projector");
                                if (proj != null) {
                                    ScreenEn screenEn = new ScreenEn();
                                    // Only open_prop is read for the projector. It defaults to 0
                                    // when missing.
                                    screenEn.setOpen_prop(proj.optInt("open_prop"));
                                    roomSubDev.setScreenEn(screenEn);
                                }

                                JSONArray lights = itemJson.optJSONArray("light_array");
                                // Requiring a non-empty array matters. For an empty array the
                                // count check below would compare 0 with 0 and mark all lights on,
                                // and the list would hold only the placeholder.
                                if (lights != null && lights.length() > 0) {
                                    List<LightDeviceEn> dataList = new ArrayList<>();
                                    for (int j = 0; j < lights.length(); j++) {
                                        JSONObject jo = (JSONObject) lights.get(j);
                                        LightDeviceEn li = new LightDeviceEn();
                                        li.setDevice_imei(imei);
                                        // Each light gets the user id and parent imei from this
                                        // side rather than from the reply.
                                        li.setUser_id(getUserId());

                                        li.setOn_line(jo.optString("on_line"));
                                        li.setLight_id(jo.optString("light_id"));
                                        li.setColor(jo.optString("colour"));
                                        li.setBrightness(jo.optString("brightness"));
                                        li.setLight_name(jo.optString("light_name"));
                                        li.setPower(jo.optString("power"));
                                        dataList.add(li);
                                    }
                                    // Counts lights whose power is exactly "1"; optString never
                                    // returns null, so the equals call cannot fail on a missing
                                    // key. For example, powers "1", "0", "1" give 2 of 3, so
                                    // all-lights is false, while "1", "1" gives true.
                                    int count = 0;
                                    for (LightDeviceEn l : dataList) {
                                        if (l.getPower().equals("1")) count++;
                                    }
                                    if (count == dataList.size()) roomSubDev.setAllLightChecked(true);
                                    else roomSubDev.setAllLightChecked(false);
                                    // The placeholder entry is appended after the count. Adding it
                                    // first would make the count always fall short of the size,
                                    // because its power is "2". It carries an empty name and the
                                    // power "2" and always ends the list.
                                    LightDeviceEn showAll = new LightDeviceEn();
                                    showAll.setDevice_imei(imei);
                                    showAll.setUser_id(getUserId());
                                    showAll.setLight_name("");
                                    showAll.setPower("2");
                                    dataList.add(showAll);
                                    roomSubDev.setLightList(dataList);

                                }

                                JSONArray curtains = itemJson.optJSONArray("curtain_array");
                                if (curtains != null && curtains.length() > 0) {
                                    // Same pattern as the lights: parse the entries, compute the
                                    // all-on flag, then append a placeholder.
                                    List<CurtainItemEn> curtainItemEns = new ArrayList<>();
                                    for (int j = 0; j < curtains.length(); j++) {
                                        // getJSONObject throws JSONException on a non-object
                                        // element, and the catch at the end of the handler
                                        // swallows it. The view then receives nothing for the
                                        // whole reply.
                                        JSONObject jo = curtains.getJSONObject(j);
                                        CurtainItemEn curtainItemEn = new CurtainItemEn();
                                        curtainItemEn.setUser_id(getUserId());
                                        curtainItemEn.setDevice_imei(imei);
                                        curtainItemEn.setOn_line(jo.optString("on_line"));
                                        curtainItemEn.setCurtain_name(jo.optString("curtain_name"));
                                        curtainItemEn.setCurtain_id(jo.optString("curtain_id"));
                                        // Going through optInt makes a missing or non-numeric
                                        // open_prop become "0", which the check below treats as
                                        // closed. A value of 50 becomes "50".
                                        curtainItemEn.setOpen_prop("" + jo.optInt("open_prop"));
                                        curtainItemEns.add(curtainItemEn);
                                    }
                                    int count = 0;
                                    for (CurtainItemEn c : curtainItemEns) {
                                        // A curtain counts as open when its open_prop is anything
                                        // other than "0". For example, values "0" and "50" give 1
                                        // of 2, so all-curtains is false.
                                        if (!c.getOpen_prop().equals("0")) count++;
                                    }
                                    if (count == curtainItemEns.size()) roomSubDev.setAllCurtainChecked(true);
                                    else roomSubDev.setAllCurtainChecked(false);
                                    CurtainItemEn showAll = new CurtainItemEn();
                                    showAll.setDevice_imei(imei);
                                    showAll.setUser_id(getUserId());
                                    showAll.setCurtain_name("");
                                    // The curtain placeholder uses "200" where the other lists use
                                    // power "2". It is added after the count, so it does not
                                    // affect the flag.
                                    showAll.setOpen_prop("200");
                                    curtainItemEns.add(showAll);
                                    roomSubDev.setCurtainList(curtainItemEns);

                                }

                                // VRV entries come from "many_online_array". sub_device_id and
                                // target_temp are read as ints (0 when missing), and the string
                                // fields pass through StringUtil.parseStr.
                                JSONArray vrvs = itemJson.optJSONArray("many_online_array");
                                if (vrvs != null && vrvs.length() > 0) {
                                    List<VRVEn> vrvEns = new ArrayList<>();
                                    for (int j = 0; j < vrvs.length(); j++) {
                                        JSONObject jo = vrvs.getJSONObject(j);
                                        VRVEn vrv = new VRVEn();
                                        vrv.setSub_device_id(jo.optInt("sub_device_id"));
                                        vrv.setArea_name(StringUtil.parseStr(jo.optString("area_name")));
                                        vrv.setArea_on_line(StringUtil.parseStr(jo.optString("area_on_line")));
                                        vrv.setPower(StringUtil.parseStr(jo.optString("power")));

                                        vrv.setTarget_temp(jo.optInt("target_temp"));
                                        vrv.setTemp_unit(StringUtil.parseStr(jo.optString("temp_unit")));

                                        vrv.setRun_mode(StringUtil.parseStr(jo.optString("run_mode")));
                                        vrv.setWind_speed(StringUtil.parseStr(jo.optString("wind_speed")));


                                        vrvEns.add(vrv);
                                    }
                                    int count = 0;
                                    for (VRVEn c : vrvEns) {
                                        // Counts VRV areas whose power is "1". If every area is
                                        // on, setAllVrvChecked(true) is called; otherwise false.
                                        if (c.getPower().equals("1")) count++;
                                    }
                                    if (count == vrvEns.size()) roomSubDev.setAllVrvChecked(true);
                                    else roomSubDev.setAllVrvChecked(false);
                                    // Unlike the other placeholders, the VRV one gets no imei or
                                    // user id, only an empty area name and power "2".
                                    VRVEn showAll = new VRVEn();
                                    showAll.setArea_name("");
                                    showAll.setPower("2");
                                    vrvEns.add(showAll);
                                    roomSubDev.setVrvList(vrvEns);

                                }
                                // The reply keys carry a wireless_switch_ prefix but are stored as
                                // switch_id, switch_name and switch_child_id. These are the id
                                // pair that openWiressData later sends back.
                                JSONArray wireless = itemJson.optJSONArray("wireless_switch");
                                if (wireless != null && wireless.length() > 0) {
                                    List<WirelessEn> dataList = new ArrayList<>();
                                    for (int j = 0; j < wireless.length(); j++) {
                                        JSONObject jo = (JSONObject) wireless.get(j);
                                        WirelessEn wi = new WirelessEn();
                                        wi.setDevice_imei(imei);
                                        wi.setUser_id(getUserId());

                                        wi.setOn_line(jo.optString("on_line"));
                                        wi.setSwitch_id(jo.optString("wireless_switch_id"));
                                        wi.setSwitch_name(jo.optString("wireless_switch_name"));
                                        wi.setSwitch_child_id(jo.optString("wireless_switch_child_id"));
                                        wi.setPower(jo.optString("power"));
                                        dataList.add(wi);
                                    }
                                    int count = 0;
                                    for (WirelessEn l : dataList) {
                                        // Counts switches whose power is "1". As with the lights,
                                        // a switch with missing power reads as "" and does not
                                        // count as on.
                                        if (l.getPower().equals("1")) count++;
                                    }
                                    if (count == dataList.size()) roomSubDev.setAllWiressChecked(true);
                                    else roomSubDev.setAllWiressChecked(false);
                                    // The wireless placeholder is appended after the count with an
                                    // empty name and power "2". It is built the same way as the
                                    // light placeholder.
                                    WirelessEn showAll = new WirelessEn();
                                    showAll.setDevice_imei(imei);
                                    showAll.setUser_id(getUserId());
                                    showAll.setSwitch_name("");
                                    showAll.setPower("2");
                                    dataList.add(showAll);
                                    roomSubDev.setWirelessList(dataList);

                                }
                                // The device is added even when it has none of the nested objects
                                // or arrays. In that case only imei, name and online status are
                                // set.
                                datas.add(roomSubDev);

                            }
                        }
                        // Called for any result of 1, including an empty mh3_data array. The view
                        // receives every parsed device in reply order.
                        getView().askRoomSubDevDataSuccess(datas);
                    } else if (result == 0) {
                        // Result 0 reaches the view as a fail callback without a message, unlike
                        // -1, which shows the service-error text.
                        getView().askRoomSubDevDataFail();
                    } else if (-1 == result) {
                        getView().showFailedMsg(mContext.getString(R.string.service_error));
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
