/*
 * Validates the entered credentials, builds and sends the login request, and turns the server's
 * reply into view updates and stored user data. landPApp keeps the plain password and the phone in
 * fields and asks the view to run both checks. It then hands a JSON payload carrying the MD5 of
 * the password, along with the modelToPresenter callback, to a LandModel and starts the view's
 * timer. When the reply arrives, the callback reads result_code, saves the password and profile on
 * success or overwrites the saved password on a wrong-password reply, and reports the outcome to
 * the view.
 */
package com.zenrato.modules.user.login;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.modules.mainpage.MainActivity;
import com.zenrato.zenrato.R;
import com.zenrato.utils.Pref;
import com.zenrato.utils.StringUtil;
import com.zenrato.utils.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementation of LandPresenter interfaces
 */
public class LandPresenter extends BasePresenter<LandActivity, LandModel> implements LandContract.LandPresenter {

    private final String TAG = getClass().getSimpleName();
    /**
     * Plain password from the latest landPApp call, saved to preferences only after a successful
     * reply.
     */
    String password;

    /**
     * Phone number from the latest landPApp call, stored as the user id on success.
     */
    private String user_id;
    /**
     * The context passed in by LandActivity, used for resources, preferences and the device fields
     * of the request.
     */
    private Context mContext;

    public LandPresenter(Context context) {
        this.mContext = context;
    }


    /**
     * Each call returns a new LandModel; stored data lives in SharedPreferences and Pref, so no
     * model state needs to survive between calls.
     */
    @Override
    protected LandModel getModel() {
        return new LandModel();
    }

    /**
     * Check the phone number input by the user
     * it must not be empty and must be a valid mobile number
     *
     * @param phone       the user input phone number
     * @param land_phone2 EditText type of the land phone
     * @return whether the phone number is legal
     */
    @Override
    public boolean checkPPhoneNumber(String phone, EditText land_phone2) {
        Log.e(TAG, "check phone number");
        // Emptiness is checked before the format, so each failure shows exactly one message and
        // returns false; TextUtils.isEmpty treats null and "" alike.
        if (TextUtils.isEmpty(phone)) {
            getView().showSnackBarLong(mContext.getResources().getString(R.string.land_inputed_phone_null));
            return false;
        } else if (!Util.isMobileNO(phone)) {
            getView().showSnackBarLong(mContext.getResources().getString(R.string.land_inputed_phone));
            return false;
        }
        return true;
    }

    /**
     * Check the password input by user
     * it must not be empty and must have at least 6 characters
     *
     * @param pwd       Password input by the user
     * @param land_pwd2 EditText type of the land password
     * @return whether the password is acceptable
     */
    @Override
    public boolean checkPPassword(String pwd, EditText land_pwd2) {
        Log.e(TAG, "check password");
        if (TextUtils.isEmpty(pwd)) {
            getView().showSnackBarLong(mContext.getResources().getString(R.string.land_inputed_pwd_null));
            return false;
        } else if (pwd.length() < 6) {
            getView().showSnackBarLong(mContext.getResources().getString(R.string.land_inputed_pwd));
            return false;
        }
        return true;
    }

    @Override
    public void landPApp(String phone, String pwd) {
        phone = StringUtil.parseStr(phone);
        pwd = StringUtil.parseStr(pwd);
        password = pwd;
        // The && short-circuits, so the password is checked only after the phone passes and at
        // most one message appears.
        if (getView().checkPhoneNumber(phone) && getView().checkPassword(pwd)) {
            Log.e(TAG, "check pass");
            user_id = phone;
            // Only the MD5 digest of the password goes into the request; the plain value stays in
            // the password field for saving on success.
            getModel().sendCmd(
                    getLandData(phone, Util.getMD5(pwd)),
                    modelToPresenter);
            // The timer starts after sending, so the button stays locked until a result callback
            // or the five-second timeout.
            getView().startTimer();
        }

    }

    @Override
    public String getPhoneNoFromSp(Context context) {
        return getModel().getPhoneNoFromSp(context);
    }

    @Override
    public void savePhoneNOToSp(Context context, String phoneNO) {
        getModel().savePhoneNOToSp(context, phoneNO);
    }

    @Override
    public String getPasswordFromSp(Context context) {
        return getModel().getPasswordFromSp(context);
    }

    @Override
    public void savePasswordToSp(Context context, String password) {
        getModel().savePasswordToSp(context, password);
    }

    /**
     * Builds the JSON body with the phone as user_name, the digest as user_password, device
     * identifiers, phone model, OS release and app version, then frames it with Util.sendData2
     * under type "3F" and id "0011", the same id the reply is matched on; a JSONException while
     * filling is only printed, and whatever was filled is still sent.
     */
    private List<byte[]> getLandData(String phone, String pwd) {
        String msgType = "3F";
        String msgId = "0011";
        JSONObject object = new JSONObject();
        try {
            object.put("user_name", phone);
            object.put("user_password", pwd);
            object.put("user_imei", Util.googlegetIMEI(mContext));
            object.put("user_imsi", Util.googlegetIMSI(mContext));

            object.put("phone_model", Build.MODEL);
            object.put("phone_version", Build.VERSION.RELEASE);
            object.put("app_version", Util.getVersionNumber(mContext));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = object.toString();
        return Util.sendData2(msgType, msgId, data);

    }

    /**
     * A ModelCallbackPresenter which implement interfaces to process the data return from model
     */
    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {

        @Override
        public void sendDataFromModelToPresenter(String cmd, String data) {
            if ("0011".equals(cmd)) {
                try {
                    JSONObject object = new JSONObject(data);
                    // optInt returns 0 when result_code is missing or not numeric, so such a reply
                    // takes the wrong-password branch.
                    int reslut_code = object.optInt("result_code");

                    switch (reslut_code) {
                        // login succeeded
                        case 1:
                            // The password saved here is the plain one kept by landPApp, and user
                            // id, nick name and head path are written to Pref before the view is
                            // told to move on to the main screen.
                            savePasswordToSp(mContext, password);
                            getModel().prefLandUserId(mContext, user_id);
                            String nickName = StringUtil.parseStr(object.optString("nick_name"));
                            String head_path = StringUtil.parseStr(object.optString("head_path"));
                            // save user info
                            Pref.getInstance(mContext).setUserId(user_id);
                            Pref.getInstance(mContext).setPhoneNumber(user_id);
                            Pref.getInstance(mContext).setNickName(nickName);
                            Pref.getInstance(mContext).setHeadPath(head_path);
                            getView().showSuccessMsg(mContext.getString(R.string.land_success));
                            break;

                        // wrong password
                        case 0:
                            // Overwrites the saved password with the literal string "null",
                            // replacing any earlier saved value.
                            savePasswordToSp(mContext, "null");
                            getView().showFailedMsg(mContext.getString(R.string.land_pwd_error));
                            break;

                        // service error
                        case -1:
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                            break;

                        // user not registered
                        case -2:
                            getView().showFailedMsg(mContext.getString(R.string.land_unregister));
                            break;

                        // Unknown codes reach no view method, so the timer keeps running and its
                        // five-second timeout restores the button.
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getView().showFailedMsg(mContext.getString(R.string.service_data_error));
                }

            }

            // Replies with "0012" report a failure only when result_code is 0; other codes change
            // nothing.
            if ("0012".equals(cmd)) {
                try {
                    JSONObject object = new JSONObject(data);
                    int reslut_code = object.optInt("result_code");

                    switch (reslut_code) {
                        case 0:
                            getView().showFailedMsg("登录失败");
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getView().showFailedMsg(mContext.getString(R.string.service_data_error));
                }

            }
        }

        @Override
        public void notifyFail() {

        }
    };
}
