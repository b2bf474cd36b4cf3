/*
 * Declares the password-recovery roles. The view validates its fields, starts the countdown and
 * triggers the submit; the presenter requests and checks codes and submits; the model only
 * inherits command sending.
 */
package com.zenrato.modules.user.findpassword;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;

/*
找回密码 视图 P M V
* */
public interface FindpasswordCommitContract {
    interface FindPasswordView extends BaseViewInterface {
        boolean checkVerifyCode();//验证验证码是否 为空
        boolean  checkPasswordStr();//验证密码是否为空
        void commitFindPassword();//提交
        /**
         * The presenter calls this as soon as a code request is sent.
         */
        void timeCountStart();
    }
    interface FindPasswordPresenter {
        void checkPVerifyCode(String pnumber,String code);
        void getPVerifyCode(String pnumber);
        void commitPFindpassword(String pnumber,String password);
    }
    interface FindPasswordModel extends BaseModelInterface {

    }
}
