/*
 * Drives the light list screen: each action builds a JSON body, wraps it with Util.sendData1 under
 * "35" and a command code, and sends it through a model. One ModelToPresenter callback receives
 * the replies and dispatches on the code. queryLights sends 003C, addSingleLight 0030,
 * deleteSingleLight 0032, and openLight 0034 through LightOperationModelImpl. A successful 003C
 * reply becomes LightDeviceEn rows that are matched to stored rows by IMEI and light id, saved,
 * and pushed to the view. The other replies only show success or failure messages.
 */
package com.zenrato.zenrato.activity.deviceitem.lightitem;

import android.content.Context;
import android.util.Log;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.activity.devicelight_op.LightOperationModelImpl;
import com.zenrato.zenrato.common.BasePresenter;
import com.zenrato.zenrato.common.ModelToPresenter;
import com.zenrato.zenrato.entity.LightDeviceEn;
import com.zenrato.zenrato.entity.operation.DaoUtils;
import com.zenrato.zenrato.utils.Pref;
import com.zenrato.zenrato.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LightPresenterImpl extends BasePresenter<LightItemActivity,LightModelImpl> implements LightItemContract.LightPresenter{
    private static final String TAG = "LightPresenterImpl";

    private Context mContext;
    public LightPresenterImpl(Context context) {
        this.mContext = context;
    }

    /**
     * Returns a fresh LightModelImpl on every call, so each request and each user id lookup uses
     * its own model instance; replies still reach this presenter because the shared
     * modelToPresenter is passed in with every sendCmd.
     */
    @Override
    protected LightModelImpl getModel() {
        return new LightModelImpl();
    }

    /**
     * Reads the user id through a throwaway model; the value comes from the same Pref source as
     * the public getUserId(Context) below.
     */
    private String getUserId(){
        return getModel().getUserId(mContext);
    }

    /**
     * Set by queryLights and read only when a 003C reply is parsed, so if two queries for
     * different IMEIs overlap, both replies are stored under the later IMEI.
     */
    private String device_imei;
    @Override
    public void queryLights(String imei) {

        device_imei = imei;

        getModel().sendCmd(lightsData(imei),modelToPresenter);
    }

    @Override
    public void addSingleLight(String imei, String lightID, String light_name) {

        getModel().sendCmd(addLightData(imei,lightID,light_name),modelToPresenter);
    }

    @Override
    public void deleteSingleLight(String imei, String lightID) {

        getModel().sendCmd(deleteLight(imei,lightID),modelToPresenter);
    }

    /**
     * Builds the 0032 request for one light: light_num is fixed at 1 and light_data holds a single
     * object with only light_id. If a put throws, the partly filled object is still serialized and
     * sent.
     */
    private List<byte[]> deleteLight(String imei, String lightID){

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name",getUserId());
            jsonObject.put("device_imei",imei);
            jsonObject.put("light_num",1);
            JSONArray array = new JSONArray();
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("light_id",lightID);
            array.put(jsonObject1);
            jsonObject.put("light_data",array);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return Util.sendData1("35","0032",jsonObject.toString());
    }

    /**
     * Same shape as the delete request, plus light_name inside the single light_data entry, sent
     * as command 0030.
     */
    private List<byte[]> addLightData(String imei, String lightID, String light_name ){

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name",getUserId());
            jsonObject.put("device_imei",imei);
            jsonObject.put("light_num",1);
            JSONArray array = new JSONArray();
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("light_id",lightID);
            jsonObject1.put("light_name",light_name);
            array.put(jsonObject1);
            jsonObject.put("light_data",array);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return Util.sendData1("35","0030",jsonObject.toString());
    }

    /**
     * Builds the 003C query. It carries the user id under the key user_name.
     */
    private List<byte[]> lightsData(String imei){

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name",getUserId());
            jsonObject.put("device_imei",imei);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Util.sendData1("35","003C",jsonObject.toString());
    }


    private boolean emptyForSQLite(String imei){

        return getModel().queryAllCurtain(imei).size()>0?false:true;
    }


    /**
     * Dispatches each reply by command code and result_code. optInt gives 0 when result_code is
     * missing, so a missing code shows the failure message in every case that tests for 0. Codes
     * not listed are ignored, and a body that is not valid JSON ends in the catch block with no
     * view update.
     */
    private ModelToPresenter modelToPresenter = new ModelToPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmd, String jsonData) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                int res_code = jsonObject.optInt("result_code");
                switch (cmd){

                    case "003C":
                        if(res_code==1){

                            // light_data is read as a string and parsed again; if the key is
                            // missing, optString gives an empty string, the JSONArray constructor
                            // throws, and the whole reply is dropped in the outer catch.
                            JSONArray array = new JSONArray(jsonObject.optString("light_data"));
                            if(array.length()>=0){
                                Log.e(TAG,"json array is biger than 0");
                                List<LightDeviceEn> lights = new ArrayList<>();
                                for (int i = 0; i <array.length() ; i++) {
                                    // The cast assumes each element is an object. Fields missing
                                    // from it become empty strings via optString, and the reply
                                    // key colour is stored through setColor.
                                    JSONObject jsonObject1 = (JSONObject) array.get(i);
                                    LightDeviceEn en = new LightDeviceEn();

                                    Log.e(TAG,"light presenter impl : "+device_imei);
                                    // The IMEI comes from the presenter's field, not from the
                                    // reply, and the user id is read from Pref again for every
                                    // light.
                                    en.setDevice_imei(device_imei);
                                    en.setUser_id(getUserId());
                                    en.setOn_line(jsonObject1.optString("on_line"));
                                    en.setLight_id(jsonObject1.optString("light_id"));
                                    en.setColor(jsonObject1.optString("colour"));
                                    en.setBrightness(jsonObject1.optString("brightness"));
                                    en.setLight_name(jsonObject1.optString("light_name"));
                                    en.setPower(jsonObject1.optString("power"));


                                    // reuse the stored row id so the save updates instead of duplicating
                                    LightDeviceEn ens =  DaoUtils.getLightManager().querySingleLight(device_imei,jsonObject1.optString("light_id"));
                                    if(ens!=null){
                                        en.setId(ens.getId());
                                    }
                                    lights.add(en);
                                }
                                Log.e(TAG,"lights size : "+lights.size());
                                // Stores the list first, then hands the same list objects to the
                                // view.
                                getModel().insertLight(lights);
                                getView().notifyChangeDataForLight(lights);
                            }

                        }else if(res_code==-1){
                            // Only -1 shows the service error; any other code, including 0, leaves
                            // the view unchanged.
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    // 0031 and 0033 show the add and delete light outcomes. Unlike 0030 and 0032,
                    // they have no -1 branch, so a service error there shows nothing.
                    case "0031":


                        if(1==res_code){
                            getView().showSuccessMsg(mContext.getString(R.string.light_add_light_success));
                        }else if(res_code==0){
                            getView().showFailedMsg(mContext.getString(R.string.light_add_light_fail));
                        }
                        break;
                    case "0033":

                        if(1==res_code){
                            getView().showSuccessMsg(mContext.getString(R.string.light_delete_light_success));
                        }else if(res_code==0){
                            getView().showFailedMsg(mContext.getString(R.string.light_delete_light_fail));
                        }
                        break;
                    // 0030 and 0032 answer the add and delete requests built above, with -1 mapped
                    // to the generic service error.
                    case "0030":

                        if(1==res_code){

                            getView().showSuccessMsg(mContext.getString(R.string.light_add_cmd_send_success));

                        }else if(res_code==0){
                            getView().showFailedMsg(mContext.getString(R.string.light_send_add_cmd_fail));

                        }else if(res_code==-1){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0032":

                        if(1==res_code){

                            getView().showSuccessMsg(mContext.getString(R.string.light_send_delete_cmd_success));
                        }else if(res_code==0){
                            getView().showFailedMsg(mContext.getString(R.string.light_send_delete_cmd_fail));
                        }else if(res_code==-1){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    // 0034 answers openLight when it is called with this presenter's callback; its
                    // messages are literal strings rather than resources.
                    case "0034":
                        if(res_code==1){
                            getView().showSuccessMsg("操作成功");
                        }else if(res_code==0){

                            getView().showFailedMsg("操作失败");
                        }else if(res_code==-1){

                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // Called when the proxy reports a failed request instead of a reply; it shows the network
        // error whichever command was sent.
        @Override
        public void notifyFail() {
            getView().showFailedMsg(mContext.getString(R.string.net_work_error));
        }
    };

    /**
     * Sends the 0034 request through LightOperationModelImpl but routes the reply into this
     * presenter's callback, so the result surfaces through the 0034 case above.
     */
    public void openLight(String imei, String cmd, String id, boolean alllights){
        LightOperationModelImpl model = new LightOperationModelImpl();
        model.sendCmd(openLightData(imei,cmd,id,alllights),modelToPresenter);
    }

    /**
     * Same request, but the reply goes to the caller's callback, which shadows the field of the
     * same name, so this presenter's dispatch is not involved.
     */
    public void openLight(String imei, String cmd, String id, boolean alllights, ModelToPresenter modelToPresenter){
        LightOperationModelImpl model = new LightOperationModelImpl();
        model.sendCmd(openLightData(imei,cmd,id,alllights),modelToPresenter);
    }

    /**
     * Builds the 0034 body with power set to the caller's cmd string unchanged. Even when all
     * lights are addressed, light_data still carries the given id: alllights true with id "5"
     * sends light_num 100 and light_data [{"light_id":"5"}].
     */
    private List<byte[]> openLightData(String imei, String cmd, String id, boolean alllights){

        JSONObject jsonObject = new JSONObject();
        try {

            Log.e(TAG,"open json imei : "+imei);
            jsonObject.put("user_name",getUserId(mContext));
            jsonObject.put("device_imei",imei);
            jsonObject.put("power",cmd);

            // light_num 100 addresses all lights, 1 a single light
            if(alllights){
                jsonObject.put("light_num",100);
            }else{
                jsonObject.put("light_num",1);
            }
            JSONArray array = new JSONArray();
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("light_id",id);
            array.put(jsonObject1);
            jsonObject.put("light_data",array);
            Log.e(TAG,"open light josn : "+jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return Util.sendData1("35","0034",jsonObject.toString());
    }

    /**
     * Reads the user id straight from Pref without building a model; LightModelImpl.getUserId
     * returns the same Pref value.
     */
    public String getUserId(Context context) {
        return Pref.getInstance(context).getUserId();
    }
}
