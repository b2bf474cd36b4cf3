/*
 * Supplies the option arrays from resources, builds the nickname-update request and interprets its
 * reply. commitPersonInfo puts the user id and nickname into JSON, wraps it with Util.sendData2
 * and sends it through a model with mModelToPresenter as the callback. On result_code 1, the
 * callback stores the view's nickname in preferences, shows success and closes the activity. Other
 * known codes show a failure message.
 */
package com.zenrato.modules.user.personal;

import android.content.Context;
import android.content.res.Resources;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.db.entity.LandUserEn;
import com.zenrato.zenrato.R;
import com.zenrato.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonInfoPresenter extends BasePresenter<PersonInfoActivity,PersonInfoModel> implements PersonInfoContract.PersonInfoPresenter {

    private Context mContext;

    public PersonInfoPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected PersonInfoModel getModel() {
        // Each getModel() call builds a new PersonInfoModel, so every use below works on a
        // separate instance.
        return new PersonInfoModel();
    }

    @Override
    public String[] getSexstringArray() {
        Resources res = mContext.getResources();
        String[] getSexstringArray = res.getStringArray(R.array.choose_sex);
        return getSexstringArray;
    }

    @Override
    public String[] getPicStringArray() {
        Resources res = mContext.getResources();
        String[] getPicstringArray = res.getStringArray(R.array.choose_pic);
        return getPicstringArray;
    }

    @Override
    public LandUserEn getLandUser() {
        return getPLandUser();
    }

    @Override
    public void commitPersonInfo(String nickName){
        // If a put throws, the exception is only printed, and the request is sent with whatever
        // fields were already added.
        JSONObject json = new JSONObject();
        try {
            json.put("user_name",getUserId());
            json.put("nick_name",nickName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // "0014" here is the same coid the callback matches to recognise the reply.
        getModel().sendCmd(Util.sendData2("3F", "0014", json.toString()),mModelToPresenter);
    }

    private String getPhoneNumber(){
        return getModel().getCurrentPhoneNumber(mContext);
    }

    private String getUserId(){
        return getModel().getUserId(mContext);
    }

    private LandUserEn getPLandUser() {
        return getModel().getLandUserFromSQLite(getPhoneNumber());
    }

    private ModelCallbackPresenter mModelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String coid, String responseData) {
            // Replies with any other coid are ignored.
            if ("0014".equals(coid)) {
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    // optInt yields 0 when result_code is missing or not numeric, so such a reply
                    // reads as an update failure. Codes other than 1, 0, -1 and -2 show nothing.
                    switch (jsonObject.optInt("result_code")) {
                        case 1:
                            // The nickname is read back from the view when the reply arrives, not
                            // taken from the value that was sent.
                            getModel().updateSpNickName(mContext,getView().getNickName());
                            getView().showSuccessMsg(mContext.getString(R.string.person_update_success));
                            getView().backToLastActivity();
                            break;
                        case 0:
                            getView().showFailedMsg(mContext.getString(R.string.person_update_fail));
                            break;
                        case -1:
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                            break;
                        case -2:
                            getView().showFailedMsg(mContext.getString(R.string.land_unregister));
                            break;
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only logged, and the user sees no message.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void notifyFail() {

        }
    };
}
