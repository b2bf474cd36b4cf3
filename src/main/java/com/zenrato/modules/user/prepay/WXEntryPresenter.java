/*
 * Builds the base-info request and turns the server's JSON reply into a ChargeBaseInfo for the
 * view. getBaseInfo puts the stored user id into a JSON body, frames it with command "0010"
 * through Util.sendData2, and hands it to a new WXEntryModel along with the modelToPresenter
 * callback. A reply tagged "0010" is then parsed by result_code: failure codes become snackbar
 * messages, and success builds the entity and calls getBaseInfoSuccess on the view.
 */
package com.zenrato.modules.user.prepay;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.modules.user.prepay.entity.ChargeBaseInfo;
import com.zenrato.zenrato.R;
import com.zenrato.utils.Pref;
import com.zenrato.utils.StringUtil;
import com.zenrato.utils.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryPresenter extends BasePresenter<WXEntryActivity, WXEntryModel> implements WXEntryContract.WXEntryPresenter {

    private Context mContext;

    public WXEntryPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    protected WXEntryModel getModel() {
        return new WXEntryModel();
    }


    @Override
    public void getBaseInfo() {
        // A fresh model is made for each request, while the callback is this presenter's single
        // field, so every reply comes back through it.
        getModel().sendCmd(getBaseInfoData(),modelToPresenter);
    }

    private List<byte[]> getBaseInfoData(){
        JSONObject obj = new JSONObject();
        try {
            // On a JSONException the error is only printed and the request still goes out without
            // user_name.
            obj.put("user_name", Pref.getInstance(mContext).getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("52","0010",obj.toString());
    }

    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {

        @Override
        public void sendDataFromModelToPresenter(String cmd, String data) {
            // Replies carrying any other command are ignored.
            if ("0010".equals(cmd)) {
                try {
                    JSONObject object = new JSONObject(data);
                    int result = object.optInt("result_code");
                    // -1 shows the service error text, 0 a fetch-failed message, 1 builds the
                    // entity; any other code matches no case and nothing is shown.
                    switch (result) {
                        case -1:
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                            break;
                        case 0:
                            getView().showFailedMsg("获取当前账户空调预付费基本信息失败");
                            break;
                        case 1:
                            ChargeBaseInfo chargeBaseInfo = new ChargeBaseInfo();
                            String app_charge = StringUtil.parseStr(object.optString("app_charge"));
                            chargeBaseInfo.setApp_charge(app_charge);
                            // Owner fields are filled only when app_charge is "1" and an owner
                            // object exists; for any other app_charge except "0" the activity
                            // still displays the entity, with those fields null.
                            if(app_charge.equals(("1"))){
                                JSONObject ownerObj = object.optJSONObject("owner");
                                if(ownerObj!=null){
                                    String own_id = StringUtil.parseStr(ownerObj.optString("own_id"));
                                    String own_name = StringUtil.parseStr(ownerObj.optString("own_name"));
                                    String own_phone = StringUtil.parseStr(ownerObj.optString("own_phone"));
                                    String own_address = StringUtil.parseStr(ownerObj.optString("own_address"));
                                    String own_balance = StringUtil.parseStr(ownerObj.optString("own_balance"));
                                    String custom_id = StringUtil.parseStr(ownerObj.optString("custom_id"));

                                    chargeBaseInfo.setOwn_id(own_id);
                                    chargeBaseInfo.setOwn_name(own_name);
                                    chargeBaseInfo.setOwn_phone(own_phone);
                                    chargeBaseInfo.setOwn_address(own_address);
                                    chargeBaseInfo.setOwn_balance(own_balance);
                                    chargeBaseInfo.setCustom_id(custom_id);
                                }
                            }
                            getView().getBaseInfoSuccess(chargeBaseInfo);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON gives the generic data-error message instead of any view
                    // callback.
                    getView().showFailedMsg(mContext.getString(R.string.service_data_error));
                }
            }

        }



        @Override
        public void notifyFail() {

        }

    };
}
