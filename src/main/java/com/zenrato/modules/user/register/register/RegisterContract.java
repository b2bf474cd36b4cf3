/*
 * Declares the view, model and presenter roles for the registration screen, which
 * RegisterActivity, RegisterModel and RegisterPresenter implement. The view offers number checks,
 * the countdown and navigation, and the presenter offers the phone check, the code check and the
 * code request.
 */
package com.zenrato.modules.user.register.register;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.common.custview.CleanableEditText;

public interface RegisterContract {

    interface RegisterView extends BaseViewInterface {
        /**
         * 检测手机号
         *
         * @param phoneNumber
         */
        boolean checkPhoneNumber(String phoneNumber);

        /**
         * 检验验证码
         *
         * @param phoneNumber
         * @param verifyCode
         */
        void checkVerifyCode(String phoneNumber, String verifyCode);

        //获取验证码
        void getVerifyCode(String verifyCode);


        //验证码时间
        void timeStart();

        //到注册提交页面
        void goToRegisterCommitActivity();

    }

    interface RegisterModel extends BaseModelInterface {
        /**
         * Implemented by reading the stored user id from preferences; the presenter sets this
         * value to the phone number when it requests a code.
         */
        String getUserId(Context context);
    }

    interface RegisterPresenter {
        /**
         * Returns false when the number is rejected, and the implementation reports the reason to
         * the view.
         */
        boolean checkPPhoneNumber(String userId, CleanableEditText mobileNumEdt);

        void checkPVerifyCode(String userId, String verifyCode);

        void getPVerifyCode(String userId);

    }

}
