/*
 * Declares the MVP contract for the registration commit screen: the presenter sends the request,
 * the model talks to the server and the database, and the view supplies the phone number and
 * password and shows the outcome.
 */
package com.zenrato.modules.user.register.registercommit;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.db.entity.LandUserEn;

/**
 * 注册提交页面MVP
 */
public interface RegisterCommitContract {
    interface RegisterCommitModel extends BaseModelInterface {//model
        void insertLandUserInfo(LandUserEn user);
    }
    interface RegisterCommitView extends BaseViewInterface {//view
        void registerSuccess();
        String getPhoneNumber();
        String getPassword();
        boolean checkPassword();
    }
    interface RegisterCommitPresenter {//Presenter
        void commitRegister(String phoneNumber, String password);
    }
}
