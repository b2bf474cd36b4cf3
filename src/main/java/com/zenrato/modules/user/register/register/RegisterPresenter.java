/*
 * Validates the phone number, requests an SMS verification code, and checks the code the user
 * types against the one the server returned. getPVerifyCode stores the number, clears any earlier
 * code, starts the view's countdown and sends the request through RegisterModel. The reply arrives
 * in modelToPresenter, which keeps the code on success or shows a message for each result code.
 * checkPVerifyCode compares the typed code and number with the stored values before letting the
 * view move on. The stored values are static, so every instance of this class shares them.
 */
package com.zenrato.modules.user.register.register;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.Constants;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.common.custview.CleanableEditText;
import com.zenrato.zenrato.R;
import com.zenrato.utils.Pref;
import com.zenrato.utils.StringUtil;
import com.zenrato.utils.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPresenter extends BasePresenter<RegisterActivity, RegisterModel> implements RegisterContract.RegisterPresenter {
    /**
     * Null until a successful reply arrives, and while it is null every check fails.
     */
    private static String verificationcode;
    /**
     * Holds the number used for the latest request, so a code obtained for one number is rejected
     * if the field now holds another.
     */
    private static String verificationphone;
    private Context mContext;

    public RegisterPresenter(Context context) {
        this.mContext = context;//保存上下文
    }

    @Override
    protected RegisterModel getModel() {
        // Returns a new model on each call, so getPVerifyCode creates one for every request.
        return new RegisterModel();
    }

    @Override
    public boolean checkPPhoneNumber(String phoneNumber, CleanableEditText mobileNumEdt) {
        // An empty number gets its own message before the format check runs.
        if (phoneNumber.isEmpty()) {
            getView().showFailedMsg(mContext.getResources().getString(R.string.land_inputed_phone_null));
            return false;
        }
        //验证是否为手机号
        if (!Util.isMobileNO(phoneNumber)) {
            getView().showFailedMsg(mContext.getResources().getString(R.string.land_inputed_phone));
            return false;
        }
        return true;
    }

    /**
     * 检验验证码
     *
     * @param phoneNumber 手机号
     * @param verifyCode  验证码文字
     */
    @Override
    public void checkPVerifyCode(String phoneNumber, String verifyCode) { //判断手机号码正确后
        // The view's checkPhoneNumber routes back to checkPPhoneNumber, so an invalid number shows
        // its message and stops here.
        if (getView().checkPhoneNumber(phoneNumber)) {
            // All three conditions must hold: a code was received, it equals the typed text, and
            // the number matches the one the code was requested for.
            if (null == verificationcode || !verificationcode.equals(verifyCode)
                    || !phoneNumber.equals(verificationphone)) {
               getView().showFailedMsg(mContext.getResources().getString(R.string.verificationcodeerr));
                return;
            }
            getView().goToRegisterCommitActivity();   //跳转注册提交页面
        }
    }

    /**
     * 获取验证码
     *
     * @param phoneNumber 用户名，也就是用户手机号
     */
    @Override
    public void getPVerifyCode(String phoneNumber) {
        if (getView().checkPhoneNumber(phoneNumber)) {
            if (Constants.CONNECT_SERVICE) {
                Pref.getInstance(mContext).setUserId(phoneNumber);  //保存手机号码
                // Cleared before sending, so a code from an earlier request cannot pass
                // checkPVerifyCode while the new one is pending.
                verificationcode = null;
                verificationphone = phoneNumber;
                // The countdown starts when the request is sent, not when the reply arrives.
                getView().timeStart();  //验证码倒计时，等待验证码回传
                getModel().sendCmd(getverificationcode(phoneNumber),modelToPresenter);  //调用模型类发送手机号码
            } else {
                getView().showFailedMsg(mContext.getResources().getString(R.string.service_link_error));//服务未连接，请检查网络
            }
        }
    }

    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String controlCode, String result) {
            try {
                // A reply that is not valid JSON throws here and is only logged, so the view shows
                // nothing.
                JSONObject jsonObject = new JSONObject((result));
                // optInt returns 0 when result_code is missing, which leads to the failure branch
                // for 0. Status values not listed below show no message.
                int statusCode = jsonObject.optInt("result_code");
                // Only replies with the control code that getverificationcode sends are handled;
                // all others are ignored.
                if (controlCode.equals("0045")) {//获取验证
                    if (1 == statusCode) {
                        getView().showSuccessMsg(mContext.getString(R.string.getverificationcodesuccess)); //验证码成功
                        // Saved after the success message; checkPVerifyCode compares the typed
                        // text against this value.
                        verificationcode = StringUtil.parseStr(jsonObject.optString("code"));
                    } else if (-2 == statusCode) {
                        getView().showFailedMsg(mContext.getString(R.string.uererallreadyregistered)); //用户已注册
                    } else if (-4 == statusCode) {
                        getView().showFailedMsg(mContext.getString(R.string.smssendfail));  //短信发送失败
                    } else if (0 == statusCode) {
                        getView().showFailedMsg(mContext.getString(R.string.getverificationcodefail));  //获取验证码失败
                    } else if (-1 == statusCode) {
                        getView().showFailedMsg(mContext.getString(R.string.service_error));  //服务器故障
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


    private List<byte[]> getverificationcode(String username) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("user_name", username);
            // A JSONException here is only logged, and the packet is still built from whatever
            // fields were already added.
            obj.put("type","1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Util.sendData2 turns the two codes and the JSON text into the packet list that
        // RegisterModel.sendCmd sends.
        return Util.sendData2("3F", "0045", obj.toString()); //生成获取验证码指令
    }

    /**
     * 用户id
     *
     * @return
     */
    private String getUserId() {
        return getModel().getUserId(mContext);
    }
}
