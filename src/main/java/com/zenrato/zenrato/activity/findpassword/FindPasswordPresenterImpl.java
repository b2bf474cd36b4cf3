/*
 * Coordinates the reset: SMS verification goes through SMSSDK, then the password change goes over
 * the socket model. SMSSDK callbacks are posted to handler. For event 2 it reports whether a code
 * was sent; for event 3 it either calls back commitFindPassword or reports failure.
 * commitPFindpassword builds a JSON body holding the phone and the MD5 of the new password and
 * sends it as command "0015". modelToPresenter turns the reply's result_code into a success or
 * failure message. Every view call in these callbacks is skipped when getView() returns null.
 */
package com.zenrato.zenrato.activity.findpassword;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.common.BasePresenter;
import com.zenrato.zenrato.common.ModelToPresenter;
import com.zenrato.zenrato.utils.Constants;
import com.zenrato.zenrato.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPasswordPresenterImpl extends BasePresenter<FindPasswordCommitActivity, FindPasswordModelImpl> implements FindpasswordCommitContract.FindPasswordPresenter {

    private Context mContext;
    private final String TAG = getClass().getSimpleName();
    /**
     * Static, so a later presenter can unregister the earlier instance's callback; at most one
     * handler registered from here is active at a time.
     */
    private static EventHandler sEventHandler;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int event = msg.arg1;
            int result = msg.arg2;
            Object data = msg.obj;
            // When getView() returns null, the SMS result is dropped without any message.
            if (getView() != null) {
                switch (event) {
                    case 2:// 获取验证码
                        if (result == -1) {//获取验证码成功
                            getView().showSuccessMsg(mContext.getResources().getString(R.string.register_get_verify_code_success));
                        } else {
                            getView().showFailedMsg(mContext.getResources().getString(R.string.register_get_verify_code_fail));
                        }
                        break;
                    case 3:// 提交验证码
                        if (result == -1) {//验证码验证成功
                            getView().commitFindPassword();
                        } else {
                            getView().showFailedMsg(mContext.getResources().getString(R.string.register_verify_code_fail));
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };
    private ModelToPresenter modelToPresenter = new ModelToPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String commandID, String jsonStr) {
            try {
                if ("0015".equals(commandID) && getView() != null){
                    JSONObject reg_result = new JSONObject(jsonStr);
                    // optInt yields 0 when result_code is missing or not a number, so such a reply
                    // shows find_fail; codes other than -2, -1, 0 and 1 show nothing.
                    int result_code = reg_result.optInt("result_code");
                    switch (result_code) {
                        case -2:
                            getView().showFailedMsg(mContext.getString(R.string.land_unregister));
                            break;
                        case 0:
                            getView().showFailedMsg(mContext.getString(R.string.find_fail));
                            break;
                        case 1:
                            getView().showSuccessMsg(mContext.getString(R.string.find_success));
                            break;
                        case -1:
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                            break;
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON only prints the stack trace; the user sees no message.
                e.printStackTrace();
            }
        }

        @Override
        public void notifyFail() {
            if (getView() != null) {
                getView().showFailedMsg(mContext.getString(R.string.service_data_error));
            }
        }
    };

    public FindPasswordPresenterImpl(Context context) {
        mContext = context;
    }

    @Override
    protected FindPasswordModelImpl getModel() {
        return new FindPasswordModelImpl();
    }

    @Override
    public void commitPFindpassword(String phone, String password) {
        // The password is validated here, after code verification; a failing check shows the
        // view's snackbar and nothing is sent.
        boolean isCheckPassword = getView().checkPasswordStr();
        JSONObject commit_json = new JSONObject();
        if (isCheckPassword) {
            try {
                commit_json.put("user_name", phone);
                commit_json.put("new_password", Util.getMD5(password));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // getModel() returns a new FindPasswordModelImpl on each call; the reply is matched
            // back by the same "0015" command ID.
            getModel().sendCmd(Util.sendData1("3F","0015",commit_json.toString()), modelToPresenter);
        }
    }

    @Override
    public void checkPVerifyCode(String phone, String verifyCode) {
        // With CONNECT_SERVICE false, the code is not submitted and no message is shown.
        if (Constants.CONNECT_SERVICE) {
            SMSSDK.submitVerificationCode("86", phone, verifyCode);//验证
        }
    }

    @Override
    public void getPVerifyCode(String phone) {
        if (Constants.CONNECT_SERVICE) {
            // The countdown starts before the request, so the button locks even if the request
            // later fails.
            getView().timeCountStart();
            SMSSDK.getVerificationCode("86", phone);//获取验证码
        } else {
            getView().showFailedMsg(mContext.getResources().getString(R.string.service_link_error));
        }
    }

    @Override
    public void initEventHandler() {
        EventHandler eh = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {

                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                handler.sendMessage(msg);
            }
        };
        if (sEventHandler != null) {
            // Unregistering the previous handler keeps an older presenter from also receiving
            // these SMS events.
            SMSSDK.unregisterEventHandler(sEventHandler);
        }
        sEventHandler = eh;
        SMSSDK.registerEventHandler(eh); //注册短信回调
    }
}
