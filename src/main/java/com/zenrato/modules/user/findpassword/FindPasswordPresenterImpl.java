/*
 * Runs the phone-based password reset: request an SMS code, check the entered code against the one
 * the server returned, then submit a new password. getPVerifyCode sends command 0045 and records
 * the phone number. The shared callback parses each JSON reply, shows a message chosen by
 * result_code and, on success, keeps the returned code. checkPVerifyCode compares against those
 * stored values before telling the view to commit, and commitPFindpassword then sends command
 * 0015. The code and phone number are static, so every presenter instance shares them.
 */
package com.zenrato.modules.user.findpassword;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.Constants;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.zenrato.R;
import com.zenrato.utils.Pref;
import com.zenrato.utils.StringUtil;
import com.zenrato.utils.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
找回密码presenter
* */
public class FindPasswordPresenterImpl extends BasePresenter<FindPasswordCommitActivity,FindPasswordModelImpl> implements FindpasswordCommitContract.FindPasswordPresenter {
    private final String TAG = getClass().getSimpleName();
    /**
     * Set only by a successful 0045 reply and cleared on each new request; while it is null every
     * check fails.
     */
    private static String verificationcode;
    /**
     * The number the last code was requested for, e.g. requesting for A and then entering B fails
     * the check even with the right code.
     */
    private static String verificationphone;
    private Context mContext;
    public FindPasswordPresenterImpl(Context mContext) {
        this.mContext = mContext;
    }
    @Override
    protected FindPasswordModelImpl getModel() {
        // Builds a new model on every call, so no model state carries over between requests.
        return new FindPasswordModelImpl();
    }
    /**
     * When result_code is missing, optInt gives 0, which shows the failure message for either
     * command; result codes not listed show nothing.
     */
    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmd, String res) {
            try {
                JSONObject json = new JSONObject(res);
                int resultCode = json.optInt("result_code");
                if("0015".equals(cmd)){
                    switch (resultCode) {
                        case 0:
                            getView().showFailedMsg(mContext.getString(R.string.find_fail));
                            break;
                        case 1:
                            getView().showSuccessMsg(mContext.getString(R.string.find_success));
                            break;
                        case -2:
                            getView().showFailedMsg(mContext.getString(R.string.land_unregister));
                            break;
                        case -1:
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                            break;
                    }
                }
                if(cmd.equals("0045")){
                    switch (resultCode){
                        case 1:
                            getView().showSuccessMsg(mContext.getString(R.string.getverificationcodesuccess));
                            verificationcode = StringUtil.parseStr(json.optString("code"));
                            break;
                        case -3:
                            getView().showFailedMsg(mContext.getString(R.string.uerernotregistered));
                            break;
                        case -4:
                            getView().showFailedMsg(mContext.getString(R.string.smssendfail));
                            break;
                        case 0:
                            getView().showFailedMsg(mContext.getString(R.string.getverificationcodefail));
                            break;
                        case -1:
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                            break;
                    }
                }
            } catch (JSONException e) {
                // A malformed reply is only printed, and the user sees no message.
                e.printStackTrace();
            }
        }

        @Override
        public void notifyFail() {
            // Called when the request itself fails, as opposed to a reply with a failure code.
            getView().showFailedMsg(mContext.getString(R.string.service_data_error));
        }
    };
    /**
     * 提交找回密码
     */
    @Override
    public void commitPFindpassword(String pnumber,String password){
        // If the view rejects the password, nothing is sent.
        if(getView().checkPasswordStr()) {
            JSONObject json = new JSONObject();
            try {
                json.put("user_name", pnumber);
                // Only the MD5 digest of the password goes into the request.
                json.put("new_password", Util.getMD5(password));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getModel().sendCmd(Util.sendData2("3F", "0015", json.toString()), modelToPresenter);
        }
    }

    /**检验用户名和 验证码是否一致
    */
    @Override
    public void checkPVerifyCode(String pnumber,String code) {
        // With the service switch off this returns silently, unlike getPVerifyCode, which shows an
        // error.
        if (Constants.CONNECT_SERVICE) {
            // A code and number must both match what was stored by the latest request and its
            // reply.
            if(verificationcode == null || !verificationcode.equals(code) || !pnumber.equals(verificationphone)){
                getView().showFailedMsg(mContext.getResources().getString(R.string.verificationcodeerr));
                return;
            }
            getView().commitFindPassword();
        }
    }

    /**
     * 获取验证码
     */
    @Override
    public void getPVerifyCode(String pnumber) {
        if (Constants.CONNECT_SERVICE) {
            // The number is saved as the user id before the server has answered.
            Pref.getInstance(mContext).setUserId(pnumber);
            // Clearing first stops an older code from passing while the new request is pending.
            verificationcode = null;
            verificationphone = pnumber;
            // The countdown starts before the request is sent, whatever the reply turns out to be.
            getView().timeCountStart();
            getModel().sendCmd(getverificationcode(pnumber), modelToPresenter);
        } else {
            getView().showFailedMsg(mContext.getResources().getString(R.string.service_link_error));
        }
    }

    private List<byte[]> getverificationcode(String pnumber) {
        JSONObject json = new JSONObject();
        try {
            json.put("user_name", pnumber);
            json.put("type", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Packs the JSON the same way the commit does, only under command 0045 instead of 0015.
        return Util.sendData2("3F", "0045", json.toString());
    }
}
