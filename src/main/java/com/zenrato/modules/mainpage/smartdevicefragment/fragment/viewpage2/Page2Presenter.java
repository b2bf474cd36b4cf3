/*
 * Sends control commands and device-list requests for one page of devices, and turns the JSON
 * replies into calls on the view. Each public command method first stores a device kind in
 * devType. It then builds a JSON body with a private helper, packs it with Util.sendData2 and
 * hands it to Page2Model.sendCmd along with modelToPresenter, which picks success or failure
 * messages from devType, the reply code and result_code. askRoomSubDevData(int) uses
 * modelToPresenter3 instead; that callback parses device arrays into RoomSubDev rows and passes
 * them to the view in one call. The Context given to the constructor supplies the user name and
 * the string resources.
 */
package com.zenrato.modules.mainpage.smartdevicefragment.fragment.viewpage2;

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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type parameters tie the getView() calls below (showSuccessMsg, showFailedMsg,
 * askRoomSubDevDataSuccess, askRoomSubDevDataFail) to Page2Fragment, and the getUserId and sendCmd
 * calls to Page2Model.
 */
public class Page2Presenter extends BasePresenter<Page2Fragment, Page2Model> implements Page2Contract.PagePresenter {

    /**
     * Log tag used only by the two Log.e calls in openLightData.
     */
    private static final String TAG = "ContentPresenter";
    /**
     * Set once in the constructor and used for two things: the user-name lookup in getUserId and
     * every string-resource lookup in the two reply callbacks.
     */
    private Context mContext;

    /**
     * Only keeps the Context; no model is created here, because getModel builds a new one on
     * demand.
     */
    public Page2Presenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Builds a new Page2Model on every call rather than caching one, so each getUserId and each
     * sendCmd below runs on its own instance and no model state is kept by this class between
     * calls.
     */
    @Override
    protected Page2Model getModel() {
        return new Page2Model();
    }

    /**
     * Device kind of the most recent command: 1 from openLight, 2 from openCurtain, 3 from
     * openOrCloseAirDev_VRV, 4 from the unsuffixed air methods, 6 from the _FH methods, 7 from the
     * fresh-air methods, 8 from openScreen and 9 from the _WS methods. No method sets 5.
     * modelToPresenter reads it when a reply arrives, so a reply is read under whichever kind the
     * latest command method stored. This is not necessarily the kind of the command that produced
     * the reply.
     */
    private int devType;

    /**
     * Asks a freshly built model for the user name, using the stored Context. Every request body
     * below carries this value as user_name, and the light and curtain list parsers also stamp it
     * on each entry and on each placeholder entry.
     */
    private String getUserId() {
        return getModel().getUserId(mContext);
    }

    /**
     * This overload, which takes a room id, has an empty body: no request is built or sent, and
     * neither callback is reached.
     */
    @Override
    public void askRoomSubDevData(String roomId) {
    }

    /**
     * Requests the device list for one kind, and the reply goes to modelToPresenter3 rather than
     * modelToPresenter. devType is left untouched, so a command reply that is still pending is
     * read under the previous kind.
     */
    @Override
    public void askRoomSubDevData(int type) {
        getModel().sendCmd(geneInfo_SubDev(type), modelToPresenter3);
    }

    /**
     * Builds a list request whose body holds only user_name. The fixed code "51" is sent with a
     * second code chosen from type, so the same empty-filter body asks for a different list per
     * type.
     */
    private List<byte[]> geneInfo_SubDev(int type) {
        JSONObject js = new JSONObject();
        // A JSONException from put is only printed; the request is still built and sent from
        // whatever the body holds at that point. Every builder in this class follows the same
        // pattern.
        try {
            js.put("user_name", getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String cmdCode = null;
        // Maps types 1 to 8 onto eight distinct codes, and modelToPresenter3 has a case for each
        // of those eight codes. For example, type 1 gives "0012", type 4 gives "0013" and type 5
        // gives "0010". Any other type, such as 0 or 9, leaves cmdCode null, and that null is
        // passed to Util.sendData2 unchanged.
        switch (type) {
            case 1:
                cmdCode = "0012";
                break;
            case 2:
                cmdCode = "0015";
                break;
            case 3:
                cmdCode = "0016";
                break;
            case 4:
                cmdCode = "0013";
                break;
            case 5:
                cmdCode = "0010";
                break;
            case 6:
                cmdCode = "0011";
                break;
            case 7:
                cmdCode = "0014";
                break;
            case 8:
                cmdCode = "0017";
                break;
            default:
                break;
        }

        // Util.sendData2 receives the fixed code, the per-type code and the JSON text, and returns
        // the List<byte[]> that the model's sendCmd takes.
        return Util.sendData2("51", cmdCode, js.toString());
    }

    @Override
    public void openLight(String imei, String power, String lightId, boolean selectAllLights) {
        // devType is assigned before sendCmd, so the value is already in place if the model calls
        // back during sendCmd. Kind 1 tells modelToPresenter to check for "0010", the code
        // openLightData sends.
        devType = 1;
        getModel().sendCmd(openLightData(imei, power, lightId, selectAllLights), modelToPresenter);
    }

    @Override
    public void openCurtain(String imei, String openProp, String curtainId, boolean selectAllCurtains) {
        // Kind 2 is handled in modelToPresenter exactly like kind 1, because openCurtainData also
        // sends "0010", only under "34" instead of "35".
        devType = 2;
        getModel().sendCmd(openCurtainData(imei, openProp, curtainId, selectAllCurtains), modelToPresenter);
    }

    @Override
    public void openOrCloseFreshAirDev(String imei, String power) {
        // Kind 7; geneOpen sends code "0014" under "32", and modelToPresenter case 7 reports on it
        // with the fropenFail, froperaOk and froperaFail resources.
        devType = 7;
        getModel().sendCmd(geneOpen(imei, power), modelToPresenter);
    }

    @Override
    public void changFreshAirSpeed(String imei, String speed) {
        // Also kind 7. geneChangeSpeed sends "0012" under "32", which case 7 pairs with "0013" for
        // the speed messages.
        devType = 7;
        getModel().sendCmd(geneChangeSpeed(imei, speed), modelToPresenter);
    }

    @Override
    public void openOrCloseAirDev(String imei, String power) {
        // Kind 4 covers the four builders that send under "33": geneOpen2 with "0016",
        // geneChangeSpeed2 with "0014", geneChangeRunMode2 with "0012" and geneChangeTarget2 with
        // "0010". The power command's reply uses the generic operation texts in case 4.
        devType = 4;
        getModel().sendCmd(geneOpen2(imei, power), modelToPresenter);
    }

    @Override
    public void changSpeed(String imei, String speed) {
        // Kind 4; the speed string goes into wind_speed unchanged, and case 4 reports on "0014"
        // and "0015".
        devType = 4;
        getModel().sendCmd(geneChangeSpeed2(imei, speed), modelToPresenter);
    }

    @Override
    public void changTargetTemp(String imei, float tempInt) {
        // Despite its name, tempInt is a float; geneChangeTarget2 truncates it to an int before it
        // goes into the body.
        devType = 4;
        getModel().sendCmd(geneChangeTarget2(imei, tempInt), modelToPresenter);
    }

    @Override
    public void changRunmode(String imei, int runMode) {
        // Kind 4; the int run mode is sent as its decimal text, and case 4 reports on "0012" and
        // "0013".
        devType = 4;
        getModel().sendCmd(geneChangeRunMode2(imei, runMode), modelToPresenter);
    }

    @Override
    public void openOrCloseAirDev_WS(String imei, String power) {
        // Kind 9 covers the four _WS builders, which all send under "30": power "0018", speed
        // "0014", target "0010" and mode "0016". Case 9 gives all four of these codes one shared
        // set of messages.
        devType = 9;
        getModel().sendCmd(geneOpen_WS(imei, power), modelToPresenter);
    }

    @Override
    public void changSpeed_WS(String imei, String speed) {
        // Kind 9; the speed string goes into wind_speed as given.
        devType = 9;
        getModel().sendCmd(geneChangeSpeed_WS(imei, speed), modelToPresenter);
    }

    @Override
    public void changTargetTemp_WS(String imei, float tempInt) {
        // Kind 9; the float is truncated to an int in geneChangeTarget_WS, so 24.8f is sent as 24.
        devType = 9;
        getModel().sendCmd(geneChangeTarget_WS(imei, tempInt), modelToPresenter);
    }

    @Override
    public void changRunmode_WS(String imei, int runMode) {
        // Kind 9; the run mode int is sent as text by geneChangeRunMode_WS.
        devType = 9;
        getModel().sendCmd(geneChangeRunMode_WS(imei, runMode), modelToPresenter);
    }

    @Override
    public void openOrCloseAirDev_FH(String imei, String power) {
        // Kind 6 covers the three _FH builders, all sending under "36": power "0014", target
        // "0010" and mode "0012". Case 6 in modelToPresenter has a separate branch for each of
        // codes "0010" to "0015".
        devType = 6;
        getModel().sendCmd(geneOpen_FH(imei, power), modelToPresenter);
    }

    @Override
    public void changTargetTemp_FH(String imei, float tempInt) {
        // Kind 6; geneChangeTarget_FH truncates the float, so 21.5f becomes 21.
        devType = 6;
        getModel().sendCmd(geneChangeTarget_FH(imei, tempInt), modelToPresenter);
    }

    @Override
    public void changRunmode_FH(String imei, int runMode) {
        // Kind 6; the mode goes out as decimal text, for example 1 becomes "1".
        devType = 6;
        getModel().sendCmd(geneChangeRunMode_FH(imei, runMode), modelToPresenter);
    }

    /**
     * Kind 8. openProp must be decimal integer text, because openScreenData parses it with
     * Integer.parseInt before anything is sent.
     */
    @Override
    public void openScreen(String imei, String openProp) {
        devType = 8;
        getModel().sendCmd(openScreenData(imei, openProp), modelToPresenter);
    }

    /**
     * Kind 3 is set only here. geneOpen_VRV sends "001C", the first code that case 3 of
     * modelToPresenter checks.
     */
    @Override
    public void openOrCloseAirDev_VRV(String imei, String power, int areaNum, boolean selectAllVrv) {
        devType = 3;
        getModel().sendCmd(geneOpen_VRV(imei, power, areaNum, selectAllVrv), modelToPresenter);
    }

    /**
     * Builds the power command for one area or for all areas of a device, using areaNum as the
     * sub_device_id of the single area.
     */
    private List<byte[]> geneOpen_VRV(String imei, String power, int areaNum, boolean selectAllVrv) {
        JSONObject js = new JSONObject();
        try {
            js.put("user_name", getUserId());
            js.put("device_imei", imei);
            js.put("power", power);

            // With selectAllVrv the body carries sub_device_num 255 and no sub_device_data, so
            // areaNum is ignored. Otherwise sub_device_num is 1 and a one-element array is
            // attached. Example: power "1", areaNum 3, selectAllVrv false gives
            // {"user_name":…,"device_imei":…,"power":"1","sub_device_num":1,"sub_device_data":[{"sub_device_id":3}]}.
            if(selectAllVrv) {
                js.put("sub_device_num", 255);
            }else {
                js.put("sub_device_num", 1);

                JSONArray subArr = new JSONArray();
                JSONObject subOb = new JSONObject();
                subOb.put("sub_device_id", areaNum);
                subArr.put(subOb);
                js.put("sub_device_data", subArr);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent under "31" with code "001C". That is the only code here matching case 3's first
        // branch, which shows the literal send-success and send-failure texts.
        return Util.sendData2("31", "001C", js.toString());
    }

    /**
     * Reply handler for every control command. It parses data, reads result_code, then branches on
     * devType and on the reply code. Result 1 means success, 0 means failure and -1 means the
     * service_error resource. No message is shown for devType 5, for codes that match no branch,
     * or for any other result_code.
     */
    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmdCode, String data) {
            try {
                // Malformed data throws JSONException here, which the catch at the end only
                // prints, so the view gets no message.
                JSONObject js = new JSONObject(data);
                // optInt returns 0 when result_code is missing or not numeric, so such a reply
                // takes the failure branch. A numeric string such as "1" is coerced and counts as
                // 1.
                int result_code = js.optInt("result_code");
                // devType is read at reply time, not captured at send time, so two overlapping
                // commands of different kinds share whichever value was stored last.
                switch (devType) {
                    case 1:
                        // For "0010", the code both openLightData and openCurtainData send, only
                        // failure messages are shown; result 1 under "0010" shows nothing. The
                        // success message appears only for "0011".
                        if(cmdCode.equals("0010")) {
                            if (0 == result_code) {
                                getView().showFailedMsg(mContext.getResources().getString(R.string.opfail));
                            } else if (-1 == result_code) {
                                getView().showFailedMsg(mContext.getResources().getString(R.string.service_error));
                            }

                        }else if(cmdCode.equals("0011")) {
                            if (1 == result_code) {
                                getView().showSuccessMsg(mContext.getResources().getString(R.string.opsuccess));
                            } else if (0 == result_code) {
                                getView().showFailedMsg(mContext.getResources().getString(R.string.opfail));
                            } else if (-1 == result_code) {
                                getView().showFailedMsg(mContext.getResources().getString(R.string.service_error));
                            }
                        }
                        break;
                    // Same code split and the same resource messages as case 1.
                    case 2:
                        if(cmdCode.equals("0010")) {
                            if (0 == result_code) {
                                getView().showFailedMsg(mContext.getResources().getString(R.string.opfail));
                            } else if (-1 == result_code) {
                                getView().showFailedMsg(mContext.getResources().getString(R.string.service_error));
                            }

                        }else if(cmdCode.equals("0011")) {
                            if (1 == result_code) {
                                getView().showSuccessMsg(mContext.getResources().getString(R.string.opsuccess));
                            } else if (0 == result_code) {
                                getView().showFailedMsg(mContext.getResources().getString(R.string.opfail));
                            } else if (-1 == result_code) {
                                getView().showFailedMsg(mContext.getResources().getString(R.string.service_error));
                            }
                        }
                        break;
                    case 3:
                        // Literal Chinese texts are used here instead of string resources, so they
                        // do not change with the device locale. "001C" is what geneOpen_VRV sends,
                        // and "001D" has its own success and failure texts.
                        switch (cmdCode) {
                            case "001C":
                                if (1 == result_code) {
                                    getView().showSuccessMsg("发送指令成功");
                                } else if (0 == result_code) {
                                    getView().showFailedMsg("发送指令失败");
                                } else if (-1 == result_code) {
                                    getView().showFailedMsg(mContext.getString(R.string.service_error));
                                }
                                break;
                            case "001D":
                                if (1 == result_code) {
                                    getView().showSuccessMsg("操作成功");

                                } else if (0 == result_code) {
                                    getView().showFailedMsg("操作失败");
                                } else if (-1 == result_code) {
                                    getView().showFailedMsg(mContext.getString(R.string.service_error));
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    // Four independent if/else pairs. Since cmdCode holds one value, at most one
                    // pair matches. In each pair the even code (one of those the kind-4 builders
                    // send) shows only failures, while the following odd code also shows success.
                    // Example: "0015" with result 1 shows the speed-success text.
                    case 4:
                        if (cmdCode.equals("0010")) {
                            if (0 == result_code) {
                                getView().showFailedMsg("修改目标温度失败");
                            } else if (-1 == result_code) {
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                            }
                        } else if (cmdCode.equals("0011")) {
                            if (1 == result_code) {
                                getView().showSuccessMsg("修改目标温度成功");
                            } else if (0 == result_code) {
                                getView().showFailedMsg("修改目标温度失败");
                            } else if (-1 == result_code) {
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                            }
                        }
                        // Speed pair; "0014" is what geneChangeSpeed2 sends.
                        if (cmdCode.equals("0014")) {
                            if (0 == result_code) {
                                getView().showFailedMsg("修改风速失败");
                            } else if (-1 == result_code) {
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                            }
                        } else if (cmdCode.equals("0015")) {
                            if (1 == result_code) {
                                getView().showSuccessMsg("修改风速成功");

                            } else if (0 == result_code) {
                                getView().showFailedMsg("修改风速失败");
                            } else if (-1 == result_code) {
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                            }
                        }
                        // Run-mode pair; "0012" is what geneChangeRunMode2 sends.
                        if (cmdCode.equals("0012")) {
                            if (0 == result_code) {
                                getView().showFailedMsg("修改模式失败");
                            } else if (-1 == result_code) {
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                            }
                        } else if (cmdCode.equals("0013")) {
                            if (1 == result_code) {
                                getView().showSuccessMsg("修改模式成功");

                            } else if (0 == result_code) {
                                getView().showFailedMsg("修改模式失败");
                            } else if (-1 == result_code) {
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                            }
                        }
                        // Power pair; "0016" is what geneOpen2 sends, and both codes use the
                        // generic operation texts.
                        if (cmdCode.equals("0016")) {
                            if (0 == result_code) {
                                getView().showFailedMsg("操作失败");
                            } else if (-1 == result_code) {
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                            }
                        } else if (cmdCode.equals("0017")) {
                            if (1 == result_code) {
                                getView().showSuccessMsg("操作成功");

                            } else if (0 == result_code) {
                                getView().showFailedMsg("操作失败");
                            } else if (-1 == result_code) {
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                            }
                        }


                        break;
                    // Each code from "0010" to "0015" has its own branch. "0010", "0012" and
                    // "0014" are the codes sent by the target, mode and power builders of kind 6.
                    // "0011", "0013" and "0015" carry the target, mode and operation texts.
                    case 6:
                        switch (cmdCode) {
                            case "0010":
                                if (1 == result_code) {
                                    getView().showFailedMsg("发送指令成功");
                                } else if (0 == result_code) {
                                    getView().showFailedMsg("发送指令失败");
                                } else if (-1 == result_code) {
                                    getView().showFailedMsg(mContext.getString(R.string.service_error));
                                }
                                break;
                            case "0011":
                                if (1 == result_code) {
                                    getView().showSuccessMsg("修改目标温度成功");
                                } else if (0 == result_code) {
                                    getView().showFailedMsg("修改目标温度失败");
                                } else if (-1 == result_code) {
                                    getView().showFailedMsg(mContext.getString(R.string.service_error));
                                }
                                break;
                            case "0012":
                                if (1 == result_code) {
                                    getView().showFailedMsg("发送指令成功");
                                } else if (0 == result_code) {
                                    getView().showFailedMsg("发送指令失败");
                                } else if (-1 == result_code) {
                                    getView().showFailedMsg(mContext.getString(R.string.service_error));
                                }
                                break;
                            case "0013":
                                if (1 == result_code) {
                                    getView().showSuccessMsg("修改模式成功");
                                } else if (0 == result_code) {
                                    getView().showFailedMsg("修改模式失败");
                                } else if (-1 == result_code) {
                                    getView().showFailedMsg(mContext.getString(R.string.service_error));
                                }
                                break;
                            case "0014":
                                if (1 == result_code) {
                                    getView().showFailedMsg("发送指令成功");
                                } else if (0 == result_code) {
                                    getView().showFailedMsg("发送指令失败");
                                } else if (-1 == result_code) {
                                    getView().showFailedMsg(mContext.getString(R.string.service_error));
                                }
                                break;
                            case "0015":
                                if (1 == result_code) {
                                    getView().showSuccessMsg("操作成功");
                                } else if (0 == result_code) {
                                    getView().showFailedMsg("操作失败");
                                } else if (-1 == result_code) {
                                    getView().showFailedMsg(mContext.getString(R.string.service_error));
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    // Two pairs built from string resources: "0012"/"0013" for speed, where
                    // geneChangeSpeed sends "0012", and "0014"/"0015" for power, where geneOpen
                    // sends "0014". As in case 4, the even code reports only failures.
                    case 7:
                        if (cmdCode.equals("0012")) {
                            if (0 == result_code) {
                                getView().showFailedMsg(mContext.getString(R.string.sp_changeFail));
                            } else if (-1 == result_code) {
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                            }
                        } else if (cmdCode.equals("0013")) {
                            if (1 == result_code) {
                                getView().showSuccessMsg(mContext.getString(R.string.sp_changeOk));
                            } else if (0 == result_code) {
                                getView().showFailedMsg(mContext.getString(R.string.sp_changeFail));
                            } else if (-1 == result_code) {
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                            }
                        }
                        if (cmdCode.equals("0014")) {
                            if (0 == result_code) {
                                getView().showFailedMsg(mContext.getString(R.string.fropenFail));
                            } else if (-1 == result_code) {
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                            }
                        } else if (cmdCode.equals("0015")) {
                            if (1 == result_code) {
                                getView().showSuccessMsg(mContext.getString(R.string.froperaOk));
                            } else if (0 == result_code) {
                                getView().showSuccessMsg(mContext.getString(R.string.froperaFail));
                            } else if (-1 == result_code) {
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                            }
                        }
                        break;
                    // "0010" is the code openScreenData sends; "0011" has its own operation texts.
                    case 8:
                        switch (cmdCode) {
                            case "0010":
                                if (1 == result_code) {
                                    getView().showSuccessMsg("发送指令成功");
                                } else if (0 == result_code) {
                                    getView().showFailedMsg("发送指令失败");
                                } else if (-1 == result_code) {
                                    getView().showFailedMsg(mContext.getString(R.string.service_error));
                                }
                                break;
                            case "0011":
                                if (1 == result_code) {
                                    getView().showSuccessMsg("操作成功");
                                } else if (0 == result_code) {
                                    getView().showFailedMsg("操作失败");
                                } else if (-1 == result_code) {
                                    getView().showFailedMsg(mContext.getString(R.string.service_error));
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    // The four _WS send codes fall through to one shared block. Each odd code
                    // after them has its own texts: "0011" for target, "0015" for speed, "0017"
                    // for mode and "0019" for the generic operation.
                    case 9:
                        switch (cmdCode) {
                            case "0010":
                            case "0014":
                            case "0016":
                            case "0018":
                                if (1 == result_code) {
                                    getView().showSuccessMsg("发送指令成功");
                                } else if (0 == result_code) {
                                    getView().showFailedMsg("发送指令失败");
                                } else if (-1 == result_code) {
                                    getView().showFailedMsg(mContext.getString(R.string.service_error));
                                }
                                break;
                            case "0011":
                                if (1 == result_code) {
                                    getView().showSuccessMsg("修改目标温度成功");
                                } else if (0 == result_code) {
                                    getView().showFailedMsg("修改目标温度失败");
                                } else if (-1 == result_code) {
                                    getView().showFailedMsg(mContext.getString(R.string.service_error));
                                }
                                break;
                            case "0015":
                                if (1 == result_code) {
                                    getView().showSuccessMsg("修改风速成功");
                                } else if (0 == result_code) {
                                    getView().showFailedMsg("修改风速失败");
                                } else if (-1 == result_code) {
                                    getView().showFailedMsg(mContext.getString(R.string.service_error));
                                }
                                break;
                            case "0017":
                                if (1 == result_code) {
                                    getView().showSuccessMsg("修改模式成功");
                                } else if (0 == result_code) {
                                    getView().showFailedMsg("修改模式失败");
                                } else if (-1 == result_code) {
                                    getView().showFailedMsg(mContext.getString(R.string.service_error));
                                }
                                break;
                            case "0019":
                                if (1 == result_code) {
                                    getView().showSuccessMsg("操作成功");
                                } else if (0 == result_code) {
                                    getView().showFailedMsg("操作失败");
                                } else if (-1 == result_code) {
                                    getView().showFailedMsg(mContext.getString(R.string.service_error));
                                }
                                break;
                            default:
                                break;
                        }
                        break;


                }
            } catch (JSONException e) {
                // Only printed; a reply that fails to parse produces no message.
                e.printStackTrace();
            }

        }

        // When the model reports a failure for a command, nothing is shown in the view.
        @Override
        public void notifyFail() {

        }
    };


    /**
     * Reply handler for askRoomSubDevData(int). For result 1 it parses the array named for the
     * reply code into entities, wraps them in RoomSubDev rows and passes the whole list to
     * askRoomSubDevDataSuccess in one call. Result 0 calls askRoomSubDevDataFail, and -1 shows
     * service_error. Codes "0012", "0013", "0015", "0014" and "0017" give one row per array
     * element. Codes "0010", "0011" and "0016" group the elements by device_imei and give one row
     * per device.
     */
    private ModelCallbackPresenter modelToPresenter3 = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmdCode, String data) {
            try {
                JSONObject js = new JSONObject(data);
                // Read the same way as in modelToPresenter: a missing result_code becomes 0 and
                // leads to askRoomSubDevDataFail.
                int result_code = js.optInt("result_code");
                // Filled only by the branch that matches cmdCode. Any early return leaves it
                // unsent, so the view then gets neither success nor failure.
                List<RoomSubDev> deviceList = new ArrayList<>();

                switch (cmdCode) {
                    case "0012":
                        if (1 == result_code) {
                            // optString returns "" when air_conditioner_data is absent, and new
                            // JSONArray("") throws JSONException, so a missing array ends in the
                            // catch with no view call. The same holds for every case here that
                            // uses new JSONArray(optString(...)).
                            JSONArray array = new JSONArray(js.optString("air_conditioner_data"));
                            if (array.length() < 0) {
                                return;
                            }
                            List<WaterSysEn> airList = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                // Each element is cast to JSONObject. An element that is not an
                                // object throws ClassCastException, which the JSONException catch
                                // below does not handle.
                                JSONObject ob = (JSONObject) array.get(i);
                                String power = StringUtil.parseStr(ob.optString("power"));
                                // target_temp becomes 0 when absent, while the string fields pass
                                // through StringUtil.parseStr before reaching the constructor.
                                int target_temp = ob.optInt("target_temp");
                                String temp_unit = StringUtil.parseStr(ob.optString("temp_unit"));
                                String wind_speed = StringUtil.parseStr(ob.optString("wind_speed"));
                                String run_mode = StringUtil.parseStr(ob.optString("run_mode"));
                                String pipe_type = StringUtil.parseStr(ob.optString("pipe_type"));
                                String auto_clean = StringUtil.parseStr(ob.optString("auto_clean"));
                                WaterSysEn en = new WaterSysEn(power,target_temp,temp_unit,wind_speed,
                                        run_mode,pipe_type,auto_clean);
                                // The identity fields (imei, name, online status) are set through
                                // setters after construction, and the second loop reads them back
                                // from these setters.
                                en.setDevice_imei(ob.optString("device_imei"));
                                en.setDevice_name(ob.optString("device_name"));
                                en.setDevice_online_status(ob.optString("device_online_status"));
                                airList.add(en);

                            }
                            // An empty array returns here without any view call. For example,
                            // {"result_code":1,"air_conditioner_data":[]} leaves the view as it
                            // was, showing neither a list nor a failure.
                            if (airList.size() == 0) {
                                return;
                            }

                            // Second pass: copies imei, name and online status onto a new row and
                            // attaches the whole entity. Rows keep the order of the JSON array.
                            for (int i = 0; i < airList.size(); i++) {
                                WaterSysEn en = airList.get(i);

                                RoomSubDev roomSubDevEn = new RoomSubDev();
                                roomSubDevEn.setDevice_imei(en.getDevice_imei());
                                roomSubDevEn.setDevice_name(en.getDevice_name());
                                roomSubDevEn.setOnline_status(en.getDevice_online_status());
                                roomSubDevEn.setWaterSysEn(en);
                                deviceList.add(roomSubDevEn);
                            }
                            getView().askRoomSubDevDataSuccess(deviceList);

                        } else if (0 == result_code) {
                            getView().askRoomSubDevDataFail();
                        } else if (-1 == result_code) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));

                        }

                        break;
                    // Same two-pass shape as "0012". new_wind_data is parsed into FreshAirInfoEn
                    // from power, wind_speed and run_mode, and each entity is attached with
                    // setFreshAirInfoEn.
                    case "0013":
                        if (1 == result_code) {
                            JSONArray array = new JSONArray(js.optString("new_wind_data"));
                            if (array.length() < 0) {
                                return;
                            }
                            List<FreshAirInfoEn> airList = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject ob = (JSONObject) array.get(i);
                                String power = StringUtil.parseStr(ob.optString("power"));
                                String wind_speed = StringUtil.parseStr(ob.optString("wind_speed"));
                                String run_mode = StringUtil.parseStr(ob.optString("run_mode"));
                                FreshAirInfoEn en = new FreshAirInfoEn(power,
                                        wind_speed,
                                        run_mode);
                                en.setDevice_imei(ob.optString("device_imei"));
                                en.setDevice_name(ob.optString("device_name"));
                                en.setDevice_online_status(ob.optString("device_online_status"));
                                airList.add(en);
                            }
                            // An empty new_wind_data array returns without calling the view.
                            if (airList.size() == 0) {
                                return;
                            }

                            for (int i = 0; i < airList.size(); i++) {
                                FreshAirInfoEn en = airList.get(i);

                                RoomSubDev roomSubDevEn = new RoomSubDev();
                                roomSubDevEn.setDevice_imei(en.getDevice_imei());
                                roomSubDevEn.setDevice_name(en.getDevice_name());
                                roomSubDevEn.setOnline_status(en.getDevice_online_status());
                                roomSubDevEn.setFreshAirInfoEn(en);
                                deviceList.add(roomSubDevEn);
                            }
                            getView().askRoomSubDevDataSuccess(deviceList);

                        } else if (0 == result_code) {
                            getView().askRoomSubDevDataFail();
                        } else if (-1 == result_code) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));

                        }

                        break;
                    // Same two-pass shape. wind_pipe_data is parsed into WindPipeEn, and the three
                    // integer fault fields default to 0 when absent.
                    case "0015":
                        if (1 == result_code) {
                            JSONArray array = new JSONArray(js.optString("wind_pipe_data"));
                            if (array.length() < 0) {
                                return;
                            }
                            List<WindPipeEn> airList = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject ob = (JSONObject) array.get(i);
                                String power = StringUtil.parseStr(ob.optString("power"));
                                int target_temp = ob.optInt("target_temp");
                                String wind_speed = StringUtil.parseStr(ob.optString("wind_speed"));
                                String run_mode = StringUtil.parseStr(ob.optString("run_mode"));
                                int dev_fault = ob.optInt("dev_fault");
                                int protect = ob.optInt("protect");
                                int net_fault = ob.optInt("net_fault");

                                // The constructor takes power, wind_speed and run_mode first, then
                                // target_temp, then dev_fault, protect and net_fault. This differs
                                // from the order in which the fields are read above.
                                WindPipeEn en = new WindPipeEn(power,wind_speed,
                                        run_mode,
                                        target_temp,
                                        dev_fault,
                                        protect,
                                        net_fault);
                                en.setDevice_imei(ob.optString("device_imei"));
                                en.setDevice_name(ob.optString("device_name"));
                                en.setDevice_online_status(ob.optString("device_online_status"));
                                airList.add(en);
                            }
                            // An empty wind_pipe_data array returns without calling the view.
                            if (airList.size() == 0) {
                                return;
                            }

                            for (int i = 0; i < airList.size(); i++) {
                                WindPipeEn en = airList.get(i);

                                RoomSubDev roomSubDevEn = new RoomSubDev();
                                roomSubDevEn.setDevice_imei(en.getDevice_imei());
                                roomSubDevEn.setDevice_name(en.getDevice_name());
                                roomSubDevEn.setOnline_status(en.getDevice_online_status());
                                roomSubDevEn.setWindPipeEn(en);
                                deviceList.add(roomSubDevEn);
                            }
                            getView().askRoomSubDevDataSuccess(deviceList);



                        } else if (0 == result_code) {
                            getView().askRoomSubDevDataFail();
                        } else if (-1 == result_code) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));

                        }

                        break;
                    // Elements here describe areas, and several may share one device_imei; they
                    // are merged into one row per imei below.
                    case "0016":
                        if (1 == result_code) {
                            // optJSONArray gives null when many_online_data is missing or is not
                            // an array. The handler then returns without calling the view.
                            JSONArray array = js.optJSONArray("many_online_data");
                            if (array == null || array.length() < 0) {
                                return;
                            }
                            List<VRVEn> airList = new ArrayList<>();

                            for (int i = 0; i < array.length(); i++) {
                                // getJSONObject throws JSONException for a non-object element, so
                                // here such an element ends in the catch, unlike the casts used in
                                // the other cases.
                                JSONObject ob = array.getJSONObject(i);
                                VRVEn en = new VRVEn();
                                // Each area's sub_device_id and target_temp become 0 when absent,
                                // and the string fields go through StringUtil.parseStr.
                                en.setSub_device_id(ob.optInt("sub_device_id"));
                                en.setArea_name(StringUtil.parseStr(ob.optString("area_name")));
                                en.setArea_on_line(StringUtil.parseStr(ob.optString("area_on_line")));
                                en.setPower(StringUtil.parseStr(ob.optString("power")));
                                en.setTarget_temp(ob.optInt("target_temp"));
                                en.setTemp_unit(StringUtil.parseStr(ob.optString("temp_unit")));
                                en.setRun_mode(StringUtil.parseStr(ob.optString("run_mode")));
                                en.setWind_speed(StringUtil.parseStr(ob.optString("wind_speed")));

                                en.setDevice_imei(ob.optString("device_imei"));
                                en.setDevice_name(ob.optString("device_name"));
                                en.setDevice_online_status(ob.optString("device_online_status"));

                                airList.add(en);
                            }

                            // An empty many_online_data array returns without calling the view.
                            if (airList.size() == 0) {
                                return;
                            }
                            // ListUtil.group buckets the areas by the string groupby returns, here
                            // device_imei. The order of rows follows the key order of the returned
                            // map, which that utility decides.
                            Map<String, List<VRVEn>> map = ListUtil.group(airList, new ListUtil.GroupBy(){
                                @Override
                                public String groupby(Object obj) {
                                    VRVEn pay = (VRVEn)obj;
                                    return pay.getDevice_imei();}});


                            Set<String> keys = map.keySet();
                            for (Iterator it = keys.iterator(); it.hasNext();) {
                                String key = (String) it.next();
                                List<VRVEn> deviceEns = map.get(key);

                                // The return leaves the whole handler, not just this loop, so rows
                                // already built are dropped and the view is not called.
                                if(ListUtil.isEmpty(deviceEns)) {
                                    return;
                                }
                                RoomSubDev roomSubDevEn = new RoomSubDev();
                                roomSubDevEn.setDevice_imei(key);
                                roomSubDevEn.setDevice_name(deviceEns.get(0).getDevice_name());
                                roomSubDevEn.setOnline_status(deviceEns.get(0).getDevice_online_status());

                                // Counts areas whose power is exactly "1". allVrvChecked is true
                                // only when every area counts: powers "1","1","0" give 2 of 3, so
                                // false, and "1","1" give 2 of 2, so true.
                                int cnt = 0;
                                for(VRVEn ed: deviceEns) {
                                    if(ed.getPower().equals("1")) {
                                        cnt++;
                                    }
                                }

                                if(cnt == deviceEns.size()) {
                                    //全选被勾中
                                    roomSubDevEn.setAllVrvChecked(true);
                                }else {
                                    roomSubDevEn.setAllVrvChecked(false);
                                }


                                // Appended after counting, so this entry never affects
                                // allVrvChecked. The row's list ends up one longer than the number
                                // of areas, and its last element has an empty area name, power "2"
                                // and no imei. The list modified here is the same one held in the
                                // map.
                                VRVEn vrvAll = new VRVEn();
                                vrvAll.setArea_name("");
                                vrvAll.setPower("2");
                                deviceEns.add(vrvAll);

                                roomSubDevEn.setVrvList(deviceEns);
                                deviceList.add(roomSubDevEn);

                            }
                            // Reached only after every group produced a row.
                            getView().askRoomSubDevDataSuccess(deviceList);

                        } else if (0 == result_code) {
                            getView().askRoomSubDevDataFail();
                        } else if (-1 == result_code) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));

                        }

                        break;
                    // light_data may hold several lights per device. They are grouped by
                    // device_imei like "0016", and each group becomes one row with a placeholder
                    // appended.
                    case "0010":
                        if (1 == result_code) {
                            JSONArray array = new JSONArray(js.optString("light_data"));
                            if (array.length() < 0) {
                                return;
                            }
                            List<LightDeviceEn> listEns = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = (JSONObject) array.get(i);
                                LightDeviceEn device = new LightDeviceEn();
                                device.setDevice_imei(object.optString("device_imei"));
                                device.setDevice_name(object.optString("device_name"));
                                device.setDevice_online_status(object.optString("device_online_status"));
                                // getUserId builds a new model for each element, so a reply with n
                                // lights performs n user-name lookups here.
                                device.setUser_id(getUserId());

                                device.setOn_line(object.optString("on_line"));
                                device.setLight_id(object.optString("light_id"));
                                // The JSON key is "colour" while the setter is setColor; both
                                // names must stay as they are for the value to arrive.
                                device.setColor(object.optString("colour"));
                                device.setBrightness(object.optString("brightness"));
                                device.setLight_name(object.optString("light_name"));
                                device.setPower(object.optString("power"));

                                listEns.add(device);
                            }

                            // An empty light_data array returns without calling the view.
                            if (listEns.size() == 0) {
                                return;
                            }

                            // Groups the lights by device_imei; row order follows the key order of
                            // the returned map.
                            Map<String, List<LightDeviceEn>> map = ListUtil.group(listEns, new ListUtil.GroupBy(){
                                @Override
                                public String groupby(Object obj) {
                                    LightDeviceEn pay = (LightDeviceEn)obj;
                                    return pay.getDevice_imei();}});


                            Set<String> keys = map.keySet();
                            for (Iterator it = keys.iterator(); it.hasNext();) {
                                String key = (String) it.next();
                                List<LightDeviceEn> deviceEns = map.get(key);

                                // Returns from the whole handler, dropping any rows built so far
                                // and skipping the view call.
                                if(ListUtil.isEmpty(deviceEns)) {
                                    return;
                                }
                                RoomSubDev roomSubDevEn = new RoomSubDev();
                                roomSubDevEn.setDevice_imei(key);
                                roomSubDevEn.setDevice_name(deviceEns.get(0).getDevice_name());
                                roomSubDevEn.setOnline_status(deviceEns.get(0).getDevice_online_status());

                                // Counts lights whose power is exactly "1". For example, three
                                // lights with "1","1","1" set allLightChecked true, while
                                // "1","0","1" give 2 of 3 and set it false. A missing power
                                // arrives as "" from optString and does not count.
                                int cnt = 0;
                                for(LightDeviceEn ed: deviceEns) {
                                    if(ed.getPower().equals("1")) {
                                        cnt++;
                                    }
                                }

                                if(cnt == deviceEns.size()) {
                                    //全选被勾中
                                    roomSubDevEn.setAllLightChecked(true);
                                }else {
                                    roomSubDevEn.setAllLightChecked(false);
                                }


                                // Added after counting so it cannot change allLightChecked. It
                                // carries this row's imei and the user id, an empty light name and
                                // power "2".
                                LightDeviceEn lightAll = new LightDeviceEn();
                                lightAll.setDevice_imei(key);
                                lightAll.setUser_id(getUserId());
                                lightAll.setLight_name("");
                                lightAll.setPower("2");
                                deviceEns.add(lightAll);

                                roomSubDevEn.setLightList(deviceEns);
                                deviceList.add(roomSubDevEn);

                            }
                            getView().askRoomSubDevDataSuccess(deviceList);

                        } else if (0 == result_code) {
                            getView().askRoomSubDevDataFail();
                        } else if (-1 == result_code) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));

                        }
                        break;
                    // curtain_data may hold several curtains per device. They are grouped by
                    // device_imei, and a select-all flag is derived from open_prop instead of
                    // power.
                    case "0011":
                        if(1 == result_code){
                            // optJSONArray gives null when curtain_data is missing or is not an
                            // array; the handler then returns without calling the view.
                            JSONArray array = js.optJSONArray("curtain_data");
                            if(array == null || array.length() < 0) {
                                return;
                            }
                            List<CurtainItemEn> mList = new ArrayList<>();
                            for(int i=0; i<array.length(); i++){
                                JSONObject ob = array.getJSONObject(i);
                                CurtainItemEn en = new CurtainItemEn();
                                en.setUser_id(getUserId());
                                en.setDevice_imei(ob.optString("device_imei"));
                                en.setDevice_name(ob.optString("device_name"));
                                en.setDevice_online_status(ob.optString("device_online_status"));
                                en.setOn_line(ob.optString("on_line"));
                                en.setCurtain_name(ob.optString("curtain_name"));
                                en.setCurtain_id(ob.optString("curtain_id"));
                                // open_prop is read as an int and turned into text: 45 becomes
                                // "45", and a missing or non-numeric value becomes "0". The count
                                // below compares this text with "0", so the conversion is what
                                // makes it work.
                                en.setOpen_prop(""+ ob.optInt("open_prop"));
                                mList.add(en);
                            }

                            // An empty curtain_data array returns without calling the view.
                            if(mList.size() == 0){
                                return;
                            }

                            Map<String, List<CurtainItemEn>> map = ListUtil.group(mList, new ListUtil.GroupBy(){
                                @Override
                                public String groupby(Object obj) {
                                    CurtainItemEn pay = (CurtainItemEn)obj;
                                    return pay.getDevice_imei();}});


                            Set<String> keys = map.keySet();
                            for (Iterator it = keys.iterator(); it.hasNext();) {
                                String key = (String) it.next();
                                List<CurtainItemEn> deviceEns = map.get(key);

                                // Returns from the whole handler; rows built for earlier keys are
                                // not delivered.
                                if(ListUtil.isEmpty(deviceEns)) {
                                    return;
                                }
                                RoomSubDev roomSubDevEn = new RoomSubDev();
                                roomSubDevEn.setDevice_imei(key);
                                roomSubDevEn.setDevice_name(deviceEns.get(0).getDevice_name());
                                roomSubDevEn.setOnline_status(deviceEns.get(0).getDevice_online_status());

                                // Counts curtains whose open_prop is not "0". Example:
                                // "0","30","100" give 2 of 3, so allCurtainChecked is false;
                                // "30","100" give 2 of 2, so it is true.
                                int cnt = 0;
                                for(CurtainItemEn ed: deviceEns) {
                                    if(!ed.getOpen_prop().equals("0")) {
                                        cnt++;
                                    }
                                }

                                if(cnt == deviceEns.size()) {
                                    //全选被勾中
                                    roomSubDevEn.setAllCurtainChecked(true);
                                }else {
                                    roomSubDevEn.setAllCurtainChecked(false);
                                }


                                // Appended after counting, so it is left out of allCurtainChecked.
                                // It has this row's imei, the user id, an empty name and open_prop
                                // "200".
                                CurtainItemEn curtainAll = new CurtainItemEn();
                                curtainAll.setDevice_imei(key);
                                curtainAll.setUser_id(getUserId());
                                curtainAll.setCurtain_name("");
                                curtainAll.setOpen_prop("200");
                                deviceEns.add(curtainAll);

                                roomSubDevEn.setCurtainList(deviceEns);
                                deviceList.add(roomSubDevEn);

                            }
                            getView().askRoomSubDevDataSuccess(deviceList);


                        } else if (0 == result_code) {
                            getView().askRoomSubDevDataFail();
                        } else if (-1 == result_code) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    // One row per floor_heating_data element, in array order, each with the
                    // FloorHeatEn attached. target_temp defaults to 0 when absent.
                    case "0014":
                        if (1 == result_code) {
                            JSONArray array = new JSONArray(js.optString("floor_heating_data"));
                            if (array.length() < 0) {
                                return;
                            }
                            List<FloorHeatEn> airList = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject ob = (JSONObject) array.get(i);
                                String power = StringUtil.parseStr(ob.optString("power"));
                                int target_temp = ob.optInt("target_temp");
                                String run_mode = StringUtil.parseStr(ob.optString("run_mode"));
                                String temp_unit = StringUtil.parseStr(ob.optString("temp_unit"));
                                FloorHeatEn en = new FloorHeatEn(power,
                                        target_temp,
                                        run_mode,
                                        temp_unit);
                                en.setDevice_imei(ob.optString("device_imei"));
                                en.setDevice_name(ob.optString("device_name"));
                                en.setDevice_online_status(ob.optString("device_online_status"));
                                airList.add(en);
                            }
                            // An empty floor_heating_data array returns without calling the view.
                            if (airList.size() == 0) {
                                return;
                            }

                            for (int i = 0; i < airList.size(); i++) {
                                FloorHeatEn en = airList.get(i);

                                RoomSubDev roomSubDevEn = new RoomSubDev();
                                roomSubDevEn.setDevice_imei(en.getDevice_imei());
                                roomSubDevEn.setDevice_name(en.getDevice_name());
                                roomSubDevEn.setOnline_status(en.getDevice_online_status());
                                roomSubDevEn.setFloorHeatEn(en);
                                deviceList.add(roomSubDevEn);
                            }
                            getView().askRoomSubDevDataSuccess(deviceList);

                        } else if (0 == result_code) {
                            getView().askRoomSubDevDataFail();
                        } else if (-1 == result_code) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));

                        }
                        break;
                    // One row per projector_data element, in array order. ScreenEn is built from
                    // projector_name and the int open_prop, which is 0 when absent.
                    case "0017":
                        if (1 == result_code) {
                            JSONArray array = new JSONArray(js.optString("projector_data"));
                            if (array.length() < 0) {
                                return;
                            }
                            List<ScreenEn> airList = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject ob = (JSONObject) array.get(i);
                                //同步状态
                                String projector_name = StringUtil.parseStr(ob.optString("projector_name"));
                                int open_prop = ob.optInt("open_prop");

                                ScreenEn en = new ScreenEn(projector_name,
                                        open_prop);
                                en.setDevice_imei(ob.optString("device_imei"));
                                en.setDevice_name(ob.optString("device_name"));
                                en.setDevice_online_status(ob.optString("device_online_status"));
                                airList.add(en);
                            }
                            // An empty projector_data array returns without calling the view.
                            if (airList.size() == 0) {
                                return;
                            }

                            for (int i = 0; i < airList.size(); i++) {
                                ScreenEn en = airList.get(i);

                                RoomSubDev roomSubDevEn = new RoomSubDev();
                                roomSubDevEn.setDevice_imei(en.getDevice_imei());
                                roomSubDevEn.setDevice_name(en.getDevice_name());
                                roomSubDevEn.setOnline_status(en.getDevice_online_status());
                                roomSubDevEn.setScreenEn(en);
                                deviceList.add(roomSubDevEn);
                            }
                            getView().askRoomSubDevDataSuccess(deviceList);

                        } else if (0 == result_code) {
                            getView().askRoomSubDevDataFail();
                        } else if (-1 == result_code) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));

                        }
                        break;


                }
            } catch (JSONException e) {
                // Only printed; a malformed list reply, or one whose array key is missing, leaves
                // the view unchanged.
                e.printStackTrace();
            }
        }

        // When the model reports a failure for a list request, askRoomSubDevDataFail is not called
        // and nothing is shown.
        @Override
        public void notifyFail() {

        }
    };

    /**
     * Builds a body with user_name and room_id under "50" with code "0017". Unlike
     * geneInfo_SubDev, it filters by room.
     */
    private List<byte[]> geneInfo(String roomId) {
        JSONObject js = new JSONObject();
        try {
            js.put("user_name", getUserId());
            js.put("room_id", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("50", "0017", js.toString());
    }

    /**
     * Power command for kind 7 under "32"/"0014". The power string is copied into the body
     * unchanged.
     */
    private List<byte[]> geneOpen(String deviceId, String open) {
        JSONObject js = new JSONObject();
        try {
            js.put("user_name", getUserId());
            js.put("device_imei", deviceId);
            js.put("power", open);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("32", "0014", js.toString());
    }

    /**
     * Speed command for kind 7 under "32"/"0012". The speed text is sent exactly as the caller
     * gave it.
     */
    private List<byte[]> geneChangeSpeed(String deviceId, String speed) {
        JSONObject js = new JSONObject();

        try {
            js.put("user_name", getUserId());
            js.put("device_imei", deviceId);
            js.put("wind_speed", speed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("32", "0012", js.toString());
    }

    /**
     * Power command for kind 4 under "33"/"0016". Its body has the same layout as geneOpen's, only
     * the codes differ.
     */
    private List<byte[]> geneOpen2(String deviceId, String open) {
        JSONObject js = new JSONObject();

        try {
            js.put("user_name", getUserId());
            js.put("device_imei", deviceId);
            js.put("power", open);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("33", "0016", js.toString());
    }

    /**
     * Speed command for kind 4 under "33"/"0014".
     */
    private List<byte[]> geneChangeSpeed2(String deviceId, String speed) {
        JSONObject js = new JSONObject();

        try {
            js.put("user_name", getUserId());
            js.put("device_imei", deviceId);
            js.put("wind_speed", speed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("33", "0014", js.toString());
    }

    /**
     * The int parameter, despite its name, is the run mode. It is written as decimal text, so 2
     * becomes "2" and the JSON carries a string, not a number. The command goes under "33"/"0012".
     */
    private List<byte[]> geneChangeRunMode2(String deviceId, int speed) {
        JSONObject js = new JSONObject();

        try {
            js.put("user_name", getUserId());
            js.put("device_imei", deviceId);
            js.put("run_mode", "" + speed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("33", "0012", js.toString());
    }

    /**
     * The float parameter is the target temperature. The (int) cast drops the fraction toward
     * zero, so 25.9f becomes 25 and -0.5f becomes 0, and the JSON carries a number. The command
     * goes under "33"/"0010".
     */
    private List<byte[]> geneChangeTarget2(String deviceId, float speed) {
        JSONObject js = new JSONObject();

        try {
            js.put("user_name", getUserId());
            js.put("device_imei", deviceId);
            js.put("target_temp", (int) speed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("33", "0010", js.toString());
    }

    //地暖
    private List<byte[]> geneOpen_FH(String deviceId, String open) {
        // Power command for kind 6 under "36"/"0014", using the same body layout as the other
        // power builders.
        JSONObject js = new JSONObject();

        try {
            js.put("user_name", getUserId());
            js.put("device_imei", deviceId);
            js.put("power", open);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("36", "0014", js.toString());
    }

    /**
     * Target command for kind 6 under "36"/"0010". The float is truncated to an int, as in
     * geneChangeTarget2.
     */
    private List<byte[]> geneChangeTarget_FH(String deviceId, float speed) {
        JSONObject js = new JSONObject();

        try {
            js.put("user_name", getUserId());
            js.put("device_imei", deviceId);
            js.put("target_temp", (int) speed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("36", "0010", js.toString());
    }

    /**
     * Run-mode command for kind 6 under "36"/"0012", with the mode written as decimal text.
     */
    private List<byte[]> geneChangeRunMode_FH(String deviceId, int speed) {
        JSONObject js = new JSONObject();

        try {
            js.put("user_name", getUserId());
            js.put("device_imei", deviceId);
            js.put("run_mode", "" + speed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("36", "0012", js.toString());
    }

    /**
     * Power command for kind 9 under "30"/"0018".
     */
    private List<byte[]> geneOpen_WS(String deviceId, String open) {
        JSONObject js = new JSONObject();

        try {
            js.put("user_name", getUserId());
            js.put("device_imei", deviceId);
            js.put("power", open);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("30", "0018", js.toString());
    }

    /**
     * Speed command for kind 9 under "30"/"0014", with the speed text passed through unchanged.
     */
    private List<byte[]> geneChangeSpeed_WS(String deviceId, String speed) {
        JSONObject js = new JSONObject();

        try {
            js.put("user_name", getUserId());
            js.put("device_imei", deviceId);
            js.put("wind_speed", speed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("30", "0014", js.toString());
    }

    /**
     * Target command for kind 9 under "30"/"0010". The fraction is dropped by the int cast, so
     * 26.7f becomes 26.
     */
    private List<byte[]> geneChangeTarget_WS(String deviceId, float speed) {
        JSONObject js = new JSONObject();

        try {
            js.put("user_name", getUserId());
            js.put("device_imei", deviceId);
            js.put("target_temp", (int) speed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("30", "0010", js.toString());
    }

    /**
     * Run-mode command for kind 9 under "30"/"0016", with the int written as text.
     */
    private List<byte[]> geneChangeRunMode_WS(String deviceId, int speed) {
        JSONObject js = new JSONObject();

        try {
            js.put("user_name", getUserId());
            js.put("device_imei", deviceId);
            js.put("run_mode", "" + speed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("30", "0016", js.toString());
    }



    /**
     * Power command for lights under "35"/"0010". Both Log.e calls write at error level under TAG,
     * and the second logs the whole JSON body.
     */
    private List<byte[]> openLightData(String imei, String power, String lightId, boolean selectAllLights) {
        JSONObject js = new JSONObject();
        try {
            Log.e(TAG, "open json imei : " + imei);
            js.put("user_name", getUserId());
            js.put("device_imei", imei);
            js.put("power", power);
            // With selectAllLights the body has light_num 255 and no light_data. Otherwise
            // light_num is 1 and light_data is [{"light_id": lightId}]. Example: lightId "4",
            // single light, gives {"power":…,"light_num":1,"light_data":[{"light_id":"4"}]}.
            if(selectAllLights) {
                js.put("light_num", 255);
            }else {
                js.put("light_num", 1);
            }


            // The one-element array is always built, but it is only attached in the single-light
            // case, so lightId has no effect when all lights are selected.
            JSONArray lightListJs = new JSONArray();
            JSONObject jsLight = new JSONObject();

            jsLight.put("light_id", lightId);
            lightListJs.put(jsLight);
            if(!selectAllLights) {
                js.put("light_data", lightListJs);
            }

            Log.e(TAG, "open light josn : " + js.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("35", "0010", js.toString());
    }

    /**
     * Opening command for curtains under "34"/"0010". open_prop is kept as the string the caller
     * passed, unlike openScreenData, which sends a number.
     */
    private List<byte[]> openCurtainData(String imei, String openProp, String curtainId, boolean selectAllCurtains) {
        JSONObject js = new JSONObject();
        try {
            js.put("user_name", getUserId());
            js.put("device_imei", imei);
            js.put("open_prop", openProp);
            // Same rule as the light command: 255 with no curtain_data for all curtains, or 1 plus
            // [{"curtain_id": curtainId}] for a single curtain.
            if(selectAllCurtains) {
                js.put("curtain_num", 255);
            }else {
                js.put("curtain_num", 1);
            }

            JSONArray lightListJs = new JSONArray();
            JSONObject jsLight = new JSONObject();
            jsLight.put("curtain_id", curtainId);
            lightListJs.put(jsLight);
            // The array built just above is attached only when one curtain is targeted, so
            // curtainId is ignored for select-all.
            if(!selectAllCurtains) {
                js.put("curtain_data", lightListJs);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("34", "0010", js.toString());
    }

    /**
     * Opening command for the screen under "39"/"0010", the first code that case 8 of
     * modelToPresenter checks.
     */
    private List<byte[]> openScreenData(String imei, String openProp) {
        JSONObject js = new JSONObject();
        try {
            js.put("user_name", getUserId());
            js.put("device_imei", imei);
            // openProp goes into the body as a JSON number, so "60" becomes 60. A null or
            // non-numeric string throws NumberFormatException, which the JSONException catch does
            // not handle; it reaches openScreen's caller, and sendCmd is never called.
            js.put("open_prop", Integer.parseInt(openProp));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("39", "0010", js.toString());
    }

}
