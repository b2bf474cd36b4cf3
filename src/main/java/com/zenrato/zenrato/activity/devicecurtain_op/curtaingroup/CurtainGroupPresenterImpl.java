/*
 * Reads a device's curtains and builds and sends the request that puts chosen curtains into one
 * named group. addCurtainItemGroup turns the device IMEI, the curtains and the group name into
 * JSON. Util.sendData1 wraps that JSON into byte frames, which the model sends; the reply comes
 * back to modelToPresenter. getModel creates a new model on every call, so each request and query
 * uses its own instance. The user id is read from preferences through the model.
 */
package com.zenrato.zenrato.activity.devicecurtain_op.curtaingroup;

import android.content.Context;
import android.util.Log;

import com.zenrato.zenrato.common.BasePresenter;
import com.zenrato.zenrato.common.ModelToPresenter;
import com.zenrato.zenrato.entity.CurtainItemEn;
import com.zenrato.zenrato.utils.Util;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * CurtainGroupActivity逻辑实现类
 */

public class CurtainGroupPresenterImpl extends BasePresenter<CurtainGroupActivity, CurtainGroupModelImpl>
        implements CurtainGroupContract.CurtainGroupPresenter {
    public Context mContext;

    public CurtainGroupPresenterImpl(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Receives each reply as text and parses it to read result_code. A reply that is not valid
     * JSON only prints its stack trace.
     */
    private ModelToPresenter modelToPresenter = new ModelToPresenter() {

        @Override
        public void sendDataFromModelToPresenter(String targetCmd, String needStr) {
            try {
                JSONObject json = new JSONObject(needStr);
                json.optInt("result_code");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void notifyFail() {

        }
    };

    private String getUserId() {
        return getModel().getUserId(mContext);
    }


    @Override
    protected CurtainGroupModelImpl getModel() {
        return new CurtainGroupModelImpl();
    }

    @Override
    public List<CurtainItemEn> queryAllCurtainItemEns(String device_imei) {
        return getModel().queryAllCurtainItemEns(getUserId(), device_imei);
    }

    @Override
    public void addCurtainItemGroup(String device_imei, List<CurtainItemEn> curtainIds, String group_name) {
        getModel().sendCmd(addCurtainItemGroupData(device_imei, curtainIds, group_name), modelToPresenter);
    }

    /**
     * Builds one group entry. group_num is fixed at 1, and group_data holds a single object whose
     * curtain_num is the list size and whose curtain_data holds one curtain_id object per curtain.
     * For example, two curtains give curtain_num 2 and two curtain_data entries.
     */
    private List<byte[]> addCurtainItemGroupData(String device_imei, List<CurtainItemEn> curtainIds, String group_name) {
        JSONObject addGroupJson = new JSONObject();

        try {
            addGroupJson.put("user_name", getUserId());
            addGroupJson.put("device_imei", device_imei);
            addGroupJson.put("group_num", 1);

            JSONArray groupData = new JSONArray();
            JSONObject groupOb = new JSONObject();
            groupOb.put("group_name", group_name);
            groupOb.put("curtain_num", curtainIds.size());

            JSONArray lightData = new JSONArray();
            for (int i = 0; i < curtainIds.size(); i++) {
                JSONObject lightOb = new JSONObject();
                lightOb.put("curtain_id", curtainIds.get(i).getCurtain_id());
                lightData.put(lightOb);
            }
            groupOb.put("curtain_data", lightData);

            groupData.put(groupOb);
            addGroupJson.put("group_data", groupData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("ContentValues", "add light group : " + addGroupJson.toString());
        // The JSON text is passed with two fixed codes to Util.sendData1, and its list of byte
        // frames is what sendCmd sends.
        List<byte[]> mListDomRequest = Util.sendData1("34", "0040", addGroupJson.toString());

        return mListDomRequest;
    }
}
