/*
 * Builds JSON requests to list, add and delete the curtains of one device, encodes each with
 * Util.sendData1 into byte chunks, and hands them to the model's sendCmd along with one shared
 * callback. That callback routes each response by its command code. For the list response it
 * builds CurtainItemEn entries, keeps the stored id of curtains already saved locally, persists
 * the list and passes it to the view. Other codes turn result_code into success or failure
 * messages. queryCurtain must run before a list response is parsed, because the device_imei it
 * stores is stamped onto every parsed entry.
 */
package com.zenrato.zenrato.activity.deviceitem.curtainitem;

import android.content.Context;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.common.BasePresenter;
import com.zenrato.zenrato.common.ModelToPresenter;
import com.zenrato.zenrato.entity.CurtainItemEn;
import com.zenrato.zenrato.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurtainItemPresenterImpl extends BasePresenter<CurtainItemActivity,CurtainItemModelImpl> implements CurtainItemContract.CurtainItemPresenter {

    /**
     * Set by queryCurtain and read later inside the response callback, so a list response is
     * tagged with the device of the most recent query.
     */
    private String device_imei;
    private Context mContext;

    public CurtainItemPresenterImpl(Context context){
        mContext = context;
    }

    /**
     * Each call asks a newly built model for the user id, using the context given at construction.
     */
    private String getUserId() {
        return getModel().getUserId(mContext);
    }

    /**
     * One callback instance serves the list, add and delete requests alike; the cmd argument, not
     * the request that was sent, decides which branch handles the reply.
     */
    private ModelToPresenter modelToPresenter = new ModelToPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmd, String jsonStr) {

            try {
                JSONObject curtainJson = new JSONObject(jsonStr);
                // optInt yields 0 when result_code is absent or not numeric, so such a reply falls
                // into the 0 (failure) branches or is ignored for the list code.
                int result_code = curtainJson.optInt("result_code");

                switch (cmd){
                    case "0038":

                        if(result_code==1){
                            if("0038".equals(cmd)){
                                JSONArray curtainArray = curtainJson.optJSONArray("curtain_data");
                                // Without a curtain_data array nothing is stored and the view is
                                // not updated.
                                if(curtainArray != null) {
                                    List<CurtainItemEn> curtainItemEns = new ArrayList<>();
                                    for (int i = 0; i < curtainArray.length(); i++) {
                                        JSONObject json = curtainArray.getJSONObject(i);

                                        CurtainItemEn en = new CurtainItemEn();
                                        en.setUser_id(getUserId());
                                        en.setDevice_imei(device_imei);
                                        en.setOn_line(json.optString("on_line"));
                                        en.setCurtain_name(json.optString("curtain_name"));
                                        en.setCurtain_id(json.optString("curtain_id"));
                                        // open_prop is kept as text; a value of 75 becomes "75",
                                        // and a missing or non-numeric value becomes "0".
                                        en.setOpen_prop("" + json.optInt("open_prop"));

                                       // Looks the curtain up by user id, device and curtain id;
                                       // when a local row exists its id is copied onto the new
                                       // entry, otherwise the id stays unset.
                                       CurtainItemEn oldEn =  getModel().getCurtainItemEn(getUserId(),device_imei,json.optString("curtain_id"));
                                        if(oldEn != null){
                                            en.setId(oldEn.getId());
                                        }

                                       curtainItemEns.add(en);
                                    }
                                    // The list is persisted first and then shown, so the view
                                    // receives the same entries that were handed to insertCurtain.
                                    getModel().insertCurtain(curtainItemEns);
                                    getView().displayCurtainItem(curtainItemEns);
                                }
                            }
                        }else if(result_code == -1){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }

                        break;

                    case "0030":
                                if(1 == result_code){
                                    getView().showSuccessMsg(mContext.getString(R.string.curtain_add_cmd_send_success));
                                }
                                else if(result_code ==0){
                                    getView().showFailedMsg(mContext.getString(R.string.curtain_send_add_cmd_fail));
                                }
                                else if(-1 == result_code){
                                    getView().showFailedMsg(mContext.getString(R.string.service_error));
                                }
                        break;

                    case "0031":
                        if(1 == result_code){
                            getView().showSuccessMsg(mContext.getString(R.string.curtain_add_light_success));
                        }
                        else if(result_code ==0){
                            getView().showFailedMsg(mContext.getString(R.string.curtain_add_light_fail));
                        }

                        break;

                    case "0032":
                        if(1 == result_code){
                            getView().showSuccessMsg(mContext.getString(R.string.curtain_send_delete_cmd_success));
                        }
                        else if(result_code ==0){
                            getView().showFailedMsg(mContext.getString(R.string.curtain_send_delete_cmd_fail));
                        }
                        else if(-1 == result_code){
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;

                    case "0033":
                        if(1 == result_code){
                            getView().showSuccessMsg(mContext.getString(R.string.curtain_delete_light_success));
                        }
                        else if(result_code ==0){
                            getView().showFailedMsg(mContext.getString(R.string.curtain_delete_light_fail));
                        }
                        break;

                }

            } catch (JSONException e) {
                // A malformed response is only logged; the view receives neither a success nor a
                // failure message.
                e.printStackTrace();
            }
        }

        @Override
        public void notifyFail() {

        }
    };

    @Override
    protected CurtainItemModelImpl getModel() {
        // Each call constructs a fresh model, so no model state carries over between calls.
        return new CurtainItemModelImpl();
    }

    @Override
    public void queryCurtain(String device_imei) {
        this.device_imei = device_imei;
        // The reply arrives later through modelToPresenter under command code "0038".
        getModel().sendCmd(curtains(device_imei),modelToPresenter);
    }

    @Override
    public CurtainItemEn getCurtainItemEn(String device_imei, String curtain_id) {
        return getModel().getCurtainItemEn(getUserId(),device_imei,curtain_id);
    }

    @Override
    public void addCurtain(String device_imei ,String curtain_id, String curtain_name) {
        getModel().sendCmd(addCurtainData(device_imei,curtain_id,curtain_name),modelToPresenter);
    }

    @Override
    public void deleteCurtain(String deivce_imei, String curtain_id) {
        getModel().sendCmd(deleteCurtainData(deivce_imei,curtain_id),modelToPresenter);
    }

    /**
     * The payload carries user_name, device_imei, curtain_num 1 and a one-element curtain_data
     * array holding only curtain_id.
     */
    private List<byte[]> deleteCurtainData(String device_imei, String curtain_id) {
        JSONObject deleteCurtainJson = new JSONObject();
        JSONArray array;
        JSONObject ob;
        try {
            deleteCurtainJson.put("user_name",getUserId());
            deleteCurtainJson.put("device_imei",device_imei);
            deleteCurtainJson.put("curtain_num",1);
            array = new JSONArray();
            ob = new JSONObject();
            ob.put("curtain_id",curtain_id);
            array.put(ob);
            deleteCurtainJson.put("curtain_data",array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The command code passed here, "0032", is the one the callback's switch matches when the
        // reply comes back.
        return Util.sendData1("34", "0032", deleteCurtainJson.toString());
    }

    /**
     * Same shape as the delete payload, but the single curtain_data element also carries
     * curtain_name.
     */
    private List<byte[]> addCurtainData(String device_imei, String curtain_id , String curtain_name) {
        JSONObject addCurtainJson = new JSONObject();
        JSONArray array;
        JSONObject ob;

        try {
            addCurtainJson.put("user_name",getUserId());
            addCurtainJson.put("device_imei",device_imei);
            addCurtainJson.put("curtain_num",1);
            array = new JSONArray();
            ob = new JSONObject();
            ob.put("curtain_id",curtain_id);
            ob.put("curtain_name",curtain_name);
            array.put(ob);
            addCurtainJson.put("curtain_data",array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Util.sendData1("34", "0030", addCurtainJson.toString());
    }


    /**
     * The list query carries only user_name and device_imei; its "0038" reply is parsed into
     * CurtainItemEn entries by the callback.
     */
    private List<byte[]> curtains(String device_imei){
        JSONObject curtainJson = new JSONObject();
        try {
            curtainJson.put("user_name",getUserId());
            curtainJson.put("device_imei",device_imei);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Util.sendData1("34", "0038", curtainJson.toString());
    }
}
