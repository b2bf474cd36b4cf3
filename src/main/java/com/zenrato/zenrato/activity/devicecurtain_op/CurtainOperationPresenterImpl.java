/*
 * Turns opening and rename requests from the curtain detail screen into JSON bodies, packs them
 * with Util.sendData1, and hands the resulting byte packets to a model for sending. Both bodies
 * carry the stored user id under "user_name", the device IMEI, and a one-element curtain_data
 * array with curtain_num set to 1. The modelToPresenter callback is passed with both sends as the
 * reply target.
 */
package com.zenrato.zenrato.activity.devicecurtain_op;

import android.content.Context;

import com.zenrato.zenrato.common.BasePresenter;
import com.zenrato.zenrato.common.ModelToPresenter;
import com.zenrato.zenrato.utils.Util;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurtainOperationPresenterImpl extends BasePresenter<CurtainOperationActivity, CurtainOperationModelImpl> implements CurtainOperationContract.CurtainOperationPresenter {
    private Context mContext;
    private ModelToPresenter modelToPresenter = new ModelToPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String targetCmd, String jsonStr) {

        }

        @Override
        public void notifyFail() {

        }
    };

    public CurtainOperationPresenterImpl(Context context) {
        mContext = context;
    }

    /**
     * Creates a new model on each call, so getUserId and each send use separate model instances.
     */
    @Override
    protected CurtainOperationModelImpl getModel() {
        return new CurtainOperationModelImpl();
    }

    private String getUserId() {
        return getModel().getUserId(mContext);
    }

    @Override
    public void openCurtain(String imei, String cur_id, String open_prop) {
        getModel().sendCmd(openCurtainData(imei,cur_id,open_prop),modelToPresenter);
    }

    @Override
    public void modifyCurtainName(String imei, String cur_id, String cur_name) {
        getModel().sendCmd(modifyCurtainNameData(imei,cur_id,cur_name),modelToPresenter);
    }

    private List<byte[]> modifyCurtainNameData(String imei, String cur_id, String cur_name) {
        JSONObject modifyNameJson = new JSONObject();
        try {
            modifyNameJson.put("user_name",getUserId());
            modifyNameJson.put("device_imei",imei);
            // Declares one entry, matching the single object added to curtain_data below.
            modifyNameJson.put("curtain_num",1);
            JSONArray array=new JSONArray();
            JSONObject modifyJson = new JSONObject();
            modifyJson.put("curtain_id",cur_id);
            modifyJson.put("curtain_name",cur_name);
            array.put(modifyJson);
            modifyNameJson.put("curtain_data",array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData1("34","0036",modifyNameJson.toString());
    }

    private List<byte[]> openCurtainData(String imei,String cur_id,String open_prop) {
        JSONObject openCurJson = new JSONObject();
        try {
            openCurJson.put("user_name", getUserId());
            openCurJson.put("device_imei",imei);
            // Stored as a number, e.g. "40" becomes 40 in the JSON; a non-numeric string throws
            // NumberFormatException, which the JSONException handler does not catch.
            openCurJson.put("open_prop",Integer.parseInt(open_prop));
            openCurJson.put("curtain_num",1);
            JSONArray array=new JSONArray();
            JSONObject idJson = new JSONObject();
            idJson.put("curtain_id",cur_id);
            array.put(idJson);
            openCurJson.put("curtain_data",array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData1("34","0034",openCurJson.toString());
    }


}
