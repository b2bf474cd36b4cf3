/*
 * Connects the smart-device screen to its model. Most actions build a small JSON body carrying the
 * current user's id, turn it into byte frames with Util.sendData1 using the prefix "3F" and a
 * command code, and pass those frames to the model's sendCmd together with the single
 * modelToPresenter callback. Replies come back through that callback and are dispatched on the
 * command string. The "0025" branch rebuilds SmartDeviceEn objects from the returned array, reuses
 * stored row ids, saves the list and pushes it to the fragment; the other branches map result_code
 * to messages or view actions. The update, local-delete and list-read methods call the model
 * directly without sending anything.
 */
package com.zenrato.zenrato.activity.mainpage.sdfragment;

import android.content.Context;
import android.util.Log;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.common.BasePresenter;
import com.zenrato.zenrato.common.ModelToPresenter;
import com.zenrato.zenrato.entity.SmartDeviceEn;
import com.zenrato.zenrato.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>desc：智能设备页面的Presenter</p>
 */

public class SmartDevicePresenter extends BasePresenter<SmartDeviceFragment,SmartDeviceModel> implements SmartDeviceContract.SmartDevicePresenterInter {
    /**
     * Log tag used by the Log.e calls in this class.
     */
    private static final String TAG = "SmartDevicePresenter";
    /**
     * Holds the IMEI passed to the most recent addDevice call.
     */
    private String add_imei;
    /**
     * Used both to read string resources for view messages and to let the model read the user id
     * from preferences.
     */
    private Context mContext;

    public SmartDevicePresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Returns a new SmartDeviceModel on every call, so each getModel() call in this class works on
     * a separate model instance.
     */
    @Override
    protected SmartDeviceModel getModel() {
        return new SmartDeviceModel();
    }

    /**
     * The one callback handed to every sendCmd call here. optInt returns 0 when result_code is
     * absent, so such a reply takes the 0 branch of "0025" ("刷新数据失败") or of "0021", and the zero
     * case of "0020".
     */
    private ModelToPresenter modelToPresenter = new ModelToPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmd, String jsonstr) {
            try {
                Log.e(TAG, "jsonstr == " + jsonstr);
                // A malformed jsonstr throws JSONException, which is caught at the end of the
                // method, so the view receives nothing for that reply.
                JSONObject json = new JSONObject(jsonstr);
                int resultCode = json.optInt("result_code");
                if( cmd.equals( "0025" ) ) {
                    List<SmartDeviceEn> smartDeviceEnList = new ArrayList<>();
                    if(resultCode == 1) {
                        // "data" is read as a string and parsed again as an array; if it is
                        // missing, optString gives "" and new JSONArray("") throws, ending the
                        // callback in the catch.
                        String devices = json.optString("data");
                        JSONArray jsonArray = new JSONArray(devices);
                        if(jsonArray.length() > 0){
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                SmartDeviceEn smartDeviceEn = new SmartDeviceEn();
                                // Stamps each parsed device with the current user id so that
                                // stored rows stay scoped to that user.
                                smartDeviceEn.setUser_id( userId() );
                                smartDeviceEn.setAuto_update(jsonObject.optString("auto_update"));
                                smartDeviceEn.setDevice_imei(jsonObject.optString("device_imei"));
                                smartDeviceEn.setDevice_name(jsonObject.optString("device_name"));
                                smartDeviceEn.setDevice_version(jsonObject.optString("device_version"));
                                smartDeviceEn.setOn_line(jsonObject.optString("on_line"));
                                // Every device built from a server reply starts with priority "0".
                                smartDeviceEn.setPriorty("0");
                                // The numeric fields are read with optInt and stored as strings,
                                // so a missing key becomes "0" rather than an empty string.
                                smartDeviceEn.setSleep_time(jsonObject.optInt("sleep_time")+"");
                                smartDeviceEn.setLight(jsonObject.optInt("light")+"");
                                smartDeviceEn.setCurtain(jsonObject.optInt("curtain")+"");
                                smartDeviceEn.setNew_wind(jsonObject.optInt("new_wind")+"");
                                smartDeviceEn.setThermostat(jsonObject.optInt("thermostat")+"");
                                //根据此时获取到的设备imei号，去找不是否有id，如果有，那么我们把这个id赋予进去，这样才能够更新
                                SmartDeviceEn oldEns = getModel().querySingleSmartDevice(userId(),jsonObject.optString("device_imei"));
                                if (oldEns != null){
                                    smartDeviceEn.setId( oldEns.getId() );
                                }
                                smartDeviceEnList.add(smartDeviceEn);
                            }
                        }
                        Log.e(TAG, "smart device en list size : " + smartDeviceEnList.size());
                        //先插入
                        getModel().insertDevicesList(smartDeviceEnList);
                        //通知fragment改变数据
                        getView().changeItemData(smartDeviceEnList);
                    } else if ( resultCode == 0 ) { //刷新设备数据失败
                        getView().showFailedMsg( "刷新数据失败" );
                    } else if ( resultCode == -1 ) { //服务器错误
                        getView().showFailedMsg( mContext.getString(R.string.service_error)  );
                    }
                }
                //添加设备之后，远程设置设备的正常回复
                else if ( cmd.equals( "0020" ) ) {
                    // Any result_code outside 1 through -4 matches no case, and the view shows
                    // nothing.
                    switch (resultCode) {
                        case 1: //远程设置成功
                            getView().showSuccessMsg(mContext.getString(R.string.device_cmd_success));
                            break;
                        case 0: //远程设置失败
                            getView().showSuccessMsg(mContext.getString(R.string.device_cmd_fail));
                            break;
                        case -1: //远程设置相关错误
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                            break;
                        case -2: //远程设置设备不正常
                            getView().showFailedMsg(mContext.getString(R.string.device_unnormal));
                            break;
                        case -3: //该设备不存在
                            getView().showFailedMsg(mContext.getString(R.string.device_account_null));
                            break;
                        case -4: //该设备没有绑定到你的账户上
                            getView().showFailedMsg(mContext.getString(R.string.device_account_bond));
                            break;
                    }
                } else if (cmd.equals("0021")) {
                    // Only 1 and 0 are handled; any other code leaves the view unchanged.
                    if(1 == resultCode) {
                        getView().showFailedMsg(mContext.getString(R.string.device_bind_success));
                        //通知设备添加成功
                        getView().notifyDeviceAddSuccess();
                    } else if(resultCode == 0) {
                        getView().showFailedMsg(mContext.getString(R.string.device_bind_fail));
                    }
                } else if("0022".equals( cmd)) { //删除设备之后的响应
                    // On 1 the view first shows the message and then removes its item; codes other
                    // than 1 and -1 produce no feedback.
                    switch (resultCode) {
                        case 1:
                            getView().showSuccessMsg( "删除设备成功" );
                            getView().deleteItemData();
                            break;
                        case -1:
                            getView().showFailedMsg( mContext.getString(R.string.service_error) );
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

    @Override
    public void queryAllSmartDevices() {
        // Sends the "0025" request built by queryDevices; the device list reaches the view later
        // through modelToPresenter, not through this call.
        getModel().sendCmd( queryDevices(),modelToPresenter );
    }

    @Override
    public void updateMultDevice(List<SmartDeviceEn> smartDeviceEns) {
        // Purely local: the list goes to the model without any server command.
        getModel().updateMultDevice( smartDeviceEns );
    }

    @Override
    public void deleteSingleDevice(SmartDeviceEn smartDeviceEn) {
        // Purely local removal through the model; deleteSmartDevice is the method that sends a
        // server command.
        getModel().deleteSingleDevice( smartDeviceEn );
    }

    @Override
    public List<SmartDeviceEn> queryItemData() {
        // Returns whatever the last successful "0025" reply saved for the current user.
        return getDeviceDataFromSQLite();
    }

    @Override
    public void addDevice(String device_imei, String rq_right) {
        // Keeps the IMEI before the request is sent.
        add_imei = device_imei;
        getModel().sendCmd( addDeviceData( device_imei,rq_right ),modelToPresenter );
    }

    @Override
    public void updateSmartDeviceName(String device_imei, String device_name) {
        getModel().sendCmd( updateDeviceNameData( device_imei,device_name ),modelToPresenter );
    }

    /**
     * The keys are fixed non-null strings, so the catch only satisfies the checked JSONException
     * of put.
     */
    private List<byte[]> updateDeviceNameData(String device_imei, String device_name) {
        JSONObject updateJson = new JSONObject();
        try {
            updateJson.put("user_name", userId() );
            updateJson.put("device_imei", device_imei);
            updateJson.put("device_name", device_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Produces the frames for command "0023" that sendCmd sends through the model.
        return Util.sendData1( "3F","0023",updateJson.toString() );
    }
    @Override
    public void deleteSmartDevice(String device_imei) {
        getModel().sendCmd( deleteDeviceData( device_imei ),modelToPresenter );
    }

    /**
     * Builds the command "0022" body, whose reply is handled by the branch that calls
     * deleteItemData.
     */
    private List<byte[]> deleteDeviceData(String device_imei) {
        JSONObject deleteJson = new JSONObject();
        try {
            deleteJson.put("user_name", userId() );
            deleteJson.put("device_imei", device_imei);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData1( "3F","0022",deleteJson.toString() );
    }

    /**
     * 发送添加设备命令
     */
    private List<byte[]> addDeviceData(String device_imei, String rq_right) {
        // rq_right is passed through unchanged as a string field next to the IMEI.
        JSONObject addDeviceJson = new JSONObject();
        try {
            addDeviceJson.put("user_name", userId() );
            addDeviceJson.put("device_imei", device_imei);
            addDeviceJson.put("rq_right", rq_right);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Frames the add request as command "0020".
        return Util.sendData1( "3F","0020",addDeviceJson.toString() );
    }


    /**
     * 发送请求设备命令
     */
    private List<byte[]> queryDevices( ) {
        // The list request carries only user_name.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name",userId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData1( "3F","0025",jsonObject.toString() );
    }

    /**
     * 调用model的方法，数据存储在数据库当中
     */
    private List<SmartDeviceEn> getDeviceDataFromSQLite() {
        // Filters stored devices by the id returned from userId().
        return getModel().querySmartDeviceFromSQLite( userId() );
    }

    /**
     * 获取userid
     */
    private String userId() {
        // Reads the id from preferences on each call; every request body and every stored device
        // in this class is keyed by it.
        return getModel().getUserIdFromPref( mContext );
    }

    /**
     * 判断智能设备列表是否为空，false表示存在智能设备数据，true表示没有智能设备
     */
    private boolean smartListIsEmpty(String user_id) {
        // Returns true only when the stored list for user_id has no rows; for example, 3 rows give
        // false.
        Log.e(TAG, "smart list is empty" );
        List<SmartDeviceEn> ens = getModel().querySmartDeviceFromSQLite( user_id );
        Log.e(TAG, "smart list : " + ens.size() );
        return ens.size() > 0 ? false : true;
    }
}
