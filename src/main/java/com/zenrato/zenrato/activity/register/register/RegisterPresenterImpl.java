/*
 * Validates the phone number and drives the SMSSDK verification-code flow for the first
 * registration screen. Requests go out through SMSSDK, and their results arrive in the registered
 * EventHandler. The handler packs each result into a Message and posts it to a Handler, which
 * turns it into view calls. A code request yields a success or failure message; a code submission
 * yields navigation or an error. initPEventHandle must run before any request so that results have
 * a receiver.
 */
package com.zenrato.zenrato.activity.register.register;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.common.BasePresenter;
import com.zenrato.zenrato.utils.Constants;
import com.zenrato.zenrato.utils.Util;
import com.zenrato.zenrato.widget.CleanableEditText;

public class RegisterPresenterImpl extends BasePresenter<RegisterActivity, RegisterModelImpl> implements RegisterContract.RegisterPresenter {
    private Context mContext;
    /**
     * Static so that only one handler stays registered with SMSSDK across presenter instances;
     * each new presenter replaces the previous handler.
     */
    private static EventHandler sEventHandler;

    public RegisterPresenterImpl(Context mContext){
        this.mContext = mContext;
    }

    @Override
    protected RegisterModelImpl getModel() {
        return new RegisterModelImpl();
    }

    @Override
    public boolean checkPPhoneNumber(String phoneNumber, CleanableEditText phoneNumet) {
        boolean phone_verify = false;
        // An empty input gets its own message, separate from a malformed number; both cases return
        // false so callers stop.
        if (phoneNumber.isEmpty()) {
            getView().showFailedMsg(mContext.getResources().getString(R.string.land_inputed_phone_null));
            phone_verify = false;
        } else if (!Util.isMobileNO(phoneNumber)) {
            getView().showFailedMsg(mContext.getResources().getString(R.string.land_inputed_phone));
            phone_verify = false;
        } else {
            phone_verify = true;
        }
        return phone_verify;
    }

    @Override
    public void checkPVerifyCode(String phoneNumber, String verifyCode) {
        // Submission happens only when the number passes the check; when Constants.CONNECT_SERVICE
        // is false, nothing is sent and no message is shown.
        if (getView().checkPhoneNumber(phoneNumber)) {//检查到手机号符合要求 再去检查验证码信息
            if (Constants.CONNECT_SERVICE) {//服务是否可以链接，只有联网了才能正常  获取服务器的验证信息
                SMSSDK.submitVerificationCode("86", phoneNumber, verifyCode);
            }
        }
    }

    @Override
    public void initPEventHandle() {
        EventHandler eh = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // The event, result code and payload are copied into the message fields so that
                // handleMessage can rebuild them on the handler's thread.
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                handler.sendMessage(msg);
            }
        };
        // Unregistering the earlier handler keeps each SDK event from reaching more than one
        // presenter.
        if (sEventHandler != null) {
            SMSSDK.unregisterEventHandler(sEventHandler);
        }
        sEventHandler = eh;
        SMSSDK.registerEventHandler(eh);
    }

    @Override
    public void getPVerifyCode(String phoneNumber) {
        if (getView().checkPhoneNumber(phoneNumber)) {//检查到手机号符合要求 再去发送验证信息
            if (Constants.CONNECT_SERVICE) {//服务是否可以链接，只有联网了才能正常获取服务器的验证信息
                // The countdown starts as the request is sent, before any result arrives, so the
                // button stays locked for the full interval even if sending fails.
                getView().timeStart();//控制发送验证信息的延迟
                SMSSDK.getVerificationCode("86", phoneNumber);//调用短信发送的接口
            } else {
                getView().showFailedMsg(mContext.getResources().getString(R.string.service_link_error));
            }
        }
    }

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the presenter, and the view updates run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int event = msg.arg1;
            int result = msg.arg2;
            Object data = msg.obj;
            switch (event) {
                case SMSSDK.EVENT_GET_VERIFICATION_CODE:
                    // Any result other than RESULT_COMPLETE counts as a failure.
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        getView().showSuccessMsg(mContext.getResources().getString(R.string.register_get_verify_code_success));
                    } else {
                        getView().showFailedMsg(mContext.getResources().getString(R.string.register_get_verify_code_fail));
                    }
                    break;
                case SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE:
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        // Only a completed code submission moves the user on to setting a
                        // password.
                        getView().goToRegisterCommitActivity();
                    } else {
                        getView().showFailedMsg(mContext.getResources().getString(R.string.register_verify_code_fail));
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
