/*
 * MVP contract for the password screen. The presenter reads the phone number and password back
 * from the view after a successful register reply, and the model stores the resulting user
 * locally.
 */
package com.zenrato.zenrato.activity.register.registercommit;

import com.zenrato.zenrato.common.BaseModelInter;
import com.zenrato.zenrato.common.BaseViewInter;
import com.zenrato.zenrato.entity.LandUser;

public interface RegisterCommitContract {

    interface RegisterCommitModel extends BaseModelInter {

        void insertLandUserInfo(LandUser landUser);
    }

    interface RegisterCommitView extends BaseViewInter {

        /**
         * Returns false only after the implementation has shown its own message.
         */
        boolean checkPassword();

        String getPhoneNumber();

        String getPassword();
    }

    interface RegisterCommitPresenter {
        void commitRegister(String phoneNumber, String password);
    }
}
