/*
 * Links the profile screen to storage and the server. Choice lists come from string-array
 * resources, and the stored user is found by reading the current phone number and looking it up.
 * commitPersonInfo packs the phone number and new nickname as JSON, frames it with Util.sendData1
 * and sends it through the model. mModelToPresenter handles the reply by result code, updating the
 * stored user and closing the screen on success.
 */
package com.zenrato.zenrato.activity.personal;

import android.content.Context;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.common.BasePresenter;
import com.zenrato.zenrato.common.ModelToPresenter;
import com.zenrato.zenrato.entity.LandUser;
import com.zenrato.zenrato.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonInfoPresenterImpl extends BasePresenter<PersonInfoActivity, PersonInfoModelImpl> implements PersonInfoContract.PersonInfoPresenter {
    private Context mContext;
    public PersonInfoPresenterImpl(Context mContext){
        this.mContext = mContext;
    }
    /**
     * Returns a new model on each call; the model methods used here read from Pref and DaoUtils,
     * not from instance fields.
     */
    @Override
    protected PersonInfoModelImpl getModel() {
        return new PersonInfoModelImpl();
    }
    @Override
    public String[] getSexstringArray(){
        return  mContext.getResources().getStringArray(R.array.choose_sex);
    }
    @Override
    public String[] getPicStringArray(){
        return  mContext.getResources().getStringArray(R.array.choose_pic);
    }
    @Override
    public LandUser getLandUser(){
        return getPLandUser();
    }
    @Override
    public void commitPersonInfo(String nickName){
        // A JSONException from put is printed, and the partly built object is still sent.
        JSONObject mJson = new JSONObject();
        try {
            mJson.put("user_name",getPhoneNumber());
            mJson.put("nick_name",nickName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getModel().sendCmd(Util.sendData1("3F","0014", mJson.toString()), mModelToPresenter);
    }
    private String getPhoneNumber(){
        return getModel().getCurrentPhoneNumber(mContext);
    }
    private LandUser getPLandUser(){
        return getModel().getLandUserFromSQLite(getPhoneNumber());
    }
    private ModelToPresenter mModelToPresenter = new ModelToPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmd, String jsonStr) {
            try {
                // Only replies tagged with the same command code that commitPersonInfo sends are
                // handled.
                if("0014".equals(cmd)){
                    JSONObject mJSONObject = new JSONObject(jsonStr);
                    // optInt gives 0 when result_code is missing or not numeric, which shows the
                    // update-failed message; codes other than 1, 0, -1 and -2 show nothing.
                    int resultCode = mJSONObject.optInt("result_code");
                    switch (resultCode) {
                        case 1:
                            // 更该成功
                            LandUser mLandUser = getPLandUser();
                            mLandUser.setNickName(getView().getNickName());
                            getModel().updateLandUserInfo(mLandUser);
                            getView().showSuccessMsg(mContext.getString(R.string.person_update_success));
                            getView().backToLastActivity();
                            break;
                        case 0:
                            // 修改失败
                            getView().showFailedMsg(mContext.getString(R.string.person_update_fail));
                            break;
                        case -1:
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                            break;
                        case -2:
                            // 账号未注册
                            getView().showFailedMsg(mContext.getString(R.string.land_unregister));
                            break;
                    }

                }
            } catch (JSONException e) {
                // A reply that is not valid JSON is printed and otherwise ignored.
                e.printStackTrace();
            }
        }

        @Override
        public void notifyFail() {

        }
    };
}
