/*
 * Sends a sensor rename as command "001B" through a new RenameModel and reports the replies on the
 * view. The request JSON carries the user id, the device imei, sen_device_num 1 and a one-element
 * sen_device_data array with the sensor id and new name, framed by Util.sendData2 with "32". A
 * "001B" reply covers sending the command: 0 shows a send failure, -1 the service error, 1
 * nothing. A "001C" reply gives the rename result: 1 shows success, 0 failure.
 */
package com.zenrato.modules.freshair.airfruit.rename;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.zenrato.R;
import com.zenrato.utils.Util;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RenamePresenter extends BasePresenter<RenameActivity, RenameModel> implements RenameContract.RenamePresenter {

	private Context mContext;
	private String device_imei;

	public RenamePresenter(Context context) {
		this.mContext = context;
	}

	@Override
	protected RenameModel getModel() {
		return new RenameModel();
	}

	@Override
	public void changeAirfruitName(String imei, String sensor_id, String sensor_name) {
		// deleteLight builds the rename payload here; getModel returns a new RenameModel for each
		// call.
		List<byte[]> data = deleteLight(imei, sensor_id, sensor_name);
		getModel().sendCmd(data, modelToPresenter);
	}

	private List<byte[]> deleteLight(String imei, String sensor_id, String sensor_name) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_name", getUserId());
			jsonObject.put("device_imei", imei);
			// The count 1 matches the single entry put in sen_device_data below; both must change
			// together.
			jsonObject.put("sen_device_num", 1);
			JSONArray jsonArray = new JSONArray();
			JSONObject data = new JSONObject();
			data.put("sen_device_id", sensor_id);
			data.put("sen_device_name", sensor_name);
			jsonArray.put(data);
			jsonObject.put("sen_device_data", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Util.sendData2("32", "001B", jsonObject.toString());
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
				// A missing result_code reads as 0, so it shows "修改失败" for "001C" and "发送指令失败" for
				// "001B".
				int result_code = jsonObject.optInt("result_code");

				switch (command) {
					case "001C": {

						if (1 == result_code) {//修改成功
							getView().showSuccessMsg("修改成功");
						} else if (0 == result_code) {//修改失败
							getView().showFailedMsg("修改失败");
						}
						break;
					}
					case "001B": {
						if (1 == result_code) {

						} else if (0 == result_code) {
							getView().showFailedMsg("发送指令失败");
						} else if (-1 == result_code) {
							getView().showFailedMsg(mContext.getString(R.string.service_error));
						}
						break;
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
			// Shows the network-error text on the view.
			getView().showFailedMsg(mContext.getString(R.string.net_work_error));
		}
	};


}
