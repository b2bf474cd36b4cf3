/*
 * Declares the MVP contract for the verification screen. The view exposes UI callbacks for the
 * presenter to invoke, and the presenter exposes the checks and SMS calls that the view forwards
 * clicks to. The model adds nothing beyond the base model interface.
 */
package com.zenrato.zenrato.activity.register.register;

import com.zenrato.zenrato.common.BaseModelInter;
import com.zenrato.zenrato.common.BaseViewInter;
import com.zenrato.zenrato.widget.CleanableEditText;

public interface RegisterContract {
    interface RegisterModel extends BaseModelInter {

    }

    interface RegisterView extends BaseViewInter {

        /**
         * Returns false only after the implementation has already shown an error message.
         */
        boolean checkPhoneNumber(String phoneNumber);

        void checkVerifyCode(String phoneNumber, String verifyCode);

        void timeStart();//计时器启动

        void initEventHandle();

        void getVerifyCode(String phoneNumber);

        void goToRegisterCommitActivity();
    }

    interface RegisterPresenter {

        boolean checkPPhoneNumber(String phoneNumber, CleanableEditText phoneNumet);

        void checkPVerifyCode(String phoneNumber, String verifyCode);

        void initPEventHandle();

        void getPVerifyCode(String phoneNumber);

    }
}
