/*
 * Drives the curtain list screen. queryCurtain and openCurtain each build a JSON body and frame it
 * through Util.sendData2 with command "0016" or "0010". The framed bytes go to a CurtainItemModel
 * along with the shared modelToPresenter callback. Replies come back through that callback, keyed
 * by head. A "0016" reply becomes CurtainItemEn rows for notifyChangeDataForCurtain, and
 * "0010"/"0011" codes become openCurtainSuccess, openCurtainFail and a message on the view.
 * queryCurtain must run before its reply is handled, because the rows take their IMEI from the
 * device_imei field it sets.
 */
package com.zenrato.modules.curtain.curtainitem;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.db.entity.CurtainItemEn;
import com.zenrato.zenrato.R;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurtainItemPresenter extends BasePresenter<CurtainItemActivity, CurtainItemModel> implements CurtainItemContract.CurtainItemPresenter {

    private Context mContext;
    private String device_imei;
    /**
     * This callback is shared by every request. A reply whose JSON does not parse is only logged,
     * and heads other than the three handled here are ignored.
     */
    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmd, String msg) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(msg);
                // optInt gives 0 when result_code is absent, so a reply without it takes the
                // failure branch for code 0.
                int result_code = jsonObject.optInt("result_code");
                switch (cmd){
                    case "0010":
                        // success is reported through "0011"
                        if (result_code == 0) {
                            getView().openCurtainFail();
                            getView().showFailedMsg("操作失败");
                        } else if (result_code == -1) {
                            getView().openCurtainFail();
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                            return;
                        }
                        break;
                    case "0011":  //返回窗帘操作结果
                        if (result_code == 1) {
                            getView().openCurtainSuccess();
                            getView().showSuccessMsg("操作成功");
                        } else if (result_code == 0) {
                            getView().openCurtainFail();
                            getView().showFailedMsg("操作失败");
                        } else if (result_code == -1) {
                            getView().openCurtainFail();
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                            return;
                        }
                        break;
                    case "0016":
                        if (result_code == 1) {
                            // Each array element becomes one CurtainItemEn. The user id comes from
                            // preferences and the IMEI from the last queryCurtain call. open_prop
                            // is read as an int and stored as text: 40 becomes "40", and a missing
                            // value becomes "0".
                            JSONArray jsonArray = jsonObject.optJSONArray("curtain_data");
                            // A reply with no curtain_data array leaves the list on the view
                            // untouched.
                            if(jsonArray == null || jsonArray.length()<0){
                                return;
                            }
                            List<CurtainItemEn> curtainItemEnList = new ArrayList<>();
                            for (int i=0; i<jsonArray.length() ; i++){
                                JSONObject object = jsonArray.getJSONObject(i);
                                CurtainItemEn curtainItemEn = new CurtainItemEn();
                                curtainItemEn.setUser_id(getUserId());
                                curtainItemEn.setDevice_imei(device_imei);
                                curtainItemEn.setOn_line(object.optString("on_line"));
                                curtainItemEn.setCurtain_name(object.optString("curtain_name"));
                                curtainItemEn.setCurtain_id(object.optString("curtain_id"));
                                curtainItemEn.setOpen_prop(object.optInt("open_prop")+"");
                                curtainItemEnList.add(curtainItemEn);
                            }

                            getView().notifyChangeDataForCurtain(curtainItemEnList);
                            return;

                        }else if (result_code == 0) {
                            return;
                        } else if (result_code == -1) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                            return;
                        }
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        @Override
        public void notifyFail() {
        }
    };
    public CurtainItemPresenter(Context mContext) {
        this.mContext = mContext;
    }
    @Override
    protected CurtainItemModel getModel() {
        return new CurtainItemModel();
    }

    private String getUserId(){
        return getModel().getUserId(mContext);
    }
    /**
     * Reads the id straight from Pref. openLightData uses this form, while curtains goes through
     * the model.
     */
    public String getUserId(Context context) {
        return Pref.getInstance(context).getUserId();
    }

    @Override
    public void queryCurtain(String imei) {
        // Stored before sending because the "0016" handler stamps every parsed row with this IMEI.
        this.device_imei=imei;
        getModel().sendCmd(curtains(imei), modelToPresenter);
    }

    private List<byte[]> curtains(String imei) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name", getUserId());
            jsonObject.put("device_imei", imei);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body carries user_name and device_imei. If a put throws, the exception is logged and
        // the partly filled object is framed anyway.
        return Util.sendData2("34", "0016", jsonObject.toString());
    }

    @Override
    public void openCurtain(String imei, String open_prop,String curtain_id,boolean isAll) {
        getModel().sendCmd(openLightData(imei, open_prop,curtain_id,isAll), modelToPresenter);
    }

    private List<byte[]> openLightData(String imei, String open_prop,String id,boolean isAll) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name", getUserId(mContext));
            jsonObject.put("device_imei", imei);
            jsonObject.put("open_prop", open_prop);

            // Example: isAll=true sends curtain_num 255 and no curtain_data, while isAll=false
            // sends curtain_num 1 and curtain_data [{"curtain_id": id}]. The array is built either
            // way but attached only in the single case. open_prop goes out as the string given,
            // not as a number.
            if(isAll){
                jsonObject.put("curtain_num", 255);
            }else{
                jsonObject.put("curtain_num", 1);
            }
            JSONArray jsonArray = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("curtain_id", id);
            jsonArray.put(object);
            if(!isAll) {
                jsonObject.put("curtain_data", jsonArray);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("34", "0010", jsonObject.toString());
    }
}
