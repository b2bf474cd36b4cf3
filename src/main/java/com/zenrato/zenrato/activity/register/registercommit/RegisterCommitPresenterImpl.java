/*
 * Builds the register request for the password screen and handles the server's reply.
 * commitRegister runs only after the view's password checks pass. It packs the phone number, an
 * MD5 hash of the password and device details into JSON and sends them with command "0010" through
 * the model. The reply comes back through modelToPresenter, where result_code selects the outcome:
 * 1 saves a local user and reports success, while 0, -1 and -2 each show a different failure
 * message.
 */
package com.zenrato.zenrato.activity.register.registercommit;

import android.content.Context;
import android.os.Build;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.common.BasePresenter;
import com.zenrato.zenrato.common.ModelToPresenter;
import com.zenrato.zenrato.entity.LandUser;
import com.zenrato.zenrato.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterCommitPresenterImpl extends BasePresenter<RegisterCommitActivity, RegisterCommitModelImpl> implements RegisterCommitContract.RegisterCommitPresenter {
    private Context mContext;

    public RegisterCommitPresenterImpl(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected RegisterCommitModelImpl getModel() {
        return new RegisterCommitModelImpl();
    }

    @Override
    public void commitRegister(String phoneNumber, String password) {
        if (getView().checkPassword()) {
            JSONObject commit_register = new JSONObject();
            try {
                commit_register.put("user_name", phoneNumber);
                // Only the hash goes into the request, not the typed password.
                commit_register.put("user_password", Util.getMD5(password));
                commit_register.put("user_imsi", Util.googlegetIMSI(mContext));
                commit_register.put("user_imei", Util.googlegetIMEI(mContext));
                commit_register.put("phone_model", Build.MODEL);
                commit_register.put("phone_version", "android" + Build.VERSION.RELEASE);
                commit_register.put("app_version", Util.getVersionNumber(mContext));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The reply callback passed here is the field below, so replies for this command reach
            // sendDataFromModelToPresenter.
            getModel().sendCmd(Util.sendData1("3F", "0010", commit_register.toString()), modelToPresenter);
        }
    }

    private ModelToPresenter modelToPresenter = new ModelToPresenter() {

        @Override
        public void sendDataFromModelToPresenter(String cmd, String data) {
            try {
                if ("0010".equals(cmd)) {
                    JSONObject jsonObject = new JSONObject(data);
                    // optInt returns 0 when result_code is missing or not a number, so such a
                    // reply is handled as a register failure.
                    int result_code = jsonObject.optInt("result_code");
                    switch (result_code) {
                        case 1:
                            // The server's user id is also used as the nickname below.
                            String user_id = jsonObject.optString("user_id");
                            LandUser landUser = new LandUser();
                            landUser.setUserId(user_id);
                            // The phone number and password are read back from the view at reply
                            // time rather than taken from the request.
                            landUser.setPhoneNumber(getView().getPhoneNumber());
                            landUser.setPassword(getView().getPassword());
                            // Age and sex are fixed values, not user input.
                            landUser.setAge(25);
                            landUser.setNickName(user_id);
                            landUser.setSex("男");
                            getModel().insertLandUserInfo(landUser);
                            // The user is saved before the success message, because showing it
                            // also navigates away to login.
                            getView().showSuccessMsg(mContext.getString(R.string.register_success));
                            break;
                        case 0:
                            getView().showFailedMsg(mContext.getString(R.string.register_fail));
                            break;
                        case -1:
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                            break;
                        case -2:
                            getView().showFailedMsg(mContext.getString(R.string.register_double));
                            // Result codes other than 1, 0, -1 and -2 produce no message.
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
}
