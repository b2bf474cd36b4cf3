/*
 * Declares the view, model and presenter roles for the verify-then-reset flow;
 * FindPasswordCommitActivity, FindPasswordModelImpl and FindPasswordPresenterImpl implement them.
 */
package com.zenrato.zenrato.activity.findpassword;

import com.zenrato.zenrato.common.BaseModelInter;
import com.zenrato.zenrato.common.BaseViewInter;

public interface FindpasswordCommitContract {

    /**
     * checkVerifyCode and checkPasswordStr show their own message before returning false, so
     * callers only branch on the result.
     */
    interface FindPasswordView extends BaseViewInter{

        //开始验证码倒计时
        void timeCountStart();
        //检查新密码格式
        boolean checkPasswordStr();
        //点击提交后验证验证码
        boolean checkVerifyCode();
        //提交重置密码

        void commitFindPassword();
    }

    interface FindPasswordModel extends BaseModelInter {
    }

    interface FindPasswordPresenter{

        //提交新密码
        void commitPFindpassword(String phone,String password);

        //判断用户输入的验证码是否正确
        void checkPVerifyCode(String phone,String verifyCode);

        //获取短信验证码
        void getPVerifyCode(String phone);

        //注册短信验证回调
        void initEventHandler();

    }

}
