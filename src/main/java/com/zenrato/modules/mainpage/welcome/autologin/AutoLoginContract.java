/*
 * Declares the roles for automatic login: the view receives a yes/no result, the presenter starts
 * the attempt, and the model reads and stores the saved account fields.
 */
package com.zenrato.modules.mainpage.welcome.autologin;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;

public interface AutoLoginContract {
    interface AutoLoginView {
        void autoLoginCallBack(boolean value);

        AutoLoginPresenter getPresenter();
    }

    interface AutoLoginPresenter {
        AutoLoginModel getModel();

        void landPApp(Context mContext);
    }

    interface AutoLoginModel  extends BaseModelInterface {
        void prefLandUserId(Context mContext, String phoneNo, String nickName, String headPath);

        String getPhoneNoFromSp(Context mContext);

        String getPasswordFromSp(Context mContext);
    }
}
