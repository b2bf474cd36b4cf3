/*
 * Builds the "001D" sensor query for a device, sends it through a new AirFruitModel, and turns the
 * reply into AirFruitInfoEn objects for the view. The request JSON holds the stored user id and
 * the device imei and is framed by Util.sendData2 with "32" and the command. Replies come back
 * through modelToPresenter: result_code 1 delivers the list, -1 shows the service error text, and
 * 0 does nothing.
 */
package com.zenrato.modules.freshair.airfruit;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.modules.commom.airquality.bean.AirFruitInfoEn;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;
import com.zenrato.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AirFruitPresenter extends BasePresenter<AirFruitActivity, AirFruitModel> implements AirFruitContract.AirFruitPresenter {


	private String imei;
	private Context mContext;

	public AirFruitPresenter(Context context) {
		this.mContext = context;
	}

	@Override
	protected AirFruitModel getModel() {
		return new AirFruitModel();
	}

	@Override
	public void queryAirFruitInfo(String imei) {

		if (StringUtil.isEmpty(imei)) {
			return;
		}

		this.imei = imei;
		//查询感应器信息
		List<byte[]> data = geneAirInfo(imei);
		// getModel returns a new AirFruitModel on every call, so each query has its own model and
		// response listener.
		getModel().sendCmd(data, modelToPresenter);
	}

	private List<byte[]> geneAirInfo(String imei) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_name", getUserId());
			jsonObject.put("device_imei", imei);
		} catch (JSONException e) {
			// On a JSONException the stack trace is printed and whatever was put so far is still
			// sent.
			e.printStackTrace();
		}
		return Util.sendData2("32", "001D", jsonObject.toString());
	}


	private String getUserId() {
		return getModel().getUserId(mContext);
	}


	/**
	 * modelToPresenter
	 */
	private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
		@Override
		public void sendDataFromModelToPresenter(String command, String data) {

			try {
				JSONObject jsonObject = new JSONObject(data);
				// optInt yields 0 when result_code is missing or not numeric, so such a reply
				// falls into the branch that shows nothing.
				int result_code = jsonObject.optInt("result_code");

				switch (command) {
					case "001D": {
						if (1 == result_code) {
							List<AirFruitInfoEn> list = new ArrayList<AirFruitInfoEn>();
							String sensor_list = jsonObject.optString("sensor_list");
							// optString gives "" when sensor_list is absent; new JSONArray("")
							// throws JSONException, which the catch below prints, so the view is
							// not called.
							JSONArray jsonArray = new JSONArray(sensor_list);
							if (jsonArray.length() > 0) {
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject js = (JSONObject) jsonArray.get(i);
									AirFruitInfoEn airFruitInfoEn = new AirFruitInfoEn();
									airFruitInfoEn.setSen_device_id(StringUtil.parseStr(js.optString("sen_device_id")));
									airFruitInfoEn.setSen_device_name(js.optString("sen_device_name"));
									airFruitInfoEn.setSen_on_line(js.optString("sen_on_line"));
									// Each optInt reading falls back to 0 when its key is missing,
									// so a sensor without a reading shows 0 rather than failing
									// the parse.
									airFruitInfoEn.setCo2(js.optInt("co2"));
									airFruitInfoEn.setCh2o(js.optInt("ch2o"));
									airFruitInfoEn.setPm10(js.optInt("pm10"));
									airFruitInfoEn.setPm25(js.optInt("pm25"));
									airFruitInfoEn.setTvoc(js.optInt("tvoc"));
									airFruitInfoEn.setTemp(js.optInt("temp"));
									airFruitInfoEn.setHumidity(js.optInt("humidity"));
									airFruitInfoEn.setNoise(js.optInt("noise"));
									airFruitInfoEn.setPm25(js.optInt("pm25"));
									airFruitInfoEn.setIndoor_aqi(js.optInt("indoor_aqi"));
									list.add(airFruitInfoEn);
								}
							}

							// An empty sensor_list array still reaches the view as an empty list,
							// which clears the screen.
							getView().queryAirFruitSuccees(list);
						} else if (0 == result_code) {

						} else if (-1 == result_code) {
							getView().showFailedMsg(mContext.getString(R.string.service_error));
						}
					}
					default: {
						break;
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
