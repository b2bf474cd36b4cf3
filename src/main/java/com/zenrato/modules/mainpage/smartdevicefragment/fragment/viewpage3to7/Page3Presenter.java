/*
 * Sends control commands and list queries for several kinds of smart-home device, and turns the
 * JSON replies into toasts or device lists for the fragment. Each control method stores a device
 * family code in devType and then hands a framed JSON payload to the model with the
 * modelToPresenter callback. That callback reads result_code and picks its messages from devType
 * and the reply's command string. askRoomSubDevData(int) uses the other callback,
 * modelToPresenter3, which builds RoomSubDev entries and ignores devType. Every payload carries
 * user_name from getUserId() and is framed by Util.sendData2 from two codes and the JSON text.
 */
package com.zenrato.modules.mainpage.smartdevicefragment.fragment.viewpage3to7;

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
 * getView() and getModel(), used throughout, come from BasePresenter. The view is the fragment
 * that receives toasts and device lists.
 */
public class Page3Presenter extends BasePresenter<Page3Fragment, Page3Model>
	implements Page3Contract.PagePresenter {

    /**
     * Used only as the tag of the two Log.e calls in openLightData.
     */
    private static final String TAG = "ContentPresenter";

    /**
     * Device family of the most recent control command, going by the inline comments: 1 light, 2
     * curtain, 3 VRV, 4 fan coil, 6 floor heating, 7 fresh air, 8 screen, 9 water pump.
     * modelToPresenter reads it to choose a reply branch. It starts at 0, which matches no branch,
     * so a control reply that arrives before any control call shows nothing. Because there is one
     * field, a reply is read under whichever family was set last.
     */
    private int devType;

    /**
     * Supplies string resources for the toasts and is passed to the model to look up the user id.
     */
    private Context mContext;

    public Page3Presenter(Context context) {
	mContext = context;
    }

    /**
     * This override builds a new Page3Model on every call, so each sendCmd and each getUserId() in
     * this class goes through a model created just for that call.
     */
    @Override
    protected Page3Model getModel() {
	return new Page3Model();
    }

    /**
     * Handles replies to control commands. result_code 1 means success, 0 failure and -1 service
     * error. optInt returns 0 when the key is missing, so a reply without a code is treated as a
     * failure. Any other value, such as 2, matches no branch and shows nothing.
     */
    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {

	@Override
	public void sendDataFromModelToPresenter(String cmdStr, String msg) {
	    try {
		JSONObject msgjo = new JSONObject(msg);
		int result = msgjo.optInt("result_code");

		// 灯光
		if (devType == 1) {
		    // For "0010" a success stays silent and only failures are shown. For "0011" every
		    // outcome is shown, including success. openLightData sends command "0010".
		    switch (cmdStr) {
			case "0010":
			    if (1 != result) {
				if (0 == result) {
				    getView().showFailedMsg(mContext.getResources().getString(R.string.opfail));
				} else if (-1 == result) {
				    getView().showFailedMsg(mContext.getResources().getString(R.string.service_error));
				}
			    }
			    break;
			case "0011":
			    if (1 == result) {
				getView().showSuccessMsg(mContext.getResources().getString(R.string.opsuccess));
			    } else if (0 == result) {
				getView().showFailedMsg(mContext.getResources().getString(R.string.opfail));
			    } else if (-1 == result) {
				getView().showFailedMsg(mContext.getResources().getString(R.string.service_error));
			    }
			    break;
		    }
		}

		// 窗帘
		else if (devType == 2) {
		    // Same handling as the light branch. openCurtainData also sends "0010".
		    switch (cmdStr) {
			case "0010":
			    if (1 != result) {
				if (0 == result) {
				    getView().showFailedMsg(mContext.getResources().getString(R.string.opfail));
				} else if (-1 == result) {
				    getView().showFailedMsg(mContext.getResources().getString(R.string.service_error));
				}
			    }
			    break;
			case "0011":
			    if (1 == result) {
				getView().showSuccessMsg(mContext.getResources().getString(R.string.opsuccess));
			    } else if (0 == result) {
				getView().showFailedMsg(mContext.getResources().getString(R.string.opfail));
			    } else if (-1 == result) {
				getView().showFailedMsg(mContext.getResources().getString(R.string.service_error));
			    }
			    break;
		    }
		}
		// VRV
		else if (devType == 3) {
		    // "001C" is the command that geneOpen_VRV sends. "001D" is handled the same way but
		    // with plain operation messages. Both show success as well as failure.
		    switch (cmdStr) {
			case "001C": // 打开关闭
			    if (1 == result) {
				getView().showSuccessMsg("发送指令成功");
			    } else if (0 == result) {
				getView().showFailedMsg("发送指令失败");
			    } else if (-1 == result) {
				getView().showFailedMsg(mContext.getString(R.string.service_error));
			    }
			    break;
			case "001D":
			    if (1 == result) {
				getView().showSuccessMsg("操作成功");
			    } else if (0 == result) {
				getView().showFailedMsg("操作失败");
			    } else if (-1 == result) {
				getView().showFailedMsg(mContext.getString(R.string.service_error));
			    }
			    break;
		    }
		}

		// 风盘
		else if (devType == 4) {
		    // The fan coil uses four separate if/else-if pairs instead of one switch. A reply
		    // carries one command string, so at most one pair fires. The even codes match what the
		    // generators send: "0010" from geneChangeTarget2, "0014" from geneChangeSpeed2, "0012"
		    // from geneChangeRunMode2 and "0016" from geneOpen2. Within each pair the even code
		    // stays silent on success and the odd code shows success too.
		    if (cmdStr.equals("0010")) { // 目标温度
			if (1 != result) {
			    if (0 == result) {
				getView().showFailedMsg("修改目标温度失败");
			    } else if (-1 == result) {
				getView().showFailedMsg(mContext.getString(R.string.service_error));
			    }
			}
		    } else if (cmdStr.equals("0011")) {
			if (1 == result) {
			    getView().showSuccessMsg("修改目标温度成功");
			} else if (0 == result) {
			    getView().showFailedMsg("修改目标温度失败");
			} else if (-1 == result) {
			    getView().showFailedMsg(mContext.getString(R.string.service_error));
			}
		    }

		    // Wind-speed pair; the even code answers geneChangeSpeed2.
		    if (cmdStr.equals("0014")) { // 风速
			if (1 != result) {
			    if (0 == result) {
				getView().showFailedMsg("修改风速失败");
			    } else if (-1 == result) {
				getView().showFailedMsg(mContext.getString(R.string.service_error));
			    }
			}
		    } else if (cmdStr.equals("0015")) {
			if (1 == result) {
			    getView().showSuccessMsg("修改风速成功");
			} else if (0 == result) {
			    getView().showFailedMsg("修改风速失败");
			} else if (-1 == result) {
			    getView().showFailedMsg(mContext.getString(R.string.service_error));
			}
		    }

		    // Run-mode pair; the even code answers geneChangeRunMode2.
		    if (cmdStr.equals("0012")) { // 模式
			if (1 != result) {
			    if (0 == result) {
				getView().showFailedMsg("修改模式失败");
			    } else if (-1 == result) {
				getView().showFailedMsg(mContext.getString(R.string.service_error));
			    }
			}
		    } else if (cmdStr.equals("0013")) {
			if (1 == result) {
			    getView().showSuccessMsg("修改模式成功");
			} else if (0 == result) {
			    getView().showFailedMsg("修改模式失败");
			} else if (-1 == result) {
			    getView().showFailedMsg(mContext.getString(R.string.service_error));
			}
		    }

		    // Power pair; the even code answers geneOpen2.
		    if (cmdStr.equals("0016")) {
			if (1 != result) {
			    if (0 == result) {
				getView().showFailedMsg("操作失败");
			    } else if (-1 == result) {
				getView().showFailedMsg(mContext.getString(R.string.service_error));
			    }
			}
		    } else if (cmdStr.equals("0017")) {
			if (1 == result) {
			    getView().showSuccessMsg("操作成功");
			} else if (0 == result) {
			    getView().showFailedMsg("操作失败");
			} else if (-1 == result) {
			    getView().showFailedMsg(mContext.getString(R.string.service_error));
			}
		    }
		}

		// devType 5 has no responses to show
		else if (devType == 5) {
		} else if (devType == 6) { // 地暖
		    // Floor heating answers every outcome of each code with a message. The even codes
		    // "0010", "0012" and "0014" match geneChangeTarget_FH, geneChangeRunMode_FH and
		    // geneOpen_FH.
		    switch (cmdStr) {
			case "0010": // 目标温度
			    if (1 == result) {
				getView().showFailedMsg("发送指令成功");
			    } else if (0 == result) {
				getView().showFailedMsg("发送指令失败");
			    } else if (-1 == result) {
				getView().showFailedMsg(mContext.getString(R.string.service_error));
			    }
			    break;
			case "0011":
			    if (1 == result) {
				getView().showSuccessMsg("修改目标温度成功");
			    } else if (0 == result) {
				getView().showFailedMsg("修改目标温度失败");
			    } else if (-1 == result) {
				getView().showFailedMsg(mContext.getString(R.string.service_error));
			    }
			    break;
			case "0012":// 模式
			    if (1 == result) {
				getView().showFailedMsg("发送指令成功");
			    } else if (0 == result) {
				getView().showFailedMsg("发送指令失败");
			    } else if (-1 == result) {
				getView().showFailedMsg(mContext.getString(R.string.service_error));
			    }
			    break;
			case "0013":
			    if (1 == result) {
				getView().showSuccessMsg("修改模式成功");
			    } else if (0 == result) {
				getView().showFailedMsg("修改模式失败");
			    } else if (-1 == result) {
				getView().showFailedMsg(mContext.getString(R.string.service_error));
			    }
			    break;
			case "0014": // 开关
			    if (1 == result) {
				getView().showFailedMsg("发送指令成功");
			    } else if (0 == result) {
				getView().showFailedMsg("发送指令失败");
			    } else if (-1 == result) {
				getView().showFailedMsg(mContext.getString(R.string.service_error));
			    }
			    break;
			case "0015":
			    if (1 == result) {
				getView().showSuccessMsg("操作成功");
			    } else if (0 == result) {
				getView().showFailedMsg("操作失败");
			    } else if (-1 == result) {
				getView().showFailedMsg(mContext.getString(R.string.service_error));
			    }
			    break;
		    }
		}

		// 新风
		else if (devType == 7) {
		    // Fresh-air speed pair. geneChangeSpeed sends "0012". Its failure text comes from
		    // sp_changeFail and its success text from sp_changeOk.
		    if (cmdStr.equals("0012")) {// 修改风速
			if (1 != result) {
			    if (0 == result) {
				getView().showFailedMsg(mContext.getString(R.string.sp_changeFail));
			    } else if (-1 == result) {
				getView().showFailedMsg(mContext.getString(R.string.service_error));
			    }
			}
		    } else if (cmdStr.equals("0013")) {
			if (1 == result) {
			    getView().showSuccessMsg(mContext.getString(R.string.sp_changeOk));
			} else if (0 == result) {
			    getView().showFailedMsg(mContext.getString(R.string.sp_changeFail));
			} else if (-1 == result) {
			    getView().showFailedMsg(mContext.getString(R.string.service_error));
			}
		    }
		    // Fresh-air power pair. geneOpen sends "0014", and the even code only reports failures
		    // through fropenFail.
		    if (cmdStr.equals("0014")) {// 设备开关
			if (1 != result) {
			    if (0 == result) {
				getView().showFailedMsg(mContext.getString(R.string.fropenFail));
			    } else if (-1 == result) {
				getView().showFailedMsg(mContext.getString(R.string.service_error));
			    }
			}
		    } else if (cmdStr.equals("0015")) {
			if (1 == result) {
			    getView().showSuccessMsg(mContext.getString(R.string.froperaOk));
			} else if (0 == result) {
			    getView().showSuccessMsg(mContext.getString(R.string.froperaFail));
			} else if (-1 == result) {
			    getView().showFailedMsg(mContext.getString(R.string.service_error));
			}
		    }
		}

		// 幕布
		else if (devType == 8) {
		    // The screen has a single command, "0010" from openScreenData. Both codes show success
		    // as well as failure.
		    switch (cmdStr) {
			case "0010":
			    if (result == 1) {
				getView().showSuccessMsg("发送指令成功");
			    } else if (result == 0) {
				getView().showFailedMsg("发送指令失败");
			    } else if (result == -1) {
				getView().showFailedMsg(mContext.getString(R.string.service_error));
			    }
			    break;
			case "0011": // 操作 抬起 停止 下降
			    if (result == 1) {
				getView().showSuccessMsg("操作成功");
			    } else if (result == 0) {
				getView().showFailedMsg("操作失败");
			    } else if (result == -1) {
				getView().showFailedMsg(mContext.getString(R.string.service_error));
			    }
			    break;
		    }
		}
		// 水泵
		else if (devType == 9) {
		    // The water pump has the same four-pair layout as the fan coil, but with its own
		    // codes. Temperature is "0010", speed "0014", mode "0016" and power "0018", sent by
		    // the *_WS generators. Here the even codes also show a success toast.
		    if (cmdStr.equals("0010")) { // 目标温度
			if (1 == result) {
			    getView().showSuccessMsg("发送指令成功");
			} else if (0 == result) {
			    getView().showFailedMsg("发送指令失败");
			} else if (-1 == result) {
			    getView().showFailedMsg(mContext.getString(R.string.service_error));
			}
		    } else if (cmdStr.equals("0011")) {
			if (1 == result) {
			    getView().showSuccessMsg("修改目标温度成功");
			} else if (0 == result) {
			    getView().showFailedMsg("修改目标温度失败");
			} else if (-1 == result) {
			    getView().showFailedMsg(mContext.getString(R.string.service_error));
			}
		    }

		    // Speed pair; the even code answers geneChangeSpeed_WS.
		    if (cmdStr.equals("0014")) { // 风速
			if (1 == result) {
			    getView().showSuccessMsg("发送指令成功");
			} else if (0 == result) {
			    getView().showFailedMsg("发送指令失败");
			} else if (-1 == result) {
			    getView().showFailedMsg(mContext.getString(R.string.service_error));
			}
		    } else if (cmdStr.equals("0015")) {
			if (1 == result) {
			    getView().showSuccessMsg("修改风速成功");
			} else if (0 == result) {
			    getView().showFailedMsg("修改风速失败");
			} else if (-1 == result) {
			    getView().showFailedMsg(mContext.getString(R.string.service_error));
			}
		    }

		    // Mode pair; the even code answers geneChangeRunMode_WS.
		    if (cmdStr.equals("0016")) { // 模式
			if (1 == result) {
			    getView().showSuccessMsg("发送指令成功");
			} else if (0 == result) {
			    getView().showFailedMsg("发送指令失败");
			} else if (-1 == result) {
			    getView().showFailedMsg(mContext.getString(R.string.service_error));
			}
		    } else if (cmdStr.equals("0017")) {
			if (1 == result) {
			    getView().showSuccessMsg("修改模式成功");
			} else if (0 == result) {
			    getView().showFailedMsg("修改模式失败");
			} else if (-1 == result) {
			    getView().showFailedMsg(mContext.getString(R.string.service_error));
			}
		    }

		    // Power pair; the even code answers geneOpen_WS.
		    if (cmdStr.equals("0018")) { // 开关
			if (1 == result) {
			    getView().showSuccessMsg("发送指令成功");
			} else if (0 == result) {
			    getView().showFailedMsg("发送指令失败");
			} else if (-1 == result) {
			    getView().showFailedMsg(mContext.getString(R.string.service_error));
			}
		    } else if (cmdStr.equals("0019")) {
			if (1 == result) {
			    getView().showSuccessMsg("操作成功");
			} else if (0 == result) {
			    getView().showFailedMsg("操作失败");
			} else if (-1 == result) {
			    getView().showFailedMsg(mContext.getString(R.string.service_error));
			}
		    }

		}



	    } catch (JSONException e) {
		// A reply that is not valid JSON only prints a stack trace, and the view gets no message.
		e.printStackTrace();
	    }
	}

	// Failures reported by the model through this hook produce no feedback in the view.
	@Override
	public void notifyFail() {
	}

    };

    /**
     * Handles replies to askRoomSubDevData(int). The reply's command string selects the device
     * family, matching the cmd_id chosen in geneInfo_SubDev. A success builds a fresh list of
     * RoomSubDev and passes it to askRoomSubDevDataSuccess. Result 0 calls askRoomSubDevDataFail
     * and result -1 shows a service error.
     */
    private ModelCallbackPresenter modelToPresenter3 = new ModelCallbackPresenter() {

	@Override
	public void sendDataFromModelToPresenter(String cmdStr, String msg) {
	    try {
		JSONObject msgjo = new JSONObject(msg);
		int result = msgjo.optInt("result_code");

		// One list per reply, filled only by the branch that matches cmdStr.
		List<RoomSubDev> list = new ArrayList<>();
		switch (cmdStr) {
		    case "0010":// 灯光
			if (1 == result) {
			    // The array is parsed from the text of light_data. If that field is missing or is
			    // not array text, the JSONArray constructor throws JSONException, and the catch at
			    // the end swallows it without notifying the view.
			    JSONArray dataJa = new JSONArray(msgjo.optString("light_data"));
			    if (dataJa.length() < 0) {
				return;
			    }

			    List<LightDeviceEn> allLightList = new ArrayList<>();
			    for (int i = 0; i < dataJa.length(); i++) {
				// Each element must be a JSON object. The cast is not covered by the JSONException
				// catch.
				JSONObject lightjo = (JSONObject) dataJa.get(i);
				LightDeviceEn lightDeviceEn = new LightDeviceEn();
				lightDeviceEn.setDevice_imei(lightjo.optString("device_imei"));
				lightDeviceEn.setDevice_name(lightjo.optString("device_name"));
				lightDeviceEn.setDevice_online_status(lightjo.optString("device_online_status"));

				// The user id comes from the model, not from the reply.
				lightDeviceEn.setUser_id(getUserId());
				lightDeviceEn.setOn_line(lightjo.optString("on_line"));
				lightDeviceEn.setLight_id(lightjo.optString("light_id"));
				// The reply key is spelled "colour" and is stored through setColor.
				lightDeviceEn.setColor(lightjo.optString("colour"));
				lightDeviceEn.setBrightness(lightjo.optString("brightness"));
				lightDeviceEn.setLight_name(lightjo.optString("light_name"));
				lightDeviceEn.setPower(lightjo.optString("power"));

				allLightList.add(lightDeviceEn);
			    }

			    // With no lights, the handler returns without calling either the success or the
			    // fail callback.
			    if(allLightList.size() == 0){
				return;
			    }

			    // ListUtil.group buckets the lights under the key that groupby returns, here
			    // device_imei. Each map entry therefore holds the lights that share one device
			    // IMEI.
			    Map<String, List<LightDeviceEn>> allLightsGroupByImei = ListUtil.group(allLightList, new ListUtil.GroupBy<String>() {
				@Override
				public String groupby(Object obj) {
				    return ((LightDeviceEn) obj).getDevice_imei();
				}
			    });

			    for (String key : allLightsGroupByImei.keySet()) {
				List<LightDeviceEn> value = allLightsGroupByImei.get(key);

				// An empty group ends the whole handler, so no list is delivered for this reply.
				if(ListUtil.isEmpty(value)){
				    return;
				}

				RoomSubDev roomSubDev = new RoomSubDev();
				roomSubDev.setDevice_imei(key);
				// The group's display name and online status are copied from its first light.
				roomSubDev.setDevice_name(value.get(0).getDevice_name());
				roomSubDev.setOnline_status(value.get(0).getDevice_online_status());

				// The group is all-checked only when every light has power "1". For example,
				// powers "1", "0", "1" give count 2, which is not 3, so the result is false.
				// optString never returns null, so equals is called on a real string.
				int count = 0;
				for (LightDeviceEn lightDeviceEn : value) {
				    if (lightDeviceEn.getPower().equals("1")) {
					count++;
				    }
				}
				if (count == value.size()) {
				    roomSubDev.setAllLightChecked(true);
				} else {
				    roomSubDev.setAllLightChecked(false);
				}

				// A placeholder entry is appended after the count, so it does not affect the
				// all-checked flag. It has an empty light_name and power "2", which no real entry
				// in the check above is assumed to have. The list that came from the grouping map
				// is changed in place and handed to the view with the placeholder at its end.
				LightDeviceEn lightDeviceEn = new LightDeviceEn();
				lightDeviceEn.setDevice_imei(key);
				lightDeviceEn.setUser_id(getUserId());
				lightDeviceEn.setLight_name("");
				lightDeviceEn.setPower("2");
				value.add(lightDeviceEn);

				roomSubDev.setLightList(value);
				list.add(roomSubDev);
			    }

			    getView().askRoomSubDevDataSuccess(list);
			} else if (0 == result) {
			    getView().askRoomSubDevDataFail();
			} else if (-1 == result) {
			    getView().showFailedMsg(mContext.getString(R.string.service_error));
			}

			break;
		    case "0011":
			if (1 == result) {
			    // optJSONArray returns null when curtain_data is missing or not an array. That
			    // case returns quietly instead of throwing, which differs from the light branch.
			    JSONArray curtainArr = msgjo.optJSONArray("curtain_data");
			    if (curtainArr == null || curtainArr.length() < 0) {
				return;
			    }

			    List<CurtainItemEn> allCurtainList = new ArrayList<>();
			    for (int i = 0; i < curtainArr.length(); i++) {
				JSONObject curtainObj = curtainArr.getJSONObject(i);
				CurtainItemEn item = new CurtainItemEn();
				item.setUser_id(getUserId());
				item.setDevice_imei(curtainObj.optString("device_imei"));
				item.setDevice_name(curtainObj.optString("device_name"));
				item.setDevice_online_status(curtainObj.optString("device_online_status"));
				item.setOn_line(curtainObj.optString("on_line"));
				item.setCurtain_name(curtainObj.optString("curtain_name"));
				item.setCurtain_id(curtainObj.optString("curtain_id"));
				// open_prop is read as an int and stored as text, so a missing value becomes "0".
				// For example, 45 becomes "45".
				item.setOpen_prop("" + curtainObj.optInt("open_prop"));

				allCurtainList.add(item);
			    }

			    if(allCurtainList.size() == 0){
				return;
			    }

			    Map<String, List<CurtainItemEn>> allCurtainGroupByImei = ListUtil.group(allCurtainList, new ListUtil.GroupBy<String>() {
				@Override
				public String groupby(Object obj) {
				    return ((CurtainItemEn) obj).getDevice_imei();
				}
			    });

			    for (String key : allCurtainGroupByImei.keySet()) {
				List<CurtainItemEn> value = allCurtainGroupByImei.get(key);

				if(ListUtil.isEmpty(value)){
				    return;
				}

				RoomSubDev roomSubDev = new RoomSubDev();
				roomSubDev.setDevice_imei(key);
				roomSubDev.setDevice_name(value.get(0).getDevice_name());
				roomSubDev.setOnline_status(value.get(0).getDevice_online_status());

				// A curtain counts as open when its open_prop is not "0". For example, two
				// curtains at "50" and "0" give count 1 of 2, so allCurtainChecked is false.
				int count = 0;
				for (CurtainItemEn lightDeviceEn : value) {
				    if (!lightDeviceEn.getOpen_prop().equals("0")) {
					count++;
				    }
				}
				if (count == value.size()) {
				    roomSubDev.setAllCurtainChecked(true);
				} else {
				    roomSubDev.setAllCurtainChecked(false);
				}

				// The placeholder entry uses open_prop "200" and an empty name, and it is appended
				// after the count, the same way as the light placeholder.
				CurtainItemEn curtainItemEn = new CurtainItemEn();
				curtainItemEn.setDevice_imei(key);
				curtainItemEn.setUser_id(getUserId());
				curtainItemEn.setCurtain_name("");
				curtainItemEn.setOpen_prop("200");
				value.add(curtainItemEn);

				roomSubDev.setCurtainList(value);
				list.add(roomSubDev);
			    }

			    getView().askRoomSubDevDataSuccess(list);
			} else if (0 == result) {
			    getView().askRoomSubDevDataFail();
			} else if (-1 == result) {
			    getView().showFailedMsg(mContext.getString(R.string.service_error));
			}

			break;
		    case "0012":
			if (1 == result) {
			    // This answers type 1 of geneInfo_SubDev. Entries from air_conditioner_data are
			    // stored as WaterSysEn objects.
			    JSONArray dataJa = new JSONArray(msgjo.optString("air_conditioner_data"));
			    if (dataJa.length() < 0) {
				return;
			    }

			    List<WaterSysEn> allWaterSysList = new ArrayList<>();
			    for (int i = 0; i < dataJa.length(); i++) {
				JSONObject airConditionerUnitJo = (JSONObject) dataJa.get(i);
				String power = StringUtil.parseStr(airConditionerUnitJo.optString("power"));
				// optInt gives 0 when target_temp is missing or not numeric.
				int target_temp = airConditionerUnitJo.optInt("target_temp");
				String temp_unit = StringUtil.parseStr(airConditionerUnitJo.optString("temp_unit"));
				String wind_speed = StringUtil.parseStr(airConditionerUnitJo.optString("wind_speed"));
				String run_mode = StringUtil.parseStr(airConditionerUnitJo.optString("run_mode"));
				String pipe_type = StringUtil.parseStr(airConditionerUnitJo.optString("pipe_type"));
				String auto_clean = StringUtil.parseStr(airConditionerUnitJo.optString("auto_clean"));

				WaterSysEn waterSysEn = new WaterSysEn(power, target_temp, temp_unit,
					wind_speed, run_mode, pipe_type, auto_clean);
				waterSysEn.setDevice_imei(airConditionerUnitJo.optString("device_imei"));
				waterSysEn.setDevice_name(airConditionerUnitJo.optString("device_name"));
				waterSysEn.setDevice_online_status(airConditionerUnitJo.optString("device_online_status"));
				allWaterSysList.add(waterSysEn);

			    }

			    if(allWaterSysList.size() == 0){
				return;
			    }

			    // This family is not grouped and gets no placeholder. Each entry becomes its own
			    // RoomSubDev carrying the device object.
			    for(int i=0; i<allWaterSysList.size(); i++){
				WaterSysEn en = allWaterSysList.get(i);
				RoomSubDev roomSubDev = new RoomSubDev();
				roomSubDev.setDevice_imei(en.getDevice_imei());
				roomSubDev.setDevice_name(en.getDevice_name());
				roomSubDev.setOnline_status(en.getDevice_online_status());
				roomSubDev.setWaterSysEn(en);
				list.add(roomSubDev);
			    }

			    getView().askRoomSubDevDataSuccess(list);
			} else if (0 == result) {
			    getView().askRoomSubDevDataFail();
			} else if (-1 == result) {
			    getView().showFailedMsg(mContext.getString(R.string.service_error));
			}

			break;
		    case "0013":
			if (1 == result) {
			    // This answers type 4 of geneInfo_SubDev. It parses new_wind_data into
			    // FreshAirInfoEn objects with power, wind speed and run mode.
			    JSONArray dataJa = new JSONArray(msgjo.optString("new_wind_data"));
			    if (dataJa.length() < 0) {
				return;
			    }

			    List<FreshAirInfoEn> allFreshAirList = new ArrayList<>();
			    for (int i = 0; i < dataJa.length(); i++) {
				JSONObject airConditionerUnitJo = (JSONObject) dataJa.get(i);
				String power = StringUtil.parseStr(airConditionerUnitJo.optString("power"));
				String wind_speed = StringUtil.parseStr(airConditionerUnitJo.optString("wind_speed"));
				String run_mode = StringUtil.parseStr(airConditionerUnitJo.optString("run_mode"));

				FreshAirInfoEn freshAirInfoEn = new FreshAirInfoEn(power, wind_speed, run_mode);
				freshAirInfoEn.setDevice_imei(airConditionerUnitJo.optString("device_imei"));
				freshAirInfoEn.setDevice_name(airConditionerUnitJo.optString("device_name"));
				freshAirInfoEn.setDevice_online_status(airConditionerUnitJo.optString("device_online_status"));
				allFreshAirList.add(freshAirInfoEn);

			    }

			    if(allFreshAirList.size() == 0){
				return;
			    }

			    // One RoomSubDev per fresh-air entry, without grouping.
			    for(int i=0; i<allFreshAirList.size(); i++){
				FreshAirInfoEn en = allFreshAirList.get(i);
				RoomSubDev roomSubDev = new RoomSubDev();
				roomSubDev.setDevice_imei(en.getDevice_imei());
				roomSubDev.setDevice_name(en.getDevice_name());
				roomSubDev.setOnline_status(en.getDevice_online_status());
				roomSubDev.setFreshAirInfoEn(en);
				list.add(roomSubDev);
			    }

			    getView().askRoomSubDevDataSuccess(list);
			} else if (0 == result) {
			    getView().askRoomSubDevDataFail();
			} else if (-1 == result) {
			    getView().showFailedMsg(mContext.getString(R.string.service_error));
			}

			break;
		    case "0014":
			if (1 == result) {
			    // This answers type 7 of geneInfo_SubDev. It parses floor_heating_data into
			    // FloorHeatEn objects.
			    JSONArray dataJa = new JSONArray(msgjo.optString("floor_heating_data"));
			    if (dataJa.length() < 0) {
				return;
			    }

			    List<FloorHeatEn> allFloorHeatList = new ArrayList<>();
			    for (int i = 0; i < dataJa.length(); i++) {
				JSONObject airConditionerUnitJo = (JSONObject) dataJa.get(i);
				String power = StringUtil.parseStr(airConditionerUnitJo.optString("power"));
				int target_temp = airConditionerUnitJo.optInt("target_temp");
				String run_mode = StringUtil.parseStr(airConditionerUnitJo.optString("run_mode"));
				String temp_unit = StringUtil.parseStr(airConditionerUnitJo.optString("temp_unit"));

				FloorHeatEn floorHeatEn = new FloorHeatEn(power, target_temp, run_mode, temp_unit);
				floorHeatEn.setDevice_imei(airConditionerUnitJo.optString("device_imei"));
				floorHeatEn.setDevice_name(airConditionerUnitJo.optString("device_name"));
				floorHeatEn.setDevice_online_status(airConditionerUnitJo.optString("device_online_status"));
				allFloorHeatList.add(floorHeatEn);

			    }

			    if(allFloorHeatList.size() == 0){
				return;
			    }

			    // One RoomSubDev per floor-heating entry, without grouping.
			    for(int i=0; i<allFloorHeatList.size(); i++){
				FloorHeatEn en = allFloorHeatList.get(i);
				RoomSubDev roomSubDev = new RoomSubDev();
				roomSubDev.setDevice_imei(en.getDevice_imei());
				roomSubDev.setDevice_name(en.getDevice_name());
				roomSubDev.setOnline_status(en.getDevice_online_status());
				roomSubDev.setFloorHeatEn(en);
				list.add(roomSubDev);
			    }

			    getView().askRoomSubDevDataSuccess(list);
			} else if (0 == result) {
			    getView().askRoomSubDevDataFail();
			} else if (-1 == result) {
			    getView().showFailedMsg(mContext.getString(R.string.service_error));
			}



			break;
		    case "0015":
			if (1 == result) {
			    // This answers type 2 of geneInfo_SubDev. It parses wind_pipe_data into WindPipeEn
			    // objects.
			    JSONArray dataJa = new JSONArray(msgjo.optString("wind_pipe_data"));
			    if (dataJa.length() < 0) {
				return;
			    }

			    List<WindPipeEn> allwindPipeList = new ArrayList<>();
			    for (int i = 0; i < dataJa.length(); i++) {
				JSONObject airConditionerUnitJo = (JSONObject) dataJa.get(i);
				String power = StringUtil.parseStr(airConditionerUnitJo.optString("power"));
				int target_temp = airConditionerUnitJo.optInt("target_temp");
				String wind_speed = StringUtil.parseStr(airConditionerUnitJo.optString("wind_speed"));
				String run_mode = StringUtil.parseStr(airConditionerUnitJo.optString("run_mode"));
				// The fault and protection fields are read as ints and default to 0 when missing.
				int dev_fault = airConditionerUnitJo.optInt("dev_fault");
				int protect = airConditionerUnitJo.optInt("protect");
				int net_fault = airConditionerUnitJo.optInt("net_fault");

				WindPipeEn window = new WindPipeEn(power, wind_speed, run_mode, target_temp, dev_fault,
					protect, net_fault);
				window.setDevice_imei(airConditionerUnitJo.optString("device_imei"));
				window.setDevice_name(airConditionerUnitJo.optString("device_name"));
				window.setDevice_online_status(airConditionerUnitJo.optString("device_online_status"));
				allwindPipeList.add(window);

			    }

			    if(allwindPipeList.size() == 0){
				return;
			    }

			    // One RoomSubDev per wind-pipe entry, without grouping.
			    for(int i=0; i<allwindPipeList.size(); i++){
				WindPipeEn en = allwindPipeList.get(i);
				RoomSubDev roomSubDev = new RoomSubDev();
				roomSubDev.setDevice_imei(en.getDevice_imei());
				roomSubDev.setDevice_name(en.getDevice_name());
				roomSubDev.setOnline_status(en.getDevice_online_status());
				roomSubDev.setWindPipeEn(en);
				list.add(roomSubDev);
			    }

			    getView().askRoomSubDevDataSuccess(list);
			} else if (0 == result) {
			    getView().askRoomSubDevDataFail();
			} else if (-1 == result) {
			    getView().showFailedMsg(mContext.getString(R.string.service_error));
			}

			break;
		    case "0016":
			if (1 == result) {
			    // This answers type 3 of geneInfo_SubDev. As in the curtain branch, a missing
			    // many_online_data returns quietly.
			    JSONArray arr = msgjo.optJSONArray("many_online_data");
			    if (arr == null || arr.length() < 0) {
				return;
			    }

			    List<VRVEn> allVrvList = new ArrayList<>();
			    for (int i = 0; i < arr.length(); i++) {
				JSONObject en = arr.getJSONObject(i);
				VRVEn item = new VRVEn();
				// sub_device_id is the numeric id that geneOpen_VRV later puts into
				// sub_device_data when a single area is switched.
				item.setSub_device_id(en.optInt("sub_device_id"));
				item.setArea_name(StringUtil.parseStr(en.optString("area_name")));
				item.setArea_on_line(StringUtil.parseStr(en.optString("area_on_line")));
				item.setPower(StringUtil.parseStr(en.optString("power")));
				item.setTarget_temp(en.optInt("target_temp"));
				item.setTemp_unit(StringUtil.parseStr(en.optString("temp_unit")));
				item.setRun_mode(StringUtil.parseStr(en.optString("run_mode")));
				item.setWind_speed(StringUtil.parseStr(en.optString("wind_speed")));

				item.setDevice_imei(en.optString("device_imei"));
				item.setDevice_name(en.optString("device_name"));
				item.setDevice_online_status(en.optString("device_online_status"));
				allVrvList.add(item);
			    }

			    if(allVrvList.size() == 0){
				return;
			    }

			    // Areas are grouped by device_imei in the same way as lights, so each RoomSubDev
			    // is one IMEI with its areas.
			    Map<String, List<VRVEn>> allVrvGroupByImei = ListUtil.group(allVrvList, new ListUtil.GroupBy<String>() {
				@Override
				public String groupby(Object obj) {
				    return ((VRVEn) obj).getDevice_imei();
				}
			    });

			    for (String key : allVrvGroupByImei.keySet()) {
				List<VRVEn> value = allVrvGroupByImei.get(key);

				if(ListUtil.isEmpty(value)){
				    return;
				}

				RoomSubDev roomSubDev = new RoomSubDev();
				roomSubDev.setDevice_imei(key);
				roomSubDev.setDevice_name(value.get(0).getDevice_name());
				roomSubDev.setOnline_status(value.get(0).getDevice_online_status());

				// The group is all-checked only when every area has power "1". For example, two
				// areas with "1" and "1" give true.
				int count = 0;
				for (VRVEn obj : value) {
				    if (obj.getPower().equals("1")) {
					count++;
				    }
				}
				if (count == value.size()) {
				    roomSubDev.setAllVrvChecked(true);
				} else {
				    roomSubDev.setAllVrvChecked(false);
				}


				// The appended placeholder sets only an empty area_name and power "2". Unlike the
				// light and curtain placeholders, it has no IMEI or user id. It is added after the
				// count.
				VRVEn vrvEn = new VRVEn();
				vrvEn.setArea_name("");
				vrvEn.setPower("2");
				value.add(vrvEn);

				roomSubDev.setVrvList(value);
				list.add(roomSubDev);
			    }

			    getView().askRoomSubDevDataSuccess(list);
			} else if (0 == result) {
			    getView().askRoomSubDevDataFail();
			} else if (-1 == result) {
			    getView().showFailedMsg(mContext.getString(R.string.service_error));
			}

			break;
		    case "0017":
			if (1 == result) {
			    // This answers type 8 of geneInfo_SubDev. It parses projector_data into ScreenEn
			    // objects, each built from a name and an open_prop int.
			    JSONArray dataJa = new JSONArray(msgjo.optString("projector_data"));
			    if (dataJa.length() < 0) {
				return;
			    }

			    List<ScreenEn> allScreenList = new ArrayList<>();
			    for (int i = 0; i < dataJa.length(); i++) {
				JSONObject airConditionerUnitJo = (JSONObject) dataJa.get(i);
				String projector_name = StringUtil.parseStr(airConditionerUnitJo.optString("projector_name"));
				int open_prop = airConditionerUnitJo.optInt("open_prop");

				ScreenEn screenEn = new ScreenEn(projector_name, open_prop);
				screenEn.setDevice_imei(airConditionerUnitJo.optString("device_imei"));
				screenEn.setDevice_name(airConditionerUnitJo.optString("device_name"));
				screenEn.setDevice_online_status(airConditionerUnitJo.optString("device_online_status"));
				allScreenList.add(screenEn);

			    }

			    if(allScreenList.size() == 0){
				return;
			    }

			    // One RoomSubDev per screen entry, without grouping.
			    for(int i=0; i<allScreenList.size(); i++){
				ScreenEn en = allScreenList.get(i);
				RoomSubDev roomSubDev = new RoomSubDev();
				roomSubDev.setDevice_imei(en.getDevice_imei());
				roomSubDev.setDevice_name(en.getDevice_name());
				roomSubDev.setOnline_status(en.getDevice_online_status());
				roomSubDev.setScreenEn(en);
				list.add(roomSubDev);
			    }

			    getView().askRoomSubDevDataSuccess(list);
			} else if (0 == result) {
			    getView().askRoomSubDevDataFail();
			} else if (-1 == result) {
			    getView().showFailedMsg(mContext.getString(R.string.service_error));
			}

			break;
		}
	    } catch (JSONException e) {
		// Parsing errors in any list reply end here, and the view is not told.
		e.printStackTrace();
	    }
	}

	// Failures reported by the model for list queries produce no view callback.
	@Override
	public void notifyFail() {

	}

    };

    /**
     * Each call goes through a new model instance and passes mContext. The result fills user_name
     * in every payload and user_id in the parsed and placeholder entries.
     */
    private String getUserId() {
	return getModel().getUserId(mContext);
    }

    @Override
    public void askRoomSubDevData(String roomId) {

    }

    /**
     * Leaves devType untouched, because list replies go to modelToPresenter3, which does not read
     * it.
     */
    @Override
    public void askRoomSubDevData(int type) {
	getModel().sendCmd(geneInfo_SubDev(type), modelToPresenter3);
    }

    /**
     * The type maps to a command id: 1→"0012", 2→"0015", 3→"0016", 4→"0013", 5→"0010", 6→"0011",
     * 7→"0014", 8→"0017". The reply handler is keyed by the same ids. Any other type leaves cmd_id
     * null, and null is passed on to sendData2 as is.
     */
    private List<byte[]> geneInfo_SubDev(int type) {
	JSONObject dataJo = new JSONObject();
	try {
	    dataJo.put("user_name", getUserId());
	} catch (JSONException e) {
	    e.printStackTrace();
	}
	String cmd_id = null;

	switch (type) {
	    case 1:// 空调
		cmd_id = "0012";
		break;
	    case 2:// 风管
		cmd_id = "0015";
		break;
	    case 3:// VRV
		cmd_id = "0016";
		break;
	    case 4:// 新风
		cmd_id = "0013";
		break;
	    case 5:// 灯光
		cmd_id = "0010";
		break;
	    case 6:// 窗帘
		cmd_id = "0011";
		break;
	    case 7:// 地暖
		cmd_id = "0014";
		break;
	    case 8:// 幕布
		cmd_id = "0017";
		break;
	}

	// All list queries share the first code "51". The payload carries only user_name.
	return Util.sendData2("51", cmd_id, dataJo.toString());
    }

    /**
     * 开启或关闭灯光
     */
    @Override
    public void openLight(String device_imei, String power, String light_id, boolean allFlag) {
	// devType must be set before sending so that the reply is read under the light branch.
	devType = 1;
	getModel().sendCmd(openLightData(device_imei, power, light_id, allFlag), modelToPresenter);
    }

    /**
     * With allFlag true the payload has light_num 255 and no light_data. Otherwise it has
     * light_num 1 and a one-element light_data. For example, allFlag false and light_id "3" give
     * {"user_name":…,"device_imei":…,"power":…,"light_num":1,"light_data":[{"light_id":"3"}]}. The
     * array is built in both cases but attached only in the single-light case.
     */
    private List<byte[]> openLightData(String device_imei, String power, String light_id, boolean allFlag) {
	JSONObject dataJo = new JSONObject();
	try {
	    // Logs at error level before the payload is built.
	    Log.e( TAG ,"open json imei : " +device_imei);
	    dataJo.put("user_name", getUserId());
	    dataJo.put("device_imei", device_imei);
	    dataJo.put("power", power);
	    if (allFlag) {
		dataJo.put("light_num", 255);
	    } else {
		dataJo.put("light_num", 1);
	    }

	    JSONArray lightAr = new JSONArray();
	    JSONObject obj1 = new JSONObject();
	    obj1.put("light_id", light_id);
	    lightAr.put(obj1);
	    if (!allFlag) {
		dataJo.put("light_data", lightAr);
	    }
	    Log.e( TAG , "open light josn : "+dataJo.toString());
	} catch (JSONException e) {
	    e.printStackTrace();
	}

	// The reply to "0010" is handled in devType 1 of modelToPresenter.
	return Util.sendData2("35", "0010", dataJo.toString());
    }

    /**
     * 开启或者关闭窗帘
     */
    @Override
    public void openCurtain(String device_imei, String open_prop, String curtain_id, boolean allFlag) {
	// Sets devType 2 before sending, so the curtain branch reads the reply.
	devType = 2;
	getModel().sendCmd(openCurtainData(device_imei, open_prop, curtain_id, allFlag), modelToPresenter);
    }

    /**
     * Has the same shape as openLightData but uses curtain_num and curtain_data. 255 means all
     * curtains and 1 means the single curtain_id given. open_prop is passed on as the caller's
     * string, unlike openScreenData, which converts it to an int.
     */
    private List<byte[]> openCurtainData(String device_imei, String open_prop, String curtain_id, boolean allFlag) {
	JSONObject dataJo = new JSONObject();
	try {
	    dataJo.put("user_name", getUserId());
	    dataJo.put("device_imei", device_imei);
	    dataJo.put("open_prop", open_prop);
	    if (allFlag) {
		dataJo.put("curtain_num", 255);
	    } else {
		dataJo.put("curtain_num", 1);
	    }
	    JSONArray lightAr = new JSONArray();
	    JSONObject obj1 = new JSONObject();
	    obj1.put("curtain_id", curtain_id);
	    lightAr.put(obj1);
	    if (!allFlag) {
		dataJo.put("curtain_data", lightAr);
	    }
	} catch (JSONException e) {
	    e.printStackTrace();
	}

	return Util.sendData2("34", "0010", dataJo.toString());
    }

    /**
     * 打开或关闭新风设备开关
     */
    @Override
    public void openOrCloseFreshAirDev(String devImei, String p) {
	// Sets devType 7 before sending. geneOpen sends "0014", the code the fresh-air power pair
	// checks.
	devType = 7;
	getModel().sendCmd(geneOpen(devImei, p), modelToPresenter);
    }

    /**
     * 修改新风的风速
     */
    @Override
    public void changFreshAirSpeed(String devImei, String windSpeed) {
	// Sets devType 7 before sending. geneChangeSpeed sends "0012", the code the fresh-air speed
	// pair checks.
	devType = 7;
	getModel().sendCmd(geneChangeSpeed(devImei, windSpeed), modelToPresenter);
    }

    /**
     * 打开或关闭风盘设备
     */
    @Override
    public void openOrCloseAirDev(String imei, String p) {
	// Sets devType 4 before sending. geneOpen2 sends "0016", the code of the fan coil power pair.
	devType = 4;
	getModel().sendCmd(geneOpen2(imei, p), modelToPresenter);
    }

    /**
     * (风盘)修改风速
     */
    @Override
    public void changSpeed(String imei, String windSpeed) {
	// Sets devType 4 before sending. geneChangeSpeed2 sends "0014", the code of the fan coil
	// wind-speed pair.
	devType = 4;
	getModel().sendCmd(geneChangeSpeed2(imei, windSpeed), modelToPresenter);
    }

    /**
     * （风盘）修改目标温度
     */
    @Override
    public void changTargetTemp(String imei, float temp) {
	// Sets devType 4 before sending. The float temperature is truncated to an int in
	// geneChangeTarget2.
	devType = 4;
	getModel().sendCmd(geneChangeTarget2(imei, temp), modelToPresenter);
    }

    /**
     * （风盘）修改模式
     */
    @Override
    public void changRunmode(String imei, int mode) {
	// Sets devType 4 before sending. The mode goes out as a string in geneChangeRunMode2.
	devType = 4;
	getModel().sendCmd(geneChangeRunMode2(imei, mode), modelToPresenter);
    }

    /**
     * 开关水泵
     */
    @Override
    public void openOrCloseAirDev_WS(String deviceImei, String power) {
	// Sets devType 9 before sending. geneOpen_WS sends "0018", the code of the pump power pair.
	devType = 9;
	getModel().sendCmd(geneOpen_WS(deviceImei, power), modelToPresenter);
    }

    /**
     * （水泵）修改风速
     */
    @Override
    public void changSpeed_WS(String deviceImei, String wind_speed) {
	// Sets devType 9 before sending. geneChangeSpeed_WS sends "0014".
	devType = 9;
	getModel().sendCmd(geneChangeSpeed_WS(deviceImei, wind_speed), modelToPresenter);
    }

    /**
     * （水泵）修改目标温度
     */
    @Override
    public void changTargetTemp_WS(String deviceImei, float target_temp) {
	// Sets devType 9 before sending. geneChangeTarget_WS sends "0010" with the temperature
	// truncated to an int.
	devType = 9;
	getModel().sendCmd(geneChangeTarget_WS(deviceImei, target_temp), modelToPresenter);
    }

    /**
     * (水泵)修改模式
     */
    @Override
    public void changRunmode_WS(String deviceImei, int run_mode) {
	// Sets devType 9 before sending. geneChangeRunMode_WS sends "0016".
	devType = 9;
	getModel().sendCmd(geneChangeRunMode_WS(deviceImei, run_mode), modelToPresenter);
    }

    /**
     * 开关地暖
     */
    @Override
    public void openOrCloseAirDev_FH(String deviceImei, String power) {
	// Sets devType 6 before sending. geneOpen_FH sends "0014".
	devType = 6;
	getModel().sendCmd(geneOpen_FH(deviceImei, power), modelToPresenter);
    }

    /**
     * (地暖）修改目标温度
     */
    @Override
    public void changTargetTemp_FH(String deviceImei, float target_temp) {
	// Sets devType 6 before sending. geneChangeTarget_FH sends "0010".
	devType = 6;
	getModel().sendCmd(geneChangeTarget_FH(deviceImei, target_temp), modelToPresenter);
    }

    /**
     * （地暖）修改模式
     */
    @Override
    public void changRunmode_FH(String deviceImei, int run_mode) {
	// Sets devType 6 before sending. geneChangeRunMode_FH sends "0012".
	devType = 6;
	getModel().sendCmd(geneChangeRunMode_FH(deviceImei, run_mode), modelToPresenter);
    }

    /**
     * 开关幕布动作
     */
    @Override
    public void openScreen(String deviceImei, String open_prop) {
	// Sets devType 8 before building the payload. If openScreenData throws, devType has still
	// changed.
	devType = 8;
	getModel().sendCmd(openScreenData(deviceImei, open_prop), modelToPresenter);
    }

    /**
     * 开关VRV设备动作
     */
    @Override
    public void openOrCloseAirDev_VRV(String deviceImei, String power, int subDeviceId, boolean allFlag) {
	// Sets devType 3 before sending. geneOpen_VRV sends "001C", the first case of the VRV branch.
	devType = 3;
	getModel().sendCmd(geneOpen_VRV(deviceImei, power, subDeviceId, allFlag), modelToPresenter);
    }

    /**
     * With allFlag true, sub_device_num is 255 and no sub_device_data is sent. Otherwise
     * sub_device_num is 1 with a one-element array holding the numeric sub_device_id. For example,
     * id 4 gives "sub_device_data":[{"sub_device_id":4}].
     */
    private List<byte[]> geneOpen_VRV(String deviceImei, String power, int subDeviceId, boolean allFlag) {
	JSONObject dataJo = new JSONObject();
	try {
	    dataJo.put("user_name", getUserId());
	    dataJo.put("device_imei", deviceImei);
	    dataJo.put("power", power);
	    if (allFlag) {
		dataJo.put("sub_device_num", 255);
	    } else {
		dataJo.put("sub_device_num", 1);
		JSONArray lightAr = new JSONArray();
		JSONObject obj1 = new JSONObject();
		obj1.put("sub_device_id", subDeviceId);
		lightAr.put(obj1);
		dataJo.put("sub_device_data", lightAr);
	    }

	} catch (JSONException e) {
	    e.printStackTrace();
	}
	return Util.sendData2("31", "001C", dataJo.toString());
    }

    /**
     * Integer.parseInt turns open_prop into a number, for example "50" becomes 50. A non-numeric
     * string throws NumberFormatException, which this catch does not handle, so it reaches the
     * caller of openScreen.
     */
    private List<byte[]> openScreenData(String deviceImei, String open_prop) {
	JSONObject dataJo = new JSONObject();
	try {
	    dataJo.put("user_name", getUserId());
	    dataJo.put("device_imei", deviceImei);
	    dataJo.put("open_prop", Integer.parseInt(open_prop));
	} catch (JSONException e) {
	    e.printStackTrace();
	}

	return Util.sendData2("39", "0010", dataJo.toString());
    }

    /**
     * 地暖修改模式
     */
    private List<byte[]> geneChangeRunMode_FH(String deviceImei, int mode) {
	// The mode is sent as text, so mode 2 becomes "2".
	JSONObject dataJo = new JSONObject();
	try {
	    dataJo.put("user_name", getUserId());
	    dataJo.put("device_imei", deviceImei);
	    dataJo.put("run_mode", mode + "");
	} catch (JSONException e) {
	    e.printStackTrace();
	}
	return Util.sendData2("36", "0012", dataJo.toString());
    }

    /**
     * 地暖修改目标温度
     */
    private List<byte[]> geneChangeTarget_FH(String deviceImei, float target_temp) {
	// The cast truncates toward zero, so 23.7f is sent as 23 and -0.5f as 0.
	JSONObject dataJo = new JSONObject();
	try {
	    dataJo.put("user_name", getUserId());
	    dataJo.put("device_imei", deviceImei);
	    dataJo.put("target_temp", (int) target_temp);
	} catch (JSONException e) {
	    e.printStackTrace();
	}
	return Util.sendData2("36", "0010", dataJo.toString());
    }

    /**
     * 打开关闭地暖设备
     */
    private List<byte[]> geneOpen_FH(String deviceImei, String power) {
	// power is forwarded unchanged as the caller's string.
	JSONObject dataJo = new JSONObject();
	try {
	    dataJo.put("user_name", getUserId());
	    dataJo.put("device_imei", deviceImei);
	    dataJo.put("power", power);
	} catch (JSONException e) {
	    e.printStackTrace();
	}
	return Util.sendData2("36", "0014", dataJo.toString());
    }

    /**
     * 水泵修改模式
     */
    private List<byte[]> geneChangeRunMode_WS(String deviceImei, int mode) {
	// Pump mode goes out as text under command "0016".
	JSONObject dataJo = new JSONObject();
	try {
	    dataJo.put("user_name", getUserId());
	    dataJo.put("device_imei", deviceImei);
	    dataJo.put("run_mode", mode + "");
	} catch (JSONException e) {
	    e.printStackTrace();
	}
	return Util.sendData2("30", "0016", dataJo.toString());
    }

    /**
     * 水泵修改风速
     */
    private List<byte[]> geneChangeSpeed_WS(String deviceImei, String wind_speed) {
	// Pump wind speed is forwarded unchanged under command "0014".
	JSONObject dataJo = new JSONObject();
	try {
	    dataJo.put("user_name", getUserId());
	    dataJo.put("device_imei", deviceImei);
	    dataJo.put("wind_speed", wind_speed);
	} catch (JSONException e) {
	    e.printStackTrace();
	}
	return Util.sendData2("30", "0014", dataJo.toString());
    }

    /**
     * 水泵修改目标温度
     */
    private List<byte[]> geneChangeTarget_WS(String deviceImei, float target_temp) {
	// Pump temperature is truncated to an int, for example 21.9f becomes 21.
	JSONObject dataJo = new JSONObject();
	try {
	    dataJo.put("user_name", getUserId());
	    dataJo.put("device_imei", deviceImei);
	    dataJo.put("target_temp", (int) target_temp);
	} catch (JSONException e) {
	    e.printStackTrace();
	}
	return Util.sendData2("30", "0010", dataJo.toString());
    }

    /**
     * 打开关闭水泵设备
     */
    private List<byte[]> geneOpen_WS(String deviceImei, String power) {
	// Pump power is forwarded unchanged under command "0018".
	JSONObject dataJo = new JSONObject();
	try {
	    dataJo.put("user_name", getUserId());
	    dataJo.put("device_imei", deviceImei);
	    dataJo.put("power", power);
	} catch (JSONException e) {
	    e.printStackTrace();
	}
	return Util.sendData2("30", "0018", dataJo.toString());
    }

    /**
     * 修改风速
     */
    private List<byte[]> geneChangeSpeed(String devImei, String windSpeed) {
	// The fresh-air speed payload uses first code "32" and command "0012".
	JSONObject dataJo = new JSONObject();
	try {
	    dataJo.put("user_name", getUserId());
	    dataJo.put("device_imei", devImei);
	    dataJo.put("wind_speed", windSpeed);
	} catch (JSONException e) {
	    e.printStackTrace();
	}
	return Util.sendData2("32", "0012", dataJo.toString());
    }

    /**
     * 打开关闭设备
     */
    private List<byte[]> geneOpen(String devImei, String p) {
	// The fresh-air power payload uses first code "32" and command "0014".
	JSONObject dataJo = new JSONObject();
	try {
	    dataJo.put("user_name", getUserId());
	    dataJo.put("device_imei", devImei);
	    dataJo.put("power", p);
	} catch (JSONException e) {
	    e.printStackTrace();
	}
	return Util.sendData2("32", "0014", dataJo.toString());
    }

    /**
     * （风盘）修改模式
     */
    private List<byte[]> geneChangeRunMode2(String imei, int mode) {
	// The fan coil mode goes out as text under first code "33" and command "0012".
	JSONObject dataJo = new JSONObject();
	try {
	    dataJo.put("user_name", getUserId());
	    dataJo.put("device_imei", imei);
	    dataJo.put("run_mode", mode + "");
	} catch (JSONException e) {
	    e.printStackTrace();
	}
	return Util.sendData2("33", "0012", dataJo.toString());
    }

    /**
     * （风盘）修改风速
     */
    private List<byte[]> geneChangeSpeed2(String imei, String windSpeed) {
	// The fan coil wind speed is forwarded unchanged under command "0014".
	JSONObject dataJo = new JSONObject();
	try {
	    dataJo.put("user_name", getUserId());
	    dataJo.put("device_imei", imei);
	    dataJo.put("wind_speed", windSpeed);
	} catch (JSONException e) {
	    e.printStackTrace();
	}
	return Util.sendData2("33", "0014", dataJo.toString());
    }

    /**
     * （风盘）修改目标温度
     */
    private List<byte[]> geneChangeTarget2(String imei, float targetTemp) {
	// The fan coil target temperature is truncated to an int, for example 25.5f becomes 25, under
	// command "0010".
	JSONObject dataJo = new JSONObject();
	try {
	    dataJo.put("user_name", getUserId());
	    dataJo.put("device_imei", imei);
	    dataJo.put("target_temp", (int) targetTemp);
	} catch (JSONException e) {
	    e.printStackTrace();
	}
	return Util.sendData2("33", "0010", dataJo.toString());
    }

    /**
     * 打开关闭风盘设备
     */
    private List<byte[]> geneOpen2(String imei, String p) {
	// The fan coil power goes out under command "0016", the even code of the fan coil power pair.
	JSONObject dataJo = new JSONObject();
	try {
	    dataJo.put("user_name", getUserId());
	    dataJo.put("device_imei", imei);
	    dataJo.put("power", p);
	} catch (JSONException e) {
	    e.printStackTrace();
	}
	return Util.sendData2("33", "0016", dataJo.toString());
    }

    /**
     * 获取信息
     */
    private List<byte[]> geneInfo(String roomId) {
	JSONObject dataJo = new JSONObject();
	try {
	    dataJo.put("user_name", getUserId());
	    dataJo.put("room_id", roomId);
	} catch (JSONException e) {
	    e.printStackTrace();
	}
	return Util.sendData2("50", "0017", dataJo.toString());
    }

}
