/*
 * Requests the user's devices and turns the reply into a list of devices not yet bound to a room,
 * for the select-device view. askMh3Data builds a JSON request naming the user, packs it with
 * Util.sendData2, and passes it to the model along with the modelToPresenter callback. The
 * callback parses the JSON reply, filters the devices and reports success or failure to the view.
 */
package com.zenrato.modules.room.selectdevice;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.modules.room.bean.Mh3En;
import com.zenrato.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectDevicePresenter extends BasePresenter<SelectDeviceActivity,SelectDeviceModel>
        implements SelectDeviceContract.SelectDevicePresenter{
    private Context mContext;
    /**
     * The context is kept only so the model can look up the user name when the request is built.
     */
    public SelectDevicePresenter(Context context){
        this.mContext = context;
    }

    @Override
    protected SelectDeviceModel getModel() {
        // Every call creates a new model, so sendCmd and getUserId run on separate instances that
        // share no state.
        return new SelectDeviceModel();
    }

    /**
     * 获取用户名下的所有设备
     */
    @Override
    public void askMh3Data() {
        // The payload must be built first because it has to carry the user name.
        List<byte[]> data = queryDevices();
        getModel().sendCmd(data,modelToPresenter);
    }
    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmdType, String json) {
            try {
                JSONObject object = new JSONObject(json);
                // optInt gives 0 when result_code is missing, so such a reply reaches the failure
                // branch.
                int result_code = object.optInt("result_code");
                switch (cmdType){
                    case "0026":
                        if(1 == result_code){//说明请求成功了
                            List<Mh3En> deviceEntries = new ArrayList<>();
                            String data = object.optString("data");
                            // If "data" is missing or is not an array, a JSONException goes to the
                            // catch below and the view gets no call.
                            JSONArray jsonArray = new JSONArray(data);
                            if(jsonArray.length()>0){
                                for(int i = 0;i<jsonArray.length();i++){
                                    //拆分每一个设备
                                    JSONObject itemObject = (JSONObject) jsonArray.get(i);
                                    Mh3En deviceEntry = new Mh3En();
                                    deviceEntry.setDevice_imei(itemObject.optString("device_imei"));
                                    deviceEntry.setDevice_name(itemObject.optString("device_name"));
                                    deviceEntry.setOn_line(itemObject.optString("on_line"));
                                    // Each flag is turned into a string with +"", so a missing key
                                    // becomes "0".
                                    deviceEntry.setLight(itemObject.optInt("light")+"");
                                    deviceEntry.setCurtain(itemObject.optInt("curtain")+"");
                                    deviceEntry.setNew_wind(itemObject.optInt("new_wind")+"");
                                    deviceEntry.setAir_conditioner(itemObject.optInt("air_conditioner")+"");
                                    deviceEntry.setMany_online(itemObject.optInt("many_online")+"");
                                    deviceEntry.setWind_pipe(itemObject.optInt("wind_pipe")+"");
                                    deviceEntry.setWind_pipe2(itemObject.optInt("wind_pipe2")+"");
                                    deviceEntry.setFloor_heating(itemObject.optInt("floor_heating")+"");
                                    deviceEntry.setAir_device(itemObject.optInt("air_device")+"");
                                    deviceEntry.setProjector(itemObject.optInt("projector")+"");
                                    // The "wireless_switch" value is stored through setWiress.
                                    deviceEntry.setWiress(itemObject.optInt("wireless_switch")+"");
                                    int isbindroom = itemObject.optInt("isbindroom");
                                    // A missing isbindroom reads as 0, so that device is listed.
                                    // For example, a value of 1 is skipped, while 0 or 2 is kept.
                                    if(isbindroom != 1){//让还未被绑定的设备显示在列表中
                                        deviceEntries.add(deviceEntry);
                                    }

                                }
                            }
                            // This call is made even when the list is empty, for example when the
                            // array is empty or every device is bound.
                            getView().askMh3DataSuccess(deviceEntries);
                        }else if(result_code == 0){
                            getView().askMh3DataFail();
                        }else if(-1 == result_code){
                            getView().askMh3DataFail();
                        }
                        break;

                }
            } catch (JSONException e) {
                // Parse errors are only logged, so the view is never notified of them.
                e.printStackTrace();
            }
        }

        @Override
        public void notifyFail() {

        }

        };

    /**
     * 得到用户名下的所有设备
     */
    private List<byte[]> queryDevices() {
        JSONObject object = new JSONObject();

        try {
            // If the put throws, the request is still sent, with an empty object as its payload.
            object.put("user_name", getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The command code here is the same one the callback's switch handles.
        return Util.sendData2("3F", "0026", object.toString());
    }
    //得到用户名
    private String getUserId(){
        return getModel().getUserId(mContext);
    }
}
