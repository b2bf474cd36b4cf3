/*
 * Builds JSON commands for the devices in one room (lights, curtains, fresh-air, several
 * air-conditioning variants, floor heating, a screen, VRV zones and wireless switches) and sends
 * them through RoomModel. It also turns the replies into success or failure messages on the
 * RoomFragment view. Each command method first sets devType, then frames its JSON with
 * Util.sendData2 using a device type code and a command code, and passes the frames to sendCmd
 * with the shared modelToPresenter callback. That callback reads devType when a reply arrives, so
 * a reply is read as belonging to whichever command was sent last. The room listing takes a
 * separate path: askRoomSubDevData goes through geneInfo and modelToPresenter3, which parses the
 * device list into RoomSubDev objects and hands them to the fragment.
 */
package com.zenrato.modules.mainpage.roomfragment.room;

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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter tying a RoomFragment view to RoomModel; all traffic goes out through sendCmd and comes
 * back through one of the two anonymous callbacks below.
 */
public class RoomPresenter extends BasePresenter<RoomFragment,RoomModel> implements RoomContract.RoomPresenter {
	
	/**
	 * Log tag shared by the payload builders' Log.e debug output.
	 */
	private static final String TAG = "ContentPresenter";
	
	/**
	 * Set to 1 by openLight, 2 by openCurtain, 3 by the VRV power call, 4 by the plain air calls,
	 * 6 by the _FH calls, 7 by the fresh-air calls, 8 by openScreen, 9 by the _WS calls and 10 by
	 * openWiress. It is read only in modelToPresenter.
	 */
	private int devType;//kind of device addressed by the last command, selects the result messages

	/**
	 * Used both to look up the user id for every payload and to resolve the R.string messages
	 * shown on the view.
	 */
	private Context mContext;
	
	public RoomPresenter(Context context) {
		mContext = context;
	}
	@Override
	protected RoomModel getModel() {
		return new RoomModel();
	}

	@Override
	public void askRoomSubDevData(String roomId) {
		getModel().sendCmd(geneInfo(roomId), modelToPresenter3);
	}

	@Override
	public void openLight(String deviceImei,String power,String lightId, boolean isAll) {
		// devType must be set before sendCmd so that the reply callback picks the light branch for
		// the "0010"/"0011" codes.
		devType = 1;
		getModel().sendCmd(openLightData(deviceImei,power,lightId,isAll), modelToPresenter);
	}
	
	/**
	 * When isAll is set, the payload sends light_num 255 and no light_data. Otherwise it sends
	 * light_num 1 plus a one-element light_data array. Example: ("X","1","3",false) gives
	 * {"user_name":<id>,"device_imei":"X","power":"1","light_num":1,"light_data":[{"light_id":"3"}]},
	 * framed with type "35" and command "0010".
	 */
	private List<byte[]> openLightData(String deviceImei,String power,String lightId, boolean isAll){
		JSONObject json = new JSONObject();
		try {
			Log.e(TAG, "open json imei : " + deviceImei);
			json.put("user_name", getUserId());
			json.put("device_imei", deviceImei);
			json.put("power", power);
			if(isAll) {
				json.put("light_num", 255);
			} else {
				json.put("light_num", 1);
			}
			JSONArray jsonArray = new JSONArray();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("light_id", lightId);
			jsonArray.put(jsonObject);
			// The array is built on both paths but attached only for a single light; for the
			// all-lights case lightId is ignored.
			if(!isAll) {
				json.put("light_data", jsonArray);
			}
			Log.e(TAG, "open light josn : " + json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Util.sendData2 receives the type code, the command code and the JSON text, and returns
		// the byte frames that sendCmd transmits.
		return Util.sendData2("35", "0010", json.toString());
	}

	@Override
	public void openCurtain(String deviceImei,String openProp,String curtainId, boolean isAll) {
		// Curtain replies use the same "0010"/"0011" handling as lights, selected by devType 2.
		devType = 2;
		getModel().sendCmd(openCurtainData(deviceImei,openProp,curtainId,isAll),modelToPresenter);
	}
	
	/**
	 * Same shape as openLightData with curtain keys: open_prop instead of power, curtain_num 255
	 * for all or 1 with a one-element curtain_data array, type code "34".
	 */
	private List<byte[]> openCurtainData(String deviceImei,String openProp,String curtainId, boolean isAll){
		JSONObject json = new JSONObject();
		try {
			json.put("user_name", getUserId());
			json.put("device_imei", deviceImei);
			json.put("open_prop", openProp);
			if(isAll) {
				json.put("curtain_num", 255);
			} else {
				json.put("curtain_num", 1);
			}
			JSONArray jsonArray = new JSONArray();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("curtain_id", curtainId);
			jsonArray.put(jsonObject);
			if(!isAll) {
				json.put("curtain_data", jsonArray);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Util.sendData2("34", "0010", json.toString());
	}
	@Override
	public void openOrCloseFreshAirDev(String deviceImei, String power) {
		// Fresh-air power goes out as type "32" command "0014", answered in the devType 7 branch
		// under "0014" and "0015".
		devType = 7;
		getModel().sendCmd(geneOpen(deviceImei,power),modelToPresenter);
	}

	@Override
	public void changFreshAirSpeed(String deviceImei, String windSpeed) {
		// Fresh-air speed goes out as type "32" command "0012", answered under "0012" and "0013"
		// in the devType 7 branch.
		devType = 7;
		getModel().sendCmd(geneChangeSpeed(deviceImei,windSpeed),modelToPresenter);
	}

	@Override
	public void openOrCloseAirDev(String deviceImei, String power) {
		// The four air calls with devType 4 share type "33": target temperature "0010", run mode
		// "0012", speed "0014", power "0016". The devType 4 branch handles each code and the code
		// one above it.
		devType = 4;
		getModel().sendCmd(geneOpen2(deviceImei,power),modelToPresenter);
	}

	@Override
	public void changSpeed(String deviceImei, String windSpeed) {
		devType = 4;
		getModel().sendCmd(geneChangeSpeed2(deviceImei,windSpeed),modelToPresenter);
	}

	@Override
	public void changTargetTemp(String deviceImei, float targetTemp) {
		devType = 4;
		getModel().sendCmd(geneChangeTarget2(deviceImei,targetTemp),modelToPresenter);
	}

	@Override
	public void changRunmode(String deviceImei, int runMode) {
		devType = 4;
		getModel().sendCmd(geneChangeRunMode2(deviceImei,runMode),modelToPresenter);
	}

	@Override
	public void openOrCloseAirDev_WS(String deviceImei, String power) {
		// The four _WS calls share devType 9 and type "30": target "0010", speed "0014", run mode
		// "0016", power "0018". Replies come back as those codes and each code plus one.
		devType = 9;
		getModel().sendCmd(geneOpen_WS(deviceImei,power),modelToPresenter);
	}

	@Override
	public void changSpeed_WS(String deviceImei, String windSpeed) {
		devType = 9;
		getModel().sendCmd(geneChangeSpeed_WS(deviceImei,windSpeed),modelToPresenter);
	}

	@Override
	public void changTargetTemp_WS(String deviceImei, float targetTemp) {
		devType = 9;
		getModel().sendCmd(geneChangeTarget_WS(deviceImei,targetTemp),modelToPresenter);
	}

	@Override
	public void changRunmode_WS(String deviceImei, int runMode) {
		devType = 9;
		getModel().sendCmd(geneChangeRunMode_WS(deviceImei,runMode),modelToPresenter);
	}

	/**
	 * The three _FH calls share devType 6 and type "36": target "0010", run mode "0012", power
	 * "0014".
	 */
	@Override
	public void openOrCloseAirDev_FH(String deviceImei, String power) {
		devType = 6;
		getModel().sendCmd(geneOpen_FH(deviceImei,power),modelToPresenter);
	}

	@Override
	public void changTargetTemp_FH(String deviceImei, float targetTemp) {
		devType = 6;
		getModel().sendCmd(geneChangeTarget_FH(deviceImei,targetTemp),modelToPresenter);
	}

	@Override
	public void changRunmode_FH(String deviceImei, int runMode) {
		devType = 6;
		getModel().sendCmd(geneChangeRunMode_FH(deviceImei,runMode),modelToPresenter);
	}

	@Override
	public void openScreen(String deviceImei, String openProp) {
		devType = 8;
		getModel().sendCmd(openScreenData(deviceImei,openProp),modelToPresenter);
	}

	@Override
	public void openOrCloseAirDev_VRV(String deviceImei, String power, int subDeviceId, boolean isAll) {
		devType = 3;
		getModel().sendCmd(geneOpen_VRV(deviceImei,power,subDeviceId,isAll),modelToPresenter);
	}
	@Override
	public void openWiress(String deviceImei, String power,boolean isAll,String switchId,String switchChildId) {
		devType = 10;
		getModel().sendCmd(openWiressData(deviceImei,power,isAll,switchId,switchChildId), modelToPresenter);
	}

	/**
	 * Mirrors openLightData with switch keys. A single switch is addressed by both switch_id and
	 * switch_child_id in one array element; switch_num 255 means all and omits switch_data. The
	 * frame uses type "53".
	 */
	private List<byte[]> openWiressData(String deviceImei,String power,boolean isAll,String switchId,String switchChildId){
		JSONObject json = new JSONObject();
		try {
			Log.e(TAG, "open json imei : " + deviceImei);
			json.put("user_name", getUserId());
			json.put("device_imei", deviceImei);
			json.put("power", power);
			if(isAll) {
				json.put("switch_num", 255);
			} else {
				json.put("switch_num", 1);
			}
			JSONArray jsonArray = new JSONArray();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("switch_id", switchId);
			jsonObject.put("switch_child_id", switchChildId);
			jsonArray.put(jsonObject);
			if(!isAll) {
				json.put("switch_data", jsonArray);
			}
			Log.e(TAG, "open light josn : " + json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Util.sendData2("53", "0010", json.toString());
	}
	/**
	 * Unlike the light and curtain builders, the sub_device_data array is built only for a single
	 * zone. sub_device_id goes out as a JSON number, e.g. 4, not "4".
	 */
	private List<byte[]> geneOpen_VRV(String deviceImei, String power, int subDeviceId,boolean isAll) {
		JSONObject json = new JSONObject();
		try {
			json.put("user_name", getUserId());
			json.put("device_imei", deviceImei);
			json.put("power", power);
			if(isAll) {
				json.put("sub_device_num", 255);
			} else {
				json.put("sub_device_num", 1);
				JSONArray jsonArray = new JSONArray();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("sub_device_id", subDeviceId);
				jsonArray.put(jsonObject);
				json.put("sub_device_data", jsonArray);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Util.sendData2("31", "001C", json.toString());
	}
	/**
	 * Integer.parseInt runs inside a block that catches only JSONException, so a null or
	 * non-numeric openProp throws NumberFormatException out of openScreen before anything is sent.
	 * A value such as "50" is sent as the number 50.
	 */
	private List<byte[]> openScreenData(String deviceImei,String openProp){
		JSONObject json = new JSONObject();
		try {
			json.put("user_name", getUserId());
			json.put("device_imei", deviceImei);
			json.put("open_prop", Integer.parseInt(openProp));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Util.sendData2("39", "0010", json.toString());
	}
	/**
	 * run_mode is sent as a string built from the int, e.g. 2 becomes "2". This is the same
	 * conversion the other run-mode builders use.
	 */
	private List<byte[]> geneChangeRunMode_FH(String deviceImei, int runMode) {
		JSONObject json = new JSONObject();
		try {
			json.put("user_name", getUserId());
			json.put("device_imei", deviceImei);
			json.put("run_mode", runMode+"");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Util.sendData2("36", "0012", json.toString());
	}
	/**
	 * The float is cast to int, which truncates toward zero: 23.7 is sent as 23 and -0.5 as 0.
	 * target_temp therefore always goes out as a whole number.
	 */
	private List<byte[]> geneChangeTarget_FH(String deviceImei, float targetTemp) {
		JSONObject json = new JSONObject();
		try {
			json.put("user_name", getUserId());
			json.put("device_imei", deviceImei);
			int temp = (int)targetTemp;
			json.put("target_temp", temp);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Util.sendData2("36", "0010", json.toString());
	}
	/**
	 * Floor-heat power uses command "0014" under type "36"; the payload has only user, imei and
	 * power.
	 */
	private List<byte[]> geneOpen_FH(String deviceImei, String power) {
		JSONObject json = new JSONObject();
		try {
			json.put("user_name", getUserId());
			json.put("device_imei", deviceImei);
			json.put("power", power);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Util.sendData2("36", "0014", json.toString());
	}
	/**
	 * Run mode for the _WS device; its reply codes "0016" and "0017" are handled in the devType 9
	 * switch.
	 */
	private List<byte[]> geneChangeRunMode_WS(String deviceImei, int runMode) {
		JSONObject json = new JSONObject();
		try {
			json.put("user_name", getUserId());
			json.put("device_imei", deviceImei);
			json.put("run_mode", runMode+"");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Util.sendData2("30", "0016", json.toString());
	}
	/**
	 * wind_speed is passed through as the caller's string, unchanged.
	 */
	private List<byte[]> geneChangeSpeed_WS(String deviceImei, String windSpeed) {
		JSONObject json = new JSONObject();
		try {
			json.put("user_name", getUserId());
			json.put("device_imei", deviceImei);
			json.put("wind_speed", windSpeed);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Util.sendData2("30", "0014", json.toString());
	}
	private List<byte[]> geneChangeTarget_WS(String deviceImei, float targetTemp) {
		JSONObject json = new JSONObject();
		try {
			json.put("user_name", getUserId());
			json.put("device_imei", deviceImei);
			int temp = (int)targetTemp;
			json.put("target_temp", temp);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Util.sendData2("30", "0010", json.toString());
	}
	/**
	 * Power for the _WS device uses "0018", the highest command code in its group; "0019" carries
	 * the final result.
	 */
	private List<byte[]> geneOpen_WS(String deviceImei, String power) {
		JSONObject json = new JSONObject();
		try {
			json.put("user_name", getUserId());
			json.put("device_imei", deviceImei);
			json.put("power", power);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Util.sendData2("30", "0018", json.toString());
	}
	/**
	 * Fresh-air speed and power share type "32" with commands "0012" and "0014".
	 */
	private List<byte[]> geneChangeSpeed(String deviceImei, String windSpeed) {
		JSONObject json = new JSONObject();
		try {
			json.put("user_name", getUserId());
			json.put("device_imei", deviceImei);
			json.put("wind_speed", windSpeed);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Util.sendData2("32", "0012", json.toString());
	}
	private List<byte[]> geneOpen(String deviceImei, String power) {
		JSONObject json = new JSONObject();
		try {
			json.put("user_name", getUserId());
			json.put("device_imei", deviceImei);
			json.put("power", power);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Util.sendData2("32", "0014", json.toString());
	}
	/**
	 * The air builders with suffix 2 use type "33"; run mode, speed, target and power map to
	 * "0012", "0014", "0010" and "0016".
	 */
	private List<byte[]> geneChangeRunMode2(String deviceImei, int runMode) {
		JSONObject json = new JSONObject();
		try {
			json.put("user_name", getUserId());
			json.put("device_imei", deviceImei);
			json.put("run_mode", runMode+"");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Util.sendData2("33", "0012", json.toString());
	}
	private List<byte[]> geneChangeSpeed2(String deviceImei, String windSpeed) {
		JSONObject json = new JSONObject();
		try {
			json.put("user_name", getUserId());
			json.put("device_imei", deviceImei);
			json.put("wind_speed", windSpeed);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Util.sendData2("33", "0014", json.toString());
	}
	private List<byte[]> geneChangeTarget2(String deviceImei, float targetTemp) {
		JSONObject json = new JSONObject();
		try {
			json.put("user_name", getUserId());
			json.put("device_imei", deviceImei);
			int temp = (int)targetTemp;
			json.put("target_temp", temp);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Util.sendData2("33", "0010", json.toString());
	}
	private List<byte[]> geneOpen2(String deviceImei, String power) {
		JSONObject json = new JSONObject();
		try {
			json.put("user_name", getUserId());
			json.put("device_imei", deviceImei);
			json.put("power", power);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Util.sendData2("33", "0016", json.toString());
	}
	/**
	 * Room listing request: user name plus room_id, framed as type "50" command "0017".
	 */
	private List<byte[]> geneInfo(String roomId) {
		JSONObject json = new JSONObject();
		try {
			json.put("user_name", getUserId());
			json.put("room_id", roomId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Util.sendData2("50", "0017", json.toString());
	}
	
	/**
	 * Each call builds a new RoomModel through getModel and reads the id with mContext. It runs
	 * once per payload and once per parsed light, curtain and switch entry.
	 */
	private String getUserId() {
		return getModel().getUserId(mContext);
	}
	
	/**
	 * Shared reply handler for every device command. result_code is read with optInt, so a missing
	 * or non-numeric value becomes 0 and is reported as a failure. Codes other than 1, 0 and -1
	 * show nothing, and unparsable reply JSON is only printed.
	 */
	private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
		
		@Override
		public void sendDataFromModelToPresenter(String cmdCode,String json) {
			try {
				JSONObject object = new JSONObject(json);
				int resultCode = object.optInt("result_code");
				// "0010" is the acknowledgement of the sent command code and reports only 0
				// (failure) or -1 (service error). The success message waits for the follow-up
				// "0011".
				if(devType == 1){//灯
					if(cmdCode.equals("0010")){
						if(0 == resultCode){
							getView().showFailedMsg(mContext.getResources().getString(R.string.opfail));
						} else if(-1 == resultCode) {
							getView().showFailedMsg(mContext.getResources().getString(R.string.service_error));
						}
					} else if (cmdCode.equals("0011")){
						if(1 == resultCode){
							getView().showSuccessMsg(mContext.getResources().getString(R.string.opsuccess));
						} else if(0 == resultCode){
							getView().showFailedMsg(mContext.getResources().getString(R.string.opfail));
						} else if(-1 == resultCode) {
							getView().showFailedMsg(mContext.getResources().getString(R.string.service_error));
						}
					}
				} else if(devType == 2){//窗帘
					if(cmdCode.equals("0010")){
						if(0 == resultCode){
							getView().showFailedMsg(mContext.getResources().getString(R.string.opfail));
						} else if(-1 == resultCode) {
							getView().showFailedMsg(mContext.getResources().getString(R.string.service_error));
						}
					} else if (cmdCode.equals("0011")){
						if(1 == resultCode){
							getView().showSuccessMsg(mContext.getResources().getString(R.string.opsuccess));
						} else if(0 == resultCode){
							getView().showFailedMsg(mContext.getResources().getString(R.string.opfail));
						} else if(-1 == resultCode) {
							getView().showFailedMsg(mContext.getResources().getString(R.string.service_error));
						}
					}
				} else if(devType == 3){//vrv
					// VRV acknowledgement "001C" reports every outcome, including 1 as "command
					// sent successfully"; "001D" carries the final operation result.
					switch (cmdCode) {
						case "001C":
							if(1 == resultCode) {
								getView().showSuccessMsg("发送指令成功");
							} else if (0 == resultCode) {
								getView().showFailedMsg("发送指令失败");
							} else if (-1 == resultCode) {
								getView().showFailedMsg(mContext.getString(R.string.service_error));
							}
							break;
						case "001D":
							if(1 == resultCode) {
								getView().showSuccessMsg("操作成功");
							} else if (0 == resultCode) {
								getView().showFailedMsg("操作失败");
							} else if (-1 == resultCode) {
								getView().showFailedMsg(mContext.getString(R.string.service_error));
							}
							break;
					}
				} else if(devType == 4){
					if(cmdCode.equals("0010")){
						if (0 == resultCode) {
							getView().showFailedMsg("修改目标温度失败");
						} else if (-1 == resultCode) {
							getView().showFailedMsg(mContext.getString(R.string.service_error));
						}
					} else if (cmdCode.equals("0011")){
						if(1 == resultCode) {
							getView().showSuccessMsg("修改目标温度成功");
						} else if (0 == resultCode) {
							getView().showFailedMsg("修改目标温度失败");
						} else if (-1 == resultCode) {
							getView().showFailedMsg(mContext.getString(R.string.service_error));
						}
					}
					if(cmdCode.equals("0014")){
						if (0 == resultCode) {
							getView().showFailedMsg("修改风速失败");
						} else if (-1 == resultCode) {
							getView().showFailedMsg(mContext.getString(R.string.service_error));
						}
					} else if (cmdCode.equals("0015")){
						if(1 == resultCode) {
							getView().showSuccessMsg("修改风速成功");
						} else if (0 == resultCode) {
							getView().showFailedMsg("修改风速失败");
						} else if (-1 == resultCode) {
							getView().showFailedMsg(mContext.getString(R.string.service_error));
						}
					}
					if(cmdCode.equals("0012")){
						if (0 == resultCode) {
							getView().showFailedMsg("修改模式失败");
						} else if (-1 == resultCode) {
							getView().showFailedMsg(mContext.getString(R.string.service_error));
						}
					} else if (cmdCode.equals("0013")){
						if(1 == resultCode) {
							getView().showSuccessMsg("修改模式成功");
						} else if (0 == resultCode) {
							getView().showFailedMsg("修改模式失败");
						} else if (-1 == resultCode) {
							getView().showFailedMsg(mContext.getString(R.string.service_error));
						}
					}
					if(cmdCode.equals("0016")){
						if (0 == resultCode) {
							getView().showFailedMsg("操作失败");
						} else if (-1 == resultCode) {
							getView().showFailedMsg(mContext.getString(R.string.service_error));
						}
					} else if (cmdCode.equals("0017")){
						if(1 == resultCode) {
							getView().showSuccessMsg("操作成功");
						} else if (0 == resultCode) {
							getView().showFailedMsg("操作失败");
						} else if (-1 == resultCode) {
							getView().showFailedMsg(mContext.getString(R.string.service_error));
						}
					}
				} else if(devType == 5){
					// no messages for this type
				} else if(devType == 6){
					// For floor heat, acknowledgement codes "0010", "0012" and "0014" show a
					// message for result 1 as well. The odd codes carry the target, mode and power
					// results.
					switch (cmdCode) {
						case "0010":
							if(1 == resultCode) {
								getView().showFailedMsg("发送指令成功");
							} else if (0 == resultCode) {
								getView().showFailedMsg("发送指令失败");
							} else if (-1 == resultCode) {
								getView().showFailedMsg(mContext.getString(R.string.service_error));
							}
							break;
						case "0011":
							if(1 == resultCode) {
								getView().showSuccessMsg("修改目标温度成功");
							} else if (0 == resultCode) {
								getView().showFailedMsg("修改目标温度失败");
							} else if (-1 == resultCode) {
								getView().showFailedMsg(mContext.getString(R.string.service_error));
							}
							break;
						case "0012":
							if(1 == resultCode) {
								getView().showFailedMsg("发送指令成功");
							} else if (0 == resultCode) {
								getView().showFailedMsg("发送指令失败");
							} else if (-1 == resultCode) {
								getView().showFailedMsg(mContext.getString(R.string.service_error));
							}
							break;
						case "0013":
							if(1 == resultCode) {
								getView().showSuccessMsg("修改模式成功");
							} else if (0 == resultCode) {
								getView().showFailedMsg("修改模式失败");
							} else if (-1 == resultCode) {
								getView().showFailedMsg(mContext.getString(R.string.service_error));
							}
							break;
						case "0014":
							if(1 == resultCode) {
								getView().showFailedMsg("发送指令成功");
							} else if (0 == resultCode) {
								getView().showFailedMsg("发送指令失败");
							} else if (-1 == resultCode) {
								getView().showFailedMsg(mContext.getString(R.string.service_error));
							}
							break;
						case "0015":
							if(1 == resultCode) {
								getView().showSuccessMsg("操作成功");
							} else if (0 == resultCode) {
								getView().showFailedMsg("操作失败");
							} else if (-1 == resultCode) {
								getView().showFailedMsg(mContext.getString(R.string.service_error));
							}
							break;
					}
				} else if(devType == 7){
					// Fresh-air power ("0014"/"0015") is checked first, then speed
					// ("0012"/"0013"); both pairs use R.string resources instead of inline text.
					if(cmdCode.equals("0014")){
						if(0 == resultCode){
							getView().showFailedMsg(mContext.getString(R.string.fropenFail));
						} else if(-1 == resultCode) {
							getView().showFailedMsg(mContext.getString(R.string.service_error));
						}
					} else if (cmdCode.equals("0015")){
						if(1 == resultCode){
							getView().showSuccessMsg(mContext.getString(R.string.froperaOk));
						} else if(0 == resultCode){
							getView().showSuccessMsg(mContext.getString(R.string.froperaFail));
						} else if(-1 == resultCode) {
							getView().showFailedMsg(mContext.getString(R.string.service_error));
						}
					}
					if(cmdCode.equals("0012")){
						if(0 == resultCode){
							getView().showFailedMsg(mContext.getString(R.string.sp_changeFail));
						} else if(-1 == resultCode) {
							getView().showFailedMsg(mContext.getString(R.string.service_error));
						}
					} else if (cmdCode.equals("0013")){
						if(1 == resultCode){
							getView().showSuccessMsg(mContext.getString(R.string.sp_changeOk));
						} else if(0 == resultCode){
							getView().showFailedMsg(mContext.getString(R.string.sp_changeFail));
						} else if(-1 == resultCode) {
							getView().showFailedMsg(mContext.getString(R.string.service_error));
						}
					}
				} else if(devType == 8){
					// Screen replies: "0010" is the send acknowledgement and "0011" the operation
					// result; any other code is ignored.
					switch (cmdCode) {
						case "0010":
							if(1 == resultCode) {
								getView().showSuccessMsg("发送指令成功");
							} else if (0 == resultCode) {
								getView().showFailedMsg("发送指令失败");
							} else if (-1 == resultCode) {
								getView().showFailedMsg(mContext.getString(R.string.service_error));
							}
							break;
						case "0011":
							if(1 == resultCode) {
								getView().showSuccessMsg("操作成功");
							} else if (0 == resultCode) {
								getView().showFailedMsg("操作失败");
							} else if (-1 == resultCode) {
								getView().showFailedMsg(mContext.getString(R.string.service_error));
							}
							break;
						default:
							break;
					}
				} else if(devType == 9 ) {
					// For the _WS device, every even code from "0010" to "0018" is a send
					// acknowledgement. The odd code after it reports the result for target, speed,
					// mode or power.
					switch (cmdCode) {
						case "0010":
							if(1 == resultCode) {
								getView().showSuccessMsg("发送指令成功");
							} else if (0 == resultCode) {
								getView().showFailedMsg("发送指令失败");
							} else if (-1 == resultCode) {
								getView().showFailedMsg(mContext.getString(R.string.service_error));
							}
							break;
						case "0011":
							if(1 == resultCode) {
								getView().showSuccessMsg("修改目标温度成功");
							} else if (0 == resultCode) {
								getView().showFailedMsg("修改目标温度失败");
							} else if (-1 == resultCode) {
								getView().showFailedMsg(mContext.getString(R.string.service_error));
							}
							break;
						case "0014":
							if(1 == resultCode) {
								getView().showSuccessMsg("发送指令成功");
							} else if (0 == resultCode) {
								getView().showFailedMsg("发送指令失败");
							} else if (-1 == resultCode) {
								getView().showFailedMsg(mContext.getString(R.string.service_error));
							}
							break;
						case "0015":
							if(1 == resultCode) {
								getView().showSuccessMsg("修改风速成功");
							} else if (0 == resultCode) {
								getView().showFailedMsg("修改风速失败");
							} else if (-1 == resultCode) {
								getView().showFailedMsg(mContext.getString(R.string.service_error));
							}
							break;
						case "0016":
							if(1 == resultCode) {
								getView().showSuccessMsg("发送指令成功");
							} else if (0 == resultCode) {
								getView().showFailedMsg("发送指令失败");
							} else if (-1 == resultCode) {
								getView().showFailedMsg(mContext.getString(R.string.service_error));
							}
							break;
						case "0017":
							if(1 == resultCode) {
								getView().showSuccessMsg("修改模式成功");
							} else if (0 == resultCode) {
								getView().showFailedMsg("修改模式失败");
							} else if (-1 == resultCode) {
								getView().showFailedMsg(mContext.getString(R.string.service_error));
							}
							break;
						case "0018":
							if(1 == resultCode) {
								getView().showSuccessMsg("发送指令成功");
							} else if (0 == resultCode) {
								getView().showFailedMsg("发送指令失败");
							} else if (-1 == resultCode) {
								getView().showFailedMsg(mContext.getString(R.string.service_error));
							}
							break;
						case "0019":
							if(1 == resultCode) {
								getView().showSuccessMsg("操作成功");
							} else if (0 == resultCode) {
								getView().showFailedMsg("操作失败");
							} else if (-1 == resultCode) {
								getView().showFailedMsg(mContext.getString(R.string.service_error));
							}
							break;
						default:
							break;
					}
				}else if(devType==10){//wiress
					// Wireless switches use the same message scheme as lights: the acknowledgement
					// reports only failures, and "0011" reports the final result.
					if(cmdCode.equals("0010")){
						if(0 == resultCode){
							getView().showFailedMsg(mContext.getResources().getString(R.string.opfail));
						} else if(-1 == resultCode) {
							getView().showFailedMsg(mContext.getResources().getString(R.string.service_error));
						}
					} else if (cmdCode.equals("0011")){
						if(1 == resultCode){
							getView().showSuccessMsg(mContext.getResources().getString(R.string.opsuccess));
						} else if(0 == resultCode){
							getView().showFailedMsg(mContext.getResources().getString(R.string.opfail));
						} else if(-1 == resultCode) {
							getView().showFailedMsg(mContext.getResources().getString(R.string.service_error));
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// Left empty, so a transport failure on any device command shows no message.
		@Override
		public void notifyFail() {
			
		}
	};
	
	/**
	 * Reply handler for the room listing; it ignores devType and reacts only to command code
	 * "0017".
	 */
	private ModelCallbackPresenter modelToPresenter3 = new ModelCallbackPresenter() {
		
		@Override
		public void sendDataFromModelToPresenter(String cmdCode,String json) {
			try {
				JSONObject object = new JSONObject(json);
				int resultCode = object.optInt("result_code");
				switch (cmdCode){
					case "0017":
						// The list is created before the result check, so result 1 with an empty
						// mh3_data array still delivers an empty list to the view.
						List<RoomSubDev> list = new ArrayList<>();
						if(1 == resultCode){
							// mh3_data is read as text and parsed again. If the key is missing,
							// optString yields "" and new JSONArray("") throws a JSONException.
							// That exception is caught below, so neither the success nor the
							// failure callback runs.
							String data = object.optString("mh3_data");
							JSONArray array = new JSONArray(data);
							if (array.length() > 0){
								for(int i = 0 ; i < array.length() ; i++){
									// The cast expects every element to be an object. Any other
									// element throws ClassCastException, which the JSONException
									// handler does not catch.
									JSONObject obj = (JSONObject) array.get(i);
									RoomSubDev info = new RoomSubDev();
									String imei = obj.optString("device_imei");
									info.setDevice_imei(imei);
									info.setDevice_name(obj.optString("device_name"));
									info.setOnline_status(obj.optString("online_status"));
									// Each optional sub-object fills its bean only when the key
									// holds a JSON object. Otherwise that RoomSubDev field keeps
									// its default value.
									JSONObject fresjson = obj.optJSONObject("new_wind");//新风
									if(fresjson != null) {
										FreshAirInfoEn air = new FreshAirInfoEn();
										air.setPower(fresjson.optString("power"));
										air.setWind_speed(fresjson.optString("wind_speed"));
										air.setRun_mode(fresjson.optString("run_mode"));
										info.setFreshAirInfoEn(air);
									}
									JSONObject fhjson = obj.optJSONObject("floor_heating");//地热
									if(fhjson != null) {
										FloorHeatEn fhen = new FloorHeatEn();
										fhen.setPower(fhjson.optString("power"));
										fhen.setRun_mode(fhjson.optString("run_mode"));
										// optInt gives 0 for a missing target_temp, the same as
										// for the other target_temp reads below.
										fhen.setTarget_temp(fhjson.optInt("target_temp"));
										info.setFloorHeatEn(fhen);
									}
									JSONObject windjson = obj.optJSONObject("wind_pipe");
									if(windjson != null) {
										WindPipeEn wind = new WindPipeEn();
										wind.setPower(windjson.optString("power"));
										wind.setTarget_temp(windjson.optInt("target_temp"));
										wind.setRun_mode(windjson.optString("run_mode"));
										wind.setWind_speed(windjson.optString("wind_speed"));
										info.setWindPipeEn(wind);
									}
									JSONObject wind2json = obj.optJSONObject("wind_pipe2");
									if(wind2json != null) {
										WindPipeEn2 wind = new WindPipeEn2();
										wind.setPower(wind2json.optString("power"));
										wind.setTarget_temp(wind2json.optInt("target_temp"));
										wind.setRun_mode(wind2json.optString("run_mode"));
										wind.setWind_speed(wind2json.optString("wind_speed"));
										wind.setWind_direction(wind2json.optString("wind_direction"));
										info.setWindPipeEn2(wind);
									}
									JSONObject airjson = obj.optJSONObject("air_conditioner");
									if(airjson != null) {
										WaterSysEn air = new WaterSysEn();
										air.setPower(airjson.optString("power"));
										air.setTarget_temp(airjson.optInt("target_temp"));
										air.setRun_mode(airjson.optString("run_mode"));
										air.setWind_speed(airjson.optString("wind_speed"));
										info.setWaterSysEn(air);
									}
									JSONObject oscreenjson = obj.optJSONObject("projector");
									if(oscreenjson != null) {
										ScreenEn en = new ScreenEn();
										en.setOpen_prop(oscreenjson.optInt("open_prop"));
										info.setScreenEn(en);
									}
									//灯
									JSONArray lArray = obj.optJSONArray("light_array");
									// A light section is built only for a non-empty light_array.
									// Every entry inherits the parent device's imei and the
									// current user id.
									if(lArray != null && lArray.length() > 0){
										List<LightDeviceEn> lights = new ArrayList<>();
										for(int j = 0 ; j < lArray.length() ; j++){
											JSONObject lobj = (JSONObject) lArray.get(j);
											LightDeviceEn lightDeviceEn = new LightDeviceEn();
											lightDeviceEn.setDevice_imei(imei);
											lightDeviceEn.setUser_id(getUserId());
											lightDeviceEn.setOn_line(lobj.optString("on_line"));
											lightDeviceEn.setLight_id(lobj.optString("light_id"));
											lightDeviceEn.setColor(lobj.optString("colour"));
											lightDeviceEn.setBrightness(lobj.optString("brightness"));
											lightDeviceEn.setLight_name(lobj.optString("light_name"));
											lightDeviceEn.setPower(lobj.optString("power"));
											lights.add(lightDeviceEn);
										}
										// Counts the lights whose power is exactly "1".
										// allLightChecked is true only when that count equals the
										// number of real lights: powers "1","1","0" give 2 of 3,
										// so the flag is false.
										int num = 0;
										for (LightDeviceEn l : lights){
											if(l.getPower().equals("1")){
												num++;
											}
										}
										if(num == lights.size()){
											info.setAllLightChecked(true);
										} else {
											info.setAllLightChecked(false);
										}
										// A placeholder entry with empty name and power "2" is
										// appended after counting, so it does not affect the flag.
										// The list then holds one more item than light_array.
										LightDeviceEn lightDeviceEn = new LightDeviceEn();
										lightDeviceEn.setDevice_imei(imei);
										lightDeviceEn.setUser_id(getUserId());
										lightDeviceEn.setLight_name("");
										lightDeviceEn.setPower("2");
										lights.add(lightDeviceEn);
										info.setLightList(lights);
									}
									//窗帘
									JSONArray cArray = obj.optJSONArray("curtain_array");
									// open_prop is read as an int and turned back into text, so a
									// missing value becomes "0".
									if(cArray != null && cArray.length() > 0){
										List<CurtainItemEn> curtains = new ArrayList<>();
										for(int j = 0 ; j < cArray.length() ; j++){
											JSONObject curtainobj = cArray.getJSONObject(j);
											CurtainItemEn en = new CurtainItemEn();
											en.setUser_id(getUserId());
											en.setDevice_imei(imei);
											en.setOn_line(curtainobj.optString("on_line"));
											en.setCurtain_name(curtainobj.optString("curtain_name"));
											en.setCurtain_id(curtainobj.optString("curtain_id"));
											en.setOpen_prop(""+curtainobj.optInt("open_prop"));
											curtains.add(en);
										}
										// A curtain counts toward allCurtainChecked when its
										// open_prop is anything other than "0". Values 0, 50 and
										// 100 give 2 of 3, so the flag is false.
										int num = 0;
										for (CurtainItemEn m : curtains){
											if(!m.getOpen_prop().equals("0")){
												num++;
											}
										}
										if(num == curtains.size()){
											info.setAllCurtainChecked(true);
										} else {
											info.setAllCurtainChecked(false);
										}
										// The trailing placeholder curtain has an empty name and
										// open_prop "200" and is added after the count.
										CurtainItemEn en = new CurtainItemEn();
										en.setDevice_imei(imei);
										en.setUser_id(getUserId());
										en.setCurtain_name("");
										en.setOpen_prop("200");
										curtains.add(en);
										info.setCurtainList(curtains);
									}
									//VRV
									JSONArray vArray = obj.optJSONArray("many_online_array");
									// Each VRV zone's text fields pass through StringUtil.parseStr
									// before being stored; target_temp and sub_device_id are read
									// as ints.
									if(vArray != null && vArray.length() > 0){
										List<VRVEn> vrvs = new ArrayList<>();
										for(int m = 0 ; m < vArray.length() ; m++){
											JSONObject vobj = vArray.getJSONObject(m);
											VRVEn e = new VRVEn();
											e.setSub_device_id(vobj.optInt("sub_device_id"));
											e.setArea_name(StringUtil.parseStr(vobj.optString("area_name")));
											e.setArea_on_line(StringUtil.parseStr(vobj.optString("area_on_line")));
											e.setPower(StringUtil.parseStr(vobj.optString("power")));
											e.setTarget_temp(vobj.optInt("target_temp"));
											e.setTemp_unit(StringUtil.parseStr(vobj.optString("temp_unit")));
											e.setRun_mode(StringUtil.parseStr(vobj.optString("run_mode")));
											e.setWind_speed(StringUtil.parseStr(vobj.optString("wind_speed")));
											vrvs.add(e);
										}
										// allVrvChecked requires every zone's stored power to
										// equal "1". The placeholder appended afterwards has power
										// "2", an empty area name and no sub_device_id.
										int num = 0;
										for (VRVEn m : vrvs){
											if(m.getPower().equals("1")){
												num++;
											}
										}
										if(num == vrvs.size()){
											info.setAllVrvChecked(true);
										} else {
											info.setAllVrvChecked(false);
										}
										VRVEn e = new VRVEn();
										e.setArea_name("");
										e.setPower("2");
										vrvs.add(e);
										info.setVrvList(vrvs);
									}
									//Wiress
									JSONArray wArray = obj.optJSONArray("wireless_switch");
									// The reply keys carry a wireless_switch_ prefix, which is
									// mapped onto the switch_* fields used by openWiressData.
									if(wArray!=null&&wArray.length()>0){
										List<WirelessEn> lights = new ArrayList<>();
										for(int j = 0 ; j < wArray.length() ; j++){
											JSONObject lobj = (JSONObject) wArray.get(j);
											WirelessEn lightDeviceEn = new WirelessEn();
											lightDeviceEn.setDevice_imei(imei);
											lightDeviceEn.setUser_id(getUserId());
											lightDeviceEn.setOn_line(lobj.optString("on_line"));
											lightDeviceEn.setSwitch_id(lobj.optString("wireless_switch_id"));
											lightDeviceEn.setSwitch_name(lobj.optString("wireless_switch_name"));
											lightDeviceEn.setSwitch_child_id(lobj.optString("wireless_switch_child_id"));
											lightDeviceEn.setPower(lobj.optString("power"));
											lights.add(lightDeviceEn);
										}
										// allWiressChecked follows the same rule as lights: every
										// switch's power must be "1". The placeholder with power
										// "2" is appended only after the count.
										int num = 0;
										for (WirelessEn l : lights){
											if(l.getPower().equals("1")){
												num++;
											}
										}
										if(num == lights.size()){
											info.setAllWiressChecked(true);
										} else {
											info.setAllWiressChecked(false);
										}
										WirelessEn lightDeviceEn = new WirelessEn();
										lightDeviceEn.setDevice_imei(imei);
										lightDeviceEn.setUser_id(getUserId());
										lightDeviceEn.setSwitch_name("");
										lightDeviceEn.setPower("2");
										lights.add(lightDeviceEn);
										info.setWirelessList(lights);
									}
									// Every device in mh3_data is added, including one with no
									// light, curtain, VRV or switch section.
									list.add(info);
								}
							}
							((RoomFragment)getView()).askRoomSubDevDataSuccess(list);
						} else if(0 == resultCode){
							// Result 0 reports failure without a message; -1 shows the service
							// error string instead.
							getView().askRoomSubDevDataFail();
						} else if(-1 == resultCode) {
							getView().showFailedMsg(mContext.getString(R.string.service_error));
						}
						break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// Left empty, so a failed listing request leaves the view without any callback.
		@Override
		public void notifyFail() {
			
		}
	};
}
