/*
 * Turns sub-device actions into JSON commands, sends them through SubDeviceModel, and reports the
 * replies to SubDeviceFragment as messages or device lists. Each control method stores a
 * device-family number in devType. It then builds a payload with one of the private builders, all
 * of which add user_name from getUserId, and wraps it with Util.sendData2 under a two-character
 * prefix and a four-character message code. Replies to those commands reach modelToPresenter,
 * which reads devType when the reply arrives and picks a text by the reply's msg code and
 * result_code. Status queries from askRoomSubDevData go through modelToPresenter3 instead, which
 * parses device arrays into RoomSubDev rows for the view. devType is one shared field, so each
 * reply is judged by the family set by the most recent command call.
 */
package com.zenrato.modules.smartdevice.subdevice.fragment;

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
import com.zenrato.zenrato.R;
import com.zenrato.utils.ListUtil;
import com.zenrato.utils.StringUtil;
import com.zenrato.utils.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * getView() yields the SubDeviceFragment that receives every message and list produced here.
 * getModel() is overridden below to supply the model.
 */
public class SubDevicePresenter extends BasePresenter<SubDeviceFragment,SubDeviceModel>
        implements SubDeviceContract.SubDevicePresenter {

    /**
     * Used only by the two log calls in openLightData.
     */
    private static final String TAG = "ContentPresenter";

    /**
     * Held for the presenter's lifetime. It resolves R.string texts in both callbacks and is
     * passed to the model when getUserId looks up the user_name that every payload carries.
     */
    private Context mContext;
    /**
     * Family of the last command sent: 1 openLight, 2 openCurtain, 3 the VRV power command, 4 the
     * prefix-33 group, 6 the prefix-36 group, 7 the prefix-32 group, 8 openScreen, 9 the prefix-30
     * group. Only the command methods write it and only modelToPresenter reads it.
     * askRoomSubDevData has a parameter with the same name that shadows it, so queries leave it
     * unchanged.
     */
    private int devType;

    /**
     * Stores only the context; devType starts at 0. A reply that arrives before any command method
     * has run matches no devType branch and shows nothing.
     */
    public SubDevicePresenter(Context context){
        this.mContext = context;
    }

    /**
     * Builds a new SubDeviceModel on every call. Each sendCmd and each getUserId lookup therefore
     * talks to its own instance, and no model state carries over between commands inside this
     * presenter.
     */
    @Override
    protected SubDeviceModel getModel() {
        return new SubDeviceModel();
    }

    /**
     * Queries the device list of one family: geneInfo_SubDev maps the number to a message code,
     * and the reply is routed to modelToPresenter3, not modelToPresenter.
     */
    @Override
    public void askRoomSubDevData(int devType) {
        // The receiver getModel() is evaluated before the argument, and the builder calls
        // getModel() again through getUserId, so each query creates two model instances.
        getModel().sendCmd(geneInfo_SubDev(devType),modelToPresenter3);
    }

    /**
     * Handles replies to control commands. It parses result_code, then branches on devType and on
     * the reply's msg. Within a family, 1 shows a success text (or nothing for some codes), 0 a
     * failure text, -1 the service_error text, and any other value nothing. It only shows messages
     * and never passes data to the view.
     */
    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String msg, String result) {
            try {
                // A reply that is not a JSON object throws here and lands in the catch at the end,
                // so the user sees no message at all.
                JSONObject resultJson = new JSONObject(result);
                // optInt falls back to 0 when the key is missing or not numeric, so a reply such
                // as {} is shown as a plain failure through the 0 branch, not as a service error.
                int resultCode = resultJson.optInt("result_code");
                // Light replies: code 0010 reports only failures, while 0011 also confirms success
                // with the opsuccess text.
                if (devType == 1) {
                    if (msg.equals("0010")) {
                        // Success on 0010 produces no view call; only failure and -1 are shown.
                        if (1 == resultCode) {
                        } else if (0 == resultCode) {
                            getView().showFailedMsg(mContext.getResources().getString(R.string.opfail));
                        } else if (-1 == resultCode) {
                            getView().showFailedMsg(mContext.getResources().getString(R.string.service_error));
                        }
                    } else if (msg.equals("0011")) {
                        if (1 == resultCode) {
                            getView().showSuccessMsg(mContext.getResources().getString(R.string.opsuccess));
                        } else if (0 == resultCode) {
                            getView().showFailedMsg(mContext.getResources().getString(R.string.opfail));
                        } else if (-1 == resultCode) {
                            getView().showFailedMsg(mContext.getResources().getString(R.string.service_error));
                        }
                    }
                }else if(devType ==2){
                    // Curtain replies use the same table as lights, with the same resource texts
                    // for 0010 and 0011.
                    if (msg.equals("0010")) {
                        if (1 == resultCode) {
                        } else if (0 == resultCode) {
                            getView().showFailedMsg(mContext.getResources().getString(R.string.opfail));
                        } else if (-1 == resultCode) {
                            getView().showFailedMsg(mContext.getResources().getString(R.string.service_error));
                        }
                    } else if (msg.equals("0011")) {
                        if (1 == resultCode) {
                            getView().showSuccessMsg(mContext.getResources().getString(R.string.opsuccess));
                        } else if (0 == resultCode) {
                            getView().showFailedMsg(mContext.getResources().getString(R.string.opfail));
                        } else if (-1 == resultCode) {
                            getView().showFailedMsg(mContext.getResources().getString(R.string.service_error));
                        }
                    }
                }else if(devType ==3){
                    // VRV power replies use codes 001C and 001D instead of the 0010 series; 001C
                    // is also the code geneOpen_VRV sends. Any other code falls through the switch
                    // without a message.
                    switch (msg){
                        case "001C":
                            if (1 == resultCode) {
                                // These texts are hard-coded Chinese literals, so unlike the
                                // resource strings they do not change with the app's locale; only
                                // service_error comes from resources in this branch.
                                getView().showSuccessMsg("发送指令成功");
                            } else if (0 == resultCode) {
                                getView().showFailedMsg("发送指令失败");
                            } else if (-1 == resultCode) {
                                getView().showFailedMsg(
                                        mContext.getString(R.string.service_error));
                            }
                            break;
                        case "001D":
                            if (1 == resultCode) {
                                getView().showSuccessMsg("操作成功");
                            } else if (0 == resultCode) {
                                getView().showFailedMsg("操作失败");
                            } else if (-1 == resultCode) {
                                getView().showFailedMsg(
                                        mContext.getString(R.string.service_error));
                            }
                            break;
                    }

                }else if(devType ==4){
                    // The prefix-33 group checks four independent code pairs. msg equals at most
                    // one code, so at most one message is shown per reply. Each even code reports
                    // only failures, and each odd code also reports success. This pair carries the
                    // target-temperature texts, and geneChangeTarget2 sends with 0010.
                    if(msg.equals("0010")){
                        if( 1 == resultCode){
                        }else if( 0 == resultCode){
                            getView().showFailedMsg("修改目标温度失败");
                        }else if( -1 == resultCode){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                    }else if(msg.equals("0011")){
                        if( 1 == resultCode){
                            getView().showSuccessMsg("修改目标温度成功");
                        }else if( 0 == resultCode){
                            getView().showFailedMsg("修改目标温度失败");
                        }else if( -1 == resultCode){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                    }
                    // 0014/0015 carry the wind-speed texts; geneChangeSpeed2 sends with 0014.
                    if (msg.equals("0014")) {
                        if (1 == resultCode) {
                        } else if (0 == resultCode) {
                            getView().showFailedMsg("修改风速失败");
                        } else if (-1 == resultCode) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                    } else if (msg.equals("0015")) {
                        if (1 == resultCode) {
                            getView().showSuccessMsg("修改风速成功");
                        } else if (0 == resultCode) {
                            getView().showFailedMsg("修改风速失败");
                        } else if (-1 == resultCode) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                    }
                    // 0012/0013 carry the run-mode texts; geneChangeRunMode2 sends with 0012.
                    if (msg.equals("0012")) {
                        if (1 == resultCode) {
                        } else if (0 == resultCode) {
                            getView().showFailedMsg("修改模式失败");
                        } else if (-1 == resultCode) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                    } else if (msg.equals("0013")) {
                        if (1 == resultCode) {
                            getView().showSuccessMsg("修改模式成功");
                        } else if (0 == resultCode) {
                            getView().showFailedMsg("修改模式失败");
                        } else if (-1 == resultCode) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                    }

                    // 0016/0017 use the generic operation texts; geneOpen2 sends its power command
                    // with 0016.
                    if (msg.equals("0016")) {
                        if (1 == resultCode) {
                        } else if (0 == resultCode) {
                            getView().showFailedMsg("操作失败");
                        } else if (-1 == resultCode) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                    } else if (msg.equals("0017")) {
                        if (1 == resultCode) {
                            getView().showSuccessMsg("操作成功");
                        } else if (0 == resultCode) {
                            getView().showFailedMsg("操作失败");
                        } else if (-1 == resultCode) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                    }
                }else if(devType ==5){

                }else if(devType ==6){
                    // The prefix-36 group differs from devType 4: the even codes 0010, 0012 and
                    // 0014 also show a "command sent" success text instead of staying silent. The
                    // builders send target temperature on 0010, run mode on 0012 and power on
                    // 0014.
                    switch (msg){
                        case "0010":
                            if( 1 == resultCode){
                                getView().showSuccessMsg("发送指令成功");
                            }else if( 0 == resultCode){
                                getView().showFailedMsg("发送指令失败");
                            }else if( -1 == resultCode){
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                            }
                            break;
                        case "0011":
                            if( 1 == resultCode){
                                getView().showSuccessMsg("修改目标温度成功");
                            }else if( 0 == resultCode){
                                getView().showFailedMsg("修改目标温度失败");
                            }else if( -1 == resultCode){
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                            }
                            break;
                        case "0012":
                            if( 1 == resultCode){
                                getView().showSuccessMsg("发送指令成功");
                            }else if( 0 == resultCode){
                                getView().showFailedMsg("发送指令失败");
                            }else if( -1 == resultCode){
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                            }
                            break;
                        case "0013":
                            if( 1 == resultCode){
                                getView().showSuccessMsg("修改模式成功");
                            }else if( 0 == resultCode){
                                getView().showFailedMsg("修改模式失败");
                            }else if( -1 == resultCode){
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                            }
                            break;
                        case "0014":
                            if( 1 == resultCode){
                                getView().showSuccessMsg("发送指令成功");
                            }else if( 0 == resultCode){
                                getView().showFailedMsg("发送指令失败");
                            }else if( -1 == resultCode){
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                            }
                            break;
                        // 0015 pairs with the power code 0014 and uses the generic operation
                        // texts.
                        case"0015":
                            if( 1 == resultCode){
                                getView().showSuccessMsg("操作成功");
                            }else if( 0 == resultCode){
                                getView().showFailedMsg("操作失败");
                            }else if( -1 == resultCode){
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                            }
                            break;
                    }
                }else if(devType == 7){
                    // The prefix-32 group uses resource strings throughout. 0012/0013 follow
                    // geneChangeSpeed and 0014/0015 follow geneOpen, and each even code is again
                    // silent on success.
                    if (msg.equals("0012")) {
                        if (1 == resultCode) {
                        } else if (0 == resultCode) {
                            getView().showFailedMsg(mContext.getString(R.string.sp_changeFail));
                        } else if (-1 == resultCode) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                    } else if (msg.equals("0013")) {
                        if (1 == resultCode) {
                            getView().showSuccessMsg(mContext.getString(R.string.sp_changeOk));
                        } else if (0 == resultCode) {
                            getView().showFailedMsg(mContext.getString(R.string.sp_changeFail));
                        } else if (-1 == resultCode) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                    }
                    // A failure on 0014 shows fropenFail, while a failure on 0015 shows
                    // froperaFail, so the two codes of this pair give different failure texts.
                    if (msg.equals("0014")) {
                        if (1 == resultCode) {
                        } else if (0 == resultCode) {
                            getView().showFailedMsg(mContext.getString(R.string.fropenFail));
                        } else if (-1 == resultCode) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                    } else if (msg.equals("0015")) {
                        if (1 == resultCode) {
                            getView().showSuccessMsg(mContext.getString(R.string.froperaOk));
                        } else if (0 == resultCode) {
                            getView().showFailedMsg(mContext.getString(R.string.froperaFail));
                        } else if (-1 == resultCode) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                    }
                }else if(devType == 8){
                    // Screen replies handle 0010, the code openScreenData sends, and 0011. Both
                    // report success as well as failure.
                    switch (msg){
                        case "0010":
                            if (resultCode == 1) {
                                getView().showSuccessMsg("发送指令成功");
                            } else if (resultCode == 0) {
                                getView().showFailedMsg("发送指令失败");
                            } else if (resultCode == -1) {
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                            }
                            break;
                        case "0011":
                            if (resultCode == 1) {
                                getView().showSuccessMsg("操作成功");
                            } else if (resultCode == 0) {
                                getView().showFailedMsg("操作失败");
                            } else if (resultCode == -1) {
                                getView().showFailedMsg(
                                        mContext.getString(R.string.service_error));
                            }
                            break;

                    }
                }else if(devType == 9){
                    // The prefix-30 group covers four code pairs that match its builders: 0010
                    // target temperature, 0014 wind speed, 0016 run mode and 0018 power, each with
                    // its odd partner. There is no case for 0012 or 0013, so those codes show
                    // nothing for this family.
                    switch (msg){
                        case "0010":
                            if (1 == resultCode) {
                                getView().showSuccessMsg("发送指令成功");
                            } else if (0 == resultCode) {
                                getView().showFailedMsg("发送指令失败");
                            } else if (-1 == resultCode) {
                                getView().showFailedMsg(
                                        mContext.getString(R.string.service_error));
                            }
                            break;
                        case "0011":
                            if (1 == resultCode) {
                                getView().showSuccessMsg("修改目标温度成功");
                            } else if (0 == resultCode) {
                                getView().showFailedMsg("修改目标温度失败");
                            } else if (-1 == resultCode) {
                                getView().showFailedMsg(
                                        mContext.getString(R.string.service_error));
                            }
                            break;
                        case "0014":
                            if (1 == resultCode) {
                                getView().showSuccessMsg("发送指令成功");
                            } else if (0 == resultCode) {
                                getView().showFailedMsg("发送指令失败");
                            } else if (-1 == resultCode) {
                                getView().showFailedMsg(
                                        mContext.getString(R.string.service_error));
                            }
                            break;
                        case"0015":
                            if (1 == resultCode) {
                                getView().showSuccessMsg("修改风速成功");
                            } else if (0 == resultCode) {
                                getView().showFailedMsg("修改风速失败");
                            } else if (-1 == resultCode) {
                                getView().showFailedMsg(
                                        mContext.getString(R.string.service_error));
                            }
                            break;
                        case"0016":
                            if (1 == resultCode) {
                                getView().showSuccessMsg("发送指令成功");
                            } else if (0 == resultCode) {
                                getView().showFailedMsg("发送指令失败");
                            } else if (-1 == resultCode) {
                                getView().showFailedMsg(
                                        mContext.getString(R.string.service_error));
                            }
                            break;
                        case"0017":
                            if (1 == resultCode) {
                                getView().showSuccessMsg("修改模式成功");
                            } else if (0 == resultCode) {
                                getView().showFailedMsg("修改模式失败");
                            } else if (-1 == resultCode) {
                                getView().showFailedMsg(
                                        mContext.getString(R.string.service_error));
                            }
                            break;
                        case"0018":
                            if (1 == resultCode) {
                                getView().showSuccessMsg("发送指令成功");
                            } else if (0 == resultCode) {
                                getView().showFailedMsg("发送指令失败");
                            } else if (-1 == resultCode) {
                                getView().showFailedMsg(
                                        mContext.getString(R.string.service_error));
                            }
                            break;
                        case"0019":
                            if (1 == resultCode) {
                                getView().showSuccessMsg("操作成功");
                            } else if (0 == resultCode) {
                                getView().showFailedMsg("操作失败");
                            } else if (-1 == resultCode) {
                                getView().showFailedMsg(
                                        mContext.getString(R.string.service_error));
                            }
                            break;
                    }
                }
            }catch (JSONException e){
                // Only parse errors are caught here. The stack trace is printed and the view gets
                // no message.
                e.printStackTrace();
            }
        }

        // Empty: when the model reports a failed send, no message is shown, and devType keeps its
        // value for whatever reply comes next.
        @Override
        public void notifyFail() {

        }
    };
    /**
     * devType is set before sending so that the callback applies the light table. The callback
     * reads the field only when the reply arrives, so this assignment must come before sendCmd.
     */
    @Override
    public void openLight(String deviceImei, String power, String lightId,boolean allDevices) {
        devType = 1;
        getModel().sendCmd(openLightData(deviceImei,power,lightId,allDevices),modelToPresenter);
    }
    /**
     * Builds the light on/off payload. With allDevices, lightId is ignored: light_num is 255 and
     * no light_data key is sent. Otherwise light_num is 1 and light_data holds one entry; e.g.
     * lightId "3" gives "light_num":1,"light_data":[{"light_id":"3"}].
     */
    private List<byte[]> openLightData(String deviceImei, String power, String lightId, boolean allDevices){
        JSONObject jsonObject = new JSONObject();
        try{
            // Logs at error level before and after building; the second log prints the whole
            // payload, including user_name.
            Log.e(TAG, "open json imei : " + deviceImei);
            jsonObject.put("user_name",getUserId());
            jsonObject.put("device_imei",deviceImei);
            jsonObject.put("power",power);
            if(allDevices){
                jsonObject.put("light_num",0xFF);
            }else{
                jsonObject.put("light_num",1);
            }
            // The one-element array is built in both cases but is attached only when a single
            // light is targeted.
            JSONArray jsonArray = new JSONArray();
            JSONObject lightObject = new JSONObject();
            lightObject.put("light_id",lightId);
            jsonArray.put(lightObject);
            if(!allDevices)
            jsonObject.put("light_data",jsonArray);
            Log.e(TAG, "open light josn : " + jsonObject.toString());
        }catch (JSONException e){
            // If a put throws, the object built so far is still serialised and sent below.
            e.printStackTrace();
        }
        // sendData2 wraps the JSON text under prefix 35 and code 0010 into the List<byte[]> that
        // sendCmd takes.
        return Util.sendData2("35","0010",jsonObject.toString());
    }
    @Override
    public void openCurtain(String deviceImein, String openProp, String curtainId,boolean allDevices) {
        // devType 2 selects the curtain table in modelToPresenter.
        devType = 2;
        getModel().sendCmd(openCurtainData(deviceImein,openProp,curtainId,allDevices),modelToPresenter);
    }
    @Override
    public void openOrCloseFreshAirDev(String deviceImei, String power) {
        // Both methods of this family share devType 7. The reply code (0012/0013 for speed,
        // 0014/0015 for power) tells them apart in the callback.
        devType = 7;
        getModel().sendCmd(geneOpen(deviceImei,power),modelToPresenter);
    }

    @Override
    public void changFreshAirSpeed(String deviceImei, String windSpeed) {
        devType = 7;
        getModel().sendCmd(geneChangeSpeed(deviceImei,windSpeed),modelToPresenter);
    }

    @Override
    public void openOrCloseAirDev(String deviceImei, String value) {
        // The four methods of this group share devType 4 and differ only in the builder, which
        // picks the message code under prefix 33.
        devType = 4;
        getModel().sendCmd(geneOpen2(deviceImei,value),modelToPresenter);
    }

    @Override
    public void changSpeed(String deviceImei, String windSpeed) {
        devType = 4;
        getModel().sendCmd(geneChangeSpeed2(deviceImei,windSpeed),modelToPresenter);
    }

    @Override
    public void changTargetTemp(String deviceImei, float f) {
        // f is passed on as a float; geneChangeTarget2 truncates it to an int.
        devType = 4;
        getModel().sendCmd(geneChangeTarget2(deviceImei,f),modelToPresenter);
    }

    @Override
    public void changRunmode(String deviceImei, int mode) {
        devType = 4;
        getModel().sendCmd(geneChangeRunMode2(deviceImei,mode),modelToPresenter);
    }
    @Override
    public void askRoomSubDevData(String roomId) {

    }

    @Override
    public void openOrCloseAirDev_WS(String deviceImei, String value) {
        // The _WS methods share devType 9 and build prefix-30 payloads.
        devType = 9;
        getModel().sendCmd(geneOpen_WS(deviceImei,value),modelToPresenter);
    }

    @Override
    public void changSpeed_WS(String deviceImei, String windSpeed) {
        devType = 9;
        getModel().sendCmd(geneChangeSpeed_WS(deviceImei,windSpeed),modelToPresenter);
    }

    @Override
    public void changTargetTemp_WS(String deviceImei, float f) {
        devType = 9;
        getModel().sendCmd(geneChangeTarget_WS(deviceImei,f),modelToPresenter);
    }

    @Override
    public void changRunmode_WS(String deviceImei, int mode) {
        devType = 9;
        getModel().sendCmd(geneChangeRunMode_WS(deviceImei,mode),modelToPresenter);
    }

    @Override
    public void openOrCloseAirDev_FH(String deviceImei, String value) {
        // The _FH methods share devType 6 and build prefix-36 payloads.
        devType = 6;
        getModel().sendCmd(geneOpen_FH(deviceImei,value),modelToPresenter);
    }

    @Override
    public void changTargetTemp_FH(String deviceImei, float f) {
        devType = 6;
        getModel().sendCmd(geneChangeTarget_FH(deviceImei,f),modelToPresenter);
    }

    @Override
    public void changRunmode_FH(String deviceImei, int mode) {
        devType = 6;
        getModel().sendCmd(geneChangeRunMode_FH(deviceImei,mode),modelToPresenter);
    }

    @Override
    public void openScreen(String deviceImei, String openProp) {
        // devType 8. openProp must parse as a decimal int in openScreenData, otherwise this method
        // throws before anything is sent.
        devType = 8;
        getModel().sendCmd(openScreenData(deviceImei,openProp),modelToPresenter);
    }

    @Override
    public void openOrCloseAirDev_VRV(String deviceImei, String power, int subDeviceId, boolean allDevices) {
        // devType 3 makes modelToPresenter read the 001C/001D codes.
        devType = 3;
        getModel().sendCmd(geneOpen_VRV(deviceImei,power,subDeviceId,allDevices),modelToPresenter);
    }

    /**
     * With allDevices, sub_device_num is 255 and no list is sent, so subDeviceId is ignored;
     * otherwise one entry carries it. Unlike the light and curtain builders, the array is created
     * only in the single-device branch.
     */
    private List<byte[]> geneOpen_VRV(String deviceImei, String power, int subDeviceId, boolean allDevices) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name",getUserId());
            jsonObject.put("device_imei",deviceImei);
            jsonObject.put("power",power);
            if(allDevices){
                jsonObject.put("sub_device_num",0xFF);
            }else{
                jsonObject.put("sub_device_num",1);
                JSONArray jsonArray = new JSONArray();
                JSONObject subDeviceJson = new JSONObject();
                // sub_device_id is written as a JSON number, while light_id and curtain_id are
                // written as strings.
                subDeviceJson.put("sub_device_id",subDeviceId);
                jsonArray.put(subDeviceJson);
                jsonObject.put("sub_device_data",jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Prefix 31, code 001C, matching the first case of the devType 3 reply switch.
        return Util.sendData2("31","001C",jsonObject.toString());
    }

    /**
     * Builds the screen command with open_prop as a JSON number rather than text.
     */
    private List<byte[]> openScreenData(String deviceImei, String openProp) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name",getUserId());
            jsonObject.put("device_imei",deviceImei);
            // Integer.parseInt throws NumberFormatException, which the JSONException handler does
            // not catch. A non-numeric openProp such as "50%" therefore propagates out of
            // openScreen, and nothing is sent.
            jsonObject.put("open_prop", Integer.parseInt(openProp));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Prefix 39, code 0010. Replies on 0010 and 0011 are handled under devType 8.
        return Util.sendData2("39","0010",jsonObject.toString());
    }

    /**
     * Run mode for the prefix-36 group, code 0012.
     */
    private List<byte[]> geneChangeRunMode_FH(String deviceImei, int mode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name",getUserId());
            jsonObject.put("device_imei",deviceImei);
            // The int mode is sent as a string, e.g. 2 becomes "2".
            jsonObject.put("run_mode",""+mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("36","0012",jsonObject.toString());
    }

    /**
     * Target temperature for the prefix-36 group, code 0010.
     */
    private List<byte[]> geneChangeTarget_FH(String deviceImei, float f) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name",getUserId());
            jsonObject.put("device_imei",deviceImei);
            // The cast truncates toward zero, so 22.9 is sent as 22 and -0.5 as 0, and any
            // fraction is dropped.
            jsonObject.put("target_temp", (int) f);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("36","0010",jsonObject.toString());
    }

    /**
     * Power for the prefix-36 group, code 0014; value is sent unchanged as a string.
     */
    private List<byte[]> geneOpen_FH(String deviceImei, String value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name",getUserId());
            jsonObject.put("device_imei",deviceImei);
            jsonObject.put("power",value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("36","0014",jsonObject.toString());
    }

    /**
     * Run mode for the prefix-30 group, code 0016; mode goes out as a string, as in the other
     * run-mode builders.
     */
    private List<byte[]> geneChangeRunMode_WS(String deviceImei, int mode) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name",getUserId());
            jsonObject.put("device_imei",deviceImei);
            jsonObject.put("run_mode",""+mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("30","0016",jsonObject.toString());
    }

    /**
     * Wind speed for the prefix-30 group, code 0014; the string is passed through unchanged.
     */
    private List<byte[]> geneChangeSpeed_WS(String deviceImei, String windSpeed) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name",getUserId());
            jsonObject.put("device_imei",deviceImei);
            jsonObject.put("wind_speed",windSpeed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("30","0014",jsonObject.toString());
    }

    /**
     * Target temperature for the prefix-30 group, code 0010, truncated to an int in the same way
     * as geneChangeTarget_FH.
     */
    private List<byte[]> geneChangeTarget_WS(String deviceImei, float f) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name",getUserId());
            jsonObject.put("device_imei",deviceImei);
            jsonObject.put("target_temp", (int) f);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("30","0010",jsonObject.toString());
    }

    /**
     * Power for the prefix-30 group, code 0018. Its reply pair 0018/0019 is handled under devType
     * 9.
     */
    private List<byte[]> geneOpen_WS(String deviceImei, String value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name",getUserId());
            jsonObject.put("device_imei",deviceImei);
            jsonObject.put("power",value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("30","0018",jsonObject.toString());
    }

    /**
     * Wind speed for the prefix-32 group, code 0012. The reply is read back under devType 7 with
     * the sp_change texts.
     */
    private List<byte[]> geneChangeSpeed(String deviceImei, String windSpeed) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name",getUserId());
            jsonObject.put("device_imei",deviceImei);
            jsonObject.put("wind_speed",windSpeed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("32","0012",jsonObject.toString());
    }

    /**
     * Power for the prefix-32 group, code 0014. Replies on 0014/0015 show the fropen/fropera
     * texts.
     */
    private List<byte[]> geneOpen(String deviceImei, String value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name",getUserId());
            jsonObject.put("device_imei",deviceImei);
            jsonObject.put("power",value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("32","0014",jsonObject.toString());
    }

    /**
     * Run mode for the prefix-33 group, code 0012; mode is sent as a string.
     */
    private List<byte[]> geneChangeRunMode2(String deviceImei, int mode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name",getUserId());
            jsonObject.put("device_imei",deviceImei);
            jsonObject.put("run_mode",""+mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("33","0012",jsonObject.toString());
    }

    /**
     * Wind speed for the prefix-33 group, code 0014.
     */
    private List<byte[]> geneChangeSpeed2(String deviceImei, String windSpeed) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name",getUserId());
            jsonObject.put("device_imei",deviceImei);
            jsonObject.put("wind_speed",windSpeed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("33","0014",jsonObject.toString());
    }

    /**
     * Target temperature for the prefix-33 group, code 0010, truncated toward zero by the cast.
     */
    private List<byte[]> geneChangeTarget2(String deviceImei, float f) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name",getUserId());
            jsonObject.put("device_imei",deviceImei);
            jsonObject.put("target_temp",(int)f);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("33","0010",jsonObject.toString());
    }

    /**
     * Power for the prefix-33 group, code 0016. Its replies use the generic operation texts.
     */
    private List<byte[]> geneOpen2(String deviceImei, String value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name",getUserId());
            jsonObject.put("device_imei",deviceImei);
            jsonObject.put("power",value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("33","0016",jsonObject.toString());
    }

    /**
     * Handles replies to askRoomSubDevData. The msg code picks which array key to read and which
     * entity to build. On result_code 1 the rows become RoomSubDev items, handed to the view in
     * one askRoomSubDevDataSuccess call. Result 0 calls askRoomSubDevDataFail, -1 shows
     * service_error, and an unknown msg or code does nothing. devType plays no part here.
     */
    private ModelCallbackPresenter modelToPresenter3 = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String msg, String result) {
            JSONObject jo_0013;
            try {
                // A reply that is not a JSON object throws here and ends in the catch at the
                // bottom without any view call.
                jo_0013 = new JSONObject(result);
                int resultCode = jo_0013.optInt("result_code");
                // Created fresh for each reply and filled by at most one case, so items never
                // carry over between replies.
                List<RoomSubDev> roomSubDevs = new ArrayList<>();
                switch (msg){
                    case "0010":
                        if( 1 == resultCode){
                            // optString returns an empty string when light_data is missing, and
                            // JSONArray cannot parse that, so a success reply without the key ends
                            // in the catch with no view call. Both a real array and a string
                            // holding an array are accepted.
                            JSONArray jsonArray = new JSONArray(jo_0013.optString("light_data"));
                            if(jsonArray.length() < 0)
                                return;
                            List<LightDeviceEn> mDatas = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each element must be a JSON object. Any other element type makes
                                // the cast throw ClassCastException, which the JSONException
                                // handler does not catch.
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                LightDeviceEn lightDeviceEn = new LightDeviceEn();
                                lightDeviceEn.setDevice_imei(jsonObject.optString("device_imei"));
                                lightDeviceEn.setDevice_name(jsonObject.optString("device_name"));
                                lightDeviceEn.setDevice_online_status(jsonObject.optString("device_online_status"));
                                // The user id comes from this presenter, not from the reply.
                                lightDeviceEn.setUser_id(getUserId());
                                lightDeviceEn.setOn_line(jsonObject.optString("on_line"));
                                lightDeviceEn.setLight_id(jsonObject.optString("light_id"));
                                // The reply key is spelled colour, while the setter is setColor.
                                lightDeviceEn.setColor(jsonObject.optString("colour"));
                                lightDeviceEn.setBrightness(jsonObject.optString("brightness"));
                                lightDeviceEn.setLight_name(jsonObject.optString("light_name"));
                                lightDeviceEn.setPower(jsonObject.optString("power"));
                                mDatas.add(lightDeviceEn);
                            }
                            // An empty array in a success reply returns here without calling the
                            // view, so neither success nor failure is reported.
                            if(mDatas.size() == 0){
                                return;
                            }
                            // Groups the lights by device_imei, so one RoomSubDev is produced for
                            // each distinct imei, holding that imei's lights.
                            Map<String,List<LightDeviceEn>> mDataMaps = ListUtil.group(mDatas, new ListUtil.GroupBy<String>() {
                                @Override
                                public String groupby(Object obj) {
                                    LightDeviceEn lightDeviceEn =(LightDeviceEn) obj;
                                    return lightDeviceEn.getDevice_imei(); //分组依据为ID
                                }
                            });
                            for(String deviceImei:mDataMaps.keySet()){
                                List<LightDeviceEn> mDevices = mDataMaps.get(deviceImei);
                                // This return leaves the whole callback, so any RoomSubDev already
                                // built for earlier keys is dropped and the view gets nothing.
                                if(ListUtil.isEmpty(mDevices)){
                                    return;
                                }
                                RoomSubDev roomSubDev = new RoomSubDev();
                                roomSubDev.setDevice_imei(deviceImei);
                                // Name and online status are taken from the first light of the
                                // group; other lights of the same imei are not consulted.
                                roomSubDev.setDevice_name(mDevices.get(0).getDevice_name());
                                roomSubDev.setOnline_status(mDevices.get(0).getDevice_online_status());
                                // Counts lights whose power is exactly "1", and allLightChecked is
                                // true only when every light in the group counts. E.g. powers
                                // "1","1","0" give 2 of 3, so false.
                                int allPow = 0;
                                for(LightDeviceEn mDevice:mDevices){
                                    if(mDevice.getPower().equals("1")){
                                        allPow++;
                                    }
                                }
                                if(allPow == mDevices.size()){
                                    roomSubDev.setAllLightChecked(true);
                                }else{
                                    roomSubDev.setAllLightChecked(false);
                                }
                                // A placeholder light with an empty name and power "2" is appended
                                // after counting, so it never affects allLightChecked. The list
                                // taken from the map is extended in place, and the view receives
                                // one more entry than the reply contained.
                                LightDeviceEn item = new LightDeviceEn();
                                item.setDevice_imei(deviceImei);
                                item.setUser_id(getUserId());
                                item.setLight_name("");
                                item.setPower("2");
                                mDevices.add(item);
                                roomSubDev.setLightList(mDevices);
                                roomSubDevs.add(roomSubDev);
                            }
                            // Called once with all groups, after the loop finishes.
                            getView().askRoomSubDevDataSuccess(roomSubDevs);
                        }else if( 0 == resultCode){
                            // Result 0 triggers the list-failure callback rather than a text
                            // message.
                            getView().askRoomSubDevDataFail();
                        }else if( -1 == resultCode){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0011":
                        if( 1 == resultCode){
                            // optJSONArray yields null for a missing or non-array curtain_data,
                            // and this case then returns without a view call. Unlike the light
                            // case, a string holding an array is not accepted here.
                            JSONArray jsonArray = jo_0013.optJSONArray("curtain_data");
                            if(jsonArray == null || jsonArray.length() < 0)
                                return;
                            List<CurtainItemEn> mDatas = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                CurtainItemEn curtainItemEn = new CurtainItemEn();
                                curtainItemEn.setUser_id(getUserId());
                                curtainItemEn.setDevice_imei(jsonObject.optString("device_imei"));
                                curtainItemEn.setDevice_name(jsonObject.optString("device_name"));
                                curtainItemEn.setDevice_online_status(jsonObject.optString("device_online_status"));
                                curtainItemEn.setOn_line(jsonObject.optString("on_line"));
                                curtainItemEn.setCurtain_name(jsonObject.optString("curtain_name"));
                                curtainItemEn.setCurtain_id(jsonObject.optString("curtain_id"));
                                // open_prop is read as an int and stored as text, so a missing
                                // value becomes "0" and 45 becomes "45".
                                curtainItemEn.setOpen_prop(""+jsonObject.optInt("open_prop"));
                                mDatas.add(curtainItemEn);
                            }
                            if(mDatas.size() == 0){
                                return;
                            }
                            Map<String,List<CurtainItemEn>> mDataMaps = ListUtil.group(mDatas, new ListUtil.GroupBy<String>() {
                                @Override
                                public String groupby(Object obj) {
                                    CurtainItemEn curtainItemEn =(CurtainItemEn) obj;
                                    return curtainItemEn.getDevice_imei(); //分组依据为ID
                                }
                            });
                            for(String deviceImei:mDataMaps.keySet()){
                                List<CurtainItemEn> mDevices = mDataMaps.get(deviceImei);
                                if(ListUtil.isEmpty(mDevices)){
                                    return;
                                }
                                RoomSubDev roomSubDev = new RoomSubDev();
                                roomSubDev.setDevice_imei(deviceImei);
                                roomSubDev.setDevice_name(mDevices.get(0).getDevice_name());
                                roomSubDev.setOnline_status(mDevices.get(0).getDevice_online_status());
                                int allPow = 0;
                                for(CurtainItemEn mDevice:mDevices){
                                    // Counts curtains whose open_prop is not "0", and
                                    // allCurtainChecked is true only when none is "0". E.g.
                                    // "100","0" give 1 of 2, so false.
                                    if(!mDevice.getOpen_prop().equals("0")){
                                        allPow++;
                                    }
                                }
                                if(allPow == mDevices.size()){
                                    roomSubDev.setAllCurtainChecked(true);
                                }else{
                                    roomSubDev.setAllCurtainChecked(false);
                                }
                                // The placeholder has open_prop "200" and is added after counting,
                                // as with the light placeholder.
                                CurtainItemEn item = new CurtainItemEn();
                                item.setDevice_imei(deviceImei);
                                item.setUser_id(getUserId());
                                item.setCurtain_name("");
                                item.setOpen_prop("200");
                                mDevices.add(item);
                                roomSubDev.setCurtainList(mDevices);
                                roomSubDevs.add(roomSubDev);
                            }
                            getView().askRoomSubDevDataSuccess(roomSubDevs);
                        }else if( 0 == resultCode){
                            getView().askRoomSubDevDataFail();
                        }else if( -1 == resultCode){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0012":
                        if(1 == resultCode){
                            // Each air_conditioner_data row becomes its own RoomSubDev with no
                            // grouping by imei, so two rows with the same imei give two items.
                            JSONArray jsonArray = new JSONArray(jo_0013.optString("air_conditioner_data"));
                            if(jsonArray.length() < 0)
                                return;
                            List<WaterSysEn> mDatas = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                String power = StringUtil.parseStr(jsonObject.optString("power"));
                                // A missing target_temp reads as 0.
                                int targetTemp = jsonObject.optInt("target_temp");
                                String tempUnit = StringUtil.parseStr(jsonObject.optString("temp_unit"));
                                String windSpeed = StringUtil.parseStr(jsonObject.optString("wind_speed"));
                                String runMode = StringUtil.parseStr(jsonObject.optString("run_mode"));
                                String pipeType = StringUtil.parseStr(jsonObject.optString("pipe_type"));
                                String autoClean = StringUtil.parseStr(jsonObject.optString("auto_clean"));
                                WaterSysEn waterSysEn = new WaterSysEn(power,targetTemp,tempUnit,windSpeed,runMode,pipeType,autoClean);
                                waterSysEn.setDevice_imei(jsonObject.optString("device_imei"));
                                waterSysEn.setDevice_name(jsonObject.optString("device_name"));
                                waterSysEn.setDevice_online_status(jsonObject.optString("device_online_status"));
                                mDatas.add(waterSysEn);
                            }
                            if(mDatas.size() == 0){
                                return;
                            }
                            // Keeps the reply order and attaches the whole entity, so the view
                            // sees every parsed field.
                            for(int i = 0;i<mDatas.size();i++){
                                WaterSysEn waterSysEn = mDatas.get(i);
                                RoomSubDev roomSubDev = new RoomSubDev();
                                roomSubDev.setDevice_imei(waterSysEn.getDevice_imei());
                                roomSubDev.setDevice_name(waterSysEn.getDevice_name());
                                roomSubDev.setOnline_status(waterSysEn.getDevice_online_status());
                                roomSubDev.setWaterSysEn(waterSysEn);
                                roomSubDevs.add(roomSubDev);
                            }
                            getView().askRoomSubDevDataSuccess(roomSubDevs);
                        }else if( 0 == resultCode){
                            getView().askRoomSubDevDataFail();
                        }else if( -1 == resultCode){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0013":
                        if(1 == resultCode){
                            // new_wind_data rows become FreshAirInfoEn items, one RoomSubDev each,
                            // parsed like the previous case.
                            JSONArray jsonArray = new JSONArray(jo_0013.optString("new_wind_data"));
                            if(jsonArray.length() < 0)
                                return;
                            List<FreshAirInfoEn> mDatas = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                String power = StringUtil.parseStr(jsonObject.optString("power"));
                                String windSpeed = StringUtil.parseStr(jsonObject.optString("wind_speed"));
                                String runMode = StringUtil.parseStr(jsonObject.optString("run_mode"));
                                FreshAirInfoEn freshAirInfoEn = new FreshAirInfoEn(power,windSpeed,runMode);
                                freshAirInfoEn.setDevice_imei(jsonObject.optString("device_imei"));
                                freshAirInfoEn.setDevice_name(jsonObject.optString("device_name"));
                                freshAirInfoEn.setDevice_online_status(jsonObject.optString("device_online_status"));
                                mDatas.add(freshAirInfoEn);
                            }
                            if(mDatas.size() == 0){
                                return;
                            }
                            for(int i = 0;i<mDatas.size();i++){
                                FreshAirInfoEn freshAirInfoEn = mDatas.get(i);
                                RoomSubDev roomSubDev = new RoomSubDev();
                                roomSubDev.setDevice_imei(freshAirInfoEn.getDevice_imei());
                                roomSubDev.setDevice_name(freshAirInfoEn.getDevice_name());
                                roomSubDev.setOnline_status(freshAirInfoEn.getDevice_online_status());
                                roomSubDev.setFreshAirInfoEn(freshAirInfoEn);
                                roomSubDevs.add(roomSubDev);
                            }
                            getView().askRoomSubDevDataSuccess(roomSubDevs);
                        }else if( 0 == resultCode){
                            getView().askRoomSubDevDataFail();
                        }else if( -1 == resultCode){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0014":
                        if(1 == resultCode){
                            // floor_heating_data rows become FloorHeatEn items. This constructor
                            // takes runMode before tempUnit, the reverse of the WaterSysEn order.
                            JSONArray jsonArray = new JSONArray(jo_0013.optString("floor_heating_data"));
                            if(jsonArray.length() < 0)
                                return;
                            List<FloorHeatEn> mDatas = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                String power = StringUtil.parseStr(jsonObject.optString("power"));
                                int targetTemp = jsonObject.optInt("target_temp");
                                String runMode = StringUtil.parseStr(jsonObject.optString("run_mode"));
                                String tempUnit = StringUtil.parseStr(jsonObject.optString("temp_unit"));
                                FloorHeatEn floorHeatEn = new FloorHeatEn(power,targetTemp,runMode,tempUnit);
                                floorHeatEn.setDevice_imei(jsonObject.optString("device_imei"));
                                floorHeatEn.setDevice_name(jsonObject.optString("device_name"));
                                floorHeatEn.setDevice_online_status(jsonObject.optString("device_online_status"));
                                mDatas.add(floorHeatEn);
                            }
                            if(mDatas.size() == 0){
                                return;
                            }
                            for(int i = 0;i<mDatas.size();i++){
                                FloorHeatEn floorHeatEn = mDatas.get(i);
                                RoomSubDev roomSubDev = new RoomSubDev();
                                roomSubDev.setDevice_imei(floorHeatEn.getDevice_imei());
                                roomSubDev.setDevice_name(floorHeatEn.getDevice_name());
                                roomSubDev.setOnline_status(floorHeatEn.getDevice_online_status());
                                roomSubDev.setFloorHeatEn(floorHeatEn);
                                roomSubDevs.add(roomSubDev);
                            }
                            getView().askRoomSubDevDataSuccess(roomSubDevs);
                        }else if( 0 == resultCode){
                            getView().askRoomSubDevDataFail();
                        }else if( -1 == resultCode){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0015":
                        if(1 == resultCode){
                            // wind_pipe_data rows become WindPipeEn items, one RoomSubDev each.
                            JSONArray jsonArray = new JSONArray(jo_0013.optString("wind_pipe_data"));
                            if(jsonArray.length() < 0)
                                return;
                            List<WindPipeEn> mDatas = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                String power = StringUtil.parseStr(jsonObject.optString("power"));
                                int targetTemp = jsonObject.optInt("target_temp");
                                String windSpeed = StringUtil.parseStr(jsonObject.optString("wind_speed"));
                                String runMode = StringUtil.parseStr(jsonObject.optString("run_mode"));
                                // dev_fault, protect and net_fault read as 0 when absent.
                                int devFault = jsonObject.optInt("dev_fault");
                                int protect = jsonObject.optInt("protect");
                                int netFault = jsonObject.optInt("net_fault");
                                WindPipeEn windPipeEn = new WindPipeEn(power,windSpeed,runMode,targetTemp,devFault,protect,netFault);
                                windPipeEn.setDevice_imei(jsonObject.optString("device_imei"));
                                windPipeEn.setDevice_name(jsonObject.optString("device_name"));
                                windPipeEn.setDevice_online_status(jsonObject.optString("device_online_status"));
                                mDatas.add(windPipeEn);
                            }
                            if(mDatas.size() == 0){
                                return;
                            }
                            for(int i = 0;i<mDatas.size();i++){
                                WindPipeEn windPipeEn = mDatas.get(i);
                                RoomSubDev roomSubDev = new RoomSubDev();
                                roomSubDev.setDevice_imei(windPipeEn.getDevice_imei());
                                roomSubDev.setDevice_name(windPipeEn.getDevice_name());
                                roomSubDev.setOnline_status(windPipeEn.getDevice_online_status());
                                roomSubDev.setWindPipeEn(windPipeEn);
                                roomSubDevs.add(roomSubDev);
                            }
                            getView().askRoomSubDevDataSuccess(roomSubDevs);
                        }else if( 0 == resultCode){
                            getView().askRoomSubDevDataFail();
                        }else if( -1 == resultCode){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0016":
                        if(1 == resultCode){
                            // many_online_data is read with optJSONArray, so a missing or
                            // non-array value returns without a view call, as in the curtain case.
                            JSONArray jsonArray = jo_0013.optJSONArray("many_online_data");
                            if(jsonArray == null || jsonArray.length() < 0)
                                return;
                            List<VRVEn> mDatas = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                VRVEn vrvEn = new VRVEn();
                                // sub_device_id is read as an int, the same type geneOpen_VRV
                                // writes.
                                vrvEn.setSub_device_id(jsonObject.optInt("sub_device_id"));
                                vrvEn.setArea_name(StringUtil.parseStr(jsonObject.optString("area_name")));
                                vrvEn.setArea_on_line(StringUtil.parseStr(jsonObject.optString("area_on_line")));
                                vrvEn.setPower(StringUtil.parseStr(jsonObject.optString("power")));
                                vrvEn.setTarget_temp(jsonObject.optInt("target_temp"));
                                vrvEn.setTemp_unit(StringUtil.parseStr(jsonObject.optString("temp_unit")));
                                vrvEn.setRun_mode(StringUtil.parseStr(jsonObject.optString("run_mode")));
                                vrvEn.setWind_speed(StringUtil.parseStr(jsonObject.optString("wind_speed")));
                                vrvEn.setDevice_imei(jsonObject.optString("device_imei"));
                                vrvEn.setDevice_name(jsonObject.optString("device_name"));
                                vrvEn.setDevice_online_status(jsonObject.optString("device_online_status"));
                                mDatas.add(vrvEn);
                            }
                            if(mDatas.size() == 0){
                                return;
                            }
                            // VRV rows are grouped by device_imei like lights, giving one
                            // RoomSubDev per imei that holds its sub-devices.
                            Map<String,List<VRVEn>> mDataMaps = ListUtil.group(mDatas, new ListUtil.GroupBy<String>() {
                                @Override
                                public String groupby(Object obj) {
                                    VRVEn vrvEn =(VRVEn) obj;
                                    return vrvEn.getDevice_imei(); //分组依据为ID
                                }
                            });
                            for(String deviceImei:mDataMaps.keySet()){
                                List<VRVEn> mDevices = mDataMaps.get(deviceImei);
                                if(ListUtil.isEmpty(mDevices)){
                                    return;
                                }
                                RoomSubDev roomSubDev = new RoomSubDev();
                                roomSubDev.setDevice_imei(deviceImei);
                                roomSubDev.setDevice_name(mDevices.get(0).getDevice_name());
                                roomSubDev.setOnline_status(mDevices.get(0).getDevice_online_status());
                                int allPow = 0;
                                for(VRVEn mDevice:mDevices){
                                    // allVrvChecked is true only when every row's power is "1";
                                    // e.g. three rows with one "0" give false.
                                    if(mDevice.getPower().equals("1")){
                                        allPow++;
                                    }
                                }
                                if(allPow == mDevices.size()){
                                    roomSubDev.setAllVrvChecked(true);
                                }else{
                                    roomSubDev.setAllVrvChecked(false);
                                }
                                // This placeholder sets only an empty area_name and power "2".
                                // Unlike the light and curtain placeholders, it carries no
                                // device_imei or user id.
                                VRVEn item = new VRVEn();
                                item.setArea_name("");
                                item.setPower("2");
                                mDevices.add(item);
                                roomSubDev.setVrvList(mDevices);
                                roomSubDevs.add(roomSubDev);
                            }
                            getView().askRoomSubDevDataSuccess(roomSubDevs);
                        }else if( 0 == resultCode){
                            getView().askRoomSubDevDataFail();
                        }else if( -1 == resultCode){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0017":
                        if(1 == resultCode){
                            // projector_data rows become ScreenEn items, one RoomSubDev each, with
                            // open_prop kept as an int.
                            JSONArray jsonArray = new JSONArray(jo_0013.optString("projector_data"));
                            if(jsonArray.length() < 0)
                                return;
                            List<ScreenEn> mDatas = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                String projectorName = StringUtil.parseStr(jsonObject.optString("projector_name"));
                                int openProp = jsonObject.optInt("open_prop");
                                ScreenEn screenEn = new ScreenEn(projectorName,openProp);
                                screenEn.setDevice_imei(jsonObject.optString("device_imei"));
                                screenEn.setDevice_name(jsonObject.optString("device_name"));
                                screenEn.setDevice_online_status(jsonObject.optString("device_online_status"));
                                mDatas.add(screenEn);
                            }
                            if(mDatas.size() == 0){
                                return;
                            }
                            for(int i = 0;i<mDatas.size();i++){
                                ScreenEn screenEn = mDatas.get(i);
                                RoomSubDev roomSubDev = new RoomSubDev();
                                roomSubDev.setDevice_imei(screenEn.getDevice_imei());
                                roomSubDev.setDevice_name(screenEn.getDevice_name());
                                roomSubDev.setOnline_status(screenEn.getDevice_online_status());
                                roomSubDev.setScreenEn(screenEn);
                                roomSubDevs.add(roomSubDev);
                            }
                            getView().askRoomSubDevDataSuccess(roomSubDevs);
                        }else if( 0 == resultCode){
                            getView().askRoomSubDevDataFail();
                        }else if( -1 == resultCode){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                }
            } catch (JSONException e) {
                // A parse error ends the reply here, and the roomSubDevs built so far are dropped.
                e.printStackTrace();
            }
        }

        // Empty: a failed send of a query produces no callback to the view.
        @Override
        public void notifyFail() {

        }
    };

    /**
     * Builds the query payload under prefix 51. Only user_name is sent, and devType chooses the
     * message code; e.g. devType 3 gives 0016 and devType 5 gives 0010.
     */
    private List<byte[]> geneInfo_SubDev(int devType) {
        JSONObject jo_0012 = new JSONObject();
        try {
            jo_0012.put("user_name", getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Any devType outside 1 to 8 leaves msg null, and the null is passed to sendData2
        // unchanged.
        String msg = null;
        switch (devType){
            case 1:
                msg = "0012";
                break;
            case 2:
                msg = "0015";
                break;
            case 3:
                msg = "0016";
                break;
            case 4:
                msg = "0013";
                break;
            case 5:
                msg = "0010";
                break;
            case 6:
                msg = "0011";
                break;
            case 7:
                msg = "0014";
                break;
            case 8:
                msg = "0017";
                break;
        }
        return Util.sendData2("51", msg, jo_0012.toString());
    }
    /**
     * Curtain version of openLightData. With allDevices, curtain_num is 255 and no curtain_data is
     * sent; otherwise curtain_num is 1 with a single curtain_id entry.
     */
    private List<byte[]> openCurtainData(String deviceImei,String openProp,String curtainId,boolean allDevices) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name",getUserId());
            jsonObject.put("device_imei",deviceImei);
            // open_prop stays a string here, while openScreenData converts it to a JSON number.
            jsonObject.put("open_prop",openProp);
            if(allDevices){
                jsonObject.put("curtain_num",0xFF);
            }else{
                jsonObject.put("curtain_num",1);
            }
            JSONArray jsonArray = new JSONArray();
            JSONObject curtainObject = new JSONObject();
            curtainObject.put("curtain_id",curtainId);
            jsonArray.put(curtainObject);
            // The array is built either way but is attached only for a single curtain.
            if(!allDevices)
            jsonObject.put("curtain_data",jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Prefix 34, code 0010, handled by the curtain table under devType 2.
        return Util.sendData2("34", "0010", jsonObject.toString());
    }
    /**
     * Builds a room query under prefix 50 and code 0017, carrying user_name and room_id.
     */
    private List<byte[]> geneInfo(String roomId) {
        JSONObject jo_0012 = new JSONObject();
        try {
            jo_0012.put("user_name", getUserId());
            jo_0012.put("room_id", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("50", "0017", jo_0012.toString());
    }
    /**
     * Asks a new model instance for the user id, using the stored context. Every payload builder
     * calls this, so each command repeats the lookup.
     */
    private String getUserId(){
        return getModel().getUserId(mContext);
    }
}
